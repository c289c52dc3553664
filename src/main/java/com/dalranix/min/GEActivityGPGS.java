/*
 * Links Google Play Billing for one one-time product, and Google Play Games sign-in, leaderboards
 * and achievements, to the game's renderer. onCreate stores the activity in a static field so the
 * static entry points can reach it. It also builds the billing client with this activity as its
 * purchase listener and caches the product details once connected. A purchase starts with
 * launchBillingFlow and returns through onPurchasesUpdated to handlePurchase, which switches the
 * renderer out of demo mode and acknowledges the purchase. Each game-services call checks the base
 * class's isSignedIn and builds clients from the last signed-in account.
 */
package com.dalranix.min;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.childishthings.cricketcaptain2019.MainActivity;

public class GEActivityGPGS extends BaseGameActivity implements PurchasesUpdatedListener {

    final int RC_RESOLVE = 5000;
    final int RC_UNUSED = 5001;
    /**
     * Request codes passed to startActivityForResult when opening the achievements and
     * leaderboards screens.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Set to true in onSignInSucceeded, but the sign-in checks in this class call isSignedIn()
     * instead.
     */
    private boolean m_bGooglePlayIsSignedIn = false;
    protected static GEGLSurfaceView m_GLView;
    private int m_nFramesSinceSignIn = -1;
    private Context mContext = null;
    /**
     * Makes sure the popup view and gravity are set only once per activity instance, on the first
     * unlock made while signed in.
     */
    private boolean mPopupInitialised = false;
    /**
     * Assigned in onCreate; the static wrappers and showToast dereference it, so calling them
     * before onCreate throws NullPointerException.
     */
    private static GEActivityGPGS msInstance;
    private static final String MERCHANT_ID = null;
    private BillingClient mBillingClient = null;
    private boolean mBillingProcessorReady = false;
    /**
     * Filled asynchronously once billing connects; stays null if the query fails or the product is
     * not returned. MakePurhase queries the details again instead of reading this.
     */
    SkuDetails mProdDetails;
    /**
     * Token of the most recent purchase that handlePurchase saw in the PURCHASED state.
     */
    static String mPurchaseToken;
    /**
     * Product ID used to query details, to match owned purchases and to launch the purchase flow.
     */
    private static final String ITEM_SKU_PROD = "uk.co.childishthings.cricketcaptain2019.game";
    private static final String SUBSCRIPTION_ID = null;
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String TAG = "Product Purchasing";
    private SharedPreferences mSharedPreferences;



