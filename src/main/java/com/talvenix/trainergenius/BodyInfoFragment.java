/*
 * Collects the user's sex, age, unit system and body measurements in a full-screen dialog and
 * records them when Done is pressed. While the form is open, the sex radios show or hide the hips
 * row, and the unit radios give every measurement picker and its label an imperial or a metric
 * setup. The Done listener saves profile flags to the "prefs" shared preferences, hands all
 * measures to the application's Engine, and inserts a dated row with the computed body fat into
 * the "body" table. It then closes this dialog and opens LevelFragment as the next step. Pickers
 * and labels are bound only in onCreateView, so every listener relies on that having run.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class BodyInfoFragment extends DialogFragment {
	
	/**
	 * Hidden when the view is created, and again whenever a click on either sex radio finds the
	 * male radio checked.
	 */
	private TableRow hipsRow;
	private HNumberPicker agePicker;
	private HNumberPicker heightPicker;
	private HNumberPicker weightPicker;
	private HNumberPicker neckPicker;
	private HNumberPicker waistPicker;
	private HNumberPicker hipsPicker;
	private RadioButton maleRadio;
	private TextView heightLabel;
	private RadioButton imperialRadio;
	private RadioButton metricRadio;
	private TextView weightLabel;
	private TextView waistLabel;
	private TextView neckLabel;
	private TextView hipsLabel;
	
	/**
	 * Bound to both sex radios and reads the checked state after the click, so a female click
	 * shows the hips row and a male click hides it.
	 */
	private OnClickListener maleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        	if (maleRadio.isChecked())
        		hipsRow.setVisibility(View.GONE);
        	else
        		hipsRow.setVisibility(View.VISIBLE);
        }
	};
	
	/**
	 * Bound to both unit radios. Values are not converted between systems; each picker is handed a
	 * fixed setRange argument set for the chosen system, and the imperial set matches the one
	 * onCreateView uses. The two checks are independent, so if neither radio is checked nothing
	 * changes.
	 */
	private OnClickListener unitsClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        	if (imperialRadio.isChecked()) {
				heightPicker.setRange(50, 100, 70, 0.5);
				// Each setRange is followed by invalidate so the picker is redrawn with its new
				// range.
				heightPicker.invalidate();
				weightPicker.setRange(80, 350, 180, 1);
				weightPicker.invalidate();
				neckPicker.setRange(10, 24, 15, 0.5);
				neckPicker.invalidate();
				waistPicker.setRange(15, 60, 35, 0.5);
				waistPicker.invalidate();
				hipsPicker.setRange(27, 60, 40, 0.5);
				hipsPicker.invalidate();
				heightLabel.setText("in");
				waistLabel.setText("in");
				weightLabel.setText("lb");
				neckLabel.setText("in");
				hipsLabel.setText("in");
        	}
			if (metricRadio.isChecked()) {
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
				heightLabel.setText("cm");
				waistLabel.setText("cm");
				weightLabel.setText("kg");
				neckLabel.setText("cm");
				hipsLabel.setText("cm");
        	}
        }
	};
	
	private OnClickListener doneClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Activity activity = getActivity();
			SharedPreferences.Editor editor = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
			editor.putBoolean("info", true);
			editor.putBoolean("male", maleRadio.isChecked());
			// SharedPreferences has no double type, so age is stored as the raw bits of a double;
			// a reader must convert it back with Double.longBitsToDouble, since an age of 25.0 is
			// not stored as the long 25.
			editor.putLong("age", Double.doubleToRawLongBits(agePicker.getValue()));
			// True for imperial units, false for metric.
			editor.putBoolean("unita", imperialRadio.isChecked());
			// Milliseconds since the epoch at the moment Done was pressed.
			editor.putLong("data", Calendar.getInstance().getTime().getTime());
			editor.apply();
    		Engine engine = (Engine) getContext().getApplicationContext();
    		// The Engine is the Application object. Measures are passed in whichever units the
    		// radios selected, along with the imperial flag, and hips is sent even when its row is
    		// hidden.
    		engine.setBodyMeasures(maleRadio.isChecked(), agePicker.getValue(), imperialRadio.isChecked(), heightPicker.getValue(), weightPicker.getValue(), neckPicker.getValue(), waistPicker.getValue(), hipsPicker.getValue());
    		// Database section
    		BodyDatabaseHelper dbHelper = new BodyDatabaseHelper(getActivity(), "body");
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Zero-padded yyyyMMdd, so these strings sort in calendar order.
			String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime());
			
			// Create a new map of values, where column names are the keys					        
			ContentValues values = new ContentValues();
			values.put("date", date);
			// calculateBodyFat is called only after setBodyMeasures has received this form's
			// values, and leanMass is read after it; keep that order when moving these lines.
			values.put("fat", engine.calculateBodyFat());
			values.put("lbm", engine.leanMass);
			values.put("height", heightPicker.getValue());
			values.put("weight", weightPicker.getValue());
			values.put("neck", neckPicker.getValue());
			values.put("waist", waistPicker.getValue());
			values.put("hips", hipsPicker.getValue());
			           
			db.insert("body", null, values);
			db.close();
    		FragmentManager fm = getFragmentManager();
    		// Closes this dialog and continues the setup chain with the level choice on the same
    		// fragment manager.
    		BodyInfoFragment.this.getDialog().dismiss();
    		LevelFragment.newInstance("null").show(fm, (String) null);
		}
	};

    /**
     * The name goes into the arguments under "title", which survive fragment recreation; callers
     * in these files pass the string "null".
     */
    public static BodyInfoFragment newInstance(String patternName) {
        BodyInfoFragment f = new BodyInfoFragment();
        Bundle args = new Bundle();
        args.putString("title", patternName);
        f.setArguments(args);
        return f;
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);  
		View view = inflater.inflate(R.layout.info_fragment1, container, false);
		maleRadio = view.findViewById(R.id.male);
		maleRadio.setOnClickListener(maleClickListener);
		RadioButton femaleRadio = view.findViewById(R.id.female);
		femaleRadio.setOnClickListener(maleClickListener);
		
		imperialRadio = view.findViewById(R.id.lbin);
		imperialRadio.setOnClickListener(unitsClickListener);
		metricRadio = view.findViewById(R.id.kgcm);
        metricRadio.setOnClickListener(unitsClickListener);
		
		final Button doneButton = view.findViewById(R.id.done);
		doneButton.setOnClickListener(doneClickListener);
		
		heightLabel = view.findViewById(R.id.textViewHeight);
		weightLabel = view.findViewById(R.id.textViewWeight);
		waistLabel = view.findViewById(R.id.textViewWaist);
		neckLabel = view.findViewById(R.id.textViewNeck);
		hipsLabel = view.findViewById(R.id.textViewHips);
		
		agePicker = view.findViewById(R.id.age);
		// The unit listener never touches the age picker, so its settings are the same in both
		// systems.
		agePicker.setRange(14, 100, 25, 1);
		
		heightPicker = view.findViewById(R.id.height);
		// These starting values are the imperial set, the same one unitsClickListener applies when
		// imperial is clicked.
		heightPicker.setRange(50, 100, 70, 0.5);
		
		weightPicker = view.findViewById(R.id.weight);
		weightPicker.setRange(80, 350, 180, 1);
		
		neckPicker = view.findViewById(R.id.neck);
		neckPicker.setRange(10, 24, 15, 0.5);
		
		waistPicker = view.findViewById(R.id.waist);
		waistPicker.setRange(15, 60, 35, 0.5);
		
		hipsPicker = view.findViewById(R.id.hips);
		hipsPicker.setRange(27, 60, 40, 0.5);
		
		hipsRow = view.findViewById(R.id.rowHips);
		hipsRow.setVisibility(View.GONE);
		
		Window dialogWindow = getDialog().getWindow();
		// A window feature must be requested before the dialog gets its content, which the dialog
		// fragment sets after this method returns.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		
		return view;
    }
    
    @Override
	public void onResume() {
        final Dialog dialog = getDialog();
    	// Both dimensions are set to MATCH_PARENT to fill the screen.
    	WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    	params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    	params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    	dialog.getWindow().setAttributes(params);
        super.onResume();
    }
}
