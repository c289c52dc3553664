/*
 * Robolectric test that starts the app through the launcher intent in its manifest. It checks that
 * the GL view is the first child of the content frame and that the renderer starts in demo mode.
 * Its start helper is also how BillingTest and GamesTest bring the app up.
 */
package com.dalranix.min;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the activity that the manifest's launcher intent names, as the app is started. */
    static GEActivityGPGS start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up by name so the test follows whatever the manifest launches;
        // asSubclass throws if that class is not an Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume; the cast fails unless the
        // launched activity extends GEActivityGPGS.
        return (GEActivityGPGS) Robolectric.buildActivity(main, launch).setup().get();
    }

    @Test
    public void startsWithTheGLViewInDemoMode() throws Exception {
        GEActivityGPGS activity = start();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(GEActivityGPGS.m_GLView, content.getChildAt(0));
        assertTrue(GEActivityGPGS.m_GLView.GetRenderer().isDemo());
    }
}
