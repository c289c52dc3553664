/*
 * Robolectric tests of the activity's billing callbacks, run against the billing client in use
 * here, which ends every purchase flow as cancelled and finds no stored purchases. Each test
 * starts the app afresh and reads the renderer, whose demo flag and purchase id show what the
 * activity passed to the engine. Toasts show what the player saw, and the "Product Purchasing" log
 * tag shows whether an acknowledgement was sent.
 */
package com.dalranix.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * The product id the activity must query at start; the kept product details are checked
     * against it.
     */
    private static final String SKU = "uk.co.childishthings.cricketcaptain2019.game";

    private GEActivityGPGS activity;
    private GERenderer renderer;

    @Before
    public void startApp() throws Exception {
        activity = AppStartTest.start();
        renderer = GEActivityGPGS.m_GLView.GetRenderer();
    }

    /**
     * The package name "paid.package" differs from the app's own, so the purchase id the renderer
     * receives shows which path unlocked the game.
     */
    private static Purchase purchase(int state, boolean acknowledged) {
        return new Purchase(SKU, "paid.package", "token", state, acknowledged);
    }

    /**
     * Counts "Purchase Acknowledged" messages under the "Product Purchasing" tag, which is how
     * these tests see that an acknowledgement was sent.
     */
    private int acknowledgements() {
        return (int) ShadowLog.getLogsForTag("Product Purchasing").stream()
                .filter(log -> log.msg.equals("Purchase Acknowledged")).count();
    }

    @Test
    public void productDetailsAreKeptAtStart() {
        assertNotNull(activity.mProdDetails);
        assertEquals(SKU, activity.mProdDetails.getSku());
    }

    @Test
    public void cancelledPurchaseFlowStaysInDemo() {
        // The flow reports USER_CANCELED to the activity's listener, so the game must stay in demo
        // mode with no toast.
        GEActivityGPGS.StartPurchase();

        assertTrue(renderer.isDemo());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void onlyAPurchasedPurchaseUnlocksTheGame() {
        BillingResult ok = new BillingResult(BillingResponseCode.OK);
        // A pending purchase must neither unlock the game nor show a toast.
        activity.onPurchasesUpdated(ok, Arrays.asList(purchase(PurchaseState.PENDING, false)));
        assertTrue(renderer.isDemo());
        assertEquals(0, ShadowToast.shownToastCount());

        // A purchased, unacknowledged purchase unlocks with its own package name as the id, shows
        // a toast and is acknowledged once.
        activity.onPurchasesUpdated(ok, Arrays.asList(purchase(PurchaseState.PURCHASED, false)));
        assertFalse(renderer.isDemo());
        assertEquals("paid.package", renderer.getPurchaseID());
        assertEquals("Successfully Purchased", ShadowToast.getTextOfLatestToast());
        assertEquals(1, acknowledgements());

        // An already acknowledged purchase must not be acknowledged again, so the count stays at
        // 1.
        activity.onPurchasesUpdated(ok, Arrays.asList(purchase(PurchaseState.PURCHASED, true)));
        assertEquals(1, acknowledgements());
    }

    @Test
    public void itemAlreadyOwnedUnlocksWithTheAppsPackage() {
        // ITEM_ALREADY_OWNED arrives with a null list, so the id has to come from the app's
        // package name with "_ap" added.
        activity.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You have already purchased"));
        assertFalse(renderer.isDemo());
        assertEquals(activity.getPackageName() + "_ap", renderer.getPurchaseID());
    }

    @Test
    public void checkPurchasedFindsNoPurchaseInTheStore() {
        // No purchase is stored, so CheckPurchased returns false, shows a toast saying none was
        // found and leaves demo mode on.
        assertFalse(GEActivityGPGS.CheckPurchased());

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not find purchase"));
        assertTrue(renderer.isDemo());
    }
}
