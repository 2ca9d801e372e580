/*
 * Shows an untitled dialog that fills the screen, with two text views that render HTML from the
 * title and credits string resources. Callers build it through newInstance, onCreateView fills in
 * the layout, and onResume stretches the dialog window to match its parent in both directions.
 */
package com.talvenix.trainergenius;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public final class CreditsDialogFragment extends DialogFragment {

    public static CreditsDialogFragment newInstance(String title) {
        CreditsDialogFragment f = new CreditsDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.credits_fragment, container, false);
        // The title bar has to be dropped before the dialog's content is set, and the framework
        // sets that content only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        TextView text = rootView.findViewById(R.id.title);
        text.setText(Html.fromHtml(getActivity().getString(R.string.title)));

        text = rootView.findViewById(R.id.credits);
        text.setText(Html.fromHtml(getActivity().getString(R.string.credits)));

        return rootView;
    }

    @Override
    public void onResume() {
        // The resize runs on each resume, so the full-screen size is applied again whenever the
        // dialog comes back to the front.
        final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);

        super.onResume();
    }
}
