/*
 * The launch activity: after the base class's onCreate, it stores itself in the static App field,
 * puts a new GL view in the inherited m_GLView field and shows that view as its whole content.
 */
package uk.co.childishthings.cricketcaptain2019;

import android.os.Bundle;

import com.dalranix.min.GEActivityGPGS;
import com.dalranix.min.GEGLSurfaceView;

public class MainActivity extends GEActivityGPGS {

    public static MainActivity App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App = this;
        m_GLView = new GEGLSurfaceView(this);
        setContentView(m_GLView);
    }
}
