/*
 * Shows four HTML-formatted diet texts. Tapping the text itself or its heading view expands a text
 * to its full line count or collapses it to zero lines. Each text has one Boolean flag shared by
 * both of its listeners, so taps on the heading and on the body toggle the same state. The fourth
 * text toggles only when MainActivity.isPro is true; otherwise a toast on a black background
 * appears and its flag stays unchanged.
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

public final class DietFragment extends Fragment {
    /**
     * The texts are kept in fields because the click listeners created in onCreateView read them
     * later. Each expandedN flag records whether text N currently shows all its lines, and each
     * starts as false.
     */
    private TextView diet1Text, diet2Text, diet3Text, diet4Text;
    private Boolean expanded1 = false, expanded2 = false, expanded3 = false, expanded4 = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.diet, container, false);
        diet1Text = rootView.findViewById(R.id.diet1);
        diet1Text.setText(Html.fromHtml(getActivity().getString(R.string.diet1)));

        // Expanding sets the height to exactly getLineCount lines of the laid-out text, for
        // example 12 lines for a 12-line body. Collapsing with setLines(0) leaves no line visible.
        diet1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded1) {
                    int lines = diet1Text.getLineCount();
                    diet1Text.setLines(lines);
                    expanded1 = true;
                } else {
                    diet1Text.setLines(0);
                    expanded1 = false;
                }
            }
        });

        TextView basicConceptsText = rootView.findViewById(R.id.basicConcepts);

        // The heading repeats the body's toggle on expanded1, so a tap on either view flips the
        // same state; one tap on each expands the text and then collapses it again.
        basicConceptsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded1) {
                    int lines = diet1Text.getLineCount();
                    diet1Text.setLines(lines);
                    expanded1 = true;
                } else {
                    diet1Text.setLines(0);
                    expanded1 = false;
                }
            }
        });

        diet2Text = rootView.findViewById(R.id.diet2);
        diet2Text.setText(Html.fromHtml(getActivity().getString(R.string.diet2)));

        // This is the same expand and collapse cycle as for diet1Text, kept in expanded2 so it
        // does not affect the other texts.
        diet2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded2) {
                    int lines = diet2Text.getLineCount();
                    diet2Text.setLines(lines);
                    expanded2 = true;
                } else {
                    diet2Text.setLines(0);
                    expanded2 = false;
                }
            }
        });

        TextView carbsText = rootView.findViewById(R.id.carbs);

        // The carbs heading shares expanded2 with diet2Text, which keeps the two listeners in
        // step.
        carbsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded2) {
                    int lines = diet2Text.getLineCount();
                    diet2Text.setLines(lines);
                    expanded2 = true;
                } else {
                    diet2Text.setLines(0);
                    expanded2 = false;
                }
            }
        });

        diet3Text = rootView.findViewById(R.id.diet3);
        diet3Text.setText(Html.fromHtml(getActivity().getString(R.string.diet3)));

        // The third text toggles on expanded3, independent of the other flags.
        diet3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded3) {
                    int lines = diet3Text.getLineCount();
                    diet3Text.setLines(lines);
                    expanded3 = true;
                } else {
                    diet3Text.setLines(0);
                    expanded3 = false;
                }
            }
        });

        TextView macroText = rootView.findViewById(R.id.macro);

        // The macro heading drives diet3Text through the same expanded3 flag.
        macroText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded3) {
                    int lines = diet3Text.getLineCount();
                    diet3Text.setLines(lines);
                    expanded3 = true;
                } else {
                    diet3Text.setLines(0);
                    expanded3 = false;
                }
            }
        });

        diet4Text = rootView.findViewById(R.id.diet4);
        diet4Text.setText(Html.fromHtml(getActivity().getString(R.string.diet4)));

        diet4Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pro check runs on every tap, so a change to MainActivity.isPro takes effect
                // on the next tap without rebuilding the view.
                if (MainActivity.isPro) {
                    if (!expanded4) {
                        int lines = diet4Text.getLineCount();
                        diet4Text.setLines(lines);
                        expanded4 = true;
                    } else {
                        diet4Text.setLines(0);
                        expanded4 = false;
                    }
                } else {
                    // Without pro, the tap only shows a centred toast on a black background;
                    // expanded4 and the text height are left as they were.
                    Toast toast = Toast.makeText(getContext(), "Available on PRO version", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.getView().setBackgroundColor(Color.BLACK);
                    toast.show();
                }
            }
        });

        TextView dietProText = rootView.findViewById(R.id.dietPro);

        // The dietPro heading applies the same pro check and shares expanded4 with diet4Text.
        dietProText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.isPro) {
                    if (!expanded4) {
                        int lines = diet4Text.getLineCount();
                        diet4Text.setLines(lines);
                        expanded4 = true;
                    } else {
                        diet4Text.setLines(0);
                        expanded4 = false;
                    }
                } else {
                    Toast toast = Toast.makeText(getContext(), "Available on PRO version", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.getView().setBackgroundColor(Color.BLACK);
                    toast.show();
                }
            }
        });


        return rootView;
    }
}
