/*
 * Robolectric tests for naomic's device-facing entry points: window setup at launch, the device
 * id, the locale country and SDK level sent to the game, the clipboard, toasts, the notification
 * permission, network state and the fully-drawn report. Each test calls one entry point on a
 * freshly launched activity. It then checks either the Android state through Robolectric shadows
 * or the calls recorded in received().
 */
package com.norsalio.herowarfighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Launch, device id, country, SDK level, clipboard, toast, permission, network, fully drawn. */
public class DeviceJobsTest extends LaunchedGame {
    @Test
    public void launchKeepsTheScreenOnInSensorLandscapeWithTheGameViewClearOfTheSystemBars() {
        // FLAG_KEEP_SCREEN_ON is one bit of the window flags, so it is tested with a mask; other
        // flags may be set as well.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        View gameView = activity.getGLSurfaceView();
        // Feeds the GL view system-bar insets of 10, 20, 30 and 40 (left, top, right, bottom);
        // each inset is expected to become the padding on the same side.
        gameView.dispatchApplyWindowInsets(new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 20, 30, 40)).build().toWindowInsets());
        assertEquals(Arrays.asList(10, 20, 30, 40), Arrays.asList(gameView.getPaddingLeft(), gameView.getPaddingTop(),
                gameView.getPaddingRight(), gameView.getPaddingBottom()));
    }

    @Test
    public void executorSendsTheDeviceIdAndLoadsTheData() throws Exception {
        // Robolectric's secure settings let the test fix ANDROID_ID, so the id the game receives
        // is known.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        naomic.OnExecutor();
        // await keeps idling the main looper until both calls arrive; containsAll ignores their
        // order and any other calls.
        await(() -> received().containsAll(List.of("GetUUID(device-1)", "SetLoadDatas()")));

        received().clear();
        // Checked as exact and immediate: only GetUUID arrives, with no idle or await needed.
        naomic.OnGetUniqueDeviceID();
        assertEquals(List.of("GetUUID(device-1)"), received());
    }

    @Test
    public void countryAndSdkLevelGoToTheGame() {
        // The default locale is changed only for the call and restored in finally, so later code
        // runs under the original locale even if the call throws.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.KOREA);
            activity.GetLanguageCode();
        } finally {
            Locale.setDefault(before);
        }
        activity.InitializeBuildVersionSdk();
        // Locale.KOREA's country is KR, which arrives as GetLanguage(KR); the SDK-level call
        // follows it in the same list.
        assertEquals(List.of("GetLanguage(KR)", "SetInitializeBuildVersionSdk(21)"), received());
    }

    @Test
    public void clipboardTextIsSet() {
        // OnGetClipBoardManager runs before SetClipboardText; the text is then read back as the
        // first item of the system clipboard's primary clip.
        naomic.OnGetClipBoardManager();
        naomic.SetClipboardText("code-1234");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void toastShowsTheMessage() throws InterruptedException {
        naomic.DrawTextToast("Saved.");
        idle();
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());

        // Two toasts from a worker thread in a row; after join and idle, both must have been shown
        // and the second must be the latest.
        Thread game = new Thread(() -> {
            naomic.DrawTextToast("First.");
            naomic.DrawTextToast("Second.");
        });
        game.start();
        game.join();
        idle();
        assertTrue(ShadowToast.showedToast("First."));
        assertEquals("Second.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationPermissionIsAskedOnlyWhenNotGranted() {
        // When granted, no request is made, so the last requested permission stays null; when
        // denied, exactly POST_NOTIFICATIONS is requested.
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        naomic.DrawRequestPermissions();
        assertNull(shadow.getLastRequestedPermission());

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        naomic.DrawRequestPermissions();
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS),
                Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void networkIsConnectedOnlyWhenValidated() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // IsConnectedNetwork is expected to report the state as of the last SetIsConnectedNetwork
        // call, so each check is preceded by one; INTERNET alone reads as not connected.
        naomic.SetIsConnectedNetwork();
        assertFalse(naomic.IsConnectedNetwork());

        // Once VALIDATED is added and the state is set again, the network reads as connected.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        naomic.SetIsConnectedNetwork();
        assertTrue(naomic.IsConnectedNetwork());
    }

    @Test
    public void gameDataLoadedReportsFullyDrawn() {
        naomic.OnGameDataLoaded();
        // The activity's shadow records whether reportFullyDrawn was called.
        assertTrue(shadowOf(activity).getReportFullyDrawn());
    }
}
