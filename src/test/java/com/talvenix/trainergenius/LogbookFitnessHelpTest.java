/*
 * Drives the logbook, fitness and help screens through taps, drags and dialogs, starting from
 * MainActivity, and checks what they show. Custom-drawn views are inspected by replaying their
 * drawing into Drawn, a canvas that records texts with their positions, circles and red
 * rectangles. Those recorded positions then serve as touch targets for tap and pick. Data enters
 * only through the screens: Screens.setup makes the plan and a first measure, set logs sets on the
 * workout page, and measure saves body parameters. Each helper idles after acting, so the next
 * screen or page exists before it is read.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDebug;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logbook, the fitness screen and the exercise help, reached from MainActivity as a user
 * does; the training log and the body table get their rows through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LogbookFitnessHelpTest {

    /**
     * Fragment tags in FragmentPagerAdapter's "android:switcher:" form, which end with the page
     * index; PAGE takes the index appended.
     */
    private static final String HOME = "android:switcher:2131492986:0";
    private static final String PLAN = "android:switcher:2131492986:1";
    private static final String PAGE = "android:switcher:2131492983:";

    @Test
    public void logbookCalendarMarksTodayAndTrainedDaysAndTurnsMonths() {
        MainActivity main = Screens.start();
        Screens.setup(main, 1, 0);
        set(workout(main), "8", "");
        // Setup at level 1, one set of 8, then the logbook.
        MyCalendar calendar = home(main, R.id.tastoLogbook, ActivityLog.class).findViewById(R.id.calendar);

        Drawn month = new Drawn(calendar);
        Calendar today = Calendar.getInstance();
        assertTrue(month.texts.contains(title(today, 0)));
        PointF day = month.where(String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
        // One red mark, under today's number to within 1 px.
        assertEquals(1, month.redMarks.size());
        assertEquals(day.x, month.redMarks.get(0), 1);
        // One circle, on today, the only day with logged sets.
        assertEquals(1, month.circles.size());
        assertEquals(day.x, month.circles.get(0).x, 1);

        // The arrows keep their place in every month, so positions taken from the first draw serve
        // for all taps: 12 back, then 13 forward to reach one month ahead.
        for (int i = 0; i < 12; i++) {
            tap(calendar, month.where("<"));
        }
        Drawn yearBefore = new Drawn(calendar);
        assertTrue(yearBefore.texts.contains(title(today, -12)));
        // A year back shows neither today's mark nor the circle.
        assertTrue(yearBefore.redMarks.isEmpty());
        assertTrue(yearBefore.circles.isEmpty());
        for (int i = 0; i < 13; i++) {
            tap(calendar, month.where(">"));
        }
        assertTrue(new Drawn(calendar).texts.contains(title(today, 1)));
    }

    @Test
    public void aCircledDayShowsItsLogWhichIsSharedAndBackReturnsToTheCalendar() {
        MainActivity main = Screens.start();
        Screens.setup(main, 1, 0);
        View page = workout(main);
        set(page, "10", "easy");
        set(page, "10", "");
        set(page, "10", "");
        set(page, "10", "");
        // Four sets: the log below shows three on the deadlift and the fourth landing on Bench
        // Press, with the note only on the first.
        ActivityLog log = home(main, R.id.tastoLogbook, ActivityLog.class);
        MyCalendar calendar = log.findViewById(R.id.calendar);
        Drawn month = new Drawn(calendar);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Tapping a day without sessions opens nothing. On the 1st of a month, day 1 is today,
        // which has sessions, so day 2 is used instead.
        tap(calendar, month.where(today == 1 ? "2" : "1"));
        assertNull(log.findViewById(R.id.dateText));
        // The only circle is today.
        tap(calendar, month.circles.get(0));

        List<String> rows = texts(log.findViewById(R.id.linearLayout));
        String date = new SimpleDateFormat("yyyy - MM - dd", Locale.US).format(Calendar.getInstance().getTime());
        // The header holds the date, then a start time and an end time, each followed by a single
        // token.
        assertTrue(rows.get(0), rows.get(0).matches("Training date: " + date
                + "\nTraining started at: \\d\\d:\\d\\d \\S+, ended at: \\d\\d:\\d\\d \\S+"));
        List<String> sets = Arrays.asList("- set 1: 20 lb x 10 reps. Note: easy", "- set 2: 20 lb x 10 reps",
                "- set 3: 20 lb x 10 reps");
        List<String> expected = new ArrayList<>(Arrays.asList("Back", "Barbell Deadlift"));
        expected.addAll(sets);
        expected.addAll(Arrays.asList("Pecs", "Barbell Bench Press", "- set 1: 20 lb x 10 reps"));
        assertEquals(expected, rows.subList(1, rows.size()));

        // Share hands a send intent, wrapped in a chooser, carrying the header and then each group
        // as "-- group --" with its exercise and sets.
        log.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(log).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(rows.get(0) + "\n\n-- Back --\nBarbell Deadlift\n" + String.join("\n", sets)
                + "\n\n-- Pecs --\nBarbell Bench Press\n- set 1: 20 lb x 10 reps\n", send.getStringExtra(Intent.EXTRA_TEXT));

        // Back closes the day's log and leaves the calendar.
        back(log);
        assertNull(log.findViewById(R.id.dateText));
        assertNotNull(log.findViewById(R.id.calendar));
    }

    @Test
    public void bodyPageChartsTheMeasuresAndChecksTheDiet() {
        MainActivity main = Screens.start();
        Screens.setup(main, 1, 0);
        // The setup's measure was at waist 35; this one is at 36.
        ActivityFitness fitness = measure(main, "36.0");
        View body = Screens.page(fitness, PAGE + 0);

        assertEquals("Weight: 180.0 lb (last: 180.0 lb)", text(body, R.id.textWeight));
        assertEquals("Fat: 21.3 % (last: 19.4 %)", text(body, R.id.textFat));
        // 180 × (1 − 0.213) = 141.7 lb, which the chart rounds to 142.
        assertEquals("Lean Body Mass: 141.7 lb (last: 145.0 lb)", text(body, R.id.textLBM));
        // The rise from 19.4 to 21.3 % is the change this check grades.
        assertTrue(text(body, R.id.fitnessText2), text(body, R.id.fitnessText2).startsWith(
                "-- Body parameter check --\nYou are likely eating too much or bad;"));
        String label = new SimpleDateFormat("MMM dd", Locale.US).format(Calendar.getInstance().getTime());
        String[][] charts = {{"Body Weight (lb)", "180"}, {"Body Fat %", "21.3"}, {"Lean Body Mass (lb)", "142"}};
        int[] ids = {R.id.weightFrame, R.id.fatFrame, R.id.lbmFrame};
        for (int i = 0; i < ids.length; i++) {
            Drawn chart = new Drawn(body.findViewById(ids[i]));
            assertTrue(chart.texts.toString(), chart.texts.containsAll(Arrays.asList(charts[i][0], charts[i][1])));
            // Both measures are dated today, so each chart labels two bars with today's date.
            assertEquals(chart.texts.toString(), 2, Collections.frequency(chart.texts, label));
        }
    }

    @Test
    @Config(qualifiers = "w360dp")
    public void bodyChartsDrawTheNewestMeasuresThatFitTheirWidth() {
        MainActivity main = Screens.start();
        Screens.setup(main, 1, 0);
        // Three measures in all: the setup's 19.4 %, then 21.3 % and 23.0 %.
        measure(main, "36.0");
        View body = Screens.page(measure(main, "37.0"), PAGE + 0);
        Drawn fat = new Drawn(body.findViewById(R.id.fatFrame));
        // The chart is 328 px wide: bars start 120 px apart from 50 px, so a third would end at 380 px.
        assertTrue(fat.texts.toString(), fat.texts.containsAll(Arrays.asList("21.3", "23.0")));
        // The oldest one is dropped.
        assertFalse(fat.texts.toString(), fat.texts.contains("19.4"));
    }

    @Test
    public void statusPageGivesWeightVolumeProgressAndFrequencyFeedback() {
        MainActivity main = Screens.start();
        Screens.setup(main, 1, 0);
        View page = workout(main);
        set(page, "8", "");
        set(page, "8", "");
        set(page, "8", "");
        // After three deadlift sets, Bench Press is skipped and the question is confirmed.
        page.findViewById(R.id.skipExercise).performClick();
        answer();
        set(page, "8", "");
        // The workout ends after one Barbell Row set, once the question is confirmed.
        page.findViewById(R.id.endWorkout).performClick();
        answer();
        ActivityFitness fitness = home(main, R.id.tastoFitness, ActivityFitness.class);
        tab(fitness, 1);
        View status = Screens.page(fitness, PAGE + 1);

        // Sets of 8 match the planned 8, so each trained exercise reads as the correct weight.
        assertEquals("In Barbell Deadlift you're using the correct weight.\n"
                + "In Barbell Row you're using the correct weight.\n", text(status, R.id.reps));
        assertEquals("You skipped Barbell Bench Press\nIn Barbell Row you did less sets than scheduled.\n"
                + "Try to do all scheduled exercises!", text(status, R.id.volume));
        // A single session leaves nothing to compare for progress or frequency.
        assertEquals("No data available", text(status, R.id.progress));
        assertEquals("No data available", text(status, R.id.frequency));
    }

    @Test
    public void progressPageChartsEachExercisesOneRepMaxOnlyWithPro() {
        MainActivity main = Screens.start();
        Screens.setup(main, 1, 0);
        View page = workout(main);
        // Three deadlift sets and one of Bench Press.
        for (int i = 0; i < 4; i++) {
            set(page, "8", "");
        }
        ActivityFitness fitness = home(main, R.id.tastoFitness, ActivityFitness.class);
        tab(fitness, 2);
        // Without pro, the page shows only this line.
        assertEquals("One-repetition maximum trend: No data available", text(Screens.page(fitness, PAGE + 2), R.id.fitnessText2));

        // The flag is static and takes effect for a screen started while it is set, so it is
        // cleared in finally to keep other tests free of it.
        MainActivity.isPro = true;
        try {
            fitness = home(main, R.id.tastoFitness, ActivityFitness.class);
        } finally {
            MainActivity.isPro = false;
        }
        tab(fitness, 2);
        ViewGroup charts = Screens.page(fitness, PAGE + 2).findViewById(R.id.statusProLayout);
        // Three children: one comes before the two exercise charts, hence i + 1.
        assertEquals(3, charts.getChildCount());
        String[] titles = {"Barbell Deadlift 1RM (lb)", "Barbell Bench Press 1RM (lb)"};
        for (int i = 0; i < titles.length; i++) {
            // 20 lb for 8 reps: 100 * 20 / 76.
            assertTrue(new Drawn(charts.getChildAt(i + 1)).texts.containsAll(Arrays.asList(titles[i], "26")));
        }
    }

    @Test
    public void exerciseHelpListsElevenGroupsAndShowsTheTappedExercise() {
        MainActivity main = Screens.start();
        // Drawer item 2 opens the help screen.
        Screens.drawer(main, 2);
        ActivityHelp help = Screens.next(main, ActivityHelp.class);
        ExpandableListView groups = Screens.page(help, PAGE + 0).findViewById(R.id.listView2);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
            // Each group's header view is built fresh through the adapter and read.
            names.add(text(groups.getExpandableListAdapter().getGroupView(i, false, null, groups), R.id.headerText));
        }
        assertEquals(Arrays.asList("Pecs", "Back", "Biceps", "Forearms", "Triceps", "Shoulders", "Traps", "Abs",
                "Quads", "Hamstrings", "Calves"), names);
        // Selecting the last group scrolls it into the laid-out rows, which are all that row() can
        // search.
        groups.setSelectedGroup(10);
        Screens.idle();
        View calves = row(groups, "Calves");
        // A click on the group row expands it and shows its exercises.
        groups.performItemClick(calves, groups.getPositionForView(calves), 10);
        Screens.idle();
        // Tapping an exercise turns the pager to page 1.
        row(groups, "Seated Calf Raise").performClick();
        Screens.idle();

        assertEquals(1, ((ViewPager) help.findViewById(R.id.pager2)).getCurrentItem());
        View page = Screens.page(help, PAGE + 1);
        assertEquals("Seated Calf Raise", text(page, R.id.titoloEsercizio));
        assertTrue(text(page, R.id.testoExercise).startsWith("Works the soleus."));
        assertTrue(((ImageView) page.findViewById(R.id.imageExercise)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void dietCheckGradesTheFatChangeByThePhasesLimits() {
        MainActivity main = Screens.start();
        Screens.setup(main, 0, 0);
        View body = Screens.page(home(main, R.id.tastoFitness, ActivityFitness.class), PAGE + 0);
        // After setup alone there is no earlier measure, so "last" is 0 and the check has no data.
        assertEquals("Weight: 180.0 lb (last: 0 lb)", text(body, R.id.textWeight));
        assertEquals("-- Body parameter check --\nno data available", text(body, R.id.fitnessText2));

        // Phase 1 takes a fat change from -2 to +0.5 as right; waist 35 in gives 19.4 % fat.
        assertDiet(main, "36.0", "You are most likely eating too much");   // +1.8
        // Each measure is compared with the one before it: 36 → 35.5 is −0.9, inside −2 to +0.5.
        // Then 35.5 → 33.5 is −3.8, below −2, and back to 35.5 is +3.8, far above +0.5, hence "for
        // sure".
        assertDiet(main, "35.5", "You're eating the correct quantity");   // -0.9
        assertDiet(main, "33.5", "You are most likely eating too little"); // -3.8
        assertDiet(main, "35.5", "You are for sure eating too much");      // +3.8
        // Set up again at level 4, phase 4: from -1 to +2.
        Screens.drawer(main, 0);
        Screens.setup(main, 4, 0);
        // Measured against the new setup's measure, 36 is again +1.8, now inside −1 to +2.
        assertDiet(main, "36.0", "You're eating the correct quantity");   // +1.8
        // 36 → 35 is −1.8, below −1.
        assertDiet(main, "35.0", "You are likely eating too little");      // -1.8
    }

    @Test
    public void statusPageGradesEachExercisesRepsAgainstThePlan() {
        MainActivity main = Screens.start();
        Screens.setup(main, 1, 0);
        View page = workout(main);
        // Every exercise of the day is planned as 3 x 8.
        for (String reps : new String[] {"12", "11", "9", "6", "4"}) {
            for (int set = 0; set < 3; set++) {
                set(page, reps, "");
            }
        }
        // The last set ends the workout and opens the fitness screen on page 1, Status.
        ActivityFitness fitness = Screens.next((Activity) page.getContext(), ActivityFitness.class);
        assertEquals(1, ((ViewPager) fitness.findViewById(R.id.pager2)).getCurrentItem());
        View status = Screens.page(fitness, PAGE + 1);

        assertEquals("In Barbell Deadlift for sure you're using too light weight; increase it a little\n"
                + "In Barbell Bench Press most likely you're using too light weight; increase it a little\n"
                + "In EZ Barbell Curl likely you're using too heavy weight; decrease it a little\n"
                + "In Close Grip Barbell Bench Press for sure you're using too heavy weight; decrease it a little\n",
                text(status, R.id.reps));
        assertEquals("You did the scheduled sets: volume is OK ", text(status, R.id.volume));
    }

    @Test
    public void logbookOpenedAgainDrawsTheDaysOfTheMonthItShows() {
        MainActivity main = Screens.start();
        MyCalendar calendar = home(main, R.id.tastoLogbook, ActivityLog.class).findViewById(R.id.calendar);
        // The back arrow's place, taken once, holds for every month.
        PointF back = new Drawn(calendar).where("<");
        Calendar month = Calendar.getInstance();
        int days = month.getActualMaximum(Calendar.DATE);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Goes back until a month whose length differs from this month's; from a 31-day month
        // followed by February, one tap is enough.
        do {
            tap(calendar, back);
            month.add(Calendar.MONTH, -1);
        } while (month.getActualMaximum(Calendar.DATE) == days);

        // A new logbook opens on the month last shown, not on the current one.
        List<String> drawn = new Drawn(home(main, R.id.tastoLogbook, ActivityLog.class).findViewById(R.id.calendar)).texts;
        assertTrue(drawn.contains(title(month, 0)));
        int last = month.getActualMaximum(Calendar.DATE);
        // Its last day is drawn and the next number is not, so the day count follows the month
        // shown.
        assertTrue(drawn.toString(), drawn.contains(String.valueOf(last)));
        assertFalse(drawn.toString(), drawn.contains(String.valueOf(last + 1)));
        // Each draw reads the training log, and none leaves its database open.
        for (SQLiteDebug.DbStats db : SQLiteDebug.getDatabaseInfo().dbStats) {
            assertFalse(db.dbName, db.dbName.equals(main.getDatabasePath("tabella_old").getPath()));
        }
    }

    @Test
    public void kilogramsChosenAtSetupLabelTheLogAndTheBodyPage() {
        MainActivity main = Screens.start();
        // Tab 1 of the main screen brings up a dialog in which kgcm selects kilograms and
        // centimetres before the setup.
        tab(main, 1);
        Screens.click(Screens.dialog(), R.id.kgcm);
        Screens.setup(main, 1, 0);
        set(workout(main), "8", "");
        ActivityLog log = home(main, R.id.tastoLogbook, ActivityLog.class);
        MyCalendar calendar = log.findViewById(R.id.calendar);
        tap(calendar, new Drawn(calendar).circles.get(0));
        // Index 3 is set 1, after the header, group and exercise rows.
        assertEquals("- set 1: 20 kg x 8 reps", texts(log.findViewById(R.id.linearLayout)).get(3));

        View body = Screens.page(home(main, R.id.tastoFitness, ActivityFitness.class), PAGE + 0);
        // The setup weight reads as 80.0 kg.
        assertEquals("Weight: 80.0 kg (last: 0 kg)", text(body, R.id.textWeight));
        assertTrue(new Drawn(body.findViewById(R.id.lbmFrame)).texts.contains("Lean Body Mass (kg)"));
    }

    // ---- helpers ----

    private static void assertDiet(MainActivity main, String waist, String check) {
        // Reads the check on the body page of the fitness screen that measure opens.
        String diet = text(Screens.page(measure(main, waist), PAGE + 0), R.id.fitnessText2);
        assertTrue(diet, diet.startsWith("-- Body parameter check --\n" + check));
    }

    /** Opens today's workout from the plan and turns to its Workout tab. */
    private static View workout(MainActivity main) {
        ListView plan = Screens.page(main, PLAN).findViewById(R.id.listView);
        // getView builds a row view for position 1, since performItemClick takes the clicked view;
        // the id passed is 1 as well.
        plan.performItemClick(plan.getAdapter().getView(1, null, plan), 1, 1);
        Screens.idle();
        // Screens.next returns the activity that the click started.
        ActivityWorkout workout = Screens.next(main, ActivityWorkout.class);
        tab(workout, 1);
        return Screens.page(workout, PAGE + 1);
    }

    /** Logs a set with that many reps (as the picker shows them) and that note. */
    private static void set(View page, String reps, String note) {
        // Reps are dragged in first, then the note is set, then Done saves the set with both.
        pick(page.findViewById(R.id.npReps), reps);
        ((TextView) page.findViewById(R.id.noteText)).setText(note);
        page.findViewById(R.id.setDone).performClick();
        Screens.idle();
    }

    /** Saves body parameters from the drawer with the waist picker on that value. */
    private static ActivityFitness measure(MainActivity main, String waist) {
        // Drawer item 1 opens the body dialog; only the waist is changed, and the other fields
        // keep the dialog's values.
        Screens.drawer(main, 1);
        pick(Screens.dialog().findViewById(R.id.waist), waist);
        Screens.click(Screens.dialog(), R.id.done);
        return Screens.next(main, ActivityFitness.class);
    }

    /** Taps a button of the Home tab and starts the screen it asks for. */
    private static <T extends Activity> T home(MainActivity main, int button, Class<T> type) {
        // Tab 0 comes first, so a test that left another tab open still reaches the Home page.
        tab(main, 0);
        Screens.page(main, HOME).findViewById(button).performClick();
        Screens.idle();
        return Screens.next(main, type);
    }

    /** Android's Back: Robolectric's stand-in for it only finishes the activity. */
    private static void back(Activity activity) {
        // Calls the framework's own onBackPressed, which pops the fragment back stack.
        Shadow.directlyOn(activity, Activity.class, "onBackPressed");
        Screens.idle();
    }

    private static void tab(Activity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(position).performClick();
        // Idling lets the page switch and its fragment settle before anything is read.
        Screens.idle();
    }

    /** Agrees to the question on top. */
    private static void answer() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** Drags a number picker until the entry drawn as value sits where the current one is. */
    private static void pick(HNumberPicker picker, String value) {
        Drawn drawn = new Drawn(picker);
        // Starts from the first drawn entry and keeps the one nearest the horizontal centre; on a
        // 200 px wide picker, the entry at x 100 wins.
        PointF current = drawn.at.get(0);
        for (PointF at : drawn.at) {
            if (Math.abs(at.x - picker.getWidth() / 2f) < Math.abs(current.x - picker.getWidth() / 2f)) {
                current = at;
            }
        }
        float y = picker.getHeight() / 2f;
        // Presses on the wanted entry at mid height and drags it to the current entry's x; no
        // release follows.
        touch(picker, MotionEvent.ACTION_DOWN, drawn.where(value).x, y);
        touch(picker, MotionEvent.ACTION_MOVE, current.x, y);
    }

    private static void tap(View view, PointF at) {
        // Down then up at the same point reads as a click.
        touch(view, MotionEvent.ACTION_DOWN, at.x, at.y);
        touch(view, MotionEvent.ACTION_UP, at.x, at.y);
        Screens.idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to the pool once it has been dispatched.
        event.recycle();
    }

    /** The calendar's title for the month that many months from this one. */
    private static String title(Calendar today, int months) {
        // The clone leaves the caller's calendar unchanged.
        Calendar month = (Calendar) today.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, months);
        // Full month name and year, in the default locale.
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of a list that shows that text. */
    private static View row(ViewGroup list, String text) {
        // Only the rows laid out now are searched, so the target must be scrolled into view first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every text found, showing what was on screen.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The texts of the text views under a view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Pre-order: a view's own text first, then its children's, depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** A view drawn onto a canvas that keeps its texts and places, its circles and its red marks. */
    private static final class Drawn extends Canvas {
        /**
         * texts and at are parallel lists: the same index gives a text and the place it was drawn.
         */
        final List<String> texts = new ArrayList<>();
        final List<PointF> at = new ArrayList<>();
        final List<PointF> circles = new ArrayList<>();
        /**
         * Only the horizontal centre is kept, which is enough to line marks up with day numbers.
         */
        final List<Float> redMarks = new ArrayList<>();

        Drawn(View view) {
            // At least 1 × 1, since createBitmap rejects zero sizes, as for a view that has not
            // been laid out.
            super(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
            // draw replays the view's drawing through the overrides below.
            view.draw(this);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Nothing is painted; the text is only recorded.
            texts.add(text);
            at.add(new PointF(x, y));
        }

        @Override
        public void drawCircle(float x, float y, float radius, Paint paint) {
            circles.add(new PointF(x, y));
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Only paint that is exactly Color.RED counts.
            if (paint.getColor() == Color.RED) {
                redMarks.add((left + right) / 2);
            }
        }

        PointF where(String text) {
            // The first match wins; for a text that was never drawn, indexOf gives −1 and get
            // throws.
            return at.get(texts.indexOf(text));
        }
    }
}
