/*
 * Expandable list of exercise names grouped by muscle group: groupNames fixes the group order and
 * exerciseMap maps each group name to its exercise names. Each child row shows the name and an
 * icon from the asset path group/name.png. Tapping a row tells the detail page in the pager which
 * exercise to show and then switches the pager to that page.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public final class ExerciseGroupAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	private Map<String, ArrayList<String>> exerciseMap;
	private ArrayList<String> groupNames;

	public ExerciseGroupAdapter(Activity activity, Map<String, ArrayList<String>> exerciseMap, ArrayList<String> groupNames) {
		this.activity = activity;
		this.exerciseMap = exerciseMap;
		this.groupNames = groupNames;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Every name in groupNames must be a key of exerciseMap; for a missing key, get returns
		// null and this call throws.
		return exerciseMap.get(groupNames.get(groupPosition)).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listexercise2, parent, false);
		}

		String group = (String) getGroup(groupPosition);
		String child = (String) getChild(groupPosition, childPosition);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				// The tag follows the form FragmentPagerAdapter gives its pages,
				// "android:switcher:" plus pager id plus item id, here item 1 of pager2. The
				// lookup finds the fragment only once that page has been created.
				ExerciseDetailFragment frag = (ExerciseDetailFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager2 + ":1");
				frag.showExercise(groupPosition, childPosition);

				ViewPager pager2 = activity.findViewById(R.id.pager2);
				// The pager switches after showExercise, so the detail page is already filled when
				// it comes into view.
				pager2.setCurrentItem(1);
			}
		});

		ImageView icon = convertView.findViewById(R.id.icona);
		TextView name = convertView.findViewById(R.id.textViewNome);

		name.setText(child);

		// Loading image from assets
		String esercizio = group + "/" + child;
		try (InputStream in = activity.getAssets().open(esercizio + ".png")) {
			Drawable d = Drawable.createFromStream(in, null);
			if (d != null) {
				icon.setImageDrawable(d);
			}
		} catch (IOException e) {
			icon.setImageResource(R.drawable.exercise_placeholder);
		}

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return exerciseMap.get(groupNames.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	public int getGroupCount() {
		return groupNames.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.header_exercise, null);
		}

		String headerTitle = (String) getGroup(groupPosition);

		TextView headerText = view.findViewById(R.id.headerText);

		headerText.setText(headerTitle);
		return view;
	}

	public boolean hasStableIds() {
		// Ids are plain positions, which stay tied to the same items only while neither list is
		// reordered.
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
