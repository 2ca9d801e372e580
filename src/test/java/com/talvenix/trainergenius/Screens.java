/*
 * Shared helpers that act on the app as a user does. start builds MainActivity and agrees to the
 * licence, and setup runs the three setup dialogs. drawer and page reach drawer rows and pager
 * fragments, and next builds the activity the app asked to start. Every step that acts ends in
 * idle, so the main looper has run posted work before a test looks.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches the app's screens as a user does: every test starts MainActivity and agrees through the
 * licence dialog; other screens come from the intents that the app starts.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Runs the tasks queued on Robolectric's main looper, so posted UI work, dialogs and listeners
     * finish before a check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app and agrees through the licence dialog. */
    static MainActivity start() {
        // Static fields can keep values from an earlier test, so these are set before the build to
        // give every test the same starting state.
        MainActivity.isBeta = false;
        MyCalendar.needsRefresh = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(dialog(), R.id.agreeButton);
        return activity;
    }

    /** The dialog on top. */
    static Dialog dialog() {
        // The most recently shown dialog, which may already be dismissed; callers check isShowing
        // when that matters.
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Opens the drawer's row at that position. */
    static void drawer(MainActivity activity, int position) {
        android.widget.ListView list = activity.findViewById(R.id.navList);
        // The row view is made by the adapter instead of taken from the laid-out list, so this
        // works with the drawer closed. The position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * The setup as a user runs it from the Workout tab: body info with the pickers' defaults, then
     * the level (0..4), then the injuries (one bit each: back 1, neck 2, shoulder 4, knee 8,
     * elbow 16).
     */
    static void setup(MainActivity activity, int level, int injuries) {
        ((MyViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // The pager is moved straight to page 1 instead of through the tab strip. Idling lets the
        // workout page bring up the body-info dialog.
        idle();
        click(dialog(), R.id.done);
        RadioGroup levels = dialog().findViewById(R.id.level);
        levels.check(levels.getChildAt(level).getId());
        click(dialog(), R.id.done);
        int[] boxes = {R.id.radioBack, R.id.radioNeck, R.id.radioShoulder, R.id.radioKnee, R.id.radioElbow};
        for (int bit = 0; bit < boxes.length; bit++) {
            ((CheckBox) dialog().findViewById(boxes[bit])).setChecked((injuries & (1 << bit)) != 0);
        }
        click(dialog(), R.id.done);
    }

    /** Starts the activity that the app asked for last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // When nothing was started this intent is null and the call fails. An activity of another
        // class fails with its component named.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        // Built with the app's own intent so its extras reach the new activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The view of the page fragment with that tag. */
    static View page(Activity activity, String tag) {
        // Uses the framework FragmentManager. A tag with no fragment gives null, and getView then
        // throws.
        return activity.getFragmentManager().findFragmentByTag(tag).getView();
    }
}
