/*
 * Shows exercise help as a two-page pager with tabs and always opens on the exercise list; a tap
 * on an exercise turns the pager to its second page.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Exercise help: the muscle groups with their exercises, then the chosen exercise's page.
 */
public class ActivityHelp extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		ViewPager pager = findViewById(R.id.pager2);
		// The adapter goes in before the tabs are tied to the pager, because setupWithViewPager
		// builds its tabs from the adapter's pages.
		pager.setAdapter(new TwoPagePagerAdapter(getSupportFragmentManager(), new CharSequence[] {"Exercises", "Exercise"}));
		((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(pager);
	}
}
