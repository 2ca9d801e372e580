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

		View myView = inflater.inflate(R.layout.home, container, false);

		com.google.android.gms.ads.MobileAds.initialize(getContext().getApplicationContext(),
				"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

		ScrollView sv = myView.findViewById(R.id.scroll1);
		// With FOCUS_BEFORE_DESCENDANTS and the ScrollView itself focusable, it takes focus ahead
		// of its children. No child grabs initial focus and scrolls the view away from the top.
		sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		sv.setFocusable(true);
		sv.setFocusableInTouchMode(true);

		TextView textHome = myView.findViewById(R.id.textHome);
		textHome.setText(R.string.home);

		ImageButton tasto1 = (ImageButton) myView
				.findViewById(R.id.tastoLogbook);
		// Each button opens a separate Activity: the logbook and the fitness screen.
		tasto1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ActivityLog.class);
				startActivity(intent);
			}
		});

		ImageButton tasto2 = (ImageButton) myView
				.findViewById(R.id.tastoFitness);
		tasto2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ActivityFitness.class);
				startActivity(intent);
			}
		});

		return myView;
	}
}
