/*
 * Shows three HTML-formatted training sections. Tapping either a section's text or its title
 * switches the text between a full-height state and a collapsed state. Each section has its own
 * expanded flag, shared by its two listeners, so a tap on either view flips the same state. The
 * third section switches only when MainActivity.isPro is set; otherwise both of its listeners show
 * a centered black toast instead.
 */
package com.talvenix.trainergenius;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public final class TrainingFragment extends Fragment {

    private TextView section1Text;
    private TextView section2Text;
    private TextView section3Text;

    /**
     * The flags start false, so the first tap on any section always takes the expand branch,
     * whatever height the layout gives the text at first.
     */
    private Boolean section1Expanded = false;
    private Boolean section2Expanded = false;
    private Boolean section3Expanded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        // Inflating the layout
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.training, container, false);

        section1Text = rootView.findViewById(R.id.training1);
        // The string resource is parsed as HTML, so tags in it style the text instead of appearing
        // literally.
        section1Text.setText(Html.fromHtml(getActivity().getString(R.string.training1)));

        section1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //If not expanded
                if (!section1Expanded) {
                    // getLineCount reads the current text layout, and setLines then fixes the view
                    // at exactly that many lines; for example, 12 wrapped lines give setLines(12).
                    int lines = section1Text.getLineCount();
                    section1Text.setLines(lines);
                    section1Expanded = true;
                } else {
                    // setLines(0) sets both the minimum and the maximum to zero lines, which hides
                    // the text while its title stays tappable.
                    section1Text.setLines(0);
                    section1Expanded = false;
                }
            }
        });

        TextView section1Title = rootView.findViewById(R.id.training1t);
        // The title repeats the text's toggle and shares section1Expanded, so both views stay in
        // step; any change to one listener must be copied to the other.
        section1Title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //If not expanded
                if (!section1Expanded) {
                    int lines = section1Text.getLineCount();
                    section1Text.setLines(lines);
                    section1Expanded = true;
                } else {
                    section1Text.setLines(0);
                    section1Expanded = false;
                }
            }
        });

        //2
        section2Text = rootView.findViewById(R.id.training2);
        // Section two works like section one through section2Expanded, and its two listeners are
        // copies that must change together.
        section2Text.setText(Html.fromHtml(getActivity().getString(R.string.training2)));

        section2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //If not expanded
                if (!section2Expanded) {
                    int lines = section2Text.getLineCount();
                    section2Text.setLines(lines);
                    section2Expanded = true;
                } else {
                    section2Text.setLines(0);
                    section2Expanded = false;
                }
            }
        });

        TextView section2Title = rootView.findViewById(R.id.training2t);
        section2Title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //If not expanded
                if (!section2Expanded) {
                    int lines = section2Text.getLineCount();
                    section2Text.setLines(lines);
                    section2Expanded = true;
                } else {
                    section2Text.setLines(0);
                    section2Expanded = false;
                }
            }
        });

        //3
        section3Text = rootView.findViewById(R.id.training3);
        section3Text.setText(Html.fromHtml(getActivity().getString(R.string.training3)));

        section3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the pro flag the expanded flag never changes, so the section keeps its
                // height and only the toast appears. The flag is read on each tap, so turning pro
                // on takes effect without recreating the view.
                if (MainActivity.isPro) {
                    //If not expanded
                    if (!section3Expanded) {
                        int lines = section3Text.getLineCount();

                        section3Text.setLines(lines);
                        section3Expanded = true;
                    } else {
                        section3Text.setLines(0);
                        section3Expanded = false;
                    }
                } else {
                    Toast toast2 = Toast.makeText(getContext(), "Available on PRO version", Toast.LENGTH_LONG);
                    toast2.setGravity(Gravity.CENTER, 0, 0);
                    View view2 = toast2.getView();
                    view2.setBackgroundColor(Color.BLACK);
                    toast2.show();
                }
            }
        });

        TextView section3Title = rootView.findViewById(R.id.training3t);
        section3Title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pro check as the text listener; the two must stay identical so that text
                // and title behave alike.
                if (MainActivity.isPro) {
                    //If not expanded
                    if (!section3Expanded) {
                        int lines = section3Text.getLineCount();

                        section3Text.setLines(lines);
                        section3Expanded = true;
                    } else {
                        section3Text.setLines(0);
                        section3Expanded = false;
                    }
                } else {
                    Toast toast2 = Toast.makeText(getContext(), "Available on PRO version", Toast.LENGTH_LONG);
                    toast2.setGravity(Gravity.CENTER, 0, 0);
                    View view2 = toast2.getView();
                    view2.setBackgroundColor(Color.BLACK);
                    toast2.show();
                }
            }
        });

        return rootView;
    }
}
