/*
 * Builds a screen of one-repetition-maximum charts, one per exercise, from entries fetched
 * synchronously through the application's ProgressTask. Consecutive entries that share an exercise
 * name become one chart series, so entries must arrive grouped by exercise; an exercise split into
 * two separate runs gets two charts. Without the pro flag, or when there are no entries, a no-data
 * message replaces the charts.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class ProgressFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        //Inflating the layout
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.status_pro, container, false);
        LinearLayout layout = rootView.findViewById(R.id.statusProLayout);
        Engine engine = (Engine) getContext().getApplicationContext();

        ArrayList<ProgressEntry> progressEntries = new ArrayList<>();
        try {
            // Blocks the calling thread until the task finishes. Any exception is swallowed and
            // leaves the empty list in place, which routes to the no-data text below.
            progressEntries = (ArrayList<ProgressEntry>) engine.new ProgressTask(getContext()).execute().get();
        } catch (Exception ignored){};

        //retrieving units
        String units;
        if (engine.imperialUnits) {
            units = "lb";
        } else {
            units = "kg";
        }

        if (MainActivity.isPro && progressEntries.size() > 0) {
            int i = 0;
            String exercise;
            // The outer loop starts one chart for each run of entries, and the inner loop consumes
            // that run. Example: exercises A, A, B give indices 0 and 1 for A's chart and index 2
            // for B's, and the outer test then stops at i = 3.
            do {
                final ArrayList<BodyMeasure> chartData = new ArrayList<>();

                exercise = progressEntries.get(i).exercise;
                do {
                    // Only the date and the 1RM value are set; every other measure field is zero.
                    chartData.add(new BodyMeasure(progressEntries.get(i).date, 0, 0, 0, progressEntries.get(i).oneRepMax, 0, 0, 0));
                    i++;
                } while (i < progressEntries.size() && progressEntries.get(i).exercise.equals(exercise));

                //initialize and set up the chart
                Chart chart = new Chart(getContext());
                String chartTitle = exercise + " 1RM (" + units + ")";
                chart.setData(chartTitle, 4, chartData);
                // Each chart takes the container's declared width and a fixed height read from the
                // chart dimension resource.
                int width = layout.getLayoutParams().width;
                int height = (int) getResources().getDimension(R.dimen.chart);

                //assigning the chart to the view
                layout.addView(chart, width, height);
            } while (i < progressEntries.size());
        } else {
            //result text
            TextView fitnessText2 = rootView.findViewById(R.id.fitnessText2);
            String noDataText = "One-repetition maximum trend: No data available";
            fitnessText2.setText(noDataText);
        }

        return rootView;
    }
}
