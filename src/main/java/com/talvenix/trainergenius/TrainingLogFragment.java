/*
 * Shows the sets logged for the date selected in MyCalendar, read from the tabella_old table, as
 * muscle headers, exercise rows with an asset image, and one line per set. The same pass over the
 * cursor builds a plain-text copy in testo, which the share menu item sends through a chooser.
 * testo is reset each time the view is created, so sharing reflects the last date shown.
 */
package com.talvenix.trainergenius;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public final class TrainingLogFragment extends Fragment {

    String testo = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.log_training, container, false);

        setHasOptionsMenu(true);
        testo = "";

        LinearLayout linearLayoutVista = rootView.findViewById(R.id.linearLayout);

        String selectedDate = MyCalendar.getSelectedDate();

        TextView date = rootView.findViewById(R.id.dateText);

        OldWorkoutDatabaseHelper databaseHelper = new OldWorkoutDatabaseHelper(getContext(), "tabella_old");
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        // No ORDER BY is given, so rows arrive in whatever order SQLite returns them; the grouping
        // below relies on each muscle's and each exercise's rows being adjacent.
        Cursor cursor = database.query("tabella_old", null, "date=" + selectedDate, null, null, null, null);

        final Context context = getContext();

        String unitMisure;
        if (((Engine) getContext().getApplicationContext()).imperialUnits) {
            unitMisure = "lb";
        } else {
            unitMisure = "kg";
        }

        // Column 2 of the first row and of the last row give the start and end times, so both come
        // from row order, not from comparing times. Moving back before the first row lets the
        // while loop visit every row through moveToNext.
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToNext();
            String startTime = cursor.getString(2);

            cursor.moveToLast();
            String endTime = cursor.getString(2);

            cursor.moveToFirst();
            cursor.moveToPrevious();

            // selectedDate is split into year, month and day as characters 0 to 3, 4 to 5 and 6
            // onward, so it must be at least six characters long.
            String text = "Training date: " + selectedDate.substring(0, 4) + " - " + selectedDate.substring(4, 6) + " - " + selectedDate.substring(6)  +  "\nTraining started at: " + startTime + ", ended at: " + endTime;
            date.setText(text);
            testo = testo + text + "\n";

            // These hold the last muscle and exercise printed. A header row is added only when a
            // column differs from the previous row, and setNumber restarts at 1 for each new
            // exercise.
            String check_muscolo = "";
            String check_esercizio = "";
            int setNumber = 1;

            while (cursor.moveToNext()) {

                if (!cursor.getString(3).equals(check_muscolo)) {
                    final View addView = View.inflate(context, R.layout.log_row_muscolo, null);
                    TextView muscle = addView.findViewById(R.id.muscleText);
                    muscle.setText(cursor.getString(3));

                    testo = testo + "\n-- " + cursor.getString(3) + " --\n";

                    linearLayoutVista.addView(addView);
                    check_muscolo = cursor.getString(3);
                }

                if (!cursor.getString(4).equals(check_esercizio)) {
                    final View addView = View.inflate(context, R.layout.log_row_exercise, null);
                    ImageView icon = addView.findViewById(R.id.exerciseImage);
                    try {
                        // The image is read from the assets path muscle/exercise.png. A missing
                        // file throws IOException, and the row keeps its layout's default icon.
                        String image = cursor.getString(3) + "/" + cursor.getString(4);
                        InputStream ims = getActivity().getAssets().open(image + ".png");
                        Drawable d = Drawable.createFromStream(ims, null);
                        ims.close();
                        if (d != null) icon.setImageDrawable(d);
                    } catch (IOException ignored) {
                    }

                    TextView lettura = addView.findViewById(R.id.exerciseText);
                    lettura.setText(cursor.getString(4));

                    testo = testo + cursor.getString(4) + "\n";

                    linearLayoutVista.addView(addView);
                    check_esercizio = cursor.getString(4);
                    setNumber = 1;
                }

                final View addView = View.inflate(context, R.layout.log_row_set, null);
                TextView lettura = addView.findViewById(R.id.setText);
                // Column 9 is printed as the weight and column 8 as the reps. For example, 60 and
                // 8 on an exercise's second row give "- set 2: 60 kg x 8 reps".
                String setLine = "- set " + setNumber + ": " + cursor.getInt(9) + " " + unitMisure + " x " +cursor.getInt(8) + " reps";
                if(!cursor.getString(10).equals("")) setLine = setLine + ". Note: " + cursor.getString(10);
                lettura.setText(setLine);

                testo = testo + setLine + "\n";

                linearLayoutVista.addView(addView);
                setNumber++;
            }
        }
        // This also runs when the query returns nothing, so the cursor and database are closed
        // whether or not any rows were shown.
        cursor.close();
        database.close();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_log_training, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case does not return, so control continues to the switch, and the method
        // reports every item as handled.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }

        switch (item.getItemId()) {

            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, testo);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share with:"));
                break;

        }

        return true;
    }
}
