/*
 * Robolectric tests that drive naomic's ad entry points the way the game would. Each test checks
 * the outcome through the calls recorded in received(), the view tree, the latest shadow dialog,
 * MobileAds' request configuration, and load flags such as IsInterstitialAdRequest. Every test
 * starts from a freshly launched activity whose statics LaunchedGame has restored, so received()
 * begins empty. Work that naomic hands to other threads is waited out with await and awaitThreads,
 * and idle runs main-looper posts before any result is read.
 */
package com.norsalio.herowarfighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Consent, then ads; banner, interstitial, rewarded kinds, staggered loads, video source. */
public class AdsJobsTest extends LaunchedGame {
    /**
     * The two calls expected each time ads start, in this order: the SDK level, then the
     * country-code flag.
     */
    private static final List<String> ADS_START = List.of("SetInitializeBuildVersionSdk(21)", "SetDisableCountryCode(0)");

    /**
     * Searches the whole window from the decor view down, so the banner is found wherever naomic
     * attached it; null when no AdView is in the tree.
     */
    private AdView banner() {
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first AdView met in child order; a view that is neither
     * an AdView nor a ViewGroup gives null, because the loop condition fails at once.
     */
    private static AdView find(View view) {
        if (view instanceof AdView) {
            return (AdView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads the global request configuration and asserts that the child-directed and under-age
     * tags agree, so a test fails if only one of them follows the game; then reports whether both
     * are TRUE.
     */
    private static boolean childDirected() {
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(configuration.getTagForChildDirectedTreatment(), configuration.getTagForUnderAgeOfConsent());
        return configuration.getTagForChildDirectedTreatment() == RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE;
    }

    @Test
    public void consentFormShowsOnceThenAdsStartWithAHiddenBannerAndAnInterstitial() throws Exception {
        naomic.OnInitializeAdmobAds();
        await(() -> banner() != null && naomic.IsInterstitialAdRequest());
        // The consent form is the latest dialog; once ads have started it is expected not to be
        // showing.
        Dialog form = ShadowDialog.getLatestDialog();
        assertFalse(form.isShowing());
        // SetGDPRMessage(1) must come first; subList(1, 3) is end-exclusive, so positions 1 and 2
        // must be exactly ADS_START.
        assertEquals("SetGDPRMessage(1)", received().get(0));
        assertEquals(ADS_START, received().subList(1, 3));
        assertEquals(View.INVISIBLE, banner().getVisibility());
        assertTrue(childDirected());

        received().clear();
        // A second start must open no new dialog (the latest is still the same form), and
        // received() must hold only ADS_START, with no consent message.
        naomic.OnInitializeAdmobAds();
        await(receivedCall("SetDisableCountryCode(0)"));
        assertEquals(form, ShadowDialog.getLatestDialog());
        // awaitThreads and idle let any late calls from naomic's threads land, so the exact-list
        // check below would catch an extra call.
        awaitThreads();
        idle();
        assertEquals(ADS_START, received());
        assertTrue(naomic.IsInterstitialAdRequest());

        received().clear();
        // Reloading the consent form must create a new dialog, then start ads again with the same
        // two calls.
        naomic.OnReloadUmpFormUpdate();
        await(receivedCall("SetDisableCountryCode(0)"));
        assertNotSame(form, ShadowDialog.getLatestDialog());
        awaitThreads();
        idle();
        assertEquals(ADS_START, received());
    }

    @Test
    public void requestConfigurationTagsFollowTheGame() {
        // Passing 1 sets both tags to TRUE; passing 0 leaves them at some value other than TRUE.
        naomic.OnAdmobRequestConfiguration(1);
        assertTrue(childDirected());
        naomic.OnAdmobRequestConfiguration(0);
        assertFalse(childDirected());
    }

    @Test
    public void bannerLoadsHiddenAcrossTheScreenAndShowsOnRequest() {
        naomic.OnLoadBannerViewAds();
        // idle runs what naomic posted to the main looper before the banner is looked up in the
        // view tree.
        idle();
        AdView banner = banner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // The banner's minimum width must equal the screen width in pixels, within a delta of 1
        // pixel.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getMinimumWidth(), 1);

        // OnBannerView takes 1 for visible and 0 for invisible; no idle comes between the call and
        // the check, so the change is expected to happen synchronously.
        naomic.OnBannerView(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        naomic.OnBannerView(0);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsThenTheGameIsRewardedAndTheNextOneLoads() {
        // Asking with no ad loaded is expected to start a load; after idle the request flag reads
        // true.
        naomic.IsInterstitialAd();
        idle();
        assertTrue(naomic.IsInterstitialAdRequest());

        // Showing consumes the loaded ad, so the flag drops to false at once; after idle the game
        // receives use, then completion, and the next ad has loaded.
        naomic.OnInterstitialAd();
        assertFalse(naomic.IsInterstitialAdRequest());
        idle();
        assertEquals(List.of("SetRewardedAdUse(1)", "SetRewardedAdCompleted(1)"), received());
        assertTrue(naomic.IsInterstitialAdRequest());
    }

    /**
     * Shared check for both rewarded kinds. With nothing loaded, showing and then asking each
     * report SetRewardedAdUse(0), nothing completes, and by the next idle an ad has loaded. With
     * an ad loaded, asking and showing each report 1, showing consumes the ad (loaded is false
     * before idle), and after idle the reward arrives and the next ad is in.
     */
    private void rewarded(Runnable isAd, Runnable onAd, BooleanSupplier loaded) {
        onAd.run();
        isAd.run();
        assertEquals(List.of("SetRewardedAdUse(0)", "SetRewardedAdUse(0)"), received());
        idle();
        assertTrue(loaded.getAsBoolean());

        received().clear();
        isAd.run();
        onAd.run();
        assertFalse(loaded.getAsBoolean());
        idle();
        assertEquals(List.of("SetRewardedAdUse(1)", "SetRewardedAdUse(1)", "SetRewardedAdCompleted(1)"), received());
        assertTrue(loaded.getAsBoolean());
    }

    @Test
    public void rewardedVideoLoadsWhenMissingAndRewardsWhenShown() {
        // The ask is IsRewardedAd, the show is OnRewardedAd, and loaded is read from
        // IsRewardedAdRequest.
        rewarded(naomic::IsRewardedAd, naomic::OnRewardedAd, naomic::IsRewardedAdRequest);
    }

    @Test
    public void rewardedInterstitialLoadsWhenMissingAndRewardsWhenShown() {
        // The same check through the rewarded-interstitial ask, show and loaded flag.
        rewarded(naomic::IsRewardedInterstitialAd, naomic::OnRewardedInterstitialAd,
                naomic::IsRewardedInterstitialAdRequest);
    }

    @Test
    public void fullScreenAdsLoadOneSecondApart() {
        // The three full-screen loads are expected to be staggered one second apart, in the order
        // of the list below.
        naomic.OnLoadAdmobAds();
        List<BooleanSupplier> loaded = List.of(naomic::IsInterstitialAdRequest,
                naomic::IsRewardedInterstitialAdRequest, naomic::IsRewardedAdRequest);
        for (int second = 1; second <= 3; second++) {
            // idleFor advances the main looper's clock by one second and runs whatever came due,
            // so delayed posts fire in time order.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int kind = 0; kind < 3; kind++) {
                // After n seconds only the first n kinds may be loaded. For example, at second 2
                // kinds 0 and 1 (interstitial, rewarded interstitial) are loaded and kind 2
                // (rewarded) is not yet.
                assertEquals("kind " + kind + " at " + second + " s", kind < second, loaded.get(kind).getAsBoolean());
            }
        }
    }

    @Test
    public void otherVideoNetworkStartsAdsWithoutAdMobBannerOrInterstitial() throws Exception {
        // Before any video source is chosen, IsVideo reports SetVideoUse(0).
        naomic.IsVideo();
        assertEquals(List.of("SetVideoUse(0)"), received());

        // With video ads ID 1, ads still start: the country-code call arrives and the
        // child-directed tags are set. But no AdMob banner is added and no interstitial is loaded.
        naomic.OnUsingVideoAdsID(1);
        naomic.OnInitializeAdmobAds();
        await(receivedCall("SetDisableCountryCode(0)"));
        awaitThreads();
        idle();
        assertTrue(childDirected());
        assertNull(banner());
        assertFalse(naomic.IsInterstitialAdRequest());
    }
}
