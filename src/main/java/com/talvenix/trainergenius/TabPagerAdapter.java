package com.talvenix.trainergenius;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;


/**
 * Adapter for a fixed set of three pages; each call to getItem builds a new fragment for the
 * requested position.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

    CharSequence titles[];
    int count;

    public TabPagerAdapter(FragmentManager fm, CharSequence titles[]) {
        super(fm);
        this.titles = titles;
        // Fixed at 3 to match the three pages built below; titles must hold at least three
        // entries.
        this.count = 3;
    }

    // page title
    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }

    // page count
    @Override
    public final int getCount() {
        return count;
    }

    // fragment shown at the given page
    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TodayWorkoutFragment();
            case 1:
                return new WorkoutFragment();
            case 2:
                return new ExerciseInfoFragment();
        }
        // Only positions 0 to 2 have a page.
        return null;
    }
}
