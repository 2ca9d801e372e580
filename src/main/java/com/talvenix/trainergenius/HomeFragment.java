/*
 * Builds the home page. It initialises the mobile ads library, shows the home text from string
 * resources and wires two image buttons, which start ActivityLog and ActivityFitness. The scroll
 * view is made able to take focus ahead of its children.
 */
package com.talvenix.trainergenius;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

public final class HomeFragment extends Fragment {

	public HomeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.home, container, false);

		// Runs every time this view is created, with the application context and the app id string
		// given.
		com.google.android.gms.ads.MobileAds.initialize(getContext().getApplicationContext(),
				"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

		ScrollView scrollView = rootView.findViewById(R.id.scroll1);
		// FOCUS_BEFORE_DESCENDANTS, together with the focusable flags set below, lets the
		// ScrollView itself take focus before any child can.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);

		TextView textHome = rootView.findViewById(R.id.textHome);
		textHome.setText(R.string.home);

		ImageButton tastoLogbook = rootView.findViewById(R.id.tastoLogbook);
		tastoLogbook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ActivityLog.class);
				startActivity(intent);
			}
		});

		ImageButton tastoFitness = rootView.findViewById(R.id.tastoFitness);
		tastoFitness.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ActivityFitness.class);
				startActivity(intent);
			}
		});

		return rootView;
	}
}
