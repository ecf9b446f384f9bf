package com.zaltevik.shopenweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Common ground of the app's tests: a debug build (the signature check stays in force; a debug
 * build is what lets the app run unsigned), mounted storage, and helpers to wait for the app's
 * background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void debugBuildWithStorage() {
        app = RuntimeEnvironment.getApplication();
        // The flag is set on the shared application info before every test, so each test runs as a
        // debug build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Mounted state makes the external storage directory usable for the file tests.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider caches its roots statically, while each test has its own storage dirs.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                android.support.v4.content.FileProvider.class, "sCache")).clear();
        // Granted up front so the app's runtime permission checks pass without a prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
    }

    protected static void idle() {
        // Runs every task queued on the main looper, including posted UI work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background threads are real), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 000 ms from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The short sleep gives the real background threads time to post their results between
            // idles.
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() drives the activity through create, start, resume and visible.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    protected static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** The intent the activity started last (and takes it off the list). */
    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view with that id in the latest dialog. */
    protected static void clickInDialog(int id) {
        View v = lastDialog().findViewById(id);
        // Throws a NullPointerException when the latest dialog has no view with that id.
        v.performClick();
        idle();
    }
}
