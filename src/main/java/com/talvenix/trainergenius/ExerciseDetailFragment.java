/*
 * Displays one exercise from the catalogue held by the Engine application object: its name, a
 * picture and an HTML description. The picture and the description come from assets at
 * "<group>/<name>", with .png and .txt extensions. The instance method turns a group position and
 * a child position into names through Engine's muscleNames and exercisesByMuscle. The static
 * helper does the loading and is also called by ExerciseInfoFragment. On first build the view
 * shows the item at group 1, child 1.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public final class ExerciseDetailFragment extends Fragment {

	private TextView titleView, descriptionView;
	private ImageView imageView;
	private ArrayList<String> groupNames;
	private Map<String, ArrayList<String>> exercisesByGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View v = inflater.inflate(R.layout.help_exercise, container, false);

		// The application object must be an Engine; the two fields then refer to Engine's own list
		// and map.
		Engine engine = (Engine) getContext().getApplicationContext();
		groupNames = engine.muscleNames;
		exercisesByGroup = engine.exercisesByMuscle;

		titleView = v.findViewById(R.id.titoloEsercizio);
		imageView = v.findViewById(R.id.imageExercise);
		descriptionView = v.findViewById(R.id.testoExercise);

		// Positions are zero-based, so this shows the second exercise of the second group; at
		// least two groups, with two exercises in the second, must exist.
		showExercise(1, 1);

		return v;
	}

	public void showExercise(int groupPosition, int childPosition) {

		// Looks up the group name, then that group's list, then the entry at childPosition; a
		// position out of range throws IndexOutOfBoundsException.
		String title = exercisesByGroup.get(groupNames.get(groupPosition)).get(
				childPosition);
		showExercise(getActivity(), titleView, imageView, descriptionView, groupNames.get(groupPosition), title);
	}

	/**
	 * Shows an exercise's name, and its picture and description from the assets.
	 */
	static void showExercise(Activity activity, TextView titleView, ImageView imageView,
			TextView descriptionView, String group, String title) {
		titleView.setText(title);

		String assetPath = group + "/" + title;
		
		try {
			InputStream ims = activity.getAssets().open(
					assetPath + ".png");
			Drawable d = Drawable.createFromStream(ims, null);
			ims.close();
			// If the stream cannot be decoded, d is null and the ImageView keeps whatever it
			// showed before.
			if (d != null) imageView.setImageDrawable(d);
		} catch (IOException e) {
			imageView.setImageResource(R.drawable.exercise_placeholder);
		}

		try {
			InputStream ims = activity.getAssets().open(
					assetPath + ".txt");

			// available() is taken as the file size and one read fills the buffer; the bytes are
			// decoded with the platform default charset.
			int size = ims.available();
			byte[] buffer = new byte[size];
			ims.read(buffer);
			ims.close();

			String bodyText = new String(buffer);
			// The text is parsed as HTML, so tags in the asset format the description.
			descriptionView.setText(Html.fromHtml(bodyText));

		} catch (IOException e) {
			// A missing description clears the text, as a missing image shows the placeholder.
			descriptionView.setText("");
		}
	}
}
