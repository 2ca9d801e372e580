/*
 * Robolectric tests that drive the workout screen as a user would, starting from a finished setup
 * and going through the plan list, today's list and the workout page. Each test starts the app
 * with start and reaches the screen through open or workout. It then taps views on a pager page
 * and runs the queued main-thread work, so the screen's response can be checked. Results are read
 * back from view text, the "prefs" shared preferences, the tabella_old log database, and
 * Robolectric's records of dialogs, toasts, tones and vibration. Timers are tested by moving the
 * paused main looper's clock forward rather than by waiting.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkoutScreenTest {

    /**
     * Tag prefix of the pager's pages in the FragmentPagerAdapter form
     * "android:switcher:<id>:<position>". Helpers append the position: 0 is today's list, 1 the
     * workout page and 2 the exercise info.
     */
    private static final String PAGE = "android:switcher:2131492983:";

    @Test
    public void todayListsTheDaysExercisesWithDayAndTimeAndARowTurnsToTheWorkout() {
        ActivityWorkout workout = open(start(0));
        ListView today = Screens.page(workout, PAGE + 0).findViewById(R.id.listView2);
        assertEquals(Arrays.asList("Incline Leg Press", "Leg Curl", "Standing Calf Raise", "Seated Dumbbell Press", "Lying Crunch"), names(today));
        // 3 s a rep, 60 s before each later set, 120 s an exercise, 10 min overall: 2331 s.
        assertEquals("This is today's workout.\n- Training day: 1\n- Training time: about 38 minutes", text(workout, 0, R.id.Text19));
        // Row 3 is not the first exercise, yet the pager still lands on page 1, so every row leads
        // to the workout page.
        today.performItemClick(today.getAdapter().getView(3, null, today), 3, 3);
        assertEquals(1, pager(workout).getCurrentItem());
    }

    @Test
    public void setDoneLogsTheSetClearsTheNoteRestsAndMovesOn() {
        ActivityWorkout workout = workout(start(0));
        TextView note = Screens.page(workout, PAGE + 1).findViewById(R.id.noteText);
        note.setText("easy");
        String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        tap(workout, R.id.setDone);
        // The row keeps the plan (3 sets of 12) beside what was done (set 1, 8 reps, 20 weight)
        // and carries the note typed just before.
        assertEquals(Arrays.asList(date + "|Quads|Incline Leg Press|3|1|12|8|20|easy"), log(workout, "date, muscle, exercise, setsteoriche, sets, repsteoriche, reps, weight, note"));
        // Two-digit hours and minutes followed by one more word, so the test does not depend on
        // the clock time or the locale's marker.
        assertTrue(log(workout, "hour").get(0).matches("\\d\\d:\\d\\d \\S+"));
        assertEquals("", note.getText().toString());
        assertTrue(Screens.dialog().isShowing());
        assertEquals("Current set: 2  (12 reps)", text(workout, 1, R.id.currentSet));
        // These taps go straight to the page's view, so the rest dialog left open by each earlier
        // tap does not stop them; the third set finishes the exercise.
        tap(workout, R.id.setDone);
        tap(workout, R.id.setDone);
        assertEquals("- Muscle group: Hamstrings\n- Exercise: Leg Curl\n- Perform 3 sets x 10 - 10 - 10 reps\n- Rest between sets: 90 seconds", text(workout, 1, R.id.workoutText));
        assertEquals("Current set: 1  (10 reps)", text(workout, 1, R.id.currentSet));
    }

    @Test
    public void restTimerCountsDownStopsOnCancelOrBackAndAtZeroBeepsVibratesAndCloses() {
        ActivityWorkout workout = workout(start(0));
        tap(workout, R.id.setDone);
        Dialog timer = Screens.dialog();
        TextView seconds = timer.findViewById(R.id.testoCrono);
        // The starting count is read, not assumed, so only the 10-second drop is tested here.
        int shown = Integer.parseInt(seconds.getText().toString());
        idle(10);
        assertEquals(shown - 10, Integer.parseInt(seconds.getText().toString()));
        timer.findViewById(R.id.cancelTimer).performClick();
        assertFalse(timer.isShowing());
        tap(workout, R.id.setDone);
        Screens.dialog().onBackPressed();
        // 125 s is longer than this rest lasts (closed by 122 s below), so a timer stopped by back
        // must stay silent after its end.
        idle(125);
        // Robolectric keeps the tone record for the whole test, so emptiness here means nothing
        // has played since the test began.
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

        tap(workout, R.id.setDone);
        timer = Screens.dialog();
        // Still open after 116 s and closed by 122 s: the rest ends in that span, and only then do
        // the tone and vibration happen.
        idle(116);
        assertTrue(timer.isShowing());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        idle(6);
        assertFalse(timer.isShowing());
        assertEquals("0", ((TextView) timer.findViewById(R.id.testoCrono)).getText().toString());
        // Checked among all tones played, so any other tones do not matter as long as one lasts
        // exactly one second.
        assertTrue(ShadowToneGenerator.getPlayedTones().stream().anyMatch(tone -> tone.duration().toMillis() == 1000));
        assertEquals(500, shadowOf((Vibrator) workout.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void skipAsksThenLogsTheRemainingSetsEmptyAndMovesOn() {
        ActivityWorkout workout = workout(start(0));
        tap(workout, R.id.setDone);
        tap(workout, R.id.skipExercise);
        assertEquals("Do you really want to skip this exercise?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // "No" must leave both the exercise and the one logged set as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(text(workout, 1, R.id.workoutText).contains("Incline Leg Press"));
        assertEquals(1, log(workout, "sets").size());
        skip(workout);
        // Confirming fills in sets 2 and 3 with 0 reps and 0 weight, so the log always holds every
        // planned set.
        assertEquals(Arrays.asList("Incline Leg Press|1|8|20", "Incline Leg Press|2|0|0", "Incline Leg Press|3|0|0"), log(workout, "exercise, sets, reps, weight"));
        assertTrue(text(workout, 1, R.id.workoutText).contains("Leg Curl"));
    }

    @Test
    public void endWorkoutAsksThenMovesToTheNextDayAndClosesWithNoAd() {
        MainActivity main = start(0);
        ActivityWorkout workout = workout(main);
        tap(workout, R.id.endWorkout);
        assertEquals("This will end your workout. Do you really want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(workout.isFinishing());
        // Ending moves the stored day from 1 to 2 even though no set was done.
        assertEquals(2, prefs(main).getInt("workout", 0));
        ActivityWorkout next = open(main);
        assertTrue(text(next, 0, R.id.Text19).contains("Training day: 2"));
        assertEquals("Machine Bench Press", names((ListView) Screens.page(next, PAGE + 0).findViewById(R.id.listView2)).get(0));
    }

    @Test
    public void lastExerciseDoneCongratulatesMovesOnAndOpensTheTrainingStatus() {
        MainActivity main = start(0);
        ActivityWorkout workout = workout(main);
        // Skipping the first four of the five exercises leaves Lying Crunch, whose three sets end
        // the workout.
        for (int i = 0; i < 4; i++) {
            skip(workout);
        }
        for (int i = 0; i < 3; i++) {
            tap(workout, R.id.setDone);
        }
        assertEquals("Congratulations, your workout is finished!", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertTrue(workout.isFinishing());
        // Finishing by completing the sets moves the day on just as ending early does.
        assertEquals(2, prefs(main).getInt("workout", 0));
        ActivityFitness fitness = Screens.next(workout, ActivityFitness.class);
        assertEquals(1, ((ViewPager) fitness.findViewById(R.id.pager2)).getCurrentItem());
    }

    @Test
    public void alarmItemFlipsThePreferenceAndIconAndTheTimerThenEndsSilently() {
        ActivityWorkout workout = workout(start(0));
        MenuItem alarm = shadowOf(workout).getOptionsMenu().findItem(R.id.alarm);
        assertEquals(R.drawable.alarm_on, shadowOf(alarm.getIcon()).getCreatedFromResId());
        workout.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, alarm);
        // The default passed is true, so false proves a value was stored, not just left unset.
        assertFalse(prefs(workout).getBoolean("alarm", true));
        assertEquals(R.drawable.alarm_off, shadowOf(alarm.getIcon()).getCreatedFromResId());
        tap(workout, R.id.setDone);
        Dialog timer = Screens.dialog();
        // With the alarm off the timer still runs out and closes, but no tone plays.
        idle(125);
        assertFalse(timer.isShowing());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        workout.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, alarm);
        assertTrue(prefs(workout).getBoolean("alarm", false));
        assertEquals(R.drawable.alarm_on, shadowOf(alarm.getIcon()).getCreatedFromResId());
    }

    @Test
    public void pictureTurnsToTheInfoOfTheCurrentExercise() {
        ActivityWorkout workout = workout(start(0));
        // After the skip the current exercise is Leg Curl, so the info page must follow the
        // workout page, not the list's first row.
        skip(workout);
        tap(workout, R.id.immagineEsercizio);
        assertEquals(2, pager(workout).getCurrentItem());
        assertEquals("Leg Curl", text(workout, 2, R.id.titoloEsercizio));
        assertTrue(text(workout, 2, R.id.testoExercise).startsWith("Works the hamstrings."));
        ImageView picture = Screens.page(workout, PAGE + 2).findViewById(R.id.imageExercise);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The weight preloaded for an exercise: the last one logged for it, 20 when there is none or
     * it was 0, whatever the picker was dragged to before.
     */
    @Test
    public void nextExercisePreloadsItsLastWeightOrTwenty() {
        MainActivity main = start(0);
        ActivityWorkout workout = workout(main);
        // A drag this large pushes the picker to its end, which logs 400.
        drag(Screens.page(workout, PAGE + 1).findViewById(R.id.npWeight), -100000);
        for (int i = 0; i < 4; i++) {
            tap(workout, R.id.setDone);
        }
        skip(workout);
        workout.onBackPressed();
        workout = workout(main);
        for (int i = 0; i < 4; i++) {
            tap(workout, R.id.setDone);
        }
        // Trace: three Incline Leg Press sets at 400, then Leg Curl set 1 at 20, as it has no
        // history, then its skipped sets 2 and 3 at 0. Back and reopen: Incline gets its last
        // weight of 400 again, and Leg Curl gets 20 again, because its last logged weight was 0.
        assertEquals(Arrays.asList("400", "400", "400", "20", "0", "0", "400", "400", "400", "20"), log(workout, "weight"));
    }

    /** Each set's label and logged planned reps follow the exercise's own sets and reps. */
    @Test
    public void setLabelFollowsTheExercisesOwnSetsAndReps() {
        MainActivity main = start(0);
        menu(main, R.id.Edit);
        ListView plan = Screens.page(main, "android:switcher:2131492986:1").findViewById(R.id.listView);
        // Opens the edit dialog of the plan row that corresponds to the exercise reached after one
        // skip below.
        plan.getAdapter().getView(2, null, plan).findViewById(R.id.editButton).performClick();
        Screens.idle();
        Dialog edit = Screens.dialog();
        String[] reps = {"12", "10", "8", "6", "4"};
        int[] fields = {R.id.repsEdit1, R.id.repsEdit2, R.id.repsEdit3, R.id.repsEdit4, R.id.repsEdit5};
        for (int i = 0; i < 5; i++) {
            ((TextView) edit.findViewById(fields[i])).setText(reps[i]);
        }
        Screens.click(edit, R.id.done);
        menu(main, R.id.Save);
        ActivityWorkout workout = workout(main);
        // The skip logs Incline Leg Press's three planned sets, which is why the checked rows
        // start at index 3.
        skip(workout);
        for (int set = 1; set <= 5; set++) {
            assertEquals("Current set: " + set + "  (" + reps[set - 1] + " reps)", text(workout, 1, R.id.currentSet));
            tap(workout, R.id.setDone);
        }
        // Five rep fields filled in make five planned sets, replacing the three that Leg Curl
        // showed before, and each set logs its own planned reps.
        assertEquals(Arrays.asList("5|1|12", "5|2|10", "5|3|8", "5|4|6", "5|5|4"), log(workout, "setsteoriche, sets, repsteoriche").subList(3, 8));
        assertTrue(text(workout, 1, R.id.workoutText).contains("Standing Calf Raise"));
    }

    /** Day, then week; past the cycle the schedule moves on only with "ai" on. */
    @Test
    public void workoutsAdvanceByDayThenWeekThenScheduleWithAiOn() {
        MainActivity main = start(0);
        Screens.drawer(main, 3);
        for (int i = 0; i < 4; i++) {
            end(workout(main));
        }
        SharedPreferences prefs = prefs(main);
        // Four ends from day 1 of week 1 reach day 1 of week 3: days go 1, 2, and each pass
        // through day 2 adds a week.
        assertEquals("1 3 1", prefs.getInt("workout", 0) + " " + prefs.getInt("week", 0) + " " + prefs.getInt("schedule", 0));
        Screens.drawer(main, 3);
        end(workout(main));
        assertEquals("2 3 1", prefs.getInt("workout", 0) + " " + prefs.getInt("week", 0) + " " + prefs.getInt("schedule", 0));
        end(workout(main));
        // Past day 2 of week 3 the week returns to 1 and the schedule moves to 2, whose first
        // exercise differs.
        assertEquals("1 1 2", prefs.getInt("workout", 0) + " " + prefs.getInt("week", 0) + " " + prefs.getInt("schedule", 0));
        ActivityWorkout next = open(main);
        assertEquals("Barbell Deadlift", names((ListView) Screens.page(next, PAGE + 0).findViewById(R.id.listView2)).get(0));
    }

    /** Starts the app and runs the setup at that level with no injuries. */
    private static MainActivity start(int level) {
        MainActivity main = Screens.start();
        Screens.setup(main, level, 0);
        return main;
    }

    /** Taps a row of the workout plan and opens the workout screen, on today's list. */
    private static ActivityWorkout open(MainActivity main) {
        ListView plan = Screens.page(main, "android:switcher:2131492986:1").findViewById(R.id.listView);
        // Row 1 of the plan list, not row 0, is the row that opens a day.
        plan.performItemClick(plan.getAdapter().getView(1, null, plan), 1, 1);
        Screens.idle();
        return Screens.next(main, ActivityWorkout.class);
    }

    /** Opens the workout screen and taps today's first exercise to reach the workout page. */
    private static ActivityWorkout workout(MainActivity main) {
        ActivityWorkout workout = open(main);
        ListView today = Screens.page(workout, PAGE + 0).findViewById(R.id.listView2);
        today.performItemClick(today.getAdapter().getView(0, null, today), 0, 0);
        Screens.idle();
        return workout;
    }

    private static void tap(ActivityWorkout workout, int id) {
        // Always looks on page 1, the workout page, then runs the work the click posted so the
        // checks see its result.
        Screens.page(workout, PAGE + 1).findViewById(id).performClick();
        Screens.idle();
    }

    private static void answer(int button) {
        // Presses a button of the most recent alert dialog, so the dialog that was just asked for
        // must be the latest one shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Screens.idle();
    }

    private static void skip(ActivityWorkout workout) {
        tap(workout, R.id.skipExercise);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    private static void end(ActivityWorkout workout) {
        tap(workout, R.id.endWorkout);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    private static void menu(Activity activity, int id) {
        // Drives the item through onMenuItemSelected, as the options menu has no visible view to
        // click in the test.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(activity).getOptionsMenu().findItem(id));
        Screens.idle();
    }

    private static void idle(int seconds) {
        // Advances the paused main looper's clock, firing every delayed callback due within that
        // time, as a countdown's ticks would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Drags a picker sideways, after one draw has spaced its entries. */
    private static void drag(View picker, float dx) {
        // Draws once into a throwaway bitmap so the picker has laid out its entries before it
        // receives touches.
        picker.draw(new Canvas(Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        // The down at x 0 and a move by dx 100 ms later make a single sideways drag; no up event
        // follows.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, dx, 10, 0));
    }

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.pager2);
    }

    private static String text(Activity activity, int page, int id) {
        return ((TextView) Screens.page(activity, PAGE + page).findViewById(id)).getText().toString();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh row view for each position (null convertView), so rows not on screen
            // are read too.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textViewNome)).getText().toString());
        }
        return names;
    }

    private static SharedPreferences prefs(Activity activity) {
        // Mode 0 is Context.MODE_PRIVATE; the app's settings and progress live in the file named
        // "prefs".
        return activity.getSharedPreferences("prefs", 0);
    }

    /** The training log's rows, with those columns joined by "|". */
    private static List<String> log(Activity activity, String columns) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("tabella_old").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The columns are pasted into the SQL, so each test names them as the table does; ordering
        // by _id gives the rows in the order they were logged.
        Cursor c = db.rawQuery("SELECT " + columns + " FROM tabella_old ORDER BY _id", null);
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // getString turns numeric columns into text such as "20", which is what the
                // expected lists compare against.
                row.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            rows.add(row.toString());
        }
        c.close();
        db.close();
        return rows;
    }
}
