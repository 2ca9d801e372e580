/*
 * Builds today's workout screen as a three-page pager with tabs that opens on its first page; sets
 * are logged on page 1.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Today's workout: the list of today's exercises, the set logging page and the exercise's info.
 */
public class ActivityWorkout extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		ViewPager pager = findViewById(R.id.pager2);
		// Same order as the other pager screens: the adapter first, then the tabs, which take
		// their entries from it.
		pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), new CharSequence[] {"Today", "Workout", "Info"}));
		((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(pager);
	}
}
