/*
 * Shows a full-screen dialog of five number pickers for height, weight, neck, waist and hips. The
 * pickers use imperial or metric ranges chosen by the Engine's unit flag and are preset to the
 * last saved measures when any exist. Pressing done stores the current time in shared preferences
 * and hands the picked values, with sex, age and unit flag from preferences, to the Engine. It
 * then inserts a dated row with body fat and lean mass into the body table, dismisses the dialog
 * and starts the fitness activity. onCreateView must run before the done listener, because it
 * assigns the pickers that the listener reads.
 */
package com.talvenix.trainergenius;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class UpdateBodyParamsFragment extends DialogFragment {
    /**
     * Size of the list loaded from the Engine; zero leaves the pickers at the starting values set
     * for the chosen units.
     */
    private int measurementCount;
    private ArrayList<BodyMeasure> measurements;
    private HNumberPicker heightPicker, weightPicker, neckPicker, waistPicker, hipsPicker;
    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            SQLiteDatabase db;
            ContentValues values;
            SharedPreferences preferences = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            Calendar c = Calendar.getInstance();
            // Records the moment of saving as milliseconds since the epoch under the "data" key;
            // apply writes it asynchronously.
            editor.putLong("data", c.getTime().getTime());
            editor.apply();
            // Missing keys default to male, age 25 and unita true. Here unita comes from
            // preferences, while onCreateView picks its ranges from the Engine's imperialUnits
            // field.
            boolean sesso = preferences.getBoolean("male", true);
            long eta = preferences.getLong("age", 25);
            boolean unita = preferences.getBoolean("unita", true);
            Engine trainerGenius = (Engine) getContext().getApplicationContext();
            // The Engine receives the picked values before the row is built, because the fat and
            // lean mass stored below are read back from it.
            trainerGenius.setBodyMeasures(sesso, eta, unita, heightPicker.getValue(), weightPicker.getValue(), neckPicker.getValue(), waistPicker.getValue(), hipsPicker.getValue());
            BodyDatabaseHelper dbHelper = new BodyDatabaseHelper(getActivity(), "body");
            db = dbHelper.getWritableDatabase();
            // The date is stored as an eight-digit year, month and day string formatted with the
            // device locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String myDate;
            Date date = Calendar.getInstance().getTime();
            myDate = formatter.format(date);
            values = new ContentValues();
            values.put("date", myDate);
            // calculateBodyFat runs before leanMass is read, so the row holds the leanMass value
            // as it stands after that call.
            values.put("fat", trainerGenius.calculateBodyFat());
            values.put("lbm", trainerGenius.leanMass);
            values.put("height", heightPicker.getValue());
            values.put("weight", weightPicker.getValue());
            values.put("neck", neckPicker.getValue());
            values.put("waist", waistPicker.getValue());
            // Hips is saved from its picker even when its row is hidden for men, so it holds the
            // preset starting value or the last saved one.
            values.put("hips", hipsPicker.getValue());
            db.insert("body", null, values);
            db.close();
            // The dialog closes before the activity starts, and 0 is passed as the pager extra.
            getDialog().dismiss();
            Intent fitnessActivityIntent = new Intent(getContext(), ActivityFitness.class);
            fitnessActivityIntent.putExtra("pager", 0);
            startActivity(fitnessActivityIntent);
        }
    };

    /**
     * Stores the title under the "title" argument key, so it stays with the fragment if the
     * fragment is recreated.
     */
    public static UpdateBodyParamsFragment newInstance(String title) {
        UpdateBodyParamsFragment frag = new UpdateBodyParamsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.update_body_params, container, false);

        Button doneButton = rootView.findViewById(R.id.done);
        doneButton.setOnClickListener(doneClickListener);

        TextView textViewAltezza = rootView.findViewById(R.id.textViewHeight);
        TextView textViewPeso = rootView.findViewById(R.id.textViewWeight);
        TextView textViewVita = rootView.findViewById(R.id.textViewWaist);
        TextView textViewCollo = rootView.findViewById(R.id.textViewNeck);
        TextView textViewFianchi = rootView.findViewById(R.id.textViewHips);
        heightPicker = rootView.findViewById(R.id.height);
        weightPicker = rootView.findViewById(R.id.weight);
        neckPicker = rootView.findViewById(R.id.neck);
        waistPicker = rootView.findViewById(R.id.waist);
        hipsPicker = rootView.findViewById(R.id.hips);

        // Removes the title bar from the dialog's window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Engine trainerGenius = (Engine) getContext().getApplicationContext();
        boolean imperialUnits = trainerGenius.imperialUnits;
        // When imperialUnits is true the pickers use inch and pound ranges and labels; otherwise
        // centimetres and kilograms. These bounds must match those repeated below where saved
        // measures preload the pickers.
        if (imperialUnits) {
            // In each setRange call the first two numbers bound the picker, the third is its
            // starting value and the fourth, marked step, is the increment. Here height moves in
            // half inches and weight in whole pounds.
            heightPicker.setRange(50, 100, 70, 0.5);//step
            heightPicker.invalidate();
            weightPicker.setRange(80, 350, 180, 1);
            weightPicker.invalidate();
            neckPicker.setRange(10, 24, 15, 0.5);
            neckPicker.invalidate();
            waistPicker.setRange(15, 60, 35, 0.5);
            waistPicker.invalidate();
            hipsPicker.setRange(27, 60, 40, 0.5);
            hipsPicker.invalidate();
            textViewAltezza.setText("in");
            textViewVita.setText("in");
            textViewPeso.setText("lb");
            textViewCollo.setText("in");
            textViewFianchi.setText("in");
        } else {
            // Metric ranges move height and weight in whole units and the three girths in half
            // centimetres.
            heightPicker.setRange(140, 240, 180, 1);
            heightPicker.invalidate();
            weightPicker.setRange(40, 200, 80, 1);
            weightPicker.invalidate();
            neckPicker.setRange(25, 60, 38, 0.5);
            neckPicker.invalidate();
            waistPicker.setRange(40, 150, 90, 0.5);
            waistPicker.invalidate();
            hipsPicker.setRange(65, 150, 100, 0.5);
            hipsPicker.invalidate();
            textViewAltezza.setText("cm");
            textViewVita.setText("cm");
            textViewPeso.setText("kg");
            textViewCollo.setText("cm");
            textViewFianchi.setText("cm");
        }
        SharedPreferences preferences = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        boolean sesso = preferences.getBoolean("male", true);
        // The hips row is made invisible for men, which is also the default when no sex is stored;
        // INVISIBLE keeps the row's space in the layout.
        if (sesso) {
            TableRow hipsRow = rootView.findViewById(R.id.rowHips);
            hipsRow.setVisibility(View.INVISIBLE);
        }
        // When saved measures exist, the last element of the list presets each picker with the
        // same bounds and steps as above; with none, the defaults stay.
        measurements = trainerGenius.loadBodyMeasures();
        measurementCount = measurements.size();
        if (measurementCount > 0) {
            if (imperialUnits) {
                heightPicker.setRange(50, 100, measurements.get(measurementCount - 1).height, 0.5);// questa e' l'altezza, non e' predicted!
                weightPicker.setRange(80, 350, measurements.get(measurementCount - 1).weight, 1);
                neckPicker.setRange(10, 24, measurements.get(measurementCount - 1).neck, 0.5);
                waistPicker.setRange(15, 60, measurements.get(measurementCount - 1).waist, 0.5);
                hipsPicker.setRange(27, 60, measurements.get(measurementCount - 1).hips, 0.5);
            } else {
                heightPicker.setRange(140, 240, measurements.get(measurementCount - 1).height, 1);
                weightPicker.setRange(40, 200, measurements.get(measurementCount - 1).weight, 1);
                neckPicker.setRange(25, 60, measurements.get(measurementCount - 1).neck, 0.5);
                waistPicker.setRange(40, 150, measurements.get(measurementCount - 1).waist, 0.5);
                hipsPicker.setRange(65, 150, measurements.get(measurementCount - 1).hips, 0.5);
            }
        }
        return rootView;
    }


    @Override
    public final void onResume() { // make the dialog fill the screen
        // This runs on every resume, so the full-size window layout is reapplied whenever the
        // dialog returns to the foreground.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }
}
