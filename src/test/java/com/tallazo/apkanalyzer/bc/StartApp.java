/*
 * Launches the app's launcher activity under Robolectric, then keeps building each activity the
 * current one starts until one starts nothing, and prints the text of that last screen. The
 * launcher is found by asking the package manager for MAIN/LAUNCHER activities in the app's own
 * package, and each hop is printed as it is followed.
 */
package com.tallazo.apkanalyzer.bc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the manifest's launcher activity in Robolectric, follows the screen it
 * opens and prints what that screen shows. (Not part of the test run: surefire's default names leave it out.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match. An empty result throws here, before any activity is built.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().get();
        // The launch intent of the built activity starts the walk. The loop stops at the first
        // activity that starts nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            System.out.println("[" + activity.getClass().getSimpleName() + " opens "
                    + next.getComponent().getShortClassName() + "]");
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Drains the main looper so work the new activity posted has run before its started
            // activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " shows ==");
        System.out.println(Screen.text(activity.getWindow().getDecorView()));
    }
}
