/*
 * Presents the exercise catalogue from Engine in a full-screen dialog that holds an expandable
 * list. The dialog itself is passed to ExerciseListAdapter, so choosing an exercise there adds it
 * to the workout plan and then closes this dialog.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Map;

public final class ExerciseListDialog extends DialogFragment {

	public Engine engine;

	public static ExerciseListDialog newInstance(String title) {
		ExerciseListDialog frag = new ExerciseListDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.exercise_list_dialog, container,
				false);

		engine = (Engine)getContext().getApplicationContext();
		ArrayList<String> groupNames = engine.muscleNames;
		Map<String, ArrayList<String>> exercisesByGroup = engine.exercisesByMuscle;
		
		ExpandableListView listView = rootView
				.findViewById(R.id.listViewExercise);
		// The adapter keeps the dialog returned here and dismisses it after a tap; getDialog()
		// returns null when this fragment is not shown as a dialog.
		listView.setAdapter(new ExerciseListAdapter(getDialog(), getActivity(),groupNames, exercisesByGroup));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Here the size is set after super.onResume, unlike the other dialogs; either way the
		// window is made to fill the screen.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getDialog().getWindow().setAttributes(params);
	}
	
}
