/*
 * Read-only list adapter that shows one row per Exercise: muscle, name, a sets-by-reps summary and
 * an icon loaded from the app's assets. Rows are recycled, and a ViewHolder kept in each row's tag
 * saves repeated view lookups.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ExerciseAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, so changes to it appear once the list view
	 * refreshes.
	 */
	ArrayList<Exercise> exercises;
	Activity activity;
	LayoutInflater inflater;

	public ExerciseAdapter(Activity activity, ArrayList<Exercise> exercises) {
		this.activity = activity;
		this.exercises = exercises;
	}

	@Override
	public final int getCount() {
		return exercises.size();
	}

	@Override
	public final Object getItem(int position) {
		return exercises.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are positions, so an item's id changes when it moves.
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		return 1;
	}

	@Override
	public final int getItemViewType(int position) {
		return 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		inflater = activity.getLayoutInflater();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listexercise, parent, false);
		}

		// A recycled row already carries its holder in its tag; a freshly inflated row gets a new
		// holder stored there.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		Exercise exercise = (Exercise) getItem(position);

		holder.muscle.setText(exercise.muscle);

		holder.name.setText(exercise.exercise);

		String repsString = String.valueOf(exercise.reps1);
		// Zero rep counts are left out rather than shown, e.g. reps 10, 8, 0, 6, 0 give "10 - 8 -
		// 6". The sets count is printed separately and is not compared with them.
		if (exercise.reps2 != 0) {
			repsString += " - " + String.valueOf(exercise.reps2);
		}
		if (exercise.reps3 != 0) {
			repsString += " - " + String.valueOf(exercise.reps3);
		}
		if (exercise.reps4 != 0) {
			repsString += " - " + String.valueOf(exercise.reps4);
		}
		if (exercise.reps5 != 0) {
			repsString += " - " + String.valueOf(exercise.reps5);
		}
		holder.sets.setText(String.valueOf(exercise.sets) + " sets x " + repsString + " reps");

		// Loading image from assets
		// Icons load from the assets file muscle/name.png. If that file is missing, the icon
		// shows the placeholder, as a new row does.
		String esercizio = exercise.muscle + "/" + exercise.exercise;
		// Try-with-resources closes the asset stream once decoding ends, also when it fails.
		try (InputStream in = activity.getAssets().open(esercizio + ".png")) {
			Drawable d = Drawable.createFromStream(in, null);
			if (d != null) {
				holder.icon.setImageDrawable(d);
			}
		} catch (IOException exc) {
			holder.icon.setImageResource(R.drawable.exercise_placeholder);
		}

		return convertView;
	}

	final class ViewHolder {

		TextView muscle, name, sets;
		ImageView icon;

		ViewHolder(View view) {
			icon = view.findViewById(R.id.icona);
			muscle = view.findViewById(R.id.textViewMuscolo);
			name = view.findViewById(R.id.textViewNome);
			sets = view.findViewById(R.id.textViewSerie);
		}
	}
}
