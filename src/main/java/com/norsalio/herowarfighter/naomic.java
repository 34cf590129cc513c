/*
 * Hosts the Cocos2d-x game activity and bridges its game code to Android services: Google Play
 * Billing for one-time products, AdMob banner and full-screen ads behind a UMP consent step, Play
 * Games sign-in with achievements and leaderboards, and helpers for device id, locale, clipboard,
 * network state and toasts. Static entry points reach the single live instance through appActivity
 * and mostly hop onto the UI thread, while results go back through the native method declarations.
 * A purchase runs OnRequest, buyItem, launchBillingFlow, HandlePurchaseListener and
 * handlePurchase, which acknowledges and consumes it and then either grants it through setPurchase
 * or builds a server lookup URL. Ad objects sit in static fields that are loaded once, cleared
 * when shown and reloaded when dismissed.
 */
package com.norsalio.herowarfighter;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxActivity;

public class naomic extends Cocos2dxActivity {
    private static final String c_strUnityGameID = "0000000";
    private static AdView mAdView;
    private static InterstitialAd mInterstitialAd;
    private static RewardedAd mRewardedVideoAd;
    private static RewardedInterstitialAd mRewardedInterstitialAd;

    private static final int RC_SIGN_IN = 9001;
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Product ids the store calls use, one per eGameInBillingItem constant and in the same order.
     * They are not final because setEventPremiumPack points many of them at other entries of
     * c_strGameStoreItemID. OnRequest and SetSkuDetailList read them at call time, so a remap
     * changes later purchases and queries.
     */
    public static String ITEM01 = "com.norsalio.herowarsfighter.item01";
    public static String ITEM02 = "com.norsalio.herowarsfighter.item02";
    public static String ITEM03 = "com.norsalio.herowarsfighter.item03";
    public static String ITEM04 = "com.norsalio.herowarsfighter.item04";
    public static String ITEM05 = "com.norsalio.herowarsfighter.item05";
    public static String ITEM06 = "com.norsalio.herowarsfighter.item06";
    public static String ITEM11 = "com.norsalio.herowarsfighter.item11";
    public static String ITEM12 = "com.norsalio.herowarsfighter.item12";
    public static String ITEM13 = "com.norsalio.herowarsfighter.item13";
    public static String ITEM14 = "com.norsalio.herowarsfighter.item14";
    public static String ITEM15 = "com.norsalio.herowarsfighter.item15";
    public static String ITEM16 = "com.norsalio.herowarsfighter.item16";
    public static String ITEM101 = "com.norsalio.herowarsfighter.item101";
    public static String ITEM102 = "com.norsalio.herowarsfighter.XXX01";
    public static String ITEM103 = "com.norsalio.herowarsfighter.item102";
    public static String ITEM104 = "com.norsalio.herowarsfighter.XXX02";
    public static String ITEM105 = "com.norsalio.herowarsfighter.XXX03";
    public static String ITEM106 = "com.norsalio.herowarsfighter.XXX04";
    public static String ITEM107 = "com.norsalio.herowarsfighter.XXX05";
    public static String ITEM108 = "com.norsalio.herowarsfighter.XXX06";
    public static String ITEM109 = "com.norsalio.herowarsfighter.XXX07";
    public static String ITEM110 = "com.norsalio.herowarsfighter.XXX08";
    public static String ITEM111 = "com.norsalio.herowarsfighter.XXX09";
    public static String ITEM112 = "com.norsalio.herowarsfighter.XXX10";
    public static String ITEM113 = "com.norsalio.herowarsfighter.XXX11";
    public static String ITEM114 = "com.norsalio.herowarsfighter.item103";
    public static String ITEM115 = "com.norsalio.herowarsfighter.XXX12";
    public static String ITEM116 = "com.norsalio.herowarsfighter.XXX13";
    public static String ITEM117 = "com.norsalio.herowarsfighter.item104";
    public static String ITEM118 = "com.norsalio.herowarsfighter.XXX14";
    public static String ITEM119 = "com.norsalio.herowarsfighter.XXX15";
    public static String ITEM120 = "com.norsalio.herowarsfighter.XXX16";
    public static String ITEM121 = "com.norsalio.herowarsfighter.XXX17";
    public static String ITEM122 = "com.norsalio.herowarsfighter.XXX18";
    public static String ITEM123 = "com.norsalio.herowarsfighter.XXX19";
    public static String ITEM124 = "com.norsalio.herowarsfighter.XXX20";
    public static String ITEM125 = "com.norsalio.herowarsfighter.item107";
    public static String ITEM126 = "com.norsalio.herowarsfighter.item105";
    public static String ITEM1001 = "com.norsalio.herowarsfighter.item1001";
    public static String ITEM1002 = "com.norsalio.herowarsfighter.item1002";
    public static String ITEM1003 = "com.norsalio.herowarsfighter.item1003";
    public static String ITEM1004 = "com.norsalio.herowarsfighter.item1004";
    public static String ITEM1005 = "com.norsalio.herowarsfighter.item1005";
    public static String ITEM1006 = "com.norsalio.herowarsfighter.XXX1006";
    public static String ITEM1007 = "com.norsalio.herowarsfighter.XXX1007";
    public static String ITEM1008 = "com.norsalio.herowarsfighter.XXX1008";
    public static String ITEM1009 = "com.norsalio.herowarsfighter.XXX1009";
    public static String ITEM1010 = "com.norsalio.herowarsfighter.XXX1010";
    public static String ITEM1011 = "com.norsalio.herowarsfighter.XXX1011";
    public static String ITEM1012 = "com.norsalio.herowarsfighter.XXX1012";

    /**
     * Unchanging copy of the 50 product ids, indexed by eGameInBillingItem ordinal, so index 0 is
     * item01 and index 49 is the last XXX entry. setEventPremiumPack reads from it to remap the
     * ITEM fields, and setPurchase scans it to detect an event-pack product.
     */
    public static final String[] c_strGameStoreItemID = {
            "com.norsalio.herowarsfighter.item01",
            "com.norsalio.herowarsfighter.item02",
            "com.norsalio.herowarsfighter.item03",
            "com.norsalio.herowarsfighter.item04",
            "com.norsalio.herowarsfighter.item05",
            "com.norsalio.herowarsfighter.item06",
            "com.norsalio.herowarsfighter.item11",
            "com.norsalio.herowarsfighter.item12",
            "com.norsalio.herowarsfighter.item13",
            "com.norsalio.herowarsfighter.item14",
            "com.norsalio.herowarsfighter.item15",
            "com.norsalio.herowarsfighter.item16",
            "com.norsalio.herowarsfighter.item101",
            "com.norsalio.herowarsfighter.XXX01",
            "com.norsalio.herowarsfighter.item102",
            "com.norsalio.herowarsfighter.XXX02",
            "com.norsalio.herowarsfighter.XXX03",
            "com.norsalio.herowarsfighter.XXX04",
            "com.norsalio.herowarsfighter.XXX05",
            "com.norsalio.herowarsfighter.XXX06",
            "com.norsalio.herowarsfighter.XXX07",
            "com.norsalio.herowarsfighter.XXX08",
            "com.norsalio.herowarsfighter.XXX09",
            "com.norsalio.herowarsfighter.XXX10",
            "com.norsalio.herowarsfighter.XXX11",
            "com.norsalio.herowarsfighter.item103",
            "com.norsalio.herowarsfighter.XXX12",
            "com.norsalio.herowarsfighter.XXX13",
            "com.norsalio.herowarsfighter.item104",
            "com.norsalio.herowarsfighter.XXX14",
            "com.norsalio.herowarsfighter.XXX15",
            "com.norsalio.herowarsfighter.XXX16",
            "com.norsalio.herowarsfighter.XXX17",
            "com.norsalio.herowarsfighter.XXX18",
            "com.norsalio.herowarsfighter.XXX19",
            "com.norsalio.herowarsfighter.XXX20",
            "com.norsalio.herowarsfighter.item107",
            "com.norsalio.herowarsfighter.item105",
            "com.norsalio.herowarsfighter.item1001",
            "com.norsalio.herowarsfighter.item1002",
            "com.norsalio.herowarsfighter.item1003",
            "com.norsalio.herowarsfighter.item1004",
            "com.norsalio.herowarsfighter.item1005",
            "com.norsalio.herowarsfighter.XXX1006",
            "com.norsalio.herowarsfighter.XXX1007",
            "com.norsalio.herowarsfighter.XXX1008",
            "com.norsalio.herowarsfighter.XXX1009",
            "com.norsalio.herowarsfighter.XXX1010",
            "com.norsalio.herowarsfighter.XXX1011",
            "com.norsalio.herowarsfighter.XXX1012"};

    // Google AdMob
    private static String c_strAdMobAppID = "ca-app-pub-0000000000000000~0000000000"; // Android Admob ID
    private static String c_strAdMobBannerID = "ca-app-pub-0000000000000000/0000000001"; // Banner
    private static String c_strAdMobInterstitialID = "ca-app-pub-0000000000000000/0000000002"; // Interstitial
    private static String c_strAdMobRewardedInterstitialID = "ca-app-pub-0000000000000000/0000000003"; // RewardedInterstitial
    private static String c_strAdMobFullRewardID = "ca-app-pub-0000000000000000/0000000004"; // RewardedVideo
    private static String c_strAndroidInterstitialID = "Android_Interstitial";
    private static String c_strAndroidRewardedID = "Android_Rewarded";

