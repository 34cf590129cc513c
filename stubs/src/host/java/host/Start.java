/*
 * The start: Robolectric is this project's Android host. It launches naomic from the manifest's launcher intent,
 * the way Android does, resumes it, prints its state and what the game side received, and exits 0 when it ran.
 */
package host;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.norsalio.herowarfighter.naomic;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the Launch test under JUnit with Robolectric, prints each failure's trace, and exits with 0
 * only when that test passed. The activity class is resolved from the package's launch intent
 * rather than named directly.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws ClassNotFoundException {
            Context app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends naomic> activityClass =
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(naomic.class);
            naomic activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

            int flags = activity.getWindow().getAttributes().flags;
            System.out.println("launched: " + launcher.getComponent().flattenToShortString());
            System.out.println("package: " + activity.getPackageName());
            System.out.println("resumed: " + (naomic.appActivity == activity && !activity.isFinishing()));
            System.out.println("keep screen on: " + ((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));
            System.out.println("sensor landscape: "
                    + (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE));
            System.out.println("game side received: " + ShadowNaomic.received);
        }
    }
}