    public GEActivityGPGS() {

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        msInstance = this;
        // The application context outlives this activity, so the billing client and the game
        // clients are built from it rather than from the activity.
        mContext = getApplicationContext();

        BillingClient.Builder purchaseBuilder = BillingClient.newBuilder(mContext);
        // The Billing Library requires this call before build(); it lets purchases that are paid
        // later be reported as PENDING.
        purchaseBuilder.enablePendingPurchases();
        // Registers this activity so that results of launchBillingFlow arrive in
        // onPurchasesUpdated.
        purchaseBuilder.setListener(this);
        mBillingClient = purchaseBuilder.build();
        // startConnection returns at once; the listener runs later, either when setup finishes or
        // when the service drops.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Look up the product details once the billing service is connected
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // One-element list, queried as INAPP, which means a one-time product rather
                    // than a subscription.
                    List<String > prodsIDs = new ArrayList<String>();
                    prodsIDs.add(ITEM_SKU_PROD);
                    SkuDetailsParams.Builder detailsBuilder = SkuDetailsParams.newBuilder();
                    detailsBuilder.setSkusList(prodsIDs).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(detailsBuilder.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {

                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        if (skuDetailsList != null) {
                                            // Keeps the first entry whose SKU matches; break stops
                                            // the search once it is found.
                                            for (SkuDetails details : skuDetailsList) {
                                                if (ITEM_SKU_PROD.equals(details.getSku())) {
                                                    mProdDetails = details;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // showToast posts to the UI thread, so it can be called from this billing
                // callback.
                showToast("Error Purchasing Cricket Captain");
                Log.e(TAG, "onBillingServiceDisconnected: failed to connect to billing service");
            }
        });
    }

    /**
     * Restores ownership synchronously from queryPurchases. For each owned purchase of the
     * product, it calls the renderer with the package name plus "_ap", so "com.example.game"
     * becomes "com.example.game_ap". Requires m_GLView to be non-null whenever a match is found.
     */
    public boolean CheckIfAlreadyPurchased() {
        boolean ret = false;
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchases = result.getPurchasesList();
        if(purchases != null) {
            for(Purchase purchase : purchases) {
                if (ITEM_SKU_PROD.equals(purchase.getSku()))
                {
                    String package_id = purchase.getPackageName();
                    String amazonID = package_id + "_ap";
                    m_GLView.GetRenderer().MMDSetRunAsDemoVersionFalse(amazonID);
                    ret = true;
                }
            }
        }
        // The toast comes after the loop, so the user sees one message however many purchases
        // matched.
        if(ret)
        {
            showToast("Cricket Captain 2019 purchase restored on this device");
        }
        else
        {
            showToast("Could not find purchase please check your internet connection and that you are logged into the correct account");
        }
        return ret;
    }

    /**
     * Fetches fresh product details and launches the purchase flow from the callback. The outcome
     * arrives later in onPurchasesUpdated. If the response is not OK or the list is null, nothing
     * happens and no message is shown.
     */
    public void MakePurhase()
    {
        final List<String> prodsIDs = new ArrayList<>();
        prodsIDs.add(ITEM_SKU_PROD);

        SkuDetailsParams.Builder detailsBuilder = SkuDetailsParams.newBuilder();
        detailsBuilder.setSkusList(prodsIDs).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(detailsBuilder.build()
                , new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null) {
                                for (SkuDetails details : skuDetailsList) {
                                    if (ITEM_SKU_PROD.equals(details.getSku()))
                                    {
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(details)
                                                .build();
                                        // launchBillingFlow needs an Activity to show its UI, so
                                        // the outer instance is passed, not mContext.
                                        mBillingClient.launchBillingFlow(GEActivityGPGS.this, billingFlowParams);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Static bridges to the live activity through msInstance, for callers that hold no reference
     * to it.
     */
    public static boolean CheckPurchased()
    {
        return msInstance.CheckIfAlreadyPurchased();
    }

    public static void StartPurchase()
    {
        msInstance.MakePurhase();
    }

    /**
     * Acknowledges only purchases that are PURCHASED and not yet acknowledged. Google Play refunds
     * purchases left unacknowledged for three days. The callback logs success without checking
     * billingResult.
     */
    private void SendAcknowledgementToGooglePlay(Purchase purchase)
    {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                Log.d(TAG, "Purchase Acknowledged");
                            }
                        });
            }
        }
    }

     /**
      * For a PURCHASED purchase, stores its token and unlocks the renderer with the plain package
      * name, without the "_ap" suffix used on the restore paths. It then acknowledges the purchase
      * and shows a toast. PENDING and UNSPECIFIED_STATE purchases unlock nothing here.
      */
     void handlePurchase(Purchase purchase)
    {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
        {
            mPurchaseToken = purchase.getPurchaseToken();
            String package_id = purchase.getPackageName();
            m_GLView.GetRenderer().MMDSetRunAsDemoVersionFalse(package_id);
            SendAcknowledgementToGooglePlay(purchase);
            showToast("Successfully Purchased");
        }
        else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
        {

        }
        else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE)
        {

        }
    }

    @Override // PurchaseUpdatedListener -  called by the Billing Library when new purchases are detected.
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // An OK code with a null list matches none of the branches, so nothing happens.
        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            showToast("You have already purchased Cricket Captain 2019");
            // Unlocks the game without querying the purchase, using MainActivity.App's package
            // name plus "_ap", the same form CheckIfAlreadyPurchased uses.
            String package_id = MainActivity.App.getPackageName();
            String amazonID = package_id + "_ap";
            m_GLView.GetRenderer().MMDSetRunAsDemoVersionFalse(amazonID);
        } else {
            // Handle any other error codes.
        }
    }


    public void showToast(final String message)
    {
        // A Toast must be created on a looper thread, and callers here include billing callbacks,
        // so creation is posted to the UI thread with msInstance as its context.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                Toast.makeText(msInstance, message, Toast.LENGTH_LONG).show();
            }
        });
    }
    ////////////////////////////////////////////////////
