/*
 * Supplies three pager pages in fixed order: body, training status and progress, with titles taken
 * from the array given.
 */
package com.talvenix.trainergenius;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;


public final class ThreePagePagerAdapter extends FragmentPagerAdapter {

	int pageCount;
	CharSequence[] titles;

	public ThreePagePagerAdapter(FragmentManager fm, CharSequence[] titles) {
		super(fm);
		this.titles = titles;
		pageCount = 3;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Any position outside 0 to 2 returns null.
		switch (position) {
		case 0:
			fragment = new BodyFragment();
			break;
		case 1:
			fragment = new TrainingStatusFragment();
			break;
		case 2:
			fragment = new ProgressFragment();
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
		// Returning POSITION_NONE makes the pager remove and re-add every page when the adapter is
		// notified of a change.
		return POSITION_NONE;
	}

}
