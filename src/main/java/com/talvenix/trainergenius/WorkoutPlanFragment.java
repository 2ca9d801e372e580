/*
 * Displays the workout plan held by the Engine application object and lets the user edit, save,
 * cancel or share it from the options menu. The list shares one ArrayList with engine.plan and
 * switches between two adapters: a view adapter whose row click opens ActivityWorkout, and an edit
 * adapter. MainActivity.isBeta records which mode is active. Rows whose code ends in 0 act as day
 * headers, and countHeaders, Save and addHeader all rely on that rule.
 */
package com.talvenix.trainergenius;

import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

public final class WorkoutPlanFragment extends Fragment {

    /**
     * Both adapters wrap the same workouts list and listView switches between them.
     * lastHeaderIndex and dayCount are valid only right after countHeaders runs.
     */
    private ExerciseAdapter2 viewAdapter;
    ExerciseEditAdapter editAdapter;
    DynamicListView listView;
    ArrayList<Exercise> workouts;
    ArrayList<String> exerciseNames;
    Map<String, ArrayList<String>> exerciseGroups;
    int lastHeaderIndex, dayCount;
    /**
     * This is kept from onCreateOptionsMenu so showNormalMenu and showEditMenu can toggle its
     * items; it stays null until the menu has been created.
     */
    private Menu menu;
    private Engine engine;
    private View rootView;