    // Service account key file in the assets folder
    private static final String c_strServiceAccountKeyFile = "pc-api-0000000000000000000-000-000000000000.json";

    private static boolean bInterstitialAd = false;

    /**
     * Set to the live activity in InitializeCreate. Every static entry point dereferences it, so
     * none of them may run before onCreate has finished for a task-root instance.
     */
    public static naomic appActivity;

    protected RelativeLayout adContainer;

    private ConsentInformation consentInformation;

    private static GoogleSignInClient mGoogleSignInClient = null;
    private static AchievementsClient mAchievementsClient = null;
    private static LeaderboardsClient mLeaderboardsClient = null;
    private static PlayersClient mPlayersClient = null;
    private static Cocos2dxActivity activity;
    private static Context mCurrentContext = null;
    private static int m_iGameStartTick = 0;
    /**
     * Chooses how a confirmed purchase is granted: 1, the default, sends a receipt lookup URL
     * through SendPurchaseToken, and any other value calls setPurchase at once.
     * OnUsingPurchaseToken changes it on the UI thread.
     */
    private static int m_iUsingPurchaseToken = 1;
    /**
     * Enum ordinal of the item last requested through OnRequest or OnLoadPurchaseID. setPurchase
     * reports this value instead of the matched list position when the event pack is active.
     */
    private static int m_iPurchaseID = 0;
    /**
     * Set only by setEventPremiumPack. While true, setPurchase reports m_iPurchaseID, because the
     * remapped ITEM fields share ids and the product id alone no longer tells which slot was
     * bought.
     */
    private static boolean m_bEventPremiumPack = false;

    /**
     * Chooses the video ad network. ID_VIDEO_ADMOB is the default, and OnUsingVideoAdsID can
     * switch to ID_VIDEO_UNITY. The only shown effect is that InitializeAdmobAds skips preloading
     * the banner and interstitial when UNITY is chosen.
     */
    public enum eVideoAdsID
    {
        ID_VIDEO_ADMOB,
        ID_VIDEO_UNITY
    }

    private static eVideoAdsID m_eUsingVideoAdsID = eVideoAdsID.ID_VIDEO_ADMOB;

    /**
     * Cached result of the last SetIsConnectedNetwork call. It stays false until that method runs.
     */
    private static boolean mbIsConnectedNetwork = false;

