package com.talvenix.trainergenius;

/**
 * Two fixed pages: the picker, then the detail view. titles needs at least two entries.
 */
public final class TwoPagePagerAdapter extends android.support.v4.app.p {

	int pageCount;
	CharSequence[] titles;

	public TwoPagePagerAdapter(android.support.v4.app.m fm, CharSequence[] titles) {
		super(fm);
		this.titles = titles;
		pageCount = 2;
	}

	@Override
	public int b() {
		return pageCount;
	}

	@Override
	public android.support.v4.app.h a(int position) {
		android.support.v4.app.h fragment = null;
		// Any other position returns null.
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
	public CharSequence b(int position) {
		return titles[position];
	}

	@Override
	public int c() {
		return -2;
	}

}
