/*
 * Supplies a list view with a flat list of Exercise items, drawing some as section headers and the
 * rest as exercise rows. An item's code decides its row kind. getView inflates the matching layout
 * only when no recycled view is passed in, and exercise rows keep their child views in a
 * ViewHolder stored as the view's tag. Each exercise row shows the muscle, the name, a
 * sets-and-reps summary and an icon read from the app's assets.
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

public final class ExerciseAdapter2 extends BaseAdapter {
	private Activity activity;
	/**
	 * Kept by reference, so later changes to the caller's list appear in the rows.
	 */
	private ArrayList<Exercise> items;

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_EXERCISE = 1;

	public ExerciseAdapter2(Activity activity, ArrayList<Exercise> items) {
		this.items = items;
		this.activity = activity;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Covers both values getItemViewType returns, so the list recycles a view only into a
		// position of the same kind.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Multiples of ten are headers: 20 gives a header and 23 an exercise row; 0 and -10 are
		// headers too.
		return (items.get(position).code % 10 == 0) ? TYPE_HEADER : TYPE_EXERCISE;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		int type = getItemViewType(position);
		if (type == TYPE_HEADER) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.header, parent, false);
			final TextView header = convertView.findViewById(R.id.headerText);
			header.setText(items.get(position).muscle);
		}
		else {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.listexercise, parent, false);
			// A freshly inflated row has no tag, so the holder is created once per view and reused
			// when the view is recycled.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			final Exercise exercise = (Exercise) getItem(position);
			holder.muscleText.setText(exercise.muscle);
			holder.nameText.setText(exercise.exercise);
			int sets = exercise.sets;
			// Reps are joined for up to five sets: 3 sets with reps 12, 10 and 8 give "3 sets x 12
			// - 10 - 8 reps". Counts above five still list only five values.
			String reps = "";
			if (sets > 0)
				reps += String.valueOf(exercise.reps1);
			if (sets > 1)
				reps += " - " + String.valueOf(exercise.reps2);
			if (sets > 2)
				reps += " - " + String.valueOf(exercise.reps3);
			if (sets > 3)
				reps += " - " + String.valueOf(exercise.reps4);
			if (sets > 4)
				reps += " - " + String.valueOf(exercise.reps5);
	
			holder.setsText.setText(String.valueOf(sets) + " sets x " + reps + " reps");
			// The icon is looked up in assets as "<muscle>/<name>.png". A missing image shows the
			// placeholder, as a new row does.
			String toOpen = exercise.muscle + "/" + exercise.exercise;
			InputStream fis;
			try {
				fis = activity.getAssets().open(toOpen + ".png");
				Drawable d = Drawable.createFromStream(fis, null);
				fis.close();
				// If the file opens but decoding yields null, the icon keeps its current image,
				// which on a recycled row belongs to the previous exercise.
				if (d != null)
					holder.icon.setImageDrawable(d);
			} catch (IOException ignored) {
				holder.icon.setImageResource(R.drawable.exercise_placeholder);
			}
		}
		
		return convertView;
	}
	
	private static final class ViewHolder {
		
		public TextView nameText;
		public TextView muscleText;
		public TextView setsText;
		public ImageView icon;
		
        ViewHolder(View view) {
        	icon = view.findViewById(R.id.icona);
    		muscleText = view.findViewById(R.id.textViewMuscolo);
    		nameText = view.findViewById(R.id.textViewNome);
    		setsText = view.findViewById(R.id.textViewSerie);
        }
    }
}
