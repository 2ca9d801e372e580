/*
 * Shows a full-screen, untitled dialog with agree and refuse buttons and a short header built from
 * the app's version name, then reports the user's choice to the host activity. The host must
 * implement EulaListener, because onAttach casts the activity to it. Each button click calls
 * onEulaChoice, with true for agree and false for refuse. The listener reference is held only
 * between onAttach and onDetach.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public final class EulaDialog extends DialogFragment {

	private Context context;
	private EulaListener listener;

	/**
	 * Stores the title under the "title" key of the arguments bundle; nothing in this class reads
	 * it back.
	 */
	public static EulaDialog newInstance(String title) {
		EulaDialog frag = new EulaDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement EulaListener.
		listener = (EulaListener)activity;
		// The application context is kept for the package lookup in loadPackageInfo.
		context = activity.getApplicationContext();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared here so the dialog holds no reference to the activity after it detaches.
		listener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.eula, container, false);
		
		Button agreeButton = rootView.findViewById(R.id.agreeButton);
		agreeButton.setOnClickListener(agreeListener);
		
		Button refuseButton = rootView.findViewById(R.id.refuseButton);
		refuseButton.setOnClickListener(refuseListener);

		// The no-title feature has to be requested before the dialog window's content is set up,
		// so it is requested here in onCreateView rather than in a later callback.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return rootView;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView eulaText = view.findViewById(R.id.eulaText);
		PackageInfo packageInfo = loadPackageInfo();
		// The text is "launcher v", the version name, a newline, a line holding one space, then
		// the heading; for version name 2.1 it reads "launcher v2.1\n \nImportant - Read
		// carefully".
		StringBuffer buf = new StringBuffer();
		buf.append("launcher v");
		buf.append(packageInfo.versionName);
		buf.append('\n');
		buf.append(" \n");
		buf.append("Important - Read carefully");
		eulaText.setText(buf.toString());
	}

	private PackageInfo loadPackageInfo() {
		PackageInfo packageInfo = null;
		try {
			// Looks up this app's own package; on NameNotFoundException the trace is printed and
			// null is returned.
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	@Override
	public void onResume() {
		// The attributes are read, changed to MATCH_PARENT in both directions and written back on
		// every resume, so the dialog fills the screen.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width=WindowManager.LayoutParams.MATCH_PARENT;
		params.height=WindowManager.LayoutParams.MATCH_PARENT;
		getDialog().getWindow().setAttributes(params);
		super.onResume();
	}

	public static interface EulaListener {
		public abstract void onEulaChoice(boolean choice);
	}

	private OnClickListener agreeListener = new OnClickListener() {
		public void onClick(View v) {
			listener.onEulaChoice(true);
		}
	};

	private OnClickListener refuseListener = new OnClickListener() {
		public void onClick(View v) {
			listener.onEulaChoice(false);
		}
	};

}
