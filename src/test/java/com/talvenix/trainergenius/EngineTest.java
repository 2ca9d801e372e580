/*
 * Checks Engine's body fat arithmetic and its walk through the schedules. Each test writes the
 * setup preferences, calls advanceWorkout and reads back the stored state and the "scheda" plan.
 * Every test starts the app first so that Engine is live. advanceWorkout(0) rebuilds the plan from
 * the level and the injuries, and advanceWorkout(1) moves on by one workout. The helpers read the
 * plan afresh on every call, so they always see the latest write.
 */
package com.talvenix.trainergenius;

import android.content.ContentValues;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules the setup and the workouts rest on, driven through Engine after the app has started
 * and with the "prefs" preferences that the app's own dialogs write.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    private MainActivity activity;
    private Engine engine;
    private SharedPreferences prefs;

    /**
     * Engine is the app's Application object, so this cast reaches the same instance the screens
     * use; mode 0 means private preferences.
     */
    @Before
    public void start() {
        activity = Screens.start();
        engine = (Engine) activity.getApplication();
        prefs = activity.getSharedPreferences("prefs", 0);
    }

    /**
     * Lean mass is weight times the share that is not fat: 180 × (1 − 0.1943) = 145.03 lb and 80 ×
     * (1 − 0.1993) = 64.06 kg.
     */
    @Test
    public void bodyFatFollowsTheCircumferenceFormulaForEachSexAndUnit() {
        assertEquals(19.43, fat(true, true, 70, 180, 15, 35, 0), 0.01);
        assertEquals(145.03, engine.leanMass, 0.01);
        assertEquals(19.93, fat(true, false, 180, 80, 38, 90, 0), 0.01);
        assertEquals(64.06, engine.leanMass, 0.01);
        assertEquals(28.56, fat(false, true, 65, 140, 13, 30, 38), 0.01);
        assertEquals(31.71, fat(false, false, 165, 60, 34, 80, 100), 0.01);
        // Below 1 % or above 100 % reads as no result.
        assertEquals(0, fat(true, true, 90, 180, 15, 16, 0), 0);
        assertEquals(0, fat(false, true, 20, 100, 10, 60, 60), 0);
    }

    @Test
    public void advanceWorkoutZeroStartsTheLevelsScheduleAtItsFirstWorkout() {
        // Levels 0 to 4 map to starting schedules 1, 2, 3, 5 and 7; the stale workout 2 and week 3
        // written first must be reset to 1 and 1.
        int[] schedules = {1, 2, 3, 5, 7};
        for (int level = 0; level < schedules.length; level++) {
            prefs.edit().putInt("level", level).putInt("workout", 2).putInt("week", 3).commit();
            engine.advanceWorkout(0);
            assertEquals(schedules[level] + " 1 1 true", state());
            assertEquals(schedules[level], schedule());
        }
    }

    @Test
    public void advanceWorkoutOneWalksTheWeeksThenTheNextScheduleOnlyWithAi() {
        start(0, 0);
        // Each step goes to the second workout of the week, then to the first of the next week:
        // two workouts a week for two weeks, after which schedule 2 starts and the plan is
        // rebuilt.
        String[] walk = {"1 2 1", "1 1 2", "1 2 2", "2 1 1"};
        for (String step : walk) {
            engine.advanceWorkout(1);
            assertEquals(step + " true", state());
        }
        assertEquals(2, schedule());

        // With "ai" off, the same four steps stay on schedule 1 and only count the week up to 3.
        prefs.edit().putBoolean("ai", false).commit();
        engine.advanceWorkout(0);
        for (int i = 0; i < 4; i++) {
            engine.advanceWorkout(1);
        }
        assertEquals("1 1 3 true", state());
        assertEquals(1, schedule());
    }

    @Test
    public void advanceWorkoutWrapsFromScheduleEightToThree() {
        // Level 4 starts on schedule 7. At this level each schedule takes 12 advances, so 12 reach
        // schedule 8 and 12 more wrap to 3 instead of going on to 9.
        start(4, 0);
        for (int i = 0; i < 12; i++) {
            engine.advanceWorkout(1);
        }
        assertEquals(8, schedule());
        for (int i = 0; i < 12; i++) {
            engine.advanceWorkout(1);
        }
        assertEquals("3 1 1 true", state());
        assertEquals(3, schedule());
    }

    @Test
    public void injurySwapsReplaceTheStrainingExercisesOfEachSchedule() {
        // Injuries are summed flags (4 + 8 below applies two of them at once). Row indexes count
        // the day headers.
        start(2, 1);
        assertEquals("[Hyperextensions, One Arm Dumbbell Row, Dumbbell Squat, Leg Curl]", names(2, 3, 7, 8));
        // The swapped row is planned at 12 reps, while the deadlift it replaces has 6.
        assertEquals("12 12", plan().get(2).getAsString("reps1") + " " + plan().get(2).getAsString("reps4"));

        // Neck swaps nothing, and earlier swaps don't outlast a new setup.
        start(2, 2);
        assertEquals("[Barbell Deadlift, Barbell Row, Barbell Squat, Stiff Leg Deadlift, Barbell Military Press]", names(2, 3, 7, 8, 10));
        assertEquals("6", plan().get(2).getAsString("reps1"));

        // Two flags together swap both groups of rows, and the deadlift at row 2 stays.
        start(2, 4 + 8);
        assertEquals("[Barbell Deadlift, Dumbbell Squat, Smith Machine Military Press]", names(2, 7, 10));
        start(0, 4);
        assertEquals("[Smith Machine Shoulder Press]", names(4));
        start(3, 1);
        assertEquals("[Hyperextensions, Machine Row, Incline Leg Press, Seated Leg Curl]", names(10, 12, 19, 22));

        // The elbow swaps schedules 4, 6 and 8, which a cycle reaches.
        start(2, 16);
        for (int i = 0; i < 8; i++) {
            engine.advanceWorkout(1);
        }
        assertEquals(4, schedule());
        assertEquals("[V Bar Cable Pushdown]", names(6));
    }

    @Test
    public void everyRowBelongsToTheDayItIsListedUnder() {
        // Level 3 starts on schedule 5. In each schedule, a row's units digit must equal the
        // number of day headers above it, so a row after the second header must end in 2. Then 12
        // advances reach the next schedule.
        start(3, 0);
        for (int schedule = 5; schedule <= 8; schedule++) {
            int day = 0;
            for (ContentValues row : plan()) {
                int code = row.getAsInteger("code");
                if (code % 10 == 0) {
                    day++;
                } else {
                    assertEquals(schedule + " " + row.getAsString("exercise"), day, code % 10);
                }
            }
            for (int i = 0; i < 12; i++) {
                engine.advanceWorkout(1);
            }
        }
    }

    @Test
    public void progressFeedbackComparesEachExerciseWithItsLastSession() {
        start(0, 0);
        engine.advanceWorkout(1);
        // Leg Curl is logged only once and gets no feedback. Barbell Squat repeats 40 lb × 8 and
        // reads as still.
        log("20261201", "Leg Curl", 40);
        log("20261201", "Barbell Squat", 40);
        log("20261201", "Barbell Row", 40);
        log("20261208", "Barbell Squat", 40);
        // Half the load for the same 8 reps is a clear regression.
        log("20261208", "Barbell Row", 20);
        assertEquals("\nBarbell Row:\nfor sure you are overtrained; your progressione is still; take some  days to properly rest\n"
                + "\nBarbell Squat:\nyour progression is more or less still; on next training try to  increase either weight or reps;"
                + " if you don't succeed, take some days of rest.\n", engine.getProgressFeedback()[0]);
    }

    // ---- helpers ----

    /** One set of 8 reps in the training log, as the workout screen stores it. */
    private void log(String date, String exercise, int weight) {
        // Only date, exercise, reps and weight are filled in, and each call is one set.
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("exercise", exercise);
        values.put("reps", 8);
        values.put("weight", weight);
        new OldWorkoutDatabaseHelper(activity, "tabella_old").getWritableDatabase().insert("tabella_old", null, values);
    }

    /**
     * Age is fixed at 25. Engine keeps the lean mass from this calculation, which the test then
     * reads.
     */
    private double fat(boolean male, boolean imperial, double height, double weight, double neck, double waist, double hips) {
        engine.setBodyMeasures(male, 25, imperial, height, weight, neck, waist, hips);
        return engine.calculateBodyFat();
    }

    /** The level and injuries as the setup dialogs store them, then the setup's new plan. */
    private void start(int level, int injuries) {
        prefs.edit().putInt("level", level).putInt("injuries", injuries).commit();
        // Rebuilding from these values drops any swaps from an earlier setup.
        engine.advanceWorkout(0);
    }

    /** Stored schedule, workout and week, and whether the stored plan matches the schedule. */
    private String state() {
        // Missing keys read as 0 and false, so a fresh install prints "0 0 0 false".
        return prefs.getInt("schedule", 0) + " " + prefs.getInt("workout", 0) + " " + prefs.getInt("week", 0)
                + " " + prefs.getBoolean("scheda", false);
    }

    /** The schedule of the stored plan, from its rows' codes; every row must agree. */
    private int schedule() {
        // The tens digit of the code is the schedule, so code 72 gives 7; the loop fails on a plan
        // that mixes schedules.
        int schedule = plan().get(0).getAsInteger("code") / 10 % 10;
        for (ContentValues row : plan()) {
            assertEquals(schedule, row.getAsInteger("code") / 10 % 10);
        }
        return schedule;
    }

    private String names(int... rows) {
        List<String> names = new ArrayList<>();
        for (int row : rows) {
            // Row numbers count the day headers, so row 2 is the third stored row.
            names.add(plan().get(row).getAsString("exercise"));
        }
        return names.toString();
    }

    /** The plan as stored in "scheda", day headers included. */
    private List<ContentValues> plan() {
        return MainScreenTest.rows(new DatabaseHelper(activity, "scheda"), "tabella");
    }
}
