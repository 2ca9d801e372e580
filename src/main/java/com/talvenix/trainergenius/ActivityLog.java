package com.talvenix.trainergenius;

import android.os.Bundle;

/**
 * Logbook: the calendar, over which a day's log opens; back returns to the calendar.
 */
public class ActivityLog extends android.support.v7.a.f {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		d().a().a(true);
		if (savedInstanceState == null) {
			b_().a().b(new CalendarFragment(), "calendar").a();
		}
	}
}
