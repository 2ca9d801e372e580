/*
 * Inflates the logbook layout, keeps its calendar view, and asks that view to redraw each time the
 * fragment resumes.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CalendarFragment extends Fragment {

    private MyCalendar calendar;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.logbook, container, false);
        calendar = rootView.findViewById(R.id.calendar);
        return rootView;
    }

    @Override
    public void onResume() {
        // Requests a redraw on every resume, not only on first layout, so the calendar repaints
        // after returning to this fragment.
        calendar.invalidate();
        super.onResume();
    }
}
