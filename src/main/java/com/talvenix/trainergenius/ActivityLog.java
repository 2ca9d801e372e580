/*
 * Opens the logbook as a plain fragment host, with the calendar fragment as its content and an up
 * arrow in the action bar.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Logbook: the calendar, over which a day's log opens; back returns to the calendar.
 */
public class ActivityLog extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// On recreation the fragment manager restores whatever was showing, and adding the
		// calendar again would cover it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CalendarFragment(), "calendar").commit();
		}
	}
}
