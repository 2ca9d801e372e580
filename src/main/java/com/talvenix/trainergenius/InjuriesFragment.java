/*
 * Last of the setup dialogs that are chained from BodyInfoFragment through LevelFragment. It
 * records which body areas are injured as one bit-flag integer stored under "injuries" in the
 * "prefs" preferences. On Done it calls advanceWorkout(0) on the application's Engine, asks the
 * workout plan page in the pager to refresh, and closes itself. The checkbox fields are bound in
 * onCreateView, which must run before the Done listener.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

public final class InjuriesFragment extends DialogFragment {
	
	private CheckBox backCheckBox;
	private CheckBox neckCheckBox;
	private CheckBox shoulderCheckBox;
	private CheckBox kneeCheckBox;
	private CheckBox elbowCheckBox;
	private Button doneButton;
	
	private OnClickListener doneClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Activity activity = getActivity();
			SharedPreferences.Editor editor = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
			editor.putBoolean("info", true);
			// Each area adds its own power of two, so every combination gives a distinct value:
			// back plus knee gives 1 + 8 = 9, none gives 0, and all five give 31.
			int injuries = 0;
			if (backCheckBox.isChecked())
				injuries += 1;
			if (neckCheckBox.isChecked())
				injuries += 2;
			if (shoulderCheckBox.isChecked())
				injuries += 4;
			if (kneeCheckBox.isChecked())
				injuries += 8;
			if (elbowCheckBox.isChecked())
				injuries += 16;
			editor.putInt("injuries", injuries);
			// apply updates the in-memory preferences at once, so any later read of "injuries" in
			// this process sees the new value.
			editor.apply();
        	Engine engine = (Engine) getContext().getApplicationContext();
        	engine.advanceWorkout(0);
        	// Refreshes the WorkoutPlanFragment
        	WorkoutPlanFragment workoutPlanFragment = (WorkoutPlanFragment) getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        	workoutPlanFragment.refreshWorkouts();
			InjuriesFragment.this.dismiss();
		}
	};
	
	public static InjuriesFragment newInstance(String patternName) {
        InjuriesFragment f = new InjuriesFragment();
        Bundle args = new Bundle();
        args.putString("title", patternName);
        f.setArguments(args);
        return f;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);     
		View view = inflater.inflate(R.layout.info_fragment3, container, false);
		doneButton = view.findViewById(R.id.done);
		doneButton.setOnClickListener(doneClickListener);
		backCheckBox = view.findViewById(R.id.radioBack);
		neckCheckBox = view.findViewById(R.id.radioNeck);
		shoulderCheckBox = view.findViewById(R.id.radioShoulder);
		kneeCheckBox = view.findViewById(R.id.radioKnee);
		elbowCheckBox = view.findViewById(R.id.radioElbow);	
		// Title removal is requested here because a window feature must be set before the dialog
		// receives its content.
		Window dialogWindow = getDialog().getWindow();
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		return view;
    }
    
    @Override
	public void onResume() {
        final Dialog dialog = getDialog();
    	// Sizing runs on each resume, once the dialog window exists, so that the dialog fills the
    	// screen.
    	WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    	params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    	params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    	dialog.getWindow().setAttributes(params);
        super.onResume();
    }
}