    /**
     * Asks for the notification permission only when it is not yet granted. The answer comes back
     * in onRequestPermissionsResult under REQ_POST_NOTIFICATIONS, which is 101. On older platforms
     * the method does nothing.
     */
    public static void DrawRequestPermissions() {
        // Android 13+ needs the notification permission at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int result = ContextCompat.checkSelfPermission(appActivity, Manifest.permission.POST_NOTIFICATIONS);
            if (result != PackageManager.PERMISSION_GRANTED) {
                appActivity.requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, REQ_POST_NOTIFICATIONS);
            }
        }
    }
    
    private static final int REQ_POST_NOTIFICATIONS = 101;

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) 
    {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check guards against an empty grant array, which the platform can deliver
        // when the request is interrupted.
        if (requestCode == REQ_POST_NOTIFICATIONS && grantResults.length > 0) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }
    

    private static ClipboardManager mClipboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // A second launch that is not the task root returns right after super.onCreate, so it
        // never reaches InitializeCreate and appActivity keeps pointing at the first instance.
        if (!isTaskRoot()) {
            return;
        }

        // System UI is set up before InitializeCreate, which then publishes this instance through
        // appActivity, activity and mCurrentContext.
        InitializeHideSystemUI();
        InitializeCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request code is handled here. The account is read and dropped, so the
        // Play Games clients appear only when PlayGamesignInSilently succeeds on a later onResume.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                result.getSignInAccount();
            }
        }
    }

    /**
     * Asks the billing service for every owned one-time product. The answer goes to
     * mPurchasesResponseListener and so to HandlePurchaseListener, which consumes tokens already
     * processed and handles new ones. It quietly returns until initInAppBillingService has made
     * the listeners and the client is connected.
     */
    public void ResetConsumeItem()
    {
        if (mBillingClient == null) {  return ; }
        if (mPurchasesResponseListener == null) {  return ; }

        if (mBillingClient.isReady() == false) { return ; }
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), mPurchasesResponseListener);
    }

    /**
     * Consuming a one-time product lets it be bought again. Only PURCHASED items are consumed, so
     * pending ones stay owned until a later query sees them completed. mbConsumeAsync records that
     * a consume went out and is cleared in onResume.
     */
    public void consumeItem(Purchase purchase) {
        if (mBillingClient == null) {  return ; }
        if (mConsumeListener == null) {  return ; }

        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return ;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        mBillingClient.consumeAsync(consumeParams, mConsumeListener);
        mbConsumeAsync = true;
    }



    /**
     * Grants one confirmed purchase. A new purchase is marked processed, acknowledged and, once
     * the acknowledgement returns OK, consumed and passed on for granting. An acknowledged one,
     * for example left over when the app stopped before consuming, is consumed and granted
     * straight away. Pending purchases return at once.
     */
    public void handlePurchase(Purchase boughtPurchase) 
    {
        if (boughtPurchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return ;
        }

        // Kept so that setPurchase, possibly called later through OnPurchaseToken, knows which
        // product to grant.
        m_Purchase = boughtPurchase;
        if (boughtPurchase.isAcknowledged() == false) {

            List<String> products = boughtPurchase.getProducts();

            // Only the first product id is used, so a purchase with several products is treated as
            // its first one.
            final String sku = products.get(0);
            CreateAcknowledged(sku);

            // The token is stored before the acknowledgement result arrives. From then on
            // HandlePurchaseListener treats it as processed and only consumes it.
            saveProcessedToken(boughtPurchase.getPurchaseToken());

            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(boughtPurchase.getPurchaseToken())
                    .build();

            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) 
                {
                    ReleaseAcknowledged(sku);

                    // The grant runs only after a successful acknowledgement. A failed one leaves
                    // the purchase unacknowledged with its token already marked.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        if (boughtPurchase != null) {

                            consumeItem(boughtPurchase);

                            // Receipt checking is off for any value other than 1, so the item is
                            // granted at once.
                            if (m_iUsingPurchaseToken != 1)
                            {
                                System.out.println("영수증 체크 사용 안함.");
                                setPurchase();
                                return ;
                            }

                            // Receipt checking is on: the lookup URL goes to native code, and
                            // setPurchase is not called on this path. OnPurchaseToken is the entry
                            // that runs it.
                            SetAccessPurchaseToken(boughtPurchase);
                        }
                    }}
                });
        } else {
            // Already acknowledged purchases skip the acknowledge step but are still consumed and
            // granted in the same way.
            consumeItem(boughtPurchase);
            if (m_iUsingPurchaseToken != 1)
            {
                System.out.println("영수증 체크 사용 안함.");
                setPurchase();
                return ;
            }

            SetAccessPurchaseToken(boughtPurchase);
        }
    }

    /**
     * Shared handler for purchase updates from the billing flow and for owned-purchase queries. On
     * OK each non-null PURCHASED entry is either consumed only, when its token is already in
     * BillingPrefs, or passed to handlePurchase. ITEM_ALREADY_OWNED starts a query so that
     * leftover owned items get consumed. A user cancel does nothing.
     */
    public void HandlePurchaseListener(@NonNull BillingResult billResult, @Nullable List<Purchase> purchase)
    {
        // Closes the CreateAcknowledged(m_skuId) opened in buyItem, whatever the result.
        ReleaseAcknowledged(m_skuId);

        if (billResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchase != null) {
                for (int i = 0; i < purchase.size(); i++) {

                    if (purchase.get(i) == null) {
                        continue;
                    }

                    // A token seen before has already been granted, so it is only consumed, which
                    // stops a replay from granting the item twice.
                    if (isTokenAlreadyProcessed(purchase.get(i).getPurchaseToken())) {
                        Purchase p = purchase.get(i);
                        if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            consumeItem(p); // 결제된 상품의 토큰을 초기화시킴.
                        }

                        continue ;
                    }
                    else
                    {
                        Purchase p = purchase.get(i);
                        if (purchase.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            handlePurchase(p);
                        }
                    }
                }
            }

        } else if (billResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.

        } else if (billResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            ResetConsumeItem();
        }
    }

    /**
     * Processed tokens live in their own BillingPrefs file as boolean keys named by the token.
     * Nothing here removes them, so the set only grows.
     */
    private boolean isTokenAlreadyProcessed(String purchaseToken) {
        return getSharedPreferences("BillingPrefs", Context.MODE_PRIVATE).getBoolean(purchaseToken, false);
    }

    private void saveProcessedToken(String purchaseToken) {
        getSharedPreferences("BillingPrefs", Context.MODE_PRIVATE).edit().putBoolean(purchaseToken, true).apply();
    }



    /**
     * Declared native and implemented in the game's native code. Java calls them to push ad state,
     * purchase results, device id, locale and service URLs back into the game.
     */
    public static native void GetUsingVideoAdsID();

    public static native void SetVideoUse(int iValue);
    public static native void SetVideoCompleted(int iValue);

    public static native void SetRewardedAdUse(int iValue);

    public static native void SetRewardedAdCompleted(int iValue);

    public static native void SetInterstitialAdUse(int iValue);


    public static native void SetInitializeAdmobAds(int iValue);
    public static native void SetDisableCountryCode(int iValue);

    public static native void SetInitializeBuildVersionSdk(int iValue);

    public static native void SetGDPRMessage(int iValue);

    /**
     * Receives the enum ordinal chosen by setPurchase, for example 7 for HANDLER_ITEM12.
     */
    public static native void Purchases(int handlerID);
    public static native void PurchasesError(int errorCode);
    public static native void PurchasesMessage(int stringID);

    public static native void SetLoadDatas();
    public static native void GetUUID(String strDeviceID);
    public static native void GetLanguage(String countryCode);

    public static native void SendVoidedPurchases(String strVoidedPurchases);
    public static native void IsUsingPurchaseToken();


  

    public static native void SendPurchaseToken(String strGooglePlayReceipt);

    private String m_ToastMessage;

    /**
     * Makes the silent sign-in toast show only once per activity instance, whether the sign-in
     * succeeded or failed.
     */
    private boolean mbPlayGamesignInSilently = false;

    /**
     * Ordinals 0 to 49 serve as item numbers shared with native code through OnRequest and
     * Purchases, and they must line up with c_strGameStoreItemID and the ITEM fields.
     * HANDLER_ITEM_MAX has ordinal 50, the item count. Inserting a constant anywhere but before
     * HANDLER_ITEM_MAX shifts every later number.
     */
    public enum eGameInBillingItem
    {
        // 구글 플레이
        HANDLER_ITEM01,
        HANDLER_ITEM02,
        HANDLER_ITEM03,
        HANDLER_ITEM04,
        HANDLER_ITEM05,
        HANDLER_ITEM06,

        HANDLER_ITEM11,
        HANDLER_ITEM12,
        HANDLER_ITEM13,
        HANDLER_ITEM14,
        HANDLER_ITEM15,
        HANDLER_ITEM16,

        HANDLER_ITEM101,

        HANDLER_ITEM102,
        HANDLER_ITEM103,
        HANDLER_ITEM104,
        HANDLER_ITEM105,
        HANDLER_ITEM106,
        HANDLER_ITEM107,
        HANDLER_ITEM108,
        HANDLER_ITEM109,
        HANDLER_ITEM110,
        HANDLER_ITEM111,
        HANDLER_ITEM112,
        HANDLER_ITEM113,
        HANDLER_ITEM114,
        HANDLER_ITEM115,
        HANDLER_ITEM116,
        HANDLER_ITEM117,
        HANDLER_ITEM118,
        HANDLER_ITEM119,
        HANDLER_ITEM120,
        HANDLER_ITEM121,
        HANDLER_ITEM122,
        HANDLER_ITEM123,
        HANDLER_ITEM124,
        HANDLER_ITEM125,
        HANDLER_ITEM126,

        HANDLER_ITEM1001,
        HANDLER_ITEM1002,
        HANDLER_ITEM1003,
        HANDLER_ITEM1004,
        HANDLER_ITEM1005,
        HANDLER_ITEM1006,
        HANDLER_ITEM1007,
        HANDLER_ITEM1008,
        HANDLER_ITEM1009,
        HANDLER_ITEM1010,
        HANDLER_ITEM1011,
        HANDLER_ITEM1012,

        HANDLER_ITEM_MAX
    };

    /**
     * Product id of the purchase being launched, set in buyItem and passed to ReleaseAcknowledged
     * when the purchase update arrives.
     */
    private String m_skuId;
    private String m_skuIdSUB;
    private PurchasesUpdatedListener mPurchasesUpdatedListener = null;
    private PurchasesResponseListener mPurchasesResponseListener = null;
    private ConsumeResponseListener mConsumeListener = null;
    private BillingClientStateListener mBillingClientStateListener = null;

    private BillingClient mBillingClient = null;

    /**
     * Product details from the last successful query. buyItem cannot launch a purchase until this
     * holds the wanted id, and GetPurchasesHistory does nothing while it is null.
     */
    private List<ProductDetails> mProductDetailsList = null;
    private Purchase m_Purchase = null;

    /**
     * Product ids in enum order, as they were when the details query was sent. setPurchase turns a
     * product id back into an index with it, so it must be set before any grant.
     */
    private ArrayList<String> mPurchasesList = null;

    /**
     * Single-thread executor made in InitializeCreate and shut down and nulled after the first
     * OnExecutor task. A second OnExecutor call before a new InitializeCreate would find the field
     * null.
     */
    private static ExecutorService m_Executor = null;

    private Boolean bUnityTestMode = false;

    /**
     * Recreates the executor only when it is missing or shut down, so a recreated activity can run
     * OnExecutor again. The screen is kept on for the game's lifetime.
     */
    private void InitializeCreate()
    {
        if (m_Executor == null || m_Executor.isShutdown()) {
            m_Executor = Executors.newSingleThreadExecutor();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        appActivity = this;
        activity = this;
        mCurrentContext = this;
    }

    /**
     * Chooses one of three system-bar treatments by API level and returns after the first that
     * applies. API 35 and up draws edge-to-edge, padding the game view by the bar insets with
     * dark-content bar icons off. API 30 to 34 hides the bars, which come back briefly on a swipe.
     * Older levels use the immersive-sticky visibility flags.
     */
    private void InitializeHideSystemUI()
    {
        View decorView = getWindow().getDecorView();
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Edge-to-edge: keep the game view clear of the system bars.
            View glSurfaceView = getGLSurfaceView();
            // The listener runs each time the insets change, for example on rotation, and
            // requestApplyInsets makes it run once now. Returning the insets unconsumed lets other
            // views still see them.
            ViewCompat.setOnApplyWindowInsetsListener(glSurfaceView, (view, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
            glSurfaceView.requestApplyInsets();

            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), decorView);
            controller.setAppearanceLightStatusBars(false);
            controller.setAppearanceLightNavigationBars(false);
            return;
        }

        if (sdk >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.systemBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            return;
        }

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Posts to the UI thread and sends the fixed value 21, not the device's Build.VERSION.SDK_INT.
     * The consent handlers send the same constant.
     */
    public void InitializeBuildVersionSdk()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetInitializeBuildVersionSdk(21);
            }
        });
    }

    /**
     * Reads the device id on the UI thread and hands it to native code through GetUUID. OnExecutor
     * and OnGetUniqueDeviceID both lead here.
     */
    public void GetUniqueDeviceID() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Context context = getBaseContext();
                String android_id = GetDevicesUUID(context);
                System.out.println("UniqueDeviceIDActivity: " + android_id);

                GetUUID(android_id);
            }
        });
    }

    /**
     * Returns Settings.Secure.ANDROID_ID read through the activity's own content resolver. The
     * context argument is not consulted.
     */
    private String GetDevicesUUID(Context context)
    {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Called with a key before an asynchronous wait (product id, ad request, purchase validation)
     * and paired with ReleaseAcknowledged using the same key when the wait ends. Both bodies are
     * empty, so the pairs only mark where each wait starts and stops.
     */
    public void CreateAcknowledged(String skuId)
    {
    }

    public void ReleaseAcknowledged(String skuId)
    {
    }

    /**
     * Runs one background task that first posts the device-id lookup to the UI thread and then
     * calls SetLoadDatas. Afterwards the executor shuts itself down and clears the field.
     */
    public static void OnExecutor()
    {
        m_Executor.execute(new Runnable() {
            @Override
            public void run() {
                appActivity.GetUniqueDeviceID();
                SetLoadDatas();

                // The executor is only used once.
                if (m_Executor != null) {
                    m_Executor.shutdown();
                    m_Executor = null;
                }
            }
        });
    }

    /**
     * Tells the platform the first full frame is drawn. A SecurityException from reportFullyDrawn
     * is swallowed so the game goes on.
     */
    public static void OnGameDataLoaded()
    {
        try {
            appActivity.reportFullyDrawn();
        } catch (SecurityException e) {
        }
    }

    /**
     * Billing setup starts on a fresh thread, so the caller does not wait for the listeners to be
     * built or the connection to start.
     */
    public static void OnInitInAppBillingService()
    {
        Runnable runnable = new Runnable() {
            public void run() {

                appActivity.initInAppBillingService();
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();

    }

    /**
     * The clipboard service is fetched on the UI thread and cached for SetClipboardText.
     */
    public void GetClipBoardManager()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            }
        });
    }

    /**
     * Starts the consent-then-ads chain. Every outcome ends in InitializeAdmobAds except REQUIRED
     * with a form available, which goes through OnLoadUmpForm and initializes ads when that form
     * is dismissed. An update failure also goes on to initialize ads.
     */
    public void OnConsentInfoUpdate()
    {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // update가 완료되면 호출됨
                        Log.d("UMP", "status = " + consentInformation.getConsentStatus());
                        // The consent status shown is the one stored after this update. Each
                        // branch that does not show a form sends 21 and country code 0 to native
                        // code before starting the SDK.
                        switch(consentInformation.getConsentStatus()) {
                            case ConsentInformation.ConsentStatus.OBTAINED:
                                // 처리 : SDK가 시작됨
                                SetInitializeBuildVersionSdk(21);
                                SetDisableCountryCode(0);
                                InitializeAdmobAds();
                                break;
                            case ConsentInformation.ConsentStatus.REQUIRED:
                                // UMP SDK 사용해서 동의 폼을 띄워 수집해야함.
                                if (consentInformation.isConsentFormAvailable()) {
                                    // 폼 로드 함수 호출;
                                    OnLoadUmpForm();
                                }
                                else {
                                    // 폼을 사용할 수 없음.
                                    SetInitializeBuildVersionSdk(21);
                                    SetDisableCountryCode(0);
                                    InitializeAdmobAds();
                                }
                                break;
                            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                                // 처리 : 수집필요없음, sdk가 시작됨
                                SetInitializeBuildVersionSdk(21);
                                SetDisableCountryCode(0);
                                InitializeAdmobAds();
                                break;
                            case ConsentInformation.ConsentStatus.UNKNOWN:
                            default:
                                // 처리 : 알수 없음.
                                SetInitializeBuildVersionSdk(21);
                                SetDisableCountryCode(0);
                                InitializeAdmobAds();
                                break;
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // 처리 : SDK가 시작됨
                        SetInitializeBuildVersionSdk(21);
                        SetDisableCountryCode(0);
                        InitializeAdmobAds();
                    }
                });

    }

    /**
     * Shows the form only if the platform still requires consent. The dismiss callback runs for
     * any result, including a form error, so ads always start afterwards. SetGDPRMessage(1) is
     * sent only on this path.
     */
    public void OnLoadUmpForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(@Nullable FormError formError) {
                        // 수집창이 사용자가 닫고, 동의를 완료하면 호출됨
                        // 동의 여부 상관 없이 sdk가 시작되야함
                        SetGDPRMessage(1);
                        SetInitializeBuildVersionSdk(21);
                        SetDisableCountryCode(0);
                        InitializeAdmobAds();
                    }
                }
        );
    }

    /**
     * Loads and shows the consent form whatever the current status, so a player can change an
     * earlier choice. Both a closed form and a load failure restart ad initialization. The banner
     * is not rebuilt then because LoadBannerViewAd returns once mAdView exists.
     */
    public void OnReloadUmpForm() {


        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm form) {
                form.show(naomic.this,
                        new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(@Nullable FormError error) {
                                SetInitializeBuildVersionSdk(21);
                                SetDisableCountryCode(0);
                                InitializeAdmobAds();
                            }
                        });
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError formError) {
                SetInitializeBuildVersionSdk(21);
                SetDisableCountryCode(0);
                InitializeAdmobAds();
            }
        });
    }

    /**
     * Reads the TCF strings the consent SDK stores in default SharedPreferences. Ads are allowed
     * when purpose 1 has consent together with vendor consent, and purposes 2, 7, 9 and 10 each
     * have consent or legitimate interest for the vendor. A missing string reads as empty, so
     * every check on it fails.
     */
    private boolean canShowAds()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Cocos2dxActivity.getContext());
        String purposeConsent = preferences.getString("IABTCF_PurposeConsents", "");
        String vendorConsent = preferences.getString("IABTCF_VendorConsents", "");
        String vendorLegitimateInterest = preferences.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLegitimateInterest = preferences.getString("IABTCF_PurposeLegitimateInterests", "");

        // 755 is Google's vendor id in the TCF vendor list.
        boolean hasGoogleVendorConsent = hasAttribute(vendorConsent, 755);
        boolean hasGoogleVendorLegitimateInterest = hasAttribute(vendorLegitimateInterest, 755);

        boolean hasConsent = hasConsentFor(Collections.singletonList(1), purposeConsent, hasGoogleVendorConsent);
        boolean hasConsentOrLegitimateInterest = hasConsentOrLegitimateInterestFor(Arrays.asList(2, 7, 9, 10),
                purposeConsent, purposeLegitimateInterest, hasGoogleVendorConsent, hasGoogleVendorLegitimateInterest);

        return hasConsent && hasConsentOrLegitimateInterest;
    }

    // Checks whether the 1-based position in a TCF bit string is set.
    private boolean hasAttribute(String input, int index)
    {
        // For example, input "1011" at index 3 checks charAt(2), which is '1', so true. At index 2
        // it finds '0', so false. At index 5 the length 4 is too short, so false without reading
        // the string.
        return input.length() >= index && input.charAt(index - 1) == '1';
    }

    /**
     * Each listed purpose bit must be set, and the vendor flag decides the result only when they
     * all are. An empty purpose list makes the result equal to hasVendorConsent.
     */
    private boolean hasConsentFor(List<Integer> purposes, String purposeConsent, boolean hasVendorConsent)
    {
        for (Integer purpose : purposes) {
            if (!hasAttribute(purposeConsent, purpose)) {
                return false;
            }
        }
        return hasVendorConsent;
    }

    /**
     * A purpose passes if its legitimate-interest bit and the vendor's legitimate interest are
     * both set, or its consent bit and the vendor's consent are both set. For example,
     * purposeConsent "0100000001" with vendor consent passes purposes 2 and 10 but fails 7 unless
     * legitimate interest covers it.
     */
    private boolean hasConsentOrLegitimateInterestFor(List<Integer> purposes, String purposeConsent,
            String purposeLegitimateInterest, boolean hasVendorConsent, boolean hasVendorLegitimateInterest)
    {
        for (Integer purpose : purposes) {
            if ((hasAttribute(purposeLegitimateInterest, purpose) && hasVendorLegitimateInterest)
                    || (hasAttribute(purposeConsent, purpose) && hasVendorConsent)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * True only when the stored IABTCF_gdprApplies integer is 1. A missing key counts as 0,
     * meaning not applicable.
     */
    private boolean isGDPR()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Cocos2dxActivity.getContext());
        return preferences.getInt("IABTCF_gdprApplies", 0) == 1;
    }

    /**
     * Runs on a new background thread. It first sets the child-directed and under-age tags to
     * true, and then starts the Mobile Ads SDK. When initialization completes, the banner and
     * interstitial are loaded only while AdMob is the chosen video network. Rewarded formats are
     * loaded later, on request.
     */
    public void InitializeAdmobAds()
    {
        Runnable runnable = new Runnable() {
            public void run() {
                SetAdmobRequestConfiguration(true);
                MobileAds.initialize(naomic.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus)
                    {
                        if (m_eUsingVideoAdsID == eVideoAdsID.ID_VIDEO_ADMOB) {
                            LoadBannerViewAd();
                            LoadInterstitialAd();
                        }
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Does nothing while an ad is already held. A loaded ad gets callbacks that clear the field
     * when it fails to show or is dismissed, and a dismissal starts the next load at once so one
     * ad is ready for the next request.
     */
    private void LoadRewardedInterstitialAd() {
        if (mRewardedInterstitialAd != null) return;
        
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, c_strAdMobRewardedInterstitialID, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                mRewardedInterstitialAd = rewardedInterstitialAd; 

                mRewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) 
                    {
                        mRewardedInterstitialAd = null;
                        ReleaseAcknowledged("Requesting Ad...");
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                    }

                    @Override
                    public void onAdImpression()
                    {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        mRewardedInterstitialAd = null;
                        LoadRewardedInterstitialAd();
                        ReleaseAcknowledged("Requesting Ad...");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mRewardedInterstitialAd = null;
                ReleaseAcknowledged("Requesting Ad...");
            }
        });
    }

    // 동영상.
    public void LoadRewardedVideoAd() {
        // Same lifecycle as the rewarded interstitial: skip when one is held, clear on a show
        // failure or load failure, and reload right after dismissal.
        if (mRewardedVideoAd != null)
            return;

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, c_strAdMobFullRewardID, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedVideoAd = rewardedAd;

                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError)
                    {
                        mRewardedVideoAd = null;
                        ReleaseAcknowledged("Requesting Ad...");
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                    }

                    @Override
                    public void onAdImpression()
                    {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        mRewardedVideoAd = null;
                        LoadRewardedVideoAd();
                        ReleaseAcknowledged("Requesting Ad...");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mRewardedVideoAd = null;
                ReleaseAcknowledged("Requesting Ad...");
            }
        });
    }

    /**
     * Keeps at most one interstitial. A dismissal clears it, starts the next load and reports the
     * view to native code as a rewarded use that was completed.
     */
    private void LoadInterstitialAd()
    {
        if (mInterstitialAd != null) return;
        
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,c_strAdMobInterstitialID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
            {
                mInterstitialAd = interstitialAd;

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        mInterstitialAd = null;
                        LoadInterstitialAd();
                        ReleaseAcknowledged("Requesting Ad...");

                        // Native code is told through the rewarded-ad callbacks that the
                        // interstitial finished, with use and completion both set to 1.
                        SetRewardedAdUse(1);
                        SetRewardedAdCompleted(1);
                        bInterstitialAd = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        mInterstitialAd = null;
                        ReleaseAcknowledged("Requesting Ad...");
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
            {
                // Handle the error
                mInterstitialAd = null;
                ReleaseAcknowledged("Requesting Ad...");
            }
        });
    }

    /**
     * Builds the banner once and keeps it in mAdView. Its container is added over the game view,
     * and the banner starts invisible until OnBannerView shows it. The anchored adaptive size is
     * worked out from the screen width in dp.
     */
    private void LoadBannerViewAd()
    {
        if (mAdView != null)
            return;

        adContainer = new RelativeLayout(activity);
        activity.addContentView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        mAdView = new AdView(activity);
		// 배너 광고 사이즈 설정.

        DisplayMetrics displayMetrics = mCurrentContext.getResources().getDisplayMetrics();
        float widthPixels = displayMetrics.widthPixels;

        float density = displayMetrics.density;

        if (density != 0) {
            // The width in dp is pixels divided by density. For example, 1080 px at density 2.625
            // gives 411 dp. With a density of 0 no size is set and the banner loads with its
            // default size.
            int adWidth = (int) (widthPixels / density);

            AdSize adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mCurrentContext, adWidth);
            mAdView.setAdSize(adaptiveSize);
        }

        mAdView.setAdUnitId(c_strAdMobBannerID);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        
        adContainer.addView(mAdView);

        mAdView.setVisibility(View.INVISIBLE);

        
    }

    /**
     * Reports readiness without showing anything. A held ad also sends SetRewardedAdUse(1), and a
     * missing one starts a load and returns false so the caller can send 0.
     */
    public boolean IsAdmobRewardedInterstitialAd()
    {
        boolean isVideoLoad = false;
        if (mRewardedInterstitialAd != null)
        {
            isVideoLoad = true;
        }
        else {
            LoadRewardedInterstitialAd();
        }

        if (isVideoLoad == true) {
            SetRewardedAdUse(1);
            return true;
        }
        
        return  false;
    }

    /**
     * Shows the held ad and clears the field at once, since a full-screen ad can be shown only
     * once. The reward callback sends completion to native code. The next ad is loaded when this
     * one is dismissed. When no ad is held, a load starts and false is returned.
     */
    public boolean OnAdmobRewardedInterstitialAd()
    {
        boolean isVideoLoad = false;
        if (mRewardedInterstitialAd != null) {
            isVideoLoad = true;
            CreateAcknowledged("Requesting Ad...");

            SetRewardedAdUse(1);
            mRewardedInterstitialAd.show(appActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) 
                {
                    // Handle the reward.
                    SetRewardedAdCompleted(1);
                    ReleaseAcknowledged("Requesting Ad...");
                }
            });
            mRewardedInterstitialAd = null;
        }
        else {
            LoadRewardedInterstitialAd();
        }
        
        return isVideoLoad;
    }

    public boolean OnUnityInterstitialAd()
    {
        return false;
    }

    public boolean IsUnityInterstitialAd()
    {

        if (bUnityTestMode == false) { return  false; }


        return false;
    }

    /**
     * Only checks for a held interstitial, starting a load when there is none. Unlike the rewarded
     * checks it sends nothing to native code, and the static IsInterstitialAd ignores its result.
     */
    public boolean IsAdmobInterstitialAd()
    {
        boolean isInterstitialLoad = false;
        if (mInterstitialAd != null) {
            isInterstitialLoad = true;
        } else {
            LoadInterstitialAd();
        }

        if (isInterstitialLoad == true) {
            return true;
        }
        
        return  false;
    }

    /**
     * Shows and drops the held interstitial. Completion reaches native code later through the
     * dismissal callback in LoadInterstitialAd, not through the return value.
     */
    public boolean OnAdmobInterstitialAd()
    {
        boolean isInterstitialLoad = false;
        if (mInterstitialAd != null)
        {
            isInterstitialLoad = true;
            CreateAcknowledged("Requesting Ad...");
            mInterstitialAd.show(appActivity);
            mInterstitialAd = null;
            System.out.println("OnInterstitialAd.");
        }
        else
        {
            LoadInterstitialAd();
        }

        return isInterstitialLoad;
    }


    // 리워드 동영상

    public boolean IsUnityRewardedVideoAd()
    {
        return false;
    }

    /**
     * Mirrors IsAdmobRewardedInterstitialAd for rewarded video: SetRewardedAdUse(1) when ready,
     * otherwise start a load and return false.
     */
    public boolean IsAdmobRewardedVideoAd()
    {
        boolean isVideoLoad = false;

        if (mRewardedVideoAd != null) {
            isVideoLoad = true;
        } else {
            LoadRewardedVideoAd();
        }

        if (isVideoLoad == true) {
            SetRewardedAdUse(1);
            return true;
        }

        return isVideoLoad;
    }
    
    public boolean OnUnityRewardedVideoAd()
    {
        return false;
    }

    /**
     * Shows the held rewarded video and clears the field. Completion is reported only when the
     * user earns the reward, so closing the video early leaves SetRewardedAdCompleted unsent.
     */
    public boolean OnAdmobRewardedVideoAd() {
        boolean isVideoLoad = false;

        if (mRewardedVideoAd != null) {
            isVideoLoad = true;
            CreateAcknowledged("Requesting Ad...");

            SetRewardedAdUse(1);
            mRewardedVideoAd.show(appActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    SetRewardedAdCompleted(1);
                    ReleaseAcknowledged("Requesting Ad...");
                }
            });
            mRewardedVideoAd = null;
        } else {
            LoadRewardedVideoAd();
        }
        
        return isVideoLoad;
    }


    /**
     * Posts to the UI thread a re-query of owned purchases, which is skipped until product details
     * have loaded.
     */
    public static void OnPurchasesHistory()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.GetPurchasesHistory();
                System.out.println("OnPurchasesHistory.");
            }
        });
    }

    /**
     * Grants the purchase kept in m_Purchase. It is the path that finishes a grant after receipt
     * checking through SendPurchaseToken.
     */
    public static void OnPurchaseToken()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.setPurchase();
            }
        });
    }

    public static void OnResetConsumeItem()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.ResetConsumeItem();
            }
        });
    }

    public static void OnReloadUmpFormUpdate()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.OnReloadUmpForm();
            }
        });
    }

    public static void OnGetUniqueDeviceID() 
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                appActivity.GetUniqueDeviceID();
            }
        });
    }

    public static void OnGetClipBoardManager() 
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                appActivity.GetClipBoardManager();
            }
        });
    }

    /**
     * Sends the country part of the default locale, not the language. For example, a device set to
     * en_US reports "US", and a locale without a region reports an empty string.
     */
    public void GetLanguageCode()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Locale locale = Locale.getDefault();
                String strLanguage = locale.getCountry();
                GetLanguage(strLanguage);
            }
        });
    }

    /**
     * Only the value 1 changes the choice, to UNITY, and any other value leaves the current choice
     * as it is.
     */
    public static void OnUsingVideoAdsID(final int arg) {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (arg == 1)
                {
                    m_eUsingVideoAdsID = eVideoAdsID.ID_VIDEO_UNITY;
                }
            }
        });
    }

    public static void OnUsingPurchaseToken(final int arg) {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                m_iUsingPurchaseToken = arg;
            }
        });

    }

    public static void SetGameStartTick(final int tick)
    {
        m_iGameStartTick = tick;
    }
    
    /**
     * Needs mClipboard from GetClipBoardManager, which is filled only after two UI-thread posts.
     * Called earlier, the field is still null.
     */
    public static void SetClipboardText(final String text) 
    {
        System.out.println("SetClipboardText.");
        ClipData clip = ClipData.newPlainText("label", text);
        mClipboard.setPrimaryClip(clip);
    }
    
   

    /**
     * Sends 0 when no ad is ready. The ready case already sent 1 inside
     * IsAdmobRewardedInterstitialAd, so native code gets exactly one answer per call.
     */
    public static void IsRewardedInterstitialAd() {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (appActivity.IsAdmobRewardedInterstitialAd() == false) {
                    SetRewardedAdUse(0);
                }
            }
        });
    }

    /**
     * Sends 0 when nothing could be shown. A shown ad sends 1 from inside
     * OnAdmobRewardedInterstitialAd.
     */
    public static void OnRewardedInterstitialAd() {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (appActivity.OnAdmobRewardedInterstitialAd() == false) {
                    SetRewardedAdUse(0);
                }
            }
        });
    }

    public static void OnLoadRewardedInterstitialAd() 
    {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() 
            {
                appActivity.LoadRewardedInterstitialAd();
            }
        });
    }

    public static void IsRewardedAd() {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (appActivity.IsAdmobRewardedVideoAd() == false) {
                    SetRewardedAdUse(0);
                }
            }
        });
    }

    public static void OnRewardedAd() {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (appActivity.OnAdmobRewardedVideoAd() == false) {
                    SetRewardedAdUse(0);
                }
            }
        });
    }

    public static void OnLoadRewardedVideoAd()
    {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() 
            {
                appActivity.LoadRewardedVideoAd();
            }
        });
    }

    /**
     * Always tells native code that no video is available.
     */
    public static void IsVideo() {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetVideoUse(0);
            }
        });

    }

    public static void OnVideo()
    {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * These four checks read the static ad fields directly on the caller's thread without a
     * UI-thread hop. A true result means an object is held, and for the banner that it was
     * created, not that it is visible.
     */
    public static boolean IsBannerViewAdRequest() {
        return mAdView != null;
    }

    public static boolean IsInterstitialAdRequest() {
        return mInterstitialAd != null;
    }

    public static boolean IsRewardedAdRequest() {
        return mRewardedVideoAd != null;
    }

    public static boolean IsRewardedInterstitialAdRequest() {
        return mRewardedInterstitialAd != null;
    }

    /**
     * Any non-zero value shows the banner and 0 hides it. INVISIBLE keeps its layout space. Before
     * the banner exists the call does nothing.
     */
    public static void OnBannerView(final int iVisible)
    {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mAdView != null) {
                    if (iVisible != 0) 
                    {
                        mAdView.setVisibility(View.VISIBLE);
                    } 
                    else 
                    {
                        mAdView.setVisibility(View.INVISIBLE);
                    }
                    System.out.println("OnBannerView.");
                }
            }
        });

    }

    public static void OnLoadBannerViewAds()
    {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                appActivity.LoadBannerViewAd();
            }
        });
    }

   
    /**
     * The three full-screen formats are loaded 1, 2 and 3 seconds after this call rather than all
     * at once. Each loader still returns early when its ad is already held.
     */
    public static void OnLoadAdmobAds()
    {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() 
            {
                // Staggered loading of the full-screen ad types.
                new Handler(Looper.getMainLooper()).postDelayed(
                          new Runnable() {
                            public void run() {
                                appActivity.LoadInterstitialAd();
                            }
                        }, 1000);
                        
                new Handler(Looper.getMainLooper()).postDelayed(
                          new Runnable() {
                            public void run() {
                                appActivity.LoadRewardedInterstitialAd();
                            }
                        }, 2000);
                        
                new Handler(Looper.getMainLooper()).postDelayed(
                          new Runnable() {
                            public void run() {
                                appActivity.LoadRewardedVideoAd();
                            }
                        }, 3000);
                  
            }
        });
    }
    
    public static void OnLoadInterstitialAds()
    {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() 
            {
                appActivity.LoadInterstitialAd();
            }
        });
    }

    public static void OnLoadPurchaseID(final int ID) 
    {
       m_iPurchaseID = ID;
    }

    
    /**
     * Starts the consent check on the calling thread. Ads are set up only through the consent
     * callbacks that follow.
     */
    public static void OnInitializeAdmobAds()
    {
        appActivity.OnConsentInfoUpdate();
    }

    public static void SetEventPremiumPack() {
        appActivity.setEventPremiumPack();
    }

    
    /**
     * Redirects slots to a small set of products. For example, ITEM02, ITEM12, ITEM101 and
     * ITEM1001 all become c_strGameStoreItemID[14], and most slots from ITEM102 on become entry 0.
     * Every new value is taken from the array, so details already queried for the full list still
     * match. The flag makes setPurchase report the requested slot, since many slots now share an
     * id.
     */
    public void setEventPremiumPack()
    {

        ITEM01 = c_strGameStoreItemID[0];
        ITEM02 = c_strGameStoreItemID[14];
        ITEM03 = c_strGameStoreItemID[39];
        ITEM04 = c_strGameStoreItemID[2];
        ITEM05 = c_strGameStoreItemID[3];
        ITEM06 = c_strGameStoreItemID[36];

        ITEM11 = c_strGameStoreItemID[0];
        ITEM12 = c_strGameStoreItemID[14];
        ITEM13 = c_strGameStoreItemID[39];
        ITEM14 = c_strGameStoreItemID[2];
        ITEM15 = c_strGameStoreItemID[3];
        ITEM16 = c_strGameStoreItemID[36];
        ITEM101 = c_strGameStoreItemID[14];

        ITEM102 = c_strGameStoreItemID[0];
        ITEM103 = c_strGameStoreItemID[0];
        ITEM104 = c_strGameStoreItemID[0];
        ITEM105 = c_strGameStoreItemID[0];
        ITEM106 = c_strGameStoreItemID[0];
        ITEM107 = c_strGameStoreItemID[0];
        ITEM108 = c_strGameStoreItemID[0];
        ITEM109 = c_strGameStoreItemID[0];
        ITEM110 = c_strGameStoreItemID[0];
        ITEM111 = c_strGameStoreItemID[0];
        ITEM112 = c_strGameStoreItemID[0];
        ITEM113 = c_strGameStoreItemID[0];

        
        ITEM114 = c_strGameStoreItemID[40];
        ITEM115 = c_strGameStoreItemID[0];
        ITEM116 = c_strGameStoreItemID[0];

        ITEM117 = c_strGameStoreItemID[1];
        ITEM118 = c_strGameStoreItemID[0];
        ITEM119 = c_strGameStoreItemID[0];
        ITEM120 = c_strGameStoreItemID[0];
        ITEM121 = c_strGameStoreItemID[0];
        ITEM122 = c_strGameStoreItemID[0];
        ITEM123 = c_strGameStoreItemID[0];
        ITEM124 = c_strGameStoreItemID[0];

        ITEM125 = c_strGameStoreItemID[41];
        ITEM126 = c_strGameStoreItemID[42];

        ITEM1001 = c_strGameStoreItemID[14];
        ITEM1002 = c_strGameStoreItemID[39];
        ITEM1003 = c_strGameStoreItemID[40];

        ITEM1004 = c_strGameStoreItemID[41];
        ITEM1005 = c_strGameStoreItemID[42];

        ITEM1006 = c_strGameStoreItemID[0];
        ITEM1007 = c_strGameStoreItemID[0];
        ITEM1008 = c_strGameStoreItemID[0];
        ITEM1009 = c_strGameStoreItemID[0];
        ITEM1010 = c_strGameStoreItemID[0];
        ITEM1011 = c_strGameStoreItemID[0];
        ITEM1012 = c_strGameStoreItemID[0];

        m_bEventPremiumPack = true;
    }

    /**
     * Requests the games sign-in with the Drive file scope and the email address, and starts it
     * for a result under RC_SIGN_IN. It also keeps the client, so PlayGamesignInSilently can use
     * it on the next onResume.
     */
    public static void PlayGameGoogleSignIn() {
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(appActivity, googleSignInOptions);

        Intent intent = mGoogleSignInClient.getSignInIntent();
        ((naomic)mCurrentContext).startActivityForResult(intent, RC_SIGN_IN);
    }

    private boolean isPlayGameSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    /**
     * Signed in means the platform still holds a last signed-in account. It does not mean the Play
     * Games clients have been created, which happens only in onConnected.
     */
    public static boolean IsPlayGameSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(naomic.appActivity) != null;
    }

    private boolean SetIsPlayGameSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(appActivity) != null;
    }

    /**
     * Creates the achievements, leaderboards and players clients for the account. Until this runs,
     * every static Play Games call returns without effect.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);

        // mPlayersClient.getCurrentPlayer() 메서드를 호출했을 때 반환되는 Task 객체 완료 리스너를 설정.
        mPlayersClient = Games.getPlayersClient(this, googleSignInAccount);
        mPlayersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(@NonNull Task<Player> task) {
                task.isSuccessful();
            }
        });

    }

    private void onDisconnected() {
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;
    }

    /**
     * Starts the plain games sign-in and keeps the client, as PlayGameGoogleSignIn does but
     * without the extra scope or email.
     */
    private void PlayGamestartSignInIntent() {
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        mGoogleSignInClient = GoogleSignIn.getClient(this,googleSignInOptions);

        Intent intent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Needs mGoogleSignInClient from one of the sign-in starters. The clients kept by onConnected
     * are left as they are.
     */
    private void PlayGamesignOut() {
        mGoogleSignInClient.signOut().addOnCompleteListener(this,
              new OnCompleteListener<Void>() {
                  @Override
                  public void onComplete(@NonNull Task<Void> task)
                  {
                      task.isSuccessful();
                  }
              });
    }

    /**
     * Does nothing until one of the sign-in methods has stored a client. Success builds the game
     * clients through onConnected on every resume. The toast, on success or failure, appears only
     * the first time.
     */
    private void PlayGamesignInSilently() 
    {
        if (mGoogleSignInClient == null) {
            return;
        }

        mGoogleSignInClient.silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                            onConnected(googleSignInAccount);

                            if (mbPlayGamesignInSilently == false) {
                                DrawTextToast("Connected to Play Game.");
                                mbPlayGamesignInSilently = true;
                            }
                                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        
                        if (mbPlayGamesignInSilently == false) {
                            DrawTextToast("Play Game - Connection Failure.");
                            mbPlayGamesignInSilently = true;
                        }
                    }
                });
    }
    
    /**
     * Opens the achievements screen for a result under RC_ACHIEVEMENT_UI. Without a client, or
     * when the intent request fails, nothing is shown.
     */
    public static void PlayGameShowAchievements() {
        if (mAchievementsClient == null)  return ;
        mAchievementsClient.getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        ((naomic)mCurrentContext).startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
    }

    /**
     * Opens one leaderboard's screen under RC_LEADERBOARD_UI, with the same behaviour when no
     * client is connected.
     */
    public static void PlayGameShowLeaderBoards(String leaderboardId)
    {
        if (mLeaderboardsClient == null)  return ;
        mLeaderboardsClient.getLeaderboardIntent(leaderboardId)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        ((naomic)mCurrentContext).startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
    }

    /**
     * Unlocking and score submission return at once when not connected, so progress made while
     * signed out is not queued.
     */
    public static void PlayGameSetAchievements(final String achievementId) {

        if (mAchievementsClient == null)  return ;
        mAchievementsClient.unlock(achievementId);
    }

    private void SetPlayGameSetScore(final String leaderboardId, final int score) {
   
        if (mLeaderboardsClient == null)  return ;
        mLeaderboardsClient.submitScore(leaderboardId, score);
    }

    public static void PlayGameSetScore(final String leaderboardId, final int score) {
   
        if (mLeaderboardsClient == null)  return ;
        mLeaderboardsClient.submitScore(leaderboardId, score);
    }

    /**
     * Stores the result for IsConnectedNetwork instead of returning it. From API 23 the active
     * network needs both the internet and validated capabilities, so a captive portal without
     * validation counts as offline. Older levels accept a network that is connected or still
     * connecting.
     */
    public static void SetIsConnectedNetwork() {

        ConnectivityManager connectivityManager = (ConnectivityManager) mCurrentContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            mbIsConnectedNetwork = false;
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                mbIsConnectedNetwork = false;
                return;
            }
            
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            
            if (capabilities == null) {
                mbIsConnectedNetwork = false;
                return ;
            }

            boolean hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            boolean isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            mbIsConnectedNetwork = hasInternet && isValidated;
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            mbIsConnectedNetwork = info != null && info.isConnectedOrConnecting();
        }
    }

    /**
     * Returns the cached value without checking the network again, so SetIsConnectedNetwork has to
     * run first.
     */
    public static boolean IsConnectedNetwork() {

        return mbIsConnectedNetwork;
    }

    public static void IsInterstitialAd() {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                appActivity.IsAdmobInterstitialAd();

            }
        });
    }
    
    public static void OnInterstitialAd() 
    {
        naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                appActivity.OnAdmobInterstitialAd();
            }
        });
    }

    /**
     * Only the value 1 turns on the child-directed and under-age tags, and any other value turns
     * them off. The tags apply to ad requests made afterwards.
     */
    public static void OnAdmobRequestConfiguration(final int IsGDPR)
    {
           naomic.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (IsGDPR == 1) {
                    appActivity.SetAdmobRequestConfiguration(true);
                }
                else {
                    appActivity.SetAdmobRequestConfiguration(false);
                }
            }
        });
    }

    /**
     * The message is stored and shown in the same UI-thread task, so calls from several threads
     * cannot overwrite each other's text before it is shown.
     */
    public static void DrawTextToast(final String message)
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() 
            {
                appActivity.m_ToastMessage = message;
                appActivity.SetToastMessage();
            }
        });
    }

    public void SetToastMessage()
    {
        Toast.makeText(this, m_ToastMessage, Toast.LENGTH_LONG).show();
    }



    /**
     * Replaces the global request configuration of the ads SDK. InitializeAdmobAds always calls it
     * with true before initializing, so a false from OnAdmobRequestConfiguration holds only until
     * the next initialization.
     */
    private void SetAdmobRequestConfiguration(boolean bIsGDPR)
    {
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();

        if (bIsGDPR == true)
        {
            builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
            builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
        }
        else
        {
            builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
            builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
        }

        RequestConfiguration requestConfiguration = builder.build();

        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    /**
     * Turns an enum ordinal into the current ITEM field value and starts a purchase. For example,
     * 7 matches HANDLER_ITEM12 and buys ITEM12. Values outside 0 to 49 leave itemID null and
     * nothing happens. m_iPurchaseID is set only for a matched item.
     */
    public static void OnRequest(final int handlerItem) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              
                String itemID = null;

                if (handlerItem == eGameInBillingItem.HANDLER_ITEM01.ordinal()) {

                    itemID = ITEM01;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM02.ordinal()) {

                    itemID = ITEM02;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM03.ordinal()) {

                    itemID = ITEM03;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM04.ordinal()) {

                    itemID = ITEM04;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM05.ordinal()) {

                    itemID = ITEM05;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM06.ordinal()) {

                    itemID = ITEM06;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM11.ordinal()) {

                    itemID = ITEM11;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM12.ordinal()) {

                    itemID = ITEM12;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM13.ordinal()) {

                    itemID = ITEM13;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM14.ordinal()) {

                    itemID = ITEM14;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM15.ordinal()) {

                    itemID = ITEM15;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM16.ordinal()) {

                    itemID = ITEM16;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM101.ordinal()) {

                    itemID = ITEM101;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM102.ordinal()) {

                    itemID = ITEM102;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM103.ordinal()) {

                    itemID = ITEM103;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM104.ordinal()) {

                    itemID = ITEM104;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM105.ordinal()) {

                    itemID = ITEM105;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM106.ordinal()) {

                    itemID = ITEM106;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM107.ordinal()) {

                    itemID = ITEM107;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM108.ordinal()) {

                    itemID = ITEM108;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM109.ordinal()) {

                    itemID = ITEM109;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM110.ordinal()) {

                    itemID = ITEM110;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM111.ordinal()) {

                    itemID = ITEM111;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM112.ordinal()) {

                    itemID = ITEM112;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM113.ordinal()) {

                    itemID = ITEM113;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM114.ordinal()) {

                    itemID = ITEM114;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM115.ordinal()) {

                    itemID = ITEM115;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM116.ordinal()) {

                    itemID = ITEM116;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM117.ordinal()) {

                    itemID = ITEM117;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM118.ordinal()) {

                    itemID = ITEM118;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM119.ordinal()) {

                    itemID = ITEM119;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM120.ordinal()) {

                    itemID = ITEM120;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM121.ordinal()) {

                    itemID = ITEM121;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM122.ordinal()) {

                    itemID = ITEM122;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM123.ordinal()) {

                    itemID = ITEM123;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM124.ordinal()) {

                    itemID = ITEM124;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM125.ordinal()) {

                    itemID = ITEM125;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM126.ordinal()) {

                    itemID = ITEM126;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1001.ordinal()) {

                    itemID = ITEM1001;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1002.ordinal()) {

                    itemID = ITEM1002;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1003.ordinal()) {

                    itemID = ITEM1003;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1004.ordinal()) {

                    itemID = ITEM1004;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1005.ordinal()) {

                    itemID = ITEM1005;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1006.ordinal()) {

                    itemID = ITEM1006;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1007.ordinal()) {

                    itemID = ITEM1007;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1008.ordinal()) {

                    itemID = ITEM1008;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1009.ordinal()) {

                    itemID = ITEM1009;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1010.ordinal()) {

                    itemID = ITEM1010;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1011.ordinal()) {

                    itemID = ITEM1011;
                } else if (handlerItem == eGameInBillingItem.HANDLER_ITEM1012.ordinal()) {

                    itemID = ITEM1012;
                }

                if(itemID != null) {
                    m_iPurchaseID = handlerItem;
                    appActivity.buyItem(itemID);
                }

            }});
    }

    /**
     * Needs the update and state listeners from initInAppBillingService and returns quietly
     * without them. A new client replaces any earlier one, and pending one-time purchases are
     * enabled. Connection results arrive in mBillingClientStateListener.
     */
    public void initBillingClient() 
    {
        Context context = Cocos2dxActivity.getContext();
        if (context == null) {
            return ;
        }

        if (mPurchasesUpdatedListener == null) {
            return ;
        }
        
        if (mBillingClientStateListener == null) {
            return ;
        }

        mBillingClient = BillingClient.newBuilder(context)
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases(
                                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        mBillingClient.startConnection(mBillingClientStateListener);
    }

    /**
     * The id list is built from the current ITEM fields, so after an event-pack remap it holds
     * repeated ids. Nothing is queried, and mPurchasesList is not updated, until the client is
     * ready. The details arrive asynchronously and replace mProductDetailsList.
     */
    public void SetSkuDetailList() {
        ArrayList<String> list = new ArrayList<String>(){
            {
                add(ITEM01);
                add(ITEM02);
                add(ITEM03);
                add(ITEM04);
                add(ITEM05);
                add(ITEM06);
                add(ITEM11);
                add(ITEM12);
                add(ITEM13);
                add(ITEM14);
                add(ITEM15);
                add(ITEM16);
                add(ITEM101);
                add(ITEM102);
                add(ITEM103);
                add(ITEM104);
                add(ITEM105);
                add(ITEM106);
                add(ITEM107);
                add(ITEM108);
                add(ITEM109);
                add(ITEM110);
                add(ITEM111);
                add(ITEM112);
                add(ITEM113);
                add(ITEM114);
                add(ITEM115);
                add(ITEM116);
                add(ITEM117);
                add(ITEM118);
                add(ITEM119);
                add(ITEM120);
                add(ITEM121);
                add(ITEM122);
                add(ITEM123);
                add(ITEM124);
                add(ITEM125);
                add(ITEM126);
                add(ITEM1001);
                add(ITEM1002);
                add(ITEM1003);
                add(ITEM1004);
                add(ITEM1005);
                add(ITEM1006);
                add(ITEM1007);
                add(ITEM1008);
                add(ITEM1009);
                add(ITEM1010);
                add(ITEM1011);
                add(ITEM1012);
            }
        };
        
        if (mBillingClient == null) {
            return ;
        }

        if (mBillingClient.isReady() == false) {
            return ;
        }

        mPurchasesList = list;
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for(final String itemIDstr : list) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(itemIDstr)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult queryProductDetailsResult) {
                List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();

                mProductDetailsList = productDetailsList;
            }
        });
    }

    /**
     * Without details for the id, the call only restarts billing setup, and the player must
     * request again once the details have loaded. Otherwise it opens a wait keyed by the id and
     * launches the purchase.
     */
    public void buyItem(final String itemID)
    {
     
        m_skuId = itemID;
        ProductDetails productDetails = GetProductDetails(m_skuId);

        if (mBillingClient == null || productDetails == null) {
            initInAppBillingService();
        } else {
            CreateAcknowledged(m_skuId);
            LaunchPurchaseFlow(this, productDetails);
        }
    }

    /**
     * Launches the store sheet for one product. The purchase result does not come back here: it
     * arrives through mPurchasesUpdatedListener and HandlePurchaseListener.
     */
    public void LaunchPurchaseFlow(@NonNull Activity activity, @NonNull ProductDetails productDetails) {

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
        BillingFlowParams billingFlowParams =  BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // Launch the billing flow
        BillingResult billingResult = mBillingClient.launchBillingFlow(activity, billingFlowParams);

    }

    private boolean mbConsumeAsync = false;
    /**
     * Limits reconnect attempts after a disconnect to one. It is cleared when setup next succeeds.
     */
    private boolean mBillingServiceDisconnected = false;
    /**
     * The listeners must be created before initBillingClient, which returns without them. Both the
     * update listener and the owned-purchase listener go to HandlePurchaseListener, so live
     * purchases and recovered ones are granted the same way. A successful setup loads product
     * details and then consumes or grants owned items.
     */
    public void initInAppBillingService()
    {
        mConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {

                billingResult.getResponseCode();
            }
        };
        
        mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billResult, @Nullable List<Purchase> purchase) 
            {
                HandlePurchaseListener(billResult, purchase);
            }
        };

        mPurchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billResult, @NonNull List<Purchase> purchase) 
            {
                HandlePurchaseListener(billResult, purchase);
            }
        };
        
        mBillingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billResult) {

                if (billResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    SetSkuDetailList();
                    ResetConsumeItem();
                    mBillingServiceDisconnected = false;
                }
            }

            @Override
            public void onBillingServiceDisconnected() 
            {
                // Reconnect only once until the next successful setup.
                if (mBillingClient != null && mBillingClient.isReady() == false) {
                    if (mBillingServiceDisconnected == false) {
                        mBillingClient.startConnection(mBillingClientStateListener);
                        mBillingServiceDisconnected = true;
                    }
                }
            }
        };
        initBillingClient();
    }


    private void RegisterReceiver() {

    }

    private void UnregisterReceiver() {}

    /**
     * Each resume retries the silent Play Games sign-in and re-checks owned purchases, which
     * grants or consumes anything finished while the game was in the background.
     */
    @Override
    public void onResume() {
        
        PlayGamesignInSilently();
        GetPurchasesHistory();
        mbConsumeAsync = false;
        
        super.onResume();

        // The landscape lock is applied after super.onResume, on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Closes the billing connection and drops the listeners and lists. Calls made after this
     * through the billing methods return early on the null listener checks.
     */
    @Override
    public void onDestroy() { // onDestroy 는 액티비티가 릴리즈 되기 직전에 호출 됩니다.
        super.onDestroy();

        if (mBillingClient != null) {
            mBillingClient.endConnection();
        }

        // 주요 변수 삭제
        mProductDetailsList = null;
        mConsumeListener = null;
        mPurchasesResponseListener = null;
        mBillingClientStateListener = null;
        mPurchasesList = null;
    }

    /**
     * Product details serve as a sign that billing setup has succeeded once, so the query is
     * skipped until then.
     */
    public void GetPurchasesHistory() {
        if (mProductDetailsList == null) {
            return ;
        }

        ResetConsumeItem();
    }

    /**
     * Builds a receipt lookup URL for the purchase and hands it to native code, returning true
     * when it was sent. The URL carries a fresh access token from the service account file in
     * assets, scoped for the Play Developer API. A failed refresh or an asset read error ends the
     * validation wait and returns false, with a toast for the error.
     */
    public boolean SetAccessPurchaseToken(Purchase purchase) {

        String productID = "";

        if (purchase == null) { return false; }
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return false;
        } 

        try {

            CreateAcknowledged("Validating Purchase...");

            String packageName = getPackageName();

            List<String> products = purchase.getProducts();
            productID = products.get(0);

            String token = purchase.getPurchaseToken();

            AssetManager am = naomic.this.getApplicationContext().getAssets();
            InputStream is = am.open(c_strServiceAccountKeyFile);

            Credential credential = GoogleCredential.fromStream(is).createScoped(Collections.singleton("https://www.googleapis.com/auth/androidpublisher"));
            if (credential == null) { return false; }

            //새로운 수신 토큰 얻기
            if (credential.refreshToken() == false) {
                ReleaseAcknowledged("Validating Purchase...");
                return false;
            
            } else {
                // For example, package a.b, product p and token t give
                // .../applications/a.b/purchases/products/p/tokens/t?access_token= followed by the
                // token.
                String url = "https://androidpublisher.googleapis.com/androidpublisher/v3/applications/" + packageName + "/purchases" +
                        "/products/" + productID + "/tokens/" + token + "?access_token=" + credential.getAccessToken();
                
                SendPurchaseToken(url);

                return true;
            }

        } catch (IOException e) {
          
            DrawTextToast("Error IOException Purchase.");

            ReleaseAcknowledged("Validating Purchase...");
            return false;
        }

    }

    /**
     * Ends the validation wait and reports the kept purchase to native code as an enum index. The
     * index is the first position of the product id in mPurchasesList, which matches the ordinal
     * when ids are unique, and 0 when the id is absent. mPurchasesList must already be filled by
     * SetSkuDetailList.
     */
    public void setPurchase()
    {
        ReleaseAcknowledged("Validating Purchase...");

        Purchase purchase = m_Purchase;
        if (purchase == null) { return ; }
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) { return ; }

        List<String> products = purchase.getProducts();
        final String sku = products.get(0);

        int index = 0;

        for (int i = 0; i < mPurchasesList.size(); i++) { 
            if (sku.equals(mPurchasesList.get(i))) {
                index = i;
                break;
            }
        }

        // With the event pack on, any product that is in c_strGameStoreItemID is reported as the
        // slot the player requested. For example, a request for ordinal 7 buys item102, which
        // first appears in mPurchasesList at position 1, but Purchases(7) is sent.
        if (m_bEventPremiumPack == true) {
            for (int i = 0; i < eGameInBillingItem.HANDLER_ITEM_MAX.ordinal(); i++) {
                if (sku.equals(c_strGameStoreItemID[i])) {
                    if (m_bEventPremiumPack == true) {
                        index = m_iPurchaseID;
                    }
                    else {
                        index = i;
                    }
                    break;
                }
            }
        }

        Purchases(index);
    }

    /**
     * Linear search by product id that returns the first match. It returns null before the details
     * query has answered or when the store returned no details for that id.
     */
    public ProductDetails GetProductDetails(final String skuid) {
        ProductDetails details = null;
        ProductDetails details2 = null;

        if (mProductDetailsList != null) {
            for (int i = 0; i < mProductDetailsList.size(); i++) {
                details2 = mProductDetailsList.get(i);
                if (details2.getProductId().equals(skuid)) {
                    details = details2;
                    break;
                }
            }
        }

        return details;
    }

    /**
     * Builds the voided-purchases list URL with a fresh access token from the same service account
     * file and hands it to native code. A failed refresh sends nothing, and an asset read error
     * shows a toast.
     */
    public void LoadVoidedPurchases()
    {
        try {

            String packageName = getPackageName();

            AssetManager am = naomic.this.getApplicationContext().getAssets();

            InputStream is = am.open(c_strServiceAccountKeyFile);

            Credential credential = GoogleCredential.fromStream(is).createScoped(Collections.singleton("https://www.googleapis.com/auth/androidpublisher"));
            if (credential == null) { return; }

            if (credential.refreshToken() == false) { return; }

            String token = credential.getAccessToken();

            String url = "https://www.googleapis.com/androidpublisher/v3/applications/" + packageName + "/purchases/voidedpurchases?access_token=" + token;
            SendVoidedPurchases(url);

        } catch (IOException e) {
            DrawTextToast("Error IOException Voided Purchase.");

            return ;
        }
    }

    /**
     * Posts the voided-purchase lookup to the UI thread, where the token refresh and the native
     * call both run.
     */
    public static void GetVoidedPurchases()
    {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                appActivity.LoadVoidedPurchases();
            }
        });
    }
}
