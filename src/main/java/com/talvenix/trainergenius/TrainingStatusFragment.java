/*
 * Builds a training-status screen from the most recent day in the old-workout table and from
 * progress text supplied by the application's Engine. It reads every row that shares the last
 * row's date and walks them in runs of consecutive rows with the same exercise. For each run it
 * may add a weight advice line and, when the exercise was skipped or sets fell short, a volume
 * line. The two advice strings and the two Engine feedback strings then fill four text views.
 */
package com.talvenix.trainergenius;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TrainingStatusFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] progressFeedback;
        super.onCreateView(inflater, container, savedInstanceState);
        View trainingStatusView = inflater.inflate(R.layout.training_status, container, false);
        Engine trainerGenius = (Engine) getContext().getApplicationContext();
        setHasOptionsMenu(true);
        // Index 0 collects weight (reps) advice and index 1 collects volume advice; both keep this
        // placeholder when the table or the selected day has no rows.
        String[] partialFeedback = {"No data available", "No data available"};

        final String DATABASE_NAME = "tabella_old";

        OldWorkoutDatabaseHelper dbHelper = new OldWorkoutDatabaseHelper(trainerGenius.getApplicationContext(), DATABASE_NAME);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // All rows are fetched only to reach the last one, whose column 1 holds the date that
        // selects the day to evaluate.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DATABASE_NAME, null);

        Cursor cursUltimo;
        String strUltimoDay;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            strUltimoDay = cursor.getString(1);
            String strSelect = "date" + " = " + strUltimoDay;
            cursUltimo = db.query(DATABASE_NAME, null, strSelect, null, null, null, null, null);
            if (cursUltimo != null && cursUltimo.getCount() > 0) {
                cursUltimo.moveToFirst();
                // Once the day has rows, the placeholders are cleared so that messages can be
                // appended to them.
                partialFeedback[0] = "";
                partialFeedback[1] = "";
                // The outer loop ends when the skip loop's moveToNext has moved past the last row,
                // which leaves the position equal to the count.
                do {
                    String exercise = cursUltimo.getString(4);
                    // Column 4 names the exercise and column 8 holds the reps done in that row's
                    // set; zero in the first row of a run is reported as a skipped exercise.
                    int completedReps = Integer.parseInt(cursUltimo.getString(8));

                    if (completedReps == 0)
                        partialFeedback[1] = partialFeedback[1] + "You skipped " + exercise + "\n";
                    else {
                        // Column 5 is the number of planned sets and column 7 is the planned reps
                        // per set.
                        int scheduledSets = Integer.parseInt(cursUltimo.getString(5)),
                                scheduledReps = Integer.parseInt(cursUltimo.getString(7));

                        int count = 1;
                        // Counts consecutive rows of the same exercise with non-zero reps,
                        // starting from the first row. completedReps ends as the reps of the last
                        // row read, which is zero if a later set was skipped. Because moveToNext
                        // runs before the other tests, the cursor always ends one row past the
                        // last row examined.
                        while (cursUltimo.moveToNext() && cursUltimo.getString(4).equals(exercise) && completedReps != 0) {
                            completedReps = Integer.parseInt(cursUltimo.getString(8));
                            if (completedReps != 0) count++;
                        }
                        if (count < scheduledSets)
                            partialFeedback[1] = partialFeedback[1] + "In " + exercise + " you did less sets than scheduled.\n";

                        // Stepping back lets the skip loop below test that row again, so the first
                        // row of the next exercise is not passed over.
                        cursUltimo.moveToPrevious(); //arretro di 1 perche' il while viene eseguito quando e' gia' stato incrementato

                        // Advice compares the reps of the last set counted with the planned reps.
                        // With 10 planned, 12 gives likely too light, 13 most likely and 14 or
                        // more for sure. 10 gives correct weight, and 8, 7, and 6 or fewer mirror
                        // this toward too heavy. 9 and 11 add no line.
                        if (completedReps > scheduledReps + 1)
                            if (completedReps > scheduledReps + 3)
                                partialFeedback[0] = partialFeedback[0] + "In " + exercise + " for sure you're using too light weight; increase it a little\n";
                            else if (completedReps > scheduledReps + 2)
                                partialFeedback[0] = partialFeedback[0] + "In " + exercise + " most likely you're using too light weight; increase it a little\n";
                            else
                                partialFeedback[0] = partialFeedback[0] + "In " + exercise + " likely you're using too light weight; increase it a little\n";
                        else if (completedReps == scheduledReps)
                            partialFeedback[0] = partialFeedback[0] + "In " + exercise + " you're using the correct weight.\n";
                        else if (completedReps < scheduledReps - 1)
                            if (completedReps < scheduledReps - 3)
                                partialFeedback[0] = partialFeedback[0] + "In " + exercise + " for sure you're using too heavy weight; decrease it a little\n";
                            else if (completedReps < scheduledReps - 2)
                                partialFeedback[0] = partialFeedback[0] + "In " + exercise + " most likely you're using too heavy weight; decrease it a little\n";
                            else
                                partialFeedback[0] = partialFeedback[0] + "In " + exercise + " likely you're using too heavy weight; decrease it a little\n";
                    }
                    // skip the remaining rows of the same exercise
                    while (cursUltimo.moveToNext() && cursUltimo.getString(4).equals(exercise)) {
                    }
                } while (cursUltimo.getPosition() < cursUltimo.getCount());

                cursUltimo.close();
                // An empty volume string means no exercise was skipped and no set count fell
                // short; otherwise a closing reminder is appended.
                if (partialFeedback[1].equals("")) partialFeedback[1] = "You did the scheduled sets: volume is OK ";
                else partialFeedback[1] = partialFeedback[1] + "Try to do all scheduled exercises!";
            }
        }
        cursor.close();
        db.close();
        final TextView repsView = trainingStatusView.findViewById(R.id.reps);
        repsView.setText(partialFeedback[0]);
        final TextView volumeView = trainingStatusView.findViewById(R.id.volume);
        volumeView.setText(partialFeedback[1]);
        // Index 0 of the Engine's feedback is shown as progress and index 1 as frequency.
        progressFeedback = trainerGenius.getProgressFeedback();
        TextView frequencyView = trainingStatusView.findViewById(R.id.frequency);
        frequencyView.setText(progressFeedback[1]);
        TextView progressView = trainingStatusView.findViewById(R.id.progress);
        progressView.setText(progressFeedback[0]);

        return trainingStatusView;
    }
}
