package com.talvenix.trainergenius;

/**
 * Main pages in this fixed order. The workout plan must stay at index 1, because other classes
 * find it by a tag ending in ":1".
 */
public final class FourPagePagerAdapter extends android.support.v4.app.p {

	int pageCount;
	CharSequence[] titles;

	public FourPagePagerAdapter(android.support.v4.app.m fm, CharSequence[] titles) {
		super(fm);
		this.titles = titles;
		pageCount = 4;
	}

	@Override
	public int b() {
		return pageCount;
	}

	@Override
	public android.support.v4.app.h a(int position) {
		android.support.v4.app.h fragment = null;
		// Positions outside 0..3 return null.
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
	public CharSequence b(int position) {
		return titles[position];
	}

	@Override
	public int c() {
		return -2;
	}

}
