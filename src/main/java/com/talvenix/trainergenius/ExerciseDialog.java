/*
 * Edits one entry of Engine's plan list in a full-screen dialog. The entry at
 * MainActivity.lastIndex is read when the view is built, and its muscle, exercise, five rep counts
 * and rest fill the fields. Done writes the fields back, and Cancel only dismisses. After saving,
 * the WorkoutPlanFragment page of the pager is found by its tag and its editAdapter is notified so
 * the list redraws. The host must therefore be MainActivity, and that pager page must exist.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

public final class ExerciseDialog extends DialogFragment {

	EditText muscularGroupEdit, exerciseEdit, repsEdit1, repsEdit2, repsEdit3,
			repsEdit4, repsEdit5, restEdit;

	ArrayList<Exercise> exercises;

	int exerciseIndex;

	/**
	 * The title is stored in the arguments bundle; this class does not read it back.
	 */
	public static ExerciseDialog newInstance(String title) {
		ExerciseDialog frag = new ExerciseDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.exercise_dialog, container,
				false);

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		exercises = ((Engine) getContext().getApplicationContext()).plan;
		// The index is read once here; Done writes to this entry even if lastIndex changes while
		// the dialog is open.
		exerciseIndex = ((MainActivity) getActivity()).lastIndex;

		muscularGroupEdit = rootView
				.findViewById(R.id.muscularGroupEdit);
		exerciseEdit = rootView.findViewById(R.id.exerciseEdit);
		repsEdit1 = rootView.findViewById(R.id.repsEdit1);
		repsEdit2 = rootView.findViewById(R.id.repsEdit2);
		repsEdit3 = rootView.findViewById(R.id.repsEdit3);
		repsEdit4 = rootView.findViewById(R.id.repsEdit4);
		repsEdit5 = rootView.findViewById(R.id.repsEdit5);
		restEdit = rootView.findViewById(R.id.restEdit);

		muscularGroupEdit.setText(exercises.get(exerciseIndex).muscle);
		exerciseEdit.setText(exercises.get(exerciseIndex).exercise);
		repsEdit1.setText(String.valueOf(exercises.get(exerciseIndex).reps1));
		repsEdit2.setText(String.valueOf(exercises.get(exerciseIndex).reps2));
		repsEdit3.setText(String.valueOf(exercises.get(exerciseIndex).reps3));
		repsEdit4.setText(String.valueOf(exercises.get(exerciseIndex).reps4));
		repsEdit5.setText(String.valueOf(exercises.get(exerciseIndex).reps5));
		restEdit.setText(String.valueOf(exercises.get(exerciseIndex).rest));

		Button cancelButton = rootView.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(buttonListener);

		Button doneButton = rootView.findViewById(R.id.done);
		doneButton.setOnClickListener(buttonListener);

		return rootView;
	}

	private OnClickListener buttonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both buttons share this listener, which branches on the id of the clicked view.
			switch (v.getId()) {
			case R.id.cancel:
				getDialog().dismiss();
				break;
			case R.id.done:
				exercises.get(exerciseIndex).muscle = muscularGroupEdit.getText()
						.toString();
				exercises.get(exerciseIndex).exercise = exerciseEdit.getText()
						.toString();
				String reps1 = repsEdit1.getText().toString();
				String reps2 = repsEdit2.getText().toString();
				String reps3 = repsEdit3.getText().toString();
				String reps4 = repsEdit4.getText().toString();
				String reps5 = repsEdit5.getText().toString();
				// The first rep field is stored only when it is neither empty nor "0"; otherwise
				// reps1 and sets keep their old values. Negative input is raised to 1, and sets
				// restarts at 1.
				if (!reps1.equals("") && !reps1.equals("0")) {
					int reps = Integer.parseInt(reps1);
					if (reps <= 0) reps = 1;
					exercises.get(exerciseIndex).reps1 = reps;
					exercises.get(exerciseIndex).sets = 1;
				}
				// Fields two to five are set to zero when empty or "0", and each filled field
				// overwrites sets with its own position, so sets ends as the highest filled field;
				// for input 12, 10, empty, 8, empty the result is sets 4 with reps3 and reps5 set
				// to zero.
				if (reps2.equals("") || reps2.equals("0")) {
					exercises.get(exerciseIndex).reps2 = 0;
				}
				else {
					exercises.get(exerciseIndex).reps2 = Integer.parseInt(reps2);
					exercises.get(exerciseIndex).sets = 2;
				}
				if (reps3.equals("") || reps3.equals("0")) {
					exercises.get(exerciseIndex).reps3 = 0;
				}
				else {
					exercises.get(exerciseIndex).reps3 = Integer.parseInt(reps3);
					exercises.get(exerciseIndex).sets = 3;
				}
				if (reps4.equals("") || reps4.equals("0")) {
					exercises.get(exerciseIndex).reps4 = 0;
				}
				else {
					exercises.get(exerciseIndex).reps4 = Integer.parseInt(reps4);
					exercises.get(exerciseIndex).sets = 4;
				}
				if (reps5.equals("") || reps5.equals("0")) {
					exercises.get(exerciseIndex).reps5 = 0;
				}
				else {
					exercises.get(exerciseIndex).reps5 = Integer.parseInt(reps5);
					exercises.get(exerciseIndex).sets = 5;
				}
				String rest = restEdit.getText().toString();
				// An empty rest field keeps the previous rest value.
				if (!rest.equals("")) {
					exercises.get(exerciseIndex).rest = Integer.parseInt(rest);
				}
				// The tag has the form FragmentPagerAdapter gives its pages, the pager's view id
				// and then the position, so this finds page 1, the WorkoutPlanFragment.
				WorkoutPlanFragment workoutPlanFragment = (WorkoutPlanFragment) getFragmentManager()
						.findFragmentByTag("android:switcher:" + R.id.pager + ":1");
				workoutPlanFragment.editAdapter.notifyDataSetChanged();
				getDialog().dismiss();
			}

		}
	};

	@Override
	public void onResume() {
		// Like the other dialogs, the window is widened to MATCH_PARENT in both directions on
		// every resume so it fills the screen.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getDialog().getWindow().setAttributes(params);
		super.onResume();
	}
}
