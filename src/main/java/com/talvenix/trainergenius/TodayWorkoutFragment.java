/*
 * Lists today's exercises held by the application object and summarizes the training day number
 * and estimated duration above them. Tapping any row moves the activity's pager to its second
 * page.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public final class TodayWorkoutFragment extends Fragment {

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.schedule, container, false);

        Engine engine = (Engine) getContext().getApplicationContext();

        //Exercises of today's workout
        ArrayList<Exercise> dayExercises = engine.dayExercises;

        ListView listView;
        TextView testo;

        listView = rootView.findViewById(R.id.listView2);
        testo = rootView.findViewById(R.id.Text19);

        //listview adapter
        listView.setAdapter(new ExerciseAdapter(getActivity(), dayExercises));

        //Summary text
        testo.setText("This is today's workout.\n- Training day: " + engine.workoutNumber + "\n- Training time: about " + engine.getWorkoutDuration() + " minutes");

        //Listview item click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pager is looked up in the activity, not in this layout. Index 1 is its
                // second page, and the tapped position is ignored.
                ViewPager pager2 = getActivity().findViewById(R.id.pager2);
                pager2.setCurrentItem(1);
            }
        });

        return rootView;
    }
}
