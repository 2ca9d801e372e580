/*
 * Runs a guided workout over the day's exercise list held by the application object. It shows one
 * exercise at a time, logs each finished or skipped set as a row in the tabella_old table, and
 * steps through sets and then exercises until the list runs out. The click listener drives the
 * flow: set-done inserts a row and either opens the rest timer or calls nextExercise. nextExercise
 * redraws the screen through showExercise and presets the weight picker with loadLastWeight.
 * exerciseIndex, currentSet and totalSets together hold the position in the workout, and every
 * logging path writes through the database handle opened in onCreateView.
 */
package com.talvenix.trainergenius;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class WorkoutFragment extends Fragment
{
    /**
     * Static, so it is shared by every instance and readable from other classes without a
     * reference. onCreateView resets it to 0, and nextExercise moving it past lastExerciseIndex
     * ends the workout.
     */
    public static int exerciseIndex;
    /**
     * Rest length in seconds for the current exercise, and the countdown value that is reset to it
     * before each between-set rest dialog.
     */
    public static int restSeconds, restRemaining;
    /**
     * Mirrors the "alarm" preference; it is read when the options menu is built and flipped by the
     * alarm menu item.
     */
    public static boolean alarmOn;

    HNumberPicker weightPicker, repsPicker;
    TextView noteText;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private RelativeLayout layout;
    /**
     * Application object cast in onCreateView; it supplies the day's exercises, the unit setting
     * and advanceWorkout.
     */
    public Engine engine;
    private ArrayList<Exercise> exercises;
    /**
     * Index of the final exercise and the set count of the current one; showExercise refreshes
     * totalSets on every exercise change.
     */
    int lastExerciseIndex, totalSets;
    Exercise currentExercise;
    /**
     * One-based number of the set being performed. It runs one past totalSets after the last set
     * is logged, until nextExercise resets it.
     */
    int currentSet;
    private TextView currentSetText;
    SQLiteDatabase database;
    private TextView workoutText;
    private Calendar calendar;
    private ImageView exerciseImage;
    private Menu menu;

    /**
     * Builds the screen and the session state in an order that matters. The set and text views are
     * looked up before showExercise writes to them, and loadLastWeight runs last because it needs
     * both the weight picker and the open database. The exercise list must hold at least one
     * entry, since index 0 is read directly.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        super.onCreateView(inflater, group, bundle);
        View view = inflater.inflate(R.layout.workout, group, false);
        setHasOptionsMenu(true);
        // Interstitial ad init
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        requestAd();
        // Requests a new ad each time one is closed, so a later finishWorkout can find a loaded ad
        // again.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public final void onAdClosed()
            {
                requestAd();
            }
        });

        engine = (Engine) getContext().getApplicationContext();
        exercises = engine.dayExercises;
        noteText = view.findViewById(R.id.noteText);
        layout = view.findViewById(R.id.layout);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        // Resets the static position; being static, a value left from an earlier workout would
        // otherwise carry into this one.
        WorkoutFragment.exerciseIndex = 0;
        lastExerciseIndex = exercises.size() - 1;
        currentSet = 1;
        totalSets = exercises.get(exerciseIndex).sets;
        restSeconds = exercises.get(exerciseIndex).rest;
        restRemaining = restSeconds;
        currentSetText = view.findViewById(R.id.currentSet);
        workoutText = view.findViewById(R.id.workoutText);
        exerciseImage = view.findViewById(R.id.immagineEsercizio);
        showExercise();
        exerciseImage.setOnClickListener(clickListener);
        weightPicker = view.findViewById(R.id.npWeight);
        TextView weightLabel = view.findViewById(R.id.textViewWeight);
        // Both branches give the picker the same range; only the unit in the label changes, and
        // the stored weight is the raw picker number.
        if (engine.imperialUnits)
        {
            weightPicker.setRange(0, 400, 20, 1);
            weightLabel.setText("Weight (lb): ");
        }
        else
        {
            weightPicker.setRange(0, 400, 20, 1);
            weightLabel.setText("Weight (kg): ");
        }
        repsPicker = view.findViewById(R.id.npReps);
        repsPicker.setRange(1, 100, 8, 1);
        view.findViewById(R.id.setDone).setOnClickListener(clickListener);
        view.findViewById(R.id.skipExercise).setOnClickListener(clickListener);
        view.findViewById(R.id.endWorkout).setOnClickListener(clickListener);
        // The database stays open for the view's lifetime and is closed in onDestroyView or when
        // the workout finishes.
        OldWorkoutDatabaseHelper databaseHelper = new OldWorkoutDatabaseHelper(getActivity(), "tabella_old");
        database = databaseHelper.getWritableDatabase();
        calendar = Calendar.getInstance();
        loadLastWeight();
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        database.close();
    }

    /**
     * Keeps the menu so onOptionsItemSelected can swap the alarm icon later. The icon starts from
     * the stored preference, which counts as on when no value has been saved.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        this.menu = menu;
        getActivity().getMenuInflater().inflate(R.menu.menu_workout, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
        SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        alarmOn = settings.getBoolean("alarm", true);
        if (alarmOn)
            menu.findItem(R.id.alarm).setIcon(R.drawable.alarm_on);
        else
            menu.findItem(R.id.alarm).setIcon(R.drawable.alarm_off);
    }

    /**
     * Toggles the alarm flag, saves it under "alarm" with apply (an asynchronous write) and swaps
     * the icon to match. It reports every item as handled, including ones it does not recognise.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            default:
                break;

            case R.id.alarm:
                if (alarmOn)
                {
                    alarmOn = false;
                    SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("alarm", false);
                    editor.apply();
                    menu.findItem(R.id.alarm).setIcon(R.drawable.alarm_off);
                } else
                {
                    alarmOn = true;
                    SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("alarm", true);
                    editor.apply();
                    menu.findItem(R.id.alarm).setIcon(R.drawable.alarm_on);
                }
                break;
        }
        return true;
    }

    /**
     * One listener serves the exercise image and the three buttons, dispatching on view id. It
     * also holds the navigation helpers those cases use.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(View view)
        {
            switch (view.getId())
            {
                default:
                    break;

                case R.id.immagineEsercizio:
                    // The info page keeps the exercise it was built with, so it is given the current one.
                    ExerciseInfoFragment info = (ExerciseInfoFragment) getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager2 + ":2");
                    // info comes from the tag a FragmentPagerAdapter gives the page at position 2
                    // of pager2, and findFragmentByTag returns null if that page has not been
                    // created.
                    ExerciseDetailFragment.showExercise(getActivity(), info.titleView, info.imageView, info.descriptionView, currentExercise.muscle, currentExercise.exercise);
                    ViewPager pager = getActivity().findViewById(R.id.pager2);
                    pager.setCurrentItem(3);
                    break;

                case R.id.setDone:
                    // Format DATE e TIME
                    String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime());
                    String time = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(Calendar.getInstance().getTime());
                    // Planned reps for the current set
                    String repsSet;
                    // Sets beyond 5 fall to the default and report reps1; for example, set 6 of a
                    // six-set exercise logs reps1 as its planned reps.
                    switch (currentSet)
                    {
                        default:
                            repsSet = String.valueOf(currentExercise.reps1);
                            break;
                        case 1: repsSet = String.valueOf(currentExercise.reps1); break;
                        case 2: repsSet = String.valueOf(currentExercise.reps2); break;
                        case 3: repsSet = String.valueOf(currentExercise.reps3); break;
                        case 4: repsSet = String.valueOf(currentExercise.reps4); break;
                        case 5: repsSet = String.valueOf(currentExercise.reps5); break;
                    }
                    ContentValues values = new ContentValues();
                    values.put("date", date);
                    values.put("hour", time);
                    values.put("muscle", currentExercise.muscle);
                    values.put("exercise", currentExercise.exercise);
                    values.put("setsteoriche", currentExercise.sets);
                    values.put("sets", currentSet);
                    values.put("repsteoriche", repsSet);
                    values.put("reps", repsPicker.getValue());
                    values.put("weight", weightPicker.getValue());
                    values.put("note", noteText.getText().toString());
                    // Each finished set becomes one row holding the planned set count and reps,
                    // what the pickers show, and the note.
                    database.insert("tabella_old", null, values);
                    noteText.setText("");
                    // Clear focus from the note field
                    View focused = getActivity().getCurrentFocus();
                    if (focused != null)
                        focused.clearFocus();
                    // Example: with totalSets 3, finishing set 3 makes currentSet 4, so the else
                    // branch moves to the next exercise instead of starting a rest.
                    currentSet++;
                    if (currentSet <= totalSets)
                    {
                        // Resets the countdown before the timer dialog opens, so each rest starts
                        // from its full length.
                        restRemaining = restSeconds;
                        showRestDialog();
                        updateSetLabel();
                    } else
                    {
                        nextExercise(1);
                    }
                    break;

                case R.id.skipExercise:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Do you really want to skip this exercise?").setCancelable(false).setPositiveButton("Skip", new DialogInterface.OnClickListener()
                    {
                        // Example: on set 2 of 4 this writes rows for sets 2, 3 and 4 with zero
                        // reps and zero weight, then moves on without a rest. These zero-weight
                        // rows are why loadLastWeight turns a weight of 0 into 20.
                        @Override
                        public final void onClick(DialogInterface dialog, int id)
                        {
                            // Record the remaining sets as not performed
                            for (int i = currentSet; i <= totalSets; i++)
                            {
                                String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime());
                                String hour = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(Calendar.getInstance().getTime());
                                ContentValues values = new ContentValues();
                                values.put("date", date);
                                values.put("hour", hour);
                                values.put("muscle", currentExercise.muscle);
                                values.put("exercise", currentExercise.exercise);
                                values.put("sets", i);
                                values.put("reps", 0);
                                values.put("weight", 0);
                                values.put("note", "");
                                database.insert("tabella_old", null, values);
                            }
                            nextExercise(0);
                        }
                    });
                    builder.setTitle("").setNegativeButton("Cancel", null);
                    AlertDialog alert = builder.create();
                    alert.show();
                    break;

                case R.id.endWorkout:
                    finishWorkout(0);
                    break;
            }
        }

        // A rest of 1 opens the timer first, as after a completed last set; 0 skips it, as after a
        // skip. Once the index passes lastExerciseIndex, the workout ends at once without
        // confirmation.
        final void nextExercise(int rest)
        {
            exerciseIndex++;
            if (exerciseIndex <= lastExerciseIndex)
            {
                if (rest == 1)
                    showRestDialog();
                currentSet = 1;
                showExercise();
                loadLastWeight();
            } else
            {
                finishWorkout(1);
            }
        }

        // Mode 0 asks for confirmation before leaving. Mode 1 ends at once, shows a congratulation
        // and opens ActivityFitness with extra "pager" set to 1. Both close the database and call
        // advanceWorkout(1) before finishing the activity, and show the interstitial only if one
        // has loaded.
        private void finishWorkout(int mode)
        {
            switch (mode)
            {
                // FINISH WORKOUT BUTTON
                case 0:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("This will end your workout. Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public final void onClick(DialogInterface dialog, int id)
                        {
                            database.close();
                            ((Engine) getContext().getApplicationContext()).advanceWorkout(1);
                            getActivity().finish();
                            if (interstitialAd.isLoaded())
                                interstitialAd.show();
                        }
                    });
                    builder.setTitle("").setNegativeButton("Cancel", null);
                    AlertDialog alert = builder.create();
                    alert.show();
                    break;

                // FINISH WORKOUT NOW
                case 1:
                    database.close();
                    ((Engine) getContext().getApplicationContext()).advanceWorkout(1);
                    Toast toast = Toast.makeText(getContext(), "Congratulations, your workout is finished!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.getView().setBackgroundColor(Color.BLACK);
                    toast.show();
                    getActivity().finish();
                    Intent intent = new Intent(getContext(), ActivityFitness.class);
                    intent.putExtra("pager", 1);
                    startActivity(intent);
                    if (interstitialAd.isLoaded())
                    {
                        interstitialAd.show();
                        Log.d("-->Insterstitial 2", " ");
                    }
                    break;
            }
        }

        // Opens a fresh timer dialog through the host's support fragment manager, so the context
        // must be an ActivityWorkout.
        private void showRestDialog()
        {
            FragmentManager fm = ((ActivityWorkout) getContext()).getSupportFragmentManager();
            TimerDialogFragment dialogFragment = TimerDialogFragment.newInstance("");
            dialogFragment.show(fm, "");
        }
    };

    /**
     * Presets the weight picker from the newest logged row for the current exercise. It queries
     * the whole table, starts at the last row and walks backwards while column 4 differs from the
     * exercise name. If moveToPrevious fails, the cursor ends before the first row; that means no
     * match and falls back to 20. On a match, column 9 is parsed as the weight.
     */
    final void loadLastWeight()
    {
        Cursor cursor = database.query("tabella_old", null, null, null, null, null, null);
        if ((cursor != null) && (cursor.getCount() > 0))
        {
            // Search backwards for the latest row of the current exercise
            cursor.moveToLast();
            while (!cursor.getString(4).equals(currentExercise.exercise))
                if (!cursor.moveToPrevious())
                    break;
            if (!cursor.isBeforeFirst())
            {
                int lastWeight = Integer.parseInt(cursor.getString(9));
                // Example: with rows A at 50 kg, then B, then A at 0, looking up A stops at the
                // last row, reads 0 (a skipped set) and starts the picker at 20.
                if (lastWeight == 0)
                    lastWeight = 20;
                weightPicker.setRange(0, 400, lastWeight, 1);
                weightPicker.invalidate();
            } else
            {
                weightPicker.setRange(0, 400, 20, 1);
                weightPicker.invalidate();
            }
        }
        cursor.close();
    }

    /**
     * Call it only after exerciseIndex has moved and currentSet is reset, because it rereads
     * currentExercise, totalSets and restSeconds and redraws the set label from them.
     */
    final void showExercise()
    {
        currentExercise = exercises.get(exerciseIndex);
        updateSetLabel();
        String range = String.valueOf(currentExercise.reps1);
        // Adds one planned rep count per set, up to five; for example, 3 sets with reps 12, 10 and
        // 8 gives "12 - 10 - 8".
        if (currentExercise.sets > 1)
            range += " - " + String.valueOf(currentExercise.reps2);
        if (currentExercise.sets > 2)
            range += " - " + String.valueOf(currentExercise.reps3);
        if (currentExercise.sets > 3)
            range += " - " + String.valueOf(currentExercise.reps4);
        if (currentExercise.sets > 4)
            range += " - " + String.valueOf(currentExercise.reps5);
        totalSets = currentExercise.sets;
        restSeconds = currentExercise.rest;
        String text = new StringBuilder(
                "- Muscle group: ").append(currentExercise.muscle).append("\n- Exercise: ").append(currentExercise.exercise).append("\n- Perform ").append(currentExercise.sets).append(" sets x ").append(range)
                .append(" reps").append("\n- Rest between sets: ").append(restSeconds).append(" seconds").toString();
        workoutText.setText(text);

        try
        {
            // Images are looked up as assets at "<muscleGroup>/<name>.png". A missing file shows
            // the placeholder.
            String catEsercizio = currentExercise.muscle + "/" + currentExercise.exercise;
            InputStream ims = getActivity().getAssets().open(catEsercizio + ".png");
            // If createFromStream returns null, the previous exercise's image stays in place.
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            //noinspection ConstantConditions
            if (d != null)
                exerciseImage.setImageDrawable(d);
        } catch (IOException ignored)
        {
            exerciseImage.setImageResource(R.drawable.exercise_placeholder);
        }
    }

    /**
     * Shows the current set and its planned reps; for example, set 2 with reps2 of 10 reads
     * "Current set: 2  (10 reps)". As in the logging code, sets above 5 fall back to reps1.
     */
    public final void updateSetLabel()
    {
        String currentRange;
        switch (currentSet)
        {
            default:
                currentRange = String.valueOf(currentExercise.reps1);
                break;
            case 1:
                currentRange = String.valueOf(currentExercise.reps1);
                break;
            case 2:
                currentRange = String.valueOf(currentExercise.reps2);
                break;
            case 3:
                currentRange = String.valueOf(currentExercise.reps3);
                break;
            case 4:
                currentRange = String.valueOf(currentExercise.reps4);
                break;
            case 5:
                currentRange = String.valueOf(currentExercise.reps5);
                break;
        }
        currentSetText.setText("Current set: " + String.valueOf(currentSet) + "  (" + currentRange + " reps)");
    }

    /**
     * Loads an interstitial with the emulator registered as a test device. It runs once at
     * creation and again after each ad closes.
     */
    private void requestAd()
    {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice(com.google.android.gms.ads.AdRequest.DEVICE_ID_EMULATOR).build();
        interstitialAd.loadAd(adRequest);
    }
}
