/*
 * Shows the exercise catalogue from Engine as an expandable list under the heading "Select an
 * exercise:", with ExerciseGroupAdapter given the map and the group names.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public final class ExercisePickerFragment extends Fragment {

	/**
	 * An empty public constructor, which the framework uses when it recreates the fragment.
	 */
	public ExercisePickerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.schedule2, container, false);

		Engine engine = (Engine) getContext().getApplicationContext();
		ArrayList<String> groupNames = engine.muscleNames;
		Map<String, ArrayList<String>> exercisesByGroup = engine.exercisesByMuscle;

		final ExpandableListView listView = rootView.findViewById(R.id.listView2);
		// The map comes before the names here, the reverse of the order ExerciseListAdapter takes.
		listView.setAdapter(new ExerciseGroupAdapter(getActivity(), exercisesByGroup,
				groupNames));

		TextView panelHeader = rootView.findViewById(R.id.Text19);
		panelHeader.setText("Select an exercise:");

		return rootView;
	}
}
