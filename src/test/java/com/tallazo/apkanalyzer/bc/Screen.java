/*
 * Test helpers for Robolectric that act as a user does. texts and withText walk the visible view
 * tree depth first, and start and open launch activities from intents. row scrolls a RecyclerView
 * to find a row, while idle and waitUntil advance the paused main looper so that posted work and
 * loader results arrive. Every helper that changes the screen ends with idle.
 */
package com.tallazo.apkanalyzer.bc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What a person does on a screen: read its texts (visible TextViews, buttons included, in layout order), start it,
 * tap a view that opens the next one, find a row of a list, and wait (the main looper runs) until a load is done.
 */
public final class Screen {
    private Screen() {
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static String text(View root) {
        return String.join("\n", texts(root));
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so its children are not read either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty TextViews add nothing, so blank labels leave no gaps in the list.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The shown view with this text. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled text still matches the plain string; the
        // first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets the main looper run what is due (views lay out, posted results arrive). */
    public static void idle() {
        // Advances the looper's clock by 50 ms and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the main looper run (loaders post from their own threads) until the condition holds. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1200 rounds of idle plus a 25 ms sleep, about 30 seconds of real time, so
        // other threads have time to post. It stops as soon as the condition holds.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
        // One more round runs whatever the finished load posted in turn.
        idle();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity the intent names. */
    public static Activity start(Intent intent) {
        try {
            // The intent must name a component; its class is loaded and started like any other
            // activity.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and starts the activity the tap asked for. */
    public static Activity open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing opened", next != null);
        return start(next);
    }

    /** The row of a list whose texts include text; a RecyclerView is scrolled down to it, as a person does. */
    public static View row(ViewGroup list, String text) {
        // Any other ViewGroup is searched once, as it stands.
        int positions = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : 1;
        for (int position = 0; position < positions; position++) {
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(position);
                // Only rows near the scrolled position are laid out, so each position gets its own
                // pass over the children.
                idle();
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                // The text must equal one TextView's whole text, not just a part of it.
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
