/*
 * Drives the main screen under Robolectric the way a user would: most tests start MainActivity
 * through Screens.start, which agrees to the licence, then tap tabs, drawer rows, menu items and
 * dialog buttons. Each test then checks what shows, what the shared preferences and SQLite
 * databases hold, and which intents or toasts come out. Every action is followed by an idle of the
 * main looper, so posted work and dialogs have appeared before a check runs. The helpers at the
 * bottom build touch events by hand and read the databases directly, bypassing the app.
 * MainActivity.isPro is static and some tests turn it on, so it is put back to false after every
 * test.
 */
package com.talvenix.trainergenius;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Tag prefix of the pager's page fragments, completed by the page position: 0 home, 1 workout
     * plan, 2 training and 3 diet, as the tests below use them.
     */
    private static final String PAGE = "android:switcher:2131492986:";
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to back-date the time of the last body
     * measures.
     */
    private static final long DAY = 86400000L;

    /**
     * isPro is a static flag that outlives the activity, so without this reset a test that turns
     * it on would carry pro behaviour into the next test.
     */
    @After
    public void notPro() {
        MainActivity.isPro = false;
    }

    /**
     * Uses launch rather than Screens.start so the licence stays unanswered. Back must not dismiss
     * it, and refusing finishes the activity. Agreeing stores both the eula and ai flags. On the
     * third start the latest dialog is still the one already answered, so no new licence came up.
     */
    @Test
    public void licenceShowsOnEachStartUntilAgreed() {
        MainActivity first = launch();
        Dialog licence = Screens.dialog();
        String text = ((TextView) licence.findViewById(R.id.eulaText)).getText().toString();
        assertTrue(text, text.startsWith("launcher v1.0") && text.contains("Important - Read carefully"));
        licence.onBackPressed();
        assertTrue(licence.isShowing());
        Screens.click(licence, R.id.refuseButton);
        assertTrue(first.isFinishing());

        launch();
        licence = Screens.dialog();
        Screens.click(licence, R.id.agreeButton);
        assertFalse(licence.isShowing());
        assertTrue(prefs().getBoolean("eula", false) && prefs().getBoolean("ai", false));
        launch();
        assertSame(licence, Screens.dialog());
    }

    @Test
    public void tabsTurnOnTapOrSwipeAndBackReturnsHome() {
        MainActivity activity = Screens.start();
        tab(activity, 2);
        assertTrue(page(activity, 2).isShown());
        View pager = activity.findViewById(R.id.pager);
        swipe(pager, 300, 100);
        assertTrue(page(activity, 3).isShown());
        activity.onBackPressed();
        assertTrue(page(activity, 0).isShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setupFromWorkoutTabStoresBodyAndBuildsPlan() {
        MainActivity activity = Screens.start();
        tab(activity, 1);
        Dialog info = Screens.dialog();
        View hips = info.findViewById(R.id.rowHips);
        assertFalse(hips.isShown());
        info.findViewById(R.id.female).performClick();
        info.findViewById(R.id.kgcm).performClick();
        Screens.idle();
        assertTrue(hips.isShown());
        assertEquals("cm", ((TextView) info.findViewById(R.id.textViewHeight)).getText().toString());
        assertEquals("kg", ((TextView) info.findViewById(R.id.textViewWeight)).getText().toString());
        drag(info, R.id.age, 5);
        drag(info, R.id.height, -15);
        drag(info, R.id.weight, -20);
        drag(info, R.id.neck, -8);
        drag(info, R.id.waist, -20);
        // Level 2 is the third RadioGroup child, shown as Intermediate in the greeting, and
        // injuries 8 = 1 << 3 checks only the knee.
        answerSetup(2, 8);

        SharedPreferences prefs = prefs();
        assertTrue(prefs.getBoolean("info", false));
        assertFalse(prefs.getBoolean("male", true));
        assertFalse(prefs.getBoolean("unita", true));
        // Age is kept as the raw bits of a double inside a long preference.
        assertEquals(30.0, Double.longBitsToDouble(prefs.getLong("age", 0)), 0);
        ContentValues body = rows(new BodyDatabaseHelper(activity, "body"), "body").get(0);
        assertEquals("165.0 60.0 34.0 80.0 100.0", body.getAsDouble("height") + " " + body.getAsDouble("weight") + " "
                + body.getAsDouble("neck") + " " + body.getAsDouble("waist") + " " + body.getAsDouble("hips"));
        assertEquals(31.71, body.getAsDouble("fat"), 0.01);
        // Lean body mass is weight times the fat-free share: 60 × (1 − 0.3171) ≈ 40.97.
        assertEquals(60 * (1 - 0.3171), body.getAsDouble("lbm"), 0.01);

        assertTrue(prefs.getBoolean("scheda", false));
        List<String> plan = exercises(activity);
        // With the knee bit set, position 7 holds Dumbbell Squat; the same level without injuries
        // shows Barbell Squat there (see WorkoutPlanTest).
        assertEquals("Dumbbell Squat", plan.get(7));
        assertEquals(plan.size(), ((ListView) page(activity, 1).findViewById(R.id.listView)).getCount());
        String level = ((TextView) page(activity, 1).findViewById(R.id.levelText)).getText().toString();
        assertTrue(level, level.contains("your level is: Intermediate\n- phase: Mass and Strength\n- schedule n.3"
                + "\n- training frequency: 3 days per week"));
    }

    @Test
    public void savingTheEmptyPlanBeforeSetupIsRefused() {
        MainActivity activity = Screens.start();
        tab(activity, 1);
        Screens.dialog().onBackPressed();
        for (int id : new int[] {R.id.Edit, R.id.Save}) {
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(activity).getOptionsMenu().findItem(id));
        }
        assertEquals("add exercise below first header!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initialSetupFromDrawerRebuildsThePlanWithoutOldSwaps() {
        MainActivity activity = Screens.start();
        Screens.setup(activity, 2, 1);
        assertEquals("Hyperextensions", exercises(activity).get(2));
        Screens.drawer(activity, 0);
        assertTrue(Screens.dialog().findViewById(R.id.male).isShown());
        answerSetup(2, 0);
        List<String> plan = exercises(activity);
        assertEquals("Barbell Row", plan.get(3));
    }

    @Test
    public void aPickerCaughtWhileStillTurningStaysWhereTheFingerLeavesIt() throws Exception {
        tab(Screens.start(), 1);
        HNumberPicker age = Screens.dialog().findViewById(R.id.age);
        age.draw(new Canvas(Bitmap.createBitmap(age.getWidth(), age.getHeight(), Bitmap.Config.ARGB_8888)));
        swipe(age, 0, 40);
        // Caught while it still turns, it stops.
        touch(age, MotionEvent.ACTION_DOWN, 0);
        touch(age, MotionEvent.ACTION_MOVE, -10 * age.getWidth());
        double caught = age.getValue();
        Thread.sleep(300);
        assertEquals(caught, age.getValue(), 0);
    }

    @Test
    public void insertBodyParametersAfterSetupPreloadsAndStores() {
        MainActivity activity = Screens.start();
        Dialog licence = Screens.dialog();
        Screens.drawer(activity, 1);
        assertSame(licence, Screens.dialog());

        Screens.setup(activity, 0, 0);
        Screens.drawer(activity, 1);
        drag(Screens.dialog(), R.id.weight, 10);
        Screens.click(Screens.dialog(), R.id.done);
        List<ContentValues> body = rows(new BodyDatabaseHelper(activity, "body"), "body");
        assertEquals(2, body.size());
        assertEquals(190.0, body.get(1).getAsDouble("weight"), 0);
        ActivityFitness fitness = Screens.next(activity, ActivityFitness.class);
        assertTrue(Screens.page(fitness, "android:switcher:2131492983:0").isShown());

        Screens.drawer(activity, 1);
        assertEquals(190.0, ((HNumberPicker) Screens.dialog().findViewById(R.id.weight)).getValue(), 0);
    }

    @Test
    public void artificialIntelligenceRowFlipsPreferenceAndTitle() {
        MainActivity activity = Screens.start();
        homeButton(activity);
        ListView list = activity.findViewById(R.id.navList);
        list.performItemClick(list.getChildAt(3), 3, 3);
        Screens.idle();
        assertFalse(prefs().getBoolean("ai", true));
        assertEquals("Artificial Intelligence: OFF", drawerTitle(list, 3));
        list.performItemClick(list.getChildAt(3), 3, 3);
        Screens.idle();
        assertTrue(prefs().getBoolean("ai", false));
        assertEquals("Artificial Intelligence: ON", drawerTitle(list, 3));
    }

    @Test
    public void exportWithoutProShowsCentredToast() {
        MainActivity activity = Screens.start();
        Screens.drawer(activity, 4);
        assertEquals("Available on PRO version", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void exportWithProWritesTheThreeDatabases() throws Exception {
        MainActivity.isPro = true;
        MainActivity activity = Screens.start();
        Screens.setup(activity, 0, 0);
        logSet(activity, "Incline Leg Press", 1);
        logSet(activity, "Incline Leg Press", 2);
        Screens.drawer(activity, 4);
        assertTrue(waitForToast().startsWith("Database successfully exported"));
        File folder = activity.getExternalFilesDir(null);
        List<String> log = Files.readAllLines(new File(folder, "TrainingLog.csv").toPath());
        assertEquals("date;hour;muscle;exercise;sets;reps;weight;note", log.get(0));
        assertEquals("20261216;10:00;Quads;Incline Leg Press;1;12;100;", log.get(1));
        assertEquals(3, log.size());
        List<String> schedule = Files.readAllLines(new File(folder, "Schedule.csv").toPath());
        assertEquals("muscle;exercise;sets;reps1;reps2;reps3;reps4;reps5;rest", schedule.get(0));
        assertEquals("Quads;Incline Leg Press;3;12;12;12;0;0;120", schedule.get(2));
        List<String> body = Files.readAllLines(new File(folder, "BodyParameters.csv").toPath());
        assertEquals("date;fat;lbm;height;weight;neck;waist;hips", body.get(0));
        assertTrue(body.get(1), body.get(1).endsWith(";19.4291;145.028;70;180;15;35;40"));
    }

    @Test
    public void exportWithProAndNoBodyRowsToastsEmpty() throws Exception {
        MainActivity.isPro = true;
        MainActivity activity = Screens.start();
        Screens.drawer(activity, 4);
        assertEquals("Empty Database!", waitForToast());
    }

    @Test
    public void resetDeletesTheDatabasesOnDeleteOnly() {
        MainActivity activity = Screens.start();
        Screens.setup(activity, 0, 0);
        logSet(activity, "Leg Curl", 1);
        Screens.drawer(activity, 5);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1 1", counts(activity));

        Screens.drawer(activity, 5);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Databases deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(bodyParametersShown());
        assertEquals("0 0", counts(activity));
    }

    @Test
    public void helpAndCreditsShowsFullScreenCredits() {
        MainActivity activity = Screens.start();
        Screens.drawer(activity, 6);
        Dialog credits = Screens.dialog();
        assertEquals("Credits", ((TextView) credits.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) credits.findViewById(R.id.credits)).getText().toString().startsWith("TrainerGenius"));
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, credits.getWindow().getAttributes().height);
    }

    @Test
    public void rateUsAndGoProOpenTheMarketOrToast() {
        MainActivity activity = Screens.start();
        Screens.drawer(activity, 7);
        assertEquals("market://details?id=com.talvenix.trainergenius", market(activity));
        Screens.drawer(activity, 8);
        assertEquals("market://details?id=com.talvenix.trainergeniuspro", market(activity));
        shadowOf(activity.getApplication()).checkActivities(true);
        Screens.drawer(activity, 8);
        assertEquals("Cannot connect to Android Market!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proDrawerRowsReachTheirOwnActions() {
        MainActivity.isPro = true;
        try {
            MainActivity activity = Screens.start();
            Screens.drawer(activity, 6);
            assertEquals("Credits", ((TextView) Screens.dialog().findViewById(R.id.title)).getText().toString());
            Screens.drawer(activity, 7);
            assertEquals("market://details?id=com.talvenix.trainergeniuspro", market(activity));
        } finally {
            MainActivity.isPro = false;
        }
    }

    @Test
    public void startMoreThanAWeekAfterTheLastMeasuresOffersUpdate() {
        prefs().edit().putLong("data", System.currentTimeMillis() - 8 * DAY).commit();
        Screens.start();
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("It would be useful to update your body parameters.", shadowOf(reminder).getMessage().toString());
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(bodyParametersShown());
    }

    @Test
    public void startWithinAWeekOfTheLastMeasuresStaysQuiet() {
        prefs().edit().putLong("data", System.currentTimeMillis() - 7 * DAY).commit();
        Screens.start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        MainActivity activity = Screens.start();
        View drawer = activity.findViewById(R.id.navList);
        homeButton(activity);
        assertTrue(drawer.isShown());
        homeButton(activity);
        assertFalse(drawer.isShown());
    }

    @Test
    public void homeShowsItsTextAndOpensLogbookAndFitness() {
        MainActivity activity = Screens.start();
        View home = page(activity, 0);
        assertEquals(activity.getString(R.string.home), ((TextView) home.findViewById(R.id.textHome)).getText().toString());
        home.findViewById(R.id.tastoLogbook).performClick();
        Screens.next(activity, ActivityLog.class);
        home.findViewById(R.id.tastoFitness).performClick();
        Screens.next(activity, ActivityFitness.class);
    }

    @Test
    public void trainingAndDietSectionsOpenAndCloseAndTheProOnesToast() {
        MainActivity activity = Screens.start();
        tab(activity, 2);
        View training = page(activity, 2);
        toggles(training, R.id.training1, R.id.training1t);
        toggles(training, R.id.training2, R.id.training2t);
        staysClosed(training, R.id.training3, R.id.training3t);
        tab(activity, 3);
        View diet = page(activity, 3);
        toggles(diet, R.id.diet1, R.id.basicConcepts);
        toggles(diet, R.id.diet2, R.id.carbs);
        toggles(diet, R.id.diet3, R.id.macro);
        staysClosed(diet, R.id.diet4, R.id.dietPro);
    }

    @Test
    public void proSectionsOpenWithPro() {
        MainActivity.isPro = true;
        MainActivity activity = Screens.start();
        tab(activity, 2);
        toggles(page(activity, 2), R.id.training3, R.id.training3t);
        tab(activity, 3);
        toggles(page(activity, 3), R.id.diet4, R.id.dietPro);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Starts the app as Screens.start() does, leaving the licence unanswered. */
    private static MainActivity launch() {
        // Skips the static resets that Screens.start does and leaves the licence unanswered. The
        // idle lets work posted while the activity starts run before the caller looks for dialogs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        return activity;
    }

    private static SharedPreferences prefs() {
        // The app's prefs file in private mode (0), reached through the test application so it
        // also works before any activity is started.
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    private static View page(MainActivity activity, int position) {
        // A page that was never created has no fragment under its tag, and the lookup then throws.
        return Screens.page(activity, PAGE + position);
    }

    /**
     * Taps the tab strip's child at that position, taking the strip's children to be the tabs in
     * page order.
     */
    private static void tab(MainActivity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(position).performClick();
        Screens.idle();
    }

    private static void homeButton(MainActivity activity) {
        // Reports the action-bar home item (android.R.id.home) as a selected options item, as a
        // tap on the up button does.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        Screens.idle();
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are both 0 and y is fixed at 20, so only x changes within a
        // gesture. The event is recycled back to the pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void swipe(View view, float from, float to) {
        // Down, a halfway move, the end move and up, all at the same time 0: from 300 to 100 is
        // 200 px to the left.
        touch(view, MotionEvent.ACTION_DOWN, from);
        touch(view, MotionEvent.ACTION_MOVE, (from + to) / 2);
        touch(view, MotionEvent.ACTION_MOVE, to);
        touch(view, MotionEvent.ACTION_UP, to);
        Screens.idle();
    }

    /** Drags a picker by that many entries (up when positive), half its drawn width apart, with no fling. */
    private static void drag(Dialog dialog, int id, int entries) {
        // The picker is drawn into a bitmap first, as in the fling test. Positive counts move the
        // finger left: 5 entries on a 200 px wide picker give x = −500. The move is repeated at
        // the same x, so the gesture ends at rest and the release has no speed left to fling.
        HNumberPicker picker = dialog.findViewById(id);
        picker.draw(new Canvas(Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = -entries * (picker.getWidth() / 2f);
        touch(picker, MotionEvent.ACTION_DOWN, 0);
        touch(picker, MotionEvent.ACTION_MOVE, x);
        touch(picker, MotionEvent.ACTION_MOVE, x);
        touch(picker, MotionEvent.ACTION_UP, x);
        Screens.idle();
    }

    /** Done on the body-info dialog, then the level and the injuries (bits as in Screens.setup). */
    private static void answerSetup(int level, int injuries) {
        // The body-info dialog is already on top, so unlike Screens.setup this does not switch
        // pages first, and the pickers can be dragged before it is called. The level is the
        // RadioGroup child at that index.
        Screens.click(Screens.dialog(), R.id.done);
        RadioGroup levels = Screens.dialog().findViewById(R.id.level);
        levels.check(levels.getChildAt(level).getId());
        Screens.click(Screens.dialog(), R.id.done);
        int[] boxes = {R.id.radioBack, R.id.radioNeck, R.id.radioShoulder, R.id.radioKnee, R.id.radioElbow};
        // Bit i of injuries sets box i: 8 checks only the knee and 1 only the back. Every box is
        // set each time, so unset bits clear any earlier check.
        for (int bit = 0; bit < boxes.length; bit++) {
            ((CheckBox) Screens.dialog().findViewById(boxes[bit])).setChecked((injuries & (1 << bit)) != 0);
        }
        Screens.click(Screens.dialog(), R.id.done);
    }

    /** The body-parameters dialog: the measures without sex and units. */
    private static boolean bodyParametersShown() {
        Dialog dialog = Screens.dialog();
        // The setup's body-info dialog holds a weight picker too but also has the male choice, so
        // the missing male view tells the two dialogs apart.
        return dialog.isShowing() && dialog.findViewById(R.id.weight) != null && dialog.findViewById(R.id.male) == null;
    }

    private static void answer(int button) {
        // Clicks a button of the latest AlertDialog, such as the reset confirmation or the
        // measures reminder, then idles so its handler runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Screens.idle();
    }

    private static String drawerTitle(ListView list, int position) {
        // The drawer must be open: getChildAt only finds rows that the list has laid out.
        return ((TextView) list.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    private static String market(MainActivity activity) {
        // Takes the next started intent off Robolectric's queue, so each call sees a fresh one,
        // and checks that it is a view action before returning its data URI.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** A tap on the text opens its section, a tap on the heading closes it. */
    private static void toggles(View page, int text, int heading) {
        View section = page.findViewById(text);
        // A closed section has height 0. Opening it must give it some height, and the heading must
        // bring it back to 0.
        assertEquals(0, section.getHeight());
        section.performClick();
        Screens.idle();
        assertTrue(section.getHeight() > 0);
        page.findViewById(heading).performClick();
        Screens.idle();
        assertEquals(0, section.getHeight());
    }

    private static void staysClosed(View page, int text, int heading) {
        // Both the text and the heading are tried. The toast record is reset first, so each
        // assertion sees the toast of that very click.
        for (int id : new int[] {text, heading}) {
            ShadowToast.reset();
            page.findViewById(id).performClick();
            Screens.idle();
            assertEquals("Available on PRO version", ShadowToast.getTextOfLatestToast());
            assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
            assertEquals(0, page.findViewById(text).getHeight());
        }
    }

    /** Logs one set into the training log as the workout screen does. */
    private static void logSet(MainActivity activity, String exercise, int set) {
        ContentValues values = new ContentValues();
        // Every value goes in as text. The set argument fills the sets column, so the exported log
        // shows that number in its sets field.
        String[] keys = {"date", "hour", "muscle", "exercise", "setsteoriche", "sets", "repsteoriche", "reps", "weight", "note"};
        Object[] row = {"20261216", "10:00", "Quads", exercise, 3, set, 12, 12, 100, ""};
        for (int i = 0; i < keys.length; i++) {
            values.put(keys[i], String.valueOf(row[i]));
        }
        // Written straight into tabella_old through its helper, without going through any app
        // screen.
        SQLiteDatabase db = new OldWorkoutDatabaseHelper(activity, "tabella_old").getWritableDatabase();
        db.insert("tabella_old", null, values);
        db.close();
    }

    static List<ContentValues> rows(SQLiteOpenHelper helper, String table) {
        // Reads every column of every row, ordered by _id, so index 0 is the row with the lowest
        // id.
        List<ContentValues> rows = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query(table, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        db.close();
        return rows;
    }

    /** Rows in the body and training log databases. */
    private static String counts(MainActivity activity) {
        // Returns the counts as "body log", for example "1 1" after one setup and one logged set.
        return rows(new BodyDatabaseHelper(activity, "body"), "body").size() + " "
                + rows(new OldWorkoutDatabaseHelper(activity, "tabella_old"), "tabella_old").size();
    }

    /** The exercises of the stored plan, day headers included. */
    private static List<String> exercises(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Reads table tabella of the scheda database, ordered by _id.
        for (ContentValues row : rows(new DatabaseHelper(activity, "scheda"), "tabella")) {
            names.add(row.getAsString("exercise"));
        }
        return names;
    }

    /** Waits for the export running off the main thread to toast. */
    private static String waitForToast() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about 5 s in all. Each round idles the main looper
        // so a toast posted by the export thread gets made. Returns null if no toast came.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            Screens.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
