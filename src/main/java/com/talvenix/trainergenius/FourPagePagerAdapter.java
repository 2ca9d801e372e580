/*
 * Supplies the four top-level pages of a view pager, in this order: home, workout plan, training
 * and diet. Page titles come from the array passed to the constructor.
 */
package com.talvenix.trainergenius;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;


public final class FourPagePagerAdapter extends FragmentPagerAdapter {

	int pageCount;
	CharSequence[] titles;

	public FourPagePagerAdapter(FragmentManager fm, CharSequence[] titles) {
		super(fm);
		this.titles = titles;
		pageCount = 4;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Page 1 is the WorkoutPlanFragment that other classes find by the tag
		// "android:switcher:<pager id>:1"; any position outside 0 to 3 returns null.
		switch (position) {
		case 0:
			fragment = new HomeFragment();
			break;
		case 1:
			fragment = new WorkoutPlanFragment();
			break;
		case 2:
			fragment = new TrainingFragment();
			break;
		case 3:
			fragment = new DietFragment();
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that no page keeps its place, so each page is removed and
		// added again on notifyDataSetChanged.
		return POSITION_NONE;
	}

}
