/*
 * Shows the details of one exercise from Engine's dayExercises list, chosen by the static
 * WorkoutFragment.exerciseIndex. It reuses ExerciseDetailFragment.showExercise for the name,
 * picture and description. The entry's muscle names the asset folder, and its exercise names the
 * file.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ExerciseInfoFragment extends Fragment {

	TextView titleView, descriptionView;
	ImageView imageView;
	int exerciseIndex;
	private Engine engine;
	ArrayList<Exercise> exercises;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View v = inflater.inflate(R.layout.help_exercise, container, false);

		// Copies the static WorkoutFragment.exerciseIndex once, when the view is built. Later
		// exercises are shown here by WorkoutFragment when its picture is tapped.
		exerciseIndex = WorkoutFragment.exerciseIndex;

		engine = (Engine) getContext().getApplicationContext();
		exercises = engine.dayExercises;

		titleView = v.findViewById(R.id.titoloEsercizio);
		imageView = v.findViewById(R.id.imageExercise);
		descriptionView = v.findViewById(R.id.testoExercise);

		// The index must fall inside dayExercises when the view is built, or get throws
		// IndexOutOfBoundsException.
		Exercise exercise = exercises.get(exerciseIndex);
		ExerciseDetailFragment.showExercise(getActivity(), titleView, imageView, descriptionView, exercise.muscle, exercise.exercise);

		return v;
	}

}
