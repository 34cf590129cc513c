/*
 * Base class for the game's Robolectric tests. Before each test it puts the mutable statics of
 * naomic, MobileAds and GoogleSignIn back to the values seen at the first test, and it clears the
 * game-side record. It then launches naomic from the launcher intent through the full setup
 * lifecycle. Subclasses use app, controller and activity, plus static helpers that read what the
 * game received and run the main looper while other threads finish.
 */
package com.norsalio.herowarfighter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import host.ShadowNaomic;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** naomic launched from the manifest's launcher intent, with the statics of earlier tests set back. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
    private static final Map<Field, Object> firstStatics = new HashMap<>();

    protected Context app;
    protected ActivityController<naomic> controller;
    protected naomic activity;

    @Before
    public void launch() throws Exception {
        for (Class<?> type : new Class<?>[] {naomic.class, MobileAds.class, GoogleSignIn.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Final statics are skipped because reflection cannot set them. Every other static
                // is put back to its snapshot, or is snapshotted if this is its first appearance.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    if (firstStatics.containsKey(field)) {
                        field.set(null, firstStatics.get(field));
                    } else {
                        firstStatics.put(field, field.get(null));
                    }
                }
            }
        }
        // received is a static list shared by all tests, so it is emptied before launch; any calls
        // the launch itself makes stay in it.
        received().clear();
        app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible in that order, as a real
        // launch does.
        controller = Robolectric.buildActivity(naomic.class, launcher).setup();
        activity = controller.get();
    }

    protected static List<String> received() {
        return ShadowNaomic.received;
    }

    protected static void idle() {
        // Runs every task that is due now; tasks posted with a delay into the future stay queued
        // (the ad tests use idleFor for those).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, as other threads post to it. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 5 ms for up to 10 s, idling the main looper each round; on timeout it fails
        // and lists the calls received so far.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; the game received " + received());
            }
            idle();
        }
    }

    /** Waits for the threads that naomic started to end. */
    protected static void awaitThreads() throws InterruptedException {
        // Matches any thread whose name starts with Thread-, the default name of an unnamed new
        // Thread; each is joined for up to 10 s, and one still running after that is passed over
        // without failing.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-")) {
                thread.join(10_000);
            }
        }
    }

    protected static BooleanSupplier receivedCall(String call) {
        return () -> received().contains(call);
    }
}
