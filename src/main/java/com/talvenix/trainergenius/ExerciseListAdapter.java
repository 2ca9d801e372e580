/*
 * Backs an expandable list of the exercise catalogue. Groups are the names in groupNames, and each
 * group's children are the names mapped to it in exercisesByGroup. Tapping a child appends a new
 * exercise row with that name to the WorkoutPlanFragment's workouts list, redraws and scrolls that
 * list, then dismisses the dialog the adapter was given. Each child row shows its name and a
 * picture from the assets.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public final class ExerciseListAdapter extends BaseExpandableListAdapter {

		private Dialog dialog;
		private Activity activity;
		private Map<String, ArrayList<String>> exercisesByGroup;
		private ArrayList<String> groupNames;

		public ExerciseListAdapter(Dialog dialog, Activity activity, ArrayList<String> groupNames,
				Map<String, ArrayList<String>> exercisesByGroup) {
			this.dialog = dialog;
			this.activity = activity;
			this.exercisesByGroup = exercisesByGroup;
			this.groupNames = groupNames;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Lookup is by position; a group name with no entry in the map gives null, and the
			// following get throws NullPointerException.
			return exercisesByGroup.get(groupNames.get(groupPosition)).get(
					childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are the positions themselves, and hasStableIds returns true, so an id stands for
			// a position, not for a particular exercise.
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parentView) {

			LayoutInflater inflater = activity.getLayoutInflater();

			if (convertView == null)
				convertView = inflater.inflate(R.layout.listexercise2,
						parentView, false);

			String groupText = (String) getGroup(groupPosition);
			final String childText = (String) getChild(groupPosition,
					childPosition);
			
			// A new listener is set on every bind, replacing the one from the row's previous use,
			// so a recycled view acts on its current positions.
			convertView.setOnClickListener(new OnClickListener() {
				  @Override
					public void onClick(View v) {
						WorkoutPlanFragment workoutPlanFragment = (WorkoutPlanFragment)((MainActivity)activity).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
						// Called before lastHeaderIndex and dayCount are read below.
						workoutPlanFragment.countHeaders();
						// The names are read from the fragment's own exerciseNames and
						// exerciseGroups, not from this adapter's lists, so both must share the
						// same order for a tap to add the exercise shown.
						String muscularGroup = workoutPlanFragment.exerciseNames.get(groupPosition);
						String exercise = workoutPlanFragment.exerciseGroups.get(workoutPlanFragment.exerciseNames.get(groupPosition)).get(childPosition);
						int headerCode = workoutPlanFragment.workouts.get(workoutPlanFragment.lastHeaderIndex).code;
						// New id is dayCount plus the id of the row at lastHeaderIndex; for
						// example, dayCount 3 and id 12 give 15.
						int id = workoutPlanFragment.dayCount + headerCode;
						// The new row copies code2 from the row at lastHeaderIndex.
						int active = workoutPlanFragment.workouts.get(workoutPlanFragment.lastHeaderIndex).code2;
						// The row is appended at the end of workouts, wherever lastHeaderIndex
						// points, and the list then scrolls to its last item so the new row is
						// visible.
						workoutPlanFragment.workouts.add(new Exercise(id,active,muscularGroup,exercise,3,10,10,10,0,0,60));
						workoutPlanFragment.editAdapter.notifyDataSetChanged();
						workoutPlanFragment.listView.setSelection(workoutPlanFragment.listView.getCount() - 1);
					
					dialog.dismiss();
					}});

			ImageView image = convertView.findViewById(R.id.icona);
			TextView textView = convertView.findViewById(R.id.textViewNome);
			textView.setText(childText);
		
			// Asset path is "<group>/<child>.png". If it is missing, the ImageView shows the
			// placeholder, as a new row does.
			String imageFile = groupText + "/" + childText;
			try {
				InputStream ims = activity.getAssets().open(imageFile + ".png");
				Drawable d = Drawable.createFromStream(ims, null);
				ims.close();
				if (d != null) image.setImageDrawable(d);
			} catch (IOException e) {
				image.setImageResource(R.drawable.exercise_placeholder);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return exercisesByGroup.get(groupNames.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupNames.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groupNames.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			// Group views are inflated with a null parent, so the layout parameters on the root of
			// header_exercise are not resolved against the list.
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.header_exercise, null);
			}

			String header = (String) getGroup(groupPosition);
			TextView headerView = convertView.findViewById(R.id.headerText);
			headerView.setText(header);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
