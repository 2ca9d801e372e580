/*
 * Renames one entry of Engine's plan list, using the entry's muscle field as its title. The entry
 * at MainActivity.lastIndex fills the single text field. Done writes the text back and tells the
 * WorkoutPlanFragment page's editAdapter to redraw, and Cancel only dismisses. Unlike
 * ExerciseDialog, it does not resize its window on resume.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

public final class HeaderEditDialog extends DialogFragment {

	EditText titleEdit;

	ArrayList<Exercise> exercises;

	int exerciseIndex;

	public static HeaderEditDialog newInstance(String title) {
		HeaderEditDialog dialog = new HeaderEditDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.header_dialog, container,
				false);

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		Engine engine = (Engine) getActivity().getApplicationContext();
		exercises = engine.plan;
		// The index is read once; Done writes to this entry even if lastIndex changes later.
		exerciseIndex = ((MainActivity) getActivity()).lastIndex;

		titleEdit = rootView.findViewById(R.id.title);

		titleEdit.setText(exercises.get(exerciseIndex).muscle);

		Button cancelButton = rootView.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(buttonListener);

		Button doneButton = rootView.findViewById(R.id.done);
		doneButton.setOnClickListener(buttonListener);

		return rootView;
	}

	private OnClickListener buttonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				getDialog().dismiss();
				break;
			case R.id.done:
				// Any text, including an empty string, replaces the title.
				exercises.get(exerciseIndex).muscle = titleEdit.getText().toString();
				WorkoutPlanFragment workoutPlanFragment = (WorkoutPlanFragment) getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
				workoutPlanFragment.editAdapter.notifyDataSetChanged();
				getDialog().dismiss();
			}

		}
	};

}