    public WorkoutPlanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.workout_plan, container, false);

        setHasOptionsMenu(true);

        // workouts is the engine's own list, not a copy, so edits made through the edit adapter
        // change engine.plan directly.
        engine = (Engine) getContext().getApplicationContext();
        workouts = engine.plan;
        exerciseNames = engine.muscleNames;
        exerciseGroups = engine.exercisesByMuscle;

        listView = rootView.findViewById(R.id.listView);
        viewAdapter = new ExerciseAdapter2(getActivity(), workouts);
        editAdapter = new ExerciseEditAdapter(getActivity(), workouts);
        listView.setArrayList(workouts);

        // The adapter, the list type (1 with editing, 0 with viewing) and the click listener are
        // chosen together from MainActivity.isBeta, so a view recreated while editing opens in
        // edit mode.
        if (MainActivity.isBeta)
            listView.setAdapter(editAdapter);
        else
            listView.setAdapter(viewAdapter);
        listView.setType(MainActivity.isBeta ? 1 : 0);
        listView.setOnItemClickListener(MainActivity.isBeta ? null : itemClickListener);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        this.menu = menu;
        // The menu is inflated and then adjusted to the current mode, so its visible items agree
        // with the adapter chosen in onCreateView.
        getActivity().getMenuInflater().inflate(R.menu.menu_workout_plan, menu);
        super.onCreateOptionsMenu(menu, menuInflater);

        if (MainActivity.isBeta)
            showEditMenu();
        else
            showNormalMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.ShareSchedule: {
                // Builds a plain-text schedule in which rows with sets above 0 become exercise
                // lines and all other rows become header lines. For example, muscle Chest,
                // exercise Bench, sets 3, reps 10, 8 and 6 and rest 90 give "Chest -> Bench: 3 x
                // 10 - 8 - 6 (rest 90s)". With sets above 5, no reps are listed.
                String schedule = "";
                engine = (Engine) getActivity().getApplicationContext();
                ArrayList<Exercise> plan = engine.plan;

                for (int i = 0; i < plan.size(); i++) {
                    int sets = plan.get(i).sets;

                    if (sets > 0) {
                        schedule += plan.get(i).muscle + " -> ";
                        schedule += plan.get(i).exercise + ": ";
                        schedule += sets + " x ";

                        switch (sets) {
                            case 1:
                                schedule += plan.get(i).reps1 + " ";
                                break;
                            case 2:
                                schedule += plan.get(i).reps1 + " - ";
                                schedule += plan.get(i).reps2 + " ";
                                break;
                            case 3:
                                schedule += plan.get(i).reps1 + " - ";
                                schedule += plan.get(i).reps2 + " - ";
                                schedule += plan.get(i).reps3 + " ";
                                break;
                            case 4:
                                schedule += plan.get(i).reps1 + " - ";
                                schedule += plan.get(i).reps2 + " - ";
                                schedule += plan.get(i).reps3 + " - ";
                                schedule += plan.get(i).reps4 + " ";
                                break;
                            case 5:
                                schedule += plan.get(i).reps1 + " - ";
                                schedule += plan.get(i).reps2 + " - ";
                                schedule += plan.get(i).reps3 + " - ";
                                schedule += plan.get(i).reps4 + " - ";
                                schedule += plan.get(i).reps5 + " ";
                                break;
                        }

                        schedule += "(rest " + plan.get(i).rest + "s)\n";
                    } else {
                        // Every header after the first is preceded by a blank line, which
                        // separates the days in the shared text.
                        if (i > 0) schedule += "\n";
                        schedule += "----- " + plan.get(i).muscle + " -----\n ";
                    }
                }

                // The text is sent with ACTION_SEND as text/plain through a chooser, so the user
                // picks the receiving app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, schedule);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share with:"));
                break;
            }

            case R.id.Edit:
                // A fresh edit adapter is built over the current workouts list before the list
                // view switches into edit mode and the global flag is set.
                editAdapter = new ExerciseEditAdapter(getActivity(), workouts);
                listView.setAdapter(editAdapter);
                listView.setType(1);
                listView.setOnItemClickListener(null);
                showEditMenu();
                MainActivity.isBeta = true;
                break;

            case R.id.Save:

                // No row, or a single row (only a header), leaves nothing to save. This check also
                // guarantees workouts.get(1) exists further down.
                if (workouts.size() <= 1) {
                    Toast toast = Toast.makeText(getContext(), "add exercise below first header!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (workouts.get(workouts.size() - 1).code % 10 == 0) {
                    Toast toast = Toast.makeText(getContext(), "add exercise below last header or delete it!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    countHeaders();

                /* Old schedule are deleted and replaced with the new one */
                    int firstDay = workouts.get(1).code2 / 10 * 10;
                    // firstDay drops the ones digit of the second row's code2, and adding the
                    // header count puts a day count there. For example, code2 23 with 3 headers
                    // gives 20 + 3 = 23, and every row then receives that value.
                    int newFirstDay = firstDay + dayCount;
                    for (int i = 0; i < workouts.size(); i++) {
                        workouts.get(i).code2 = newFirstDay;
                    }

                    // The whole tabella table in the scheda database is cleared and then refilled,
                    // with rows inserted in list order.
                    SQLiteDatabase dbWriter = new DatabaseHelper(getActivity(), "scheda").getWritableDatabase();
                    dbWriter.delete("tabella", null, null);

                /* New schedule workouts are saved into DB */
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < workouts.size(); i++) {
                        values.put("code", workouts.get(i).code);
                        values.put("code2", workouts.get(i).code2);
                        values.put("muscle", workouts.get(i).muscle);
                        values.put("exercise", workouts.get(i).exercise);
                        values.put("sets", workouts.get(i).sets);
                        values.put("reps1", workouts.get(i).reps1);
                        values.put("reps2", workouts.get(i).reps2);
                        values.put("reps3", workouts.get(i).reps3);
                        values.put("reps4", workouts.get(i).reps4);
                        values.put("reps5", workouts.get(i).reps5);
                        values.put("rest", workouts.get(i).rest);
                        dbWriter.insert("tabella", null, values);
                    }
                    dbWriter.close();

                    // engine.loadSchedule is called only after the database is closed; then the
                    // list returns to view mode and the flag is cleared.
                    engine.loadSchedule();

                    resetListView();
                    showNormalMenu();
                    Toast.makeText(getActivity(), "Workout plan successfully saved", Toast.LENGTH_SHORT).show();
                    MainActivity.isBeta = false;

                    // The prefs entry workout is set to 1 once a plan has been saved.
                    SharedPreferences settings = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("workout", 1);
                    editor.apply();
                }
                break;

            case R.id.addExercise:
                FragmentManager manager = getFragmentManager();

                // The dialog gets this fragment as its target with request code 0, which gives it
                // a reference back to this fragment.
                ExerciseListDialog exerciseDialog = ExerciseListDialog.newInstance("");
                exerciseDialog.setTargetFragment(this, 0);
                exerciseDialog.show(manager, "");
                break;

            case R.id.addHeader:
                // The new header takes the code and code2 of the last existing header, plus the
                // label "Day: n" with n one past the current header count, for example "Day: 4"
                // when three headers exist.
                countHeaders();
                dayCount++;
                workouts.add(new Exercise(workouts.get(lastHeaderIndex).code, workouts.get(lastHeaderIndex).code2, "Day: " + dayCount, "", 0, 0, 0, 0, 0, 0, 0));
                // code2 is rewritten for every row exactly as in Save, now using the raised day
                // count.
                int firstDay = workouts.get(1).code2 / 10 * 10;
                int newFirstDay = firstDay + dayCount;
                for (int i = 0; i < workouts.size(); i++) {
                    workouts.get(i).code2 = newFirstDay;
                }
                editAdapter.notifyDataSetChanged();

                //scroll list so last added row is at bottom
                listView.setSelection(listView.getCount() - 1);

                break;

            case R.id.Cancel:
                // After engine.loadSchedule, the list is rebound to engine.plan as it stands and
                // then returned to view mode.
                engine.loadSchedule();
                workouts = engine.plan;
                listView.setArrayList(workouts);
                viewAdapter.notifyDataSetChanged();
                resetListView();
                showNormalMenu();
                MainActivity.isBeta = false;
                break;
        }
        return true;
    }

    /**
     * Restores view mode: the view adapter, list type 0 and the click listener that opens
     * ActivityWorkout.
     */
    private void resetListView() {
        listView.setAdapter(viewAdapter);
        listView.setType(0);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Shows the viewing actions, Share and Edit, and hides the four editing actions; menu must
     * already have been set by onCreateOptionsMenu.
     */
    private void showNormalMenu() {
        menu.findItem(R.id.ShareSchedule).setVisible(true);
        menu.findItem(R.id.Edit).setVisible(true);
        menu.findItem(R.id.Save).setVisible(false);
        menu.findItem(R.id.addExercise).setVisible(false);
        menu.findItem(R.id.addHeader).setVisible(false);
        menu.findItem(R.id.Cancel).setVisible(false);
    }

    /**
     * This mirrors showNormalMenu, so only Save, addExercise, addHeader and Cancel are visible
     * while editing.
     */
    private void showEditMenu() {
        menu.findItem(R.id.ShareSchedule).setVisible(false);
        menu.findItem(R.id.Edit).setVisible(false);
        menu.findItem(R.id.Save).setVisible(true);
        menu.findItem(R.id.addExercise).setVisible(true);
        menu.findItem(R.id.addHeader).setVisible(true);
        menu.findItem(R.id.Cancel).setVisible(true);
    }

    /**
     * Counts rows whose code ends in 0 as headers and records the index of the last one. Codes
     * 110, 111, 120 and 121 give dayCount 2 and lastHeaderIndex 2; with no header, both stay 0.
     */
    final void countHeaders() {
        dayCount = 0;
        lastHeaderIndex = 0;
        for (int i = 0; i < workouts.size(); i++) {
            if (workouts.get(i).code % 10 == 0) {
                ++dayCount;
                lastHeaderIndex = i;
            }
        }
    }

    /**
     * Rebinds the list to the engine's current plan, then refreshes the view adapter and the info
     * text. onResume calls it, so returning to the screen shows the latest plan.
     */
    public void refreshWorkouts() {
        workouts = engine.plan;
        listView.setArrayList(workouts);
        viewAdapter.notifyDataSetChanged();
        updateInfoText();
    }

    private void updateInfoText() {
        // Access the device's key-value storage
        SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // Read the user's name
        String userName = settings.getString("nome", "");

        TextView levelText = rootView.findViewById(R.id.levelText);

        // An empty stored name gives "Hi, "; otherwise the greeting reads "Hi <name>, ".
        String userGreeting = userName.equals("") ? "Hi, " : "Hi " + userName + ", ";

        String levelString = "";
        // Levels 0 and 1 map to Beginner, 2 and 3 to Intermediate and 4 to Advanced; any other
        // value leaves the level text empty.
        switch (engine.level) {
            case 0:
            case 1:
                levelString = "Beginner";
                break;
            case 2:
            case 3:
                levelString = "Intermediate";
                break;
            case 4:
                levelString = "Advanced";
                break;
        }

        // Phase is the hundreds digit of the first exercise code
        String phaseString = "";
        if (!engine.plan.isEmpty()) {
            // If the row at index 1 has code 213, the phase is 213 / 100 = 2, shown as Mass and
            // Strength. The result is also stored in engine.phase, and phases outside 1 to 4 leave
            // the text empty.
            engine.phase = engine.plan.get(1).code / 100;
            switch (engine.phase) {
                case 1:
                    phaseString = "Muscular Adaptation";
                    break;
                case 2:
                    phaseString = "Mass and Strength";
                    break;
                case 3:
                    phaseString = "Muscular Mass";
                    break;
                case 4:
                    phaseString = "Muscular Mass & quality";
                    break;
            }
        }

        // Schedule number is the tens digit of the first exercise code
        engine.scheduleNumber = 1;
        if (!engine.plan.isEmpty()) {
            // For code 213 the schedule number is 213 / 10 % 10 = 1, stored in
            // engine.scheduleNumber; with an empty plan it stays 1.
            engine.scheduleNumber = engine.plan.get(1).code / 10 % 10;
        }

        // Set the infoText String
        levelText.setText(userGreeting + getResources().getString(R.string.workout) + "\n- your level is: " + levelString + "\n- phase: " + phaseString + "\n- schedule n." + engine.scheduleNumber + "\n- training frequency: " + engine.getTrainingDays() + " days per week \n");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateInfoText();
        refreshWorkouts();
    }

    /**
     * In view mode any tapped row opens ActivityWorkout; the position and id are not used.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            Intent intent = new Intent(getContext(), ActivityWorkout.class);
            startActivity(intent);
        }
    };
}
