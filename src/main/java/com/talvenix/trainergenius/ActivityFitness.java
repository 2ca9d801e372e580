/*
 * Hosts the fitness screen as a three-page pager with tabs, and opens it on the page whose index
 * arrives in the "pager" intent extra, or on the first page when that extra is absent.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Fitness screen: body measures, training status and progress, opening on the "pager" extra.
 */
public class ActivityFitness extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		ViewPager pager = findViewById(R.id.pager2);
		pager.setAdapter(new ThreePagePagerAdapter(getSupportFragmentManager(), new CharSequence[] {"Body", "Status", "Progress"}));
		((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(pager);
		// Runs after the adapter is set, so the index refers to its three pages; after the last
		// set of a workout this screen opens on page 1, Status.
		pager.setCurrentItem(getIntent().getIntExtra("pager", 0));
	}
}