/*
 * SIGN IN/OUT
 */

    public boolean GooglePlaySignin() {

        // When not signed in, starts interactive sign-in and returns false so the caller stops.
        // The result arrives later in onSignInSucceeded or onSignInFailed.
        if (!isSignedIn())
        {
            beginUserInitiatedSignIn();
            return false;
        }
        return true;
    }

    /**
     * param 0 opens the leaderboards and param 1 opens the achievements; any other value does
     * nothing. If sign-in has to start first, the requested screen is not opened by this call.
     */
    public void GooglePlayAction(final int param) {
        // Do it in the UI thread (this call may come from our messaging thread):
        final Context thatContext = mContext;
        runOnUiThread(new Runnable() {
            public void run() {
                if (GooglePlaySignin()) {
                    if (param == 0) {
                        // The intent is fetched asynchronously and only the success case is
                        // handled; a failure shows nothing.
                        Games.getLeaderboardsClient(thatContext, GoogleSignIn.getLastSignedInAccount(thatContext))
                                .getAllLeaderboardsIntent()
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        startActivityForResult(intent, RC_LEADERBOARD_UI);
                                    }
                                });
                    } else if (param == 1) {
                        Games.getAchievementsClient(thatContext, GoogleSignIn.getLastSignedInAccount(thatContext)).getAchievementsIntent()
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                                    }
                                });
                    }
                }
            };

        });
    }
    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

        // After every successful sign-in, the achievements screen opens, whichever action started
        // the sign-in.
        m_bGooglePlayIsSignedIn = true;
        Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(mContext)).getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent)
                    {
                        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                });
    }


    public String getGooglePlayPlayerID() {
        try {
            // Tasks.await blocks the calling thread and throws if called on the main thread. Any
            // exception, including that one, becomes an empty string.
            return Tasks.await(Games.getGamesClient(this, GoogleSignIn.getLastSignedInAccount(mContext)).getCurrentAccountName());
        } catch (Exception e) {
            return "";
        }
    }

    public String getGooglePlayPlayerDisplayName() {
        try {
            // Makes the same getCurrentAccountName query as getGooglePlayPlayerID, so both methods
            // return the same value.
            return Tasks.await(Games.getGamesClient(this, GoogleSignIn.getLastSignedInAccount(mContext)).getCurrentAccountName());
        } catch (Exception e) {
            return "";
        }
    }

    //display a toast when an Achievement is unlocked
    void achievementToast(String achievementName) {
        // Only show toast if not signed in. If signed in, the standard Google Play
        // toasts will appear, so we don't need to show our own.
        if (!isSignedIn()) {
            Log.d("log", "***********************achievementToast" + achievementName);
            // Calls Toast.makeText directly rather than through showToast, so this method must be
            // called on the UI thread.
            Toast.makeText(this, "Achievement Unlocked: " + achievementName, Toast.LENGTH_LONG).show();
        }
    }

    public final void GooglePlaySignOut(){
        // The native renderer is told about the sign-out only if isSignedIn() already reports
        // false right after signOut().
        signOut();
        if(!isSignedIn()){
            m_GLView.GetRenderer().nativeGooglePlaySignOut();
        }
    }

    public final void GooglePlayUnlockAchievement(final String strID)
    {
        if(isSignedIn()) {
            if (!mPopupInitialised) {
                // Popup placement is set on the calling thread, before the unlock is posted to the
                // UI thread.
                GamesClient gamesClient = Games.getGamesClient(this, GoogleSignIn.getLastSignedInAccount(mContext));
                gamesClient.setViewForPopups(findViewById(android.R.id.content));
                gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                mPopupInitialised = true;
            }
            final Context thatContext = mContext;
            runOnUiThread(new Runnable() {
                public void run() {
                    // The unlock is fire-and-forget: no listener observes the returned result.
                    Games.getAchievementsClient(thatContext, GoogleSignIn.getLastSignedInAccount(thatContext)).unlock(strID);
                }
            });
        }
    }

    public final void GooglePlaySetLeaderboardScore(String id, int score)
    {
        if(isSignedIn()) {
            // Does nothing when signed out, so the score is not kept for later. The task that
            // submitScoreImmediate returns is not observed.
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(mContext)).submitScoreImmediate(id, score);
        }
    }


}

//End class
