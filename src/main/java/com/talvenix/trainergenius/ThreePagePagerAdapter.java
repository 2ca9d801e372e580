package com.talvenix.trainergenius;

/**
 * Three fixed pages. titles must hold at least three entries, since the title lookup indexes it
 * directly.
 */
public final class ThreePagePagerAdapter extends android.support.v4.app.p {

	int pageCount;
	CharSequence[] titles;

	public ThreePagePagerAdapter(android.support.v4.app.m fm, CharSequence[] titles) {
		super(fm);
		this.titles = titles;
		pageCount = 3;
	}

	@Override
	public int b() {
		return pageCount;
	}

	@Override
	public android.support.v4.app.h a(int position) {
		android.support.v4.app.h fragment = null;
		// Any position outside 0..2 returns null.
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
	public CharSequence b(int position) {
		return titles[position];
	}

	@Override
	public int c() {
		return -2;
	}

}
