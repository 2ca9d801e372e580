/*
 * Exercises the workout-plan page on the plan that a setup at level 2 with no injuries builds. Its
 * 12 rows are two day headers, at 0 and 6, each followed by five exercises. Tests act through the
 * options menu, row buttons, dialogs and touch events. They then check the row texts, the visible
 * menu, the pager and the scheda database. Edit mode starts with the Edit item and ends with Save
 * or Cancel; while it lasts, the menu changes, rows gain buttons, taps start nothing and the pager
 * stays on its page.
 */
package com.talvenix.trainergenius;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The workout plan tab, on the plan that the setup makes for an intermediate user. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPlanTest {

    /**
     * Row 1's text in the built plan, as text() joins it.
     */
    private static final String PECS = "Pecs | Barbell Bench Press | 4 sets x 6 - 6 - 6 - 6 reps";
    private MainActivity activity;
    private ListView list;

    @Before
    public void open() {
        activity = Screens.start();
        Screens.setup(activity, 2, 0);
        list = Screens.page(activity, "android:switcher:2131492986:1").findViewById(R.id.listView);
    }

    @Test
    public void planShowsDaysExercisesAndGreeting() {
        assertEquals(12, list.getCount());
        assertEquals("Day: 1", text(0));
        assertEquals(PECS, text(1));
        assertEquals("Day: 2", text(6));
        assertEquals("Quads | Barbell Squat | 4 sets x 8 - 8 - 8 - 8 reps", text(7));
        TextView greeting = Screens.page(activity, "android:switcher:2131492986:1").findViewById(R.id.levelText);
        assertEquals("Hi, welcome to your workout plan\n- your level is: Intermediate\n- phase: Mass and Strength"
                + "\n- schedule n.3\n- training frequency: 3 days per week \n", greeting.getText().toString());
    }

    @Test
    public void shareSendsThePlanAsTextThroughAChooser() {
        menu(R.id.ShareSchedule);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("----- Day: 1 -----\n Pecs -> Barbell Bench Press: 4 x 6 - 6 - 6 - 6 (rest 120s)\n"
                + "Back -> Barbell Deadlift: 4 x 6 - 6 - 6 - 6 (rest 120s)\n"));
        assertTrue(text, text.contains("(rest 120s)\n\n----- Day: 2 -----\n Quads -> Barbell Squat: 4 x 8 - 8 - 8 - 8 (rest 120s)\n"));
    }

    @Test
    public void editShowsEditRowsAndMenuAndHoldsThePager() {
        menu(R.id.Edit);
        assertEquals("Save, Add exercise, Add header, Cancel", shownMenu());
        assertNotNull(row(1).findViewById(R.id.deleteButton));
        list.performItemClick(row(1), 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, swipe());
    }

    @Test
    public void deleteRemovesARowButNotTheFirstHeader() {
        menu(R.id.Edit);
        click(1, R.id.deleteButton);
        assertEquals(11, list.getCount());
        assertTrue(text(1), text(1).startsWith("Back | Barbell Deadlift"));
        click(0, R.id.deleteButton);
        assertEquals("cannot delete first header", ShadowToast.getTextOfLatestToast());
        assertEquals(11, list.getCount());
        assertEquals("Day: 1", text(0));
    }

    @Test
    public void editButtonsOpenFilledDialogsThatStoreOnDone() {
        menu(R.id.Edit);
        Dialog dialog = edit(1);
        assertEquals("Pecs|Barbell Bench Press|6|6|120", fields(dialog, R.id.muscularGroupEdit, R.id.exerciseEdit,
                R.id.repsEdit1, R.id.repsEdit4, R.id.restEdit));
        type(dialog, "Chest", "Dumbbell Press", "12", "10", "8", "", "", "90");
        Screens.click(dialog, R.id.done);
        assertFalse(dialog.isShowing());
        assertEquals("Chest | Dumbbell Press | 3 sets x 12 - 10 - 8 reps", text(1));
        dialog = edit(1);
        assertEquals("90", fields(dialog, R.id.restEdit));
        type(dialog, "Back", "Row", "5", "5", "5", "5", "5", "30");
        Screens.click(dialog, R.id.cancel);
        assertEquals("Chest | Dumbbell Press | 3 sets x 12 - 10 - 8 reps", text(1));
        assertEquals("90", fields(edit(1), R.id.restEdit));

        dialog = edit(0);
        assertEquals("Day: 1", fields(dialog, R.id.title));
        ((EditText) dialog.findViewById(R.id.title)).setText("Monday");
        Screens.click(dialog, R.id.done);
        assertEquals("Monday", text(0));
    }

    @Test
    public void addExerciseAppendsThePickToTheLastDay() {
        menu(R.id.Edit);
        menu(R.id.addExercise);
        Dialog dialog = Screens.dialog();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        String picked = pick(dialog);
        assertFalse(dialog.isShowing());
        assertEquals(13, list.getCount());
        assertEquals(picked + " | 3 sets x 10 - 10 - 10 reps", text(12));
        assertEquals(12, list.getLastVisiblePosition());
        Exercise added = engine().plan.get(12);
        assertEquals(232, added.code);
        assertEquals(60, added.rest);
    }

    @Test
    public void addHeaderAppendsTheNextDayToEveryRow() {
        menu(R.id.Edit);
        menu(R.id.addHeader);
        assertEquals(13, list.getCount());
        assertEquals("Day: 3", text(12));
        for (Exercise row : engine().plan) {
            assertEquals(433, row.code2);
        }
    }

    @Test
    public void dragAcrossAHeaderMovesTheExerciseToThatDay() {
        menu(R.id.Edit);
        drag(5, 1.0f);
        assertEquals("Day: 2", text(5));
        assertTrue(text(6), text(6).startsWith("Triceps"));
        assertEquals(232, engine().plan.get(6).code);
    }

    @Test
    public void editingGoesOnInThePageOfTheNextStart() {
        menu(R.id.Edit);
        activity.onBackPressed();
        activity.onBackPressed();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MyViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        Screens.idle();
        list = Screens.page(activity, "android:switcher:2131492986:1").findViewById(R.id.listView);
        list.performItemClick(row(1), 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        drag(1, 1.0f);
        assertTrue(text(1), text(1).startsWith("Back | Barbell Deadlift"));
    }

    @Test
    public void saveStoresThePlanWithItsDayCount() {
        menu(R.id.Edit);
        click(6, R.id.deleteButton);
        menu(R.id.Save);
        assertEquals("Workout plan successfully saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Share, Edit", shownMenu());
        assertEquals(11, list.getCount());
        assertEquals(PECS, text(1));
        assertEquals(11, stored("code2", 431));
        assertEquals(0, stored("muscle", "Day: 2"));
    }

    @Test
    public void cancelDropsTheUnsavedChanges() {
        menu(R.id.Edit);
        click(1, R.id.deleteButton);
        menu(R.id.addHeader);
        menu(R.id.Cancel);
        assertEquals("Share, Edit", shownMenu());
        assertEquals(12, list.getCount());
        assertEquals(PECS, text(1));
        assertNull(row(1).findViewById(R.id.deleteButton));
        assertEquals(2, swipe());
    }

    @Test
    public void tapOnARowOpensTheWorkoutScreen() {
        // Outside edit mode a row tap starts ActivityWorkout.
        list.performItemClick(row(1), 1, 1);
        Screens.next(activity, ActivityWorkout.class);
    }

    // The rules under the jobs.

    @Test
    public void exerciseDialogSetsFollowTheLastFilledRepsField() {
        // Traced: with reps 0, 8, empty, empty, 5 and an empty rest, the row shows 5 sets x 6 - 8
        // - 0 - 0 - 5 and the rest stays 120. With reps -3, empty, 0, empty, empty and rest 120,
        // it shows 1 sets x 1 reps.
        menu(R.id.Edit);
        Dialog dialog = edit(1);
        type(dialog, "Pecs", "Barbell Bench Press", "0", "8", "", "", "5", "");
        Screens.click(dialog, R.id.done);
        assertEquals("Pecs | Barbell Bench Press | 5 sets x 6 - 8 - 0 - 0 - 5 reps", text(1));
        assertEquals("120", fields(edit(1), R.id.restEdit));
        // edit(1) above left its dialog open, and the same dialog is typed into again.
        dialog = Screens.dialog();
        type(dialog, "Pecs", "Barbell Bench Press", "-3", "", "0", "", "", "120");
        Screens.click(dialog, R.id.done);
        assertEquals("Pecs | Barbell Bench Press | 1 sets x 1 reps", text(1));
    }

    @Test
    public void saveRefusesAPlanEndingOnAHeader() {
        menu(R.id.Edit);
        menu(R.id.addHeader);
        menu(R.id.Save);
        assertEquals("add exercise below last header or delete it!", ShadowToast.getTextOfLatestToast());
        while (list.getCount() > 1) {
            click(1, R.id.deleteButton);
        }
        menu(R.id.Save);
        assertEquals("add exercise below first header!", ShadowToast.getTextOfLatestToast());
        assertEquals("Save, Add exercise, Add header, Cancel", shownMenu());
        assertEquals(12, stored("code2", 432));
    }

    @Test
    public void aNewDayKeepsItsExercisesAndCountOnSave() {
        menu(R.id.Edit);
        menu(R.id.addHeader);
        menu(R.id.addExercise);
        pick(Screens.dialog());
        menu(R.id.Save);
        assertEquals("Day: 3", text(12));
        assertEquals(14, stored("code2", 433));
        assertEquals(1, stored("code", 233));
    }

    @Test
    public void dragSwapsAWholeRowMovingDaysButNeverTwoHeaders() {
        drag(1, 1.0f);
        assertEquals(PECS, text(1));
        menu(R.id.Edit);
        drag(1, 0.3f);
        assertEquals(PECS, text(1));
        drag(6, 1.0f);
        assertEquals("Day: 2", text(7));
        assertEquals(231, engine().plan.get(6).code);
        for (int i = 0; i < 6; i++) {
            click(1, R.id.deleteButton);
        }
        // Day 1 is refused at Day 2 and held on past it: neither header moves.
        drag(0, 1.0f, 1.6f);
        assertEquals("Day: 1", text(0));
        assertEquals("Day: 2", text(1));
    }

    /**
     * The app's Application object is the Engine, whose plan list the tests read for codes.
     */
    private Engine engine() {
        return (Engine) activity.getApplication();
    }

    /** Taps a visible item of the plan page's options menu. */
    private void menu(int id) {
        // Fails when the item is hidden, so a test cannot reach an item that the menu does not
        // show in the current mode.
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(id);
        assertTrue(item.getTitle() + " not shown", item.isVisible());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        Screens.idle();
    }

    /**
     * Titles of the visible options items, joined by commas in menu order.
     */
    private String shownMenu() {
        Menu menu = shadowOf(activity).getOptionsMenu();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                shown.append(shown.length() > 0 ? ", " : "").append(menu.getItem(i).getTitle());
            }
        }
        return shown.toString();
    }

    private View row(int position) {
        // A fresh row view from the adapter, with no view to reuse, so rows off screen can also be
        // read and tapped.
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts that a row shows, without its buttons' labels. */
    private String text(int position) {
        StringBuilder text = new StringBuilder();
        collect(row(position), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Walks the views depth-first, keeping the non-empty texts of TextViews that have an id,
        // joined by " | ".
        if (view instanceof TextView && view.getId() != View.NO_ID && ((TextView) view).length() > 0) {
            text.append(text.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private void click(int position, int button) {
        // The button belongs to a view the adapter has just made, not the one the list shows.
        row(position).findViewById(button).performClick();
        Screens.idle();
    }

    private Dialog edit(int position) {
        click(position, R.id.editButton);
        return Screens.dialog();
    }

    /**
     * Texts of the given EditTexts, joined by "|" in the order of the ids.
     */
    private static String fields(Dialog dialog, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() > 0 ? "|" : "").append(((EditText) dialog.findViewById(id)).getText());
        }
        return text.toString();
    }

    /** Types muscle, exercise, reps 1 to 5 and rest into the exercise dialog. */
    private static void type(Dialog dialog, String... values) {
        // Expects exactly eight values in this order; an empty string clears a field.
        int[] ids = {R.id.muscularGroupEdit, R.id.exerciseEdit, R.id.repsEdit1, R.id.repsEdit2, R.id.repsEdit3,
                R.id.repsEdit4, R.id.repsEdit5, R.id.restEdit};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Opens the first muscle group of the exercise list and taps its first exercise. */
    private static String pick(Dialog dialog) {
        ExpandableListView groups = dialog.findViewById(R.id.listViewExercise);
        // Tapping group 0 expands it, so list position 1 is then its first exercise. The returned
        // text is read from the adapter before that child is tapped.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Screens.idle();
        String picked = groups.getExpandableListAdapter().getGroup(0) + " | " + groups.getExpandableListAdapter().getChild(0, 0);
        groups.getChildAt(1).performClick();
        Screens.idle();
        return picked;
    }

    /** Swipes the pager leftwards; gives the page that then shows. */
    private int swipe() {
        // Down at x 250, moves to 200 and 50, up at 50, all at one time t: 200 px to the left.
        // From page 1 this gives 2 when the pager is free, and 1 while edit mode holds it.
        MyViewPager pager = activity.findViewById(R.id.pager);
        long t = SystemClock.uptimeMillis();
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 250}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], move[1], 100, 0));
        }
        Screens.idle();
        return pager.getCurrentItem();
    }

    /** Long-presses a row, drags it down by each of those numbers of rows' heights in turn, then lets go. */
    private void drag(int position, float... moves) {
        // setSelection brings the row to the top so it has a laid-out child. The down lands 5 px
        // below the row's top. It is held past the tap and long-press timeouts plus 50 ms, so the
        // long press starts the drag.
        list.setSelection(position);
        Screens.idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getWidth() / 2f, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 50));
        for (float rows : moves) {
            // Each move is measured from the start point, not added to the previous move, at
            // height plus 1 px per row: with 100 px rows, 1.0 goes 101 px down.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, x, y + rows * (row.getHeight() + 1), 0));
        }
        // The release happens where the last move ended.
        y += moves[moves.length - 1] * (row.getHeight() + 1);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }

    /** Stored plan rows whose column holds that value. */
    private int stored(String column, Object value) {
        SQLiteDatabase db = new DatabaseHelper(activity, "scheda").getReadableDatabase();
        // The column name is spliced into the SQL and only the value is bound; both come from the
        // tests themselves.
        try (Cursor rows = db.rawQuery("SELECT * FROM tabella WHERE " + column + " = ?", new String[] {String.valueOf(value)})) {
            return rows.getCount();
        } finally {
            db.close();
        }
    }
}
