/*
 * Editable list adapter for a workout made of header rows and exercise rows; a row whose reps1 is
 * 0 is treated as a header. Each row has a delete button that removes the item from the shared
 * list. Its edit button records the row index in MainActivity.lastIndex and opens either
 * HeaderEditDialog or ExerciseDialog.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ExerciseEditAdapter extends ArrayAdapter<Exercise> {
	private Activity activity;
	private ArrayList<Exercise> exercises;

	public ExerciseEditAdapter(Activity activity, ArrayList<Exercise> exercises) {
		// The list given to the superclass is the same one kept here, so removing from exercises
		// changes what getItem and getCount return.
		super(activity, R.layout.listexercise_edit, exercises);
		this.activity = activity;
		this.exercises = exercises;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listexercise_edit, parent, false);
		}

		ImageButton deleteButton = convertView.findViewById(R.id.deleteButton);

		// The position goes into the button tag on every bind because recycled rows serve other
		// positions. The listener reads the tag at click time instead of capturing the position.
		deleteButton.setTag(position);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				int index = (Integer) v.getTag();
				// Index 0 is refused, so the first row cannot be removed from here. Any other row,
				// header or exercise, is removed and the list redrawn.
				if (index==0)
				{
					Toast toast = Toast.makeText(getContext(), "cannot delete first header", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else
				{
					exercises.remove(index);
					notifyDataSetChanged();
				}
			}
		});

		Exercise exercise = getItem(position);

		TextView muscle = convertView.findViewById(R.id.textViewMuscolo);
		muscle.setText(exercise.muscle);

		ImageButton editButton = convertView.findViewById(R.id.editButton);

		TextView name = convertView.findViewById(R.id.textViewNome);
		TextView sets = convertView.findViewById(R.id.textViewSerie);
		ImageView icon = convertView.findViewById(R.id.icona);

		editButton.setTag(position);

		// Header rows open the header dialog and all others the exercise dialog. Both pass the row
		// through MainActivity.lastIndex, so the hosting activity must be a MainActivity.
		if (exercise.reps1 == 0) {
			editButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(View v) {
					int index = (Integer) v.getTag();
					// passo index all'activity
					((MainActivity) activity).lastIndex = index;

					// e apro l'edit dialog
					FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
					HeaderEditDialog.newInstance("").show(manager, "");
				}
			});
		} else {
			editButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(View v) {
					int index = (Integer) v.getTag();
					// passo index all'activity
					((MainActivity) activity).lastIndex = index;

					// e apro l'edit dialog
					FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
					ExerciseDialog.newInstance("").show(manager, "");
				}
			});
		}

		// se TITOLO
		if (exercise.reps1 == 0) {
			// Rows are recycled, so each branch resets every style the other one sets: caps, text
			// colour, background, and the name, sets and icon views.
			muscle.setAllCaps(true);
			muscle.setTextColor(Color.BLACK);
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.grigiochiaro));
			name.setText("");
			sets.setText("");
			icon.setImageDrawable(null);
		} else {
			muscle.setAllCaps(false);
			name.setText(exercise.exercise);
			convertView.setBackgroundColor(Color.TRANSPARENT); // trasparente
			muscle.setTextColor(activity.getResources().getColor(R.color.celeste));

			String repsString = "";
			int numSets = exercise.sets;
			// Here the sets count decides how many reps appear, e.g. sets 3 with reps 10, 8, 6, 4
			// gives "3 sets x 10 - 8 - 6 reps". A zero rep inside that range is still printed.
			if (numSets > 0) {
				repsString += String.valueOf(exercise.reps1);
			}
			if (numSets > 1) {
				repsString += " - " + String.valueOf(exercise.reps2);
			}
			if (numSets > 2) {
				repsString += " - " + String.valueOf(exercise.reps3);
			}
			if (numSets > 3) {
				repsString += " - " + String.valueOf(exercise.reps4);
			}
			if (numSets > 4) {
				repsString += " - " + String.valueOf(exercise.reps5);
			}
			sets.setText(String.valueOf(numSets) + " sets x " + repsString + " reps");

			// Loading image from assets
			String esercizio = exercise.muscle + "/" + exercise.exercise;
			try (InputStream in = activity.getAssets().open(esercizio + ".png")) {
				Drawable d = Drawable.createFromStream(in, null);
				if (d != null) {
					icon.setImageDrawable(d);
				}
			} catch (IOException e) {
				icon.setImageResource(R.drawable.exercise_placeholder);
			}
		}

		return convertView;
	}
}
