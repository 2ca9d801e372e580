/*
 * Supplies two pager pages, an exercise picker and an exercise detail page, with titles taken from
 * the array given.
 */
package com.talvenix.trainergenius;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;


public final class TwoPagePagerAdapter extends FragmentPagerAdapter {

	int pageCount;
	CharSequence[] titles;

	public TwoPagePagerAdapter(FragmentManager fm, CharSequence[] titles) {
		super(fm);
		this.titles = titles;
		// The count is fixed at two, so titles needs at least two entries for getPageTitle.
		pageCount = 2;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new ExercisePickerFragment();
			break;
		case 1:
			fragment = new ExerciseDetailFragment();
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
		// Returning POSITION_NONE makes the pager remove and re-add both pages on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

}
