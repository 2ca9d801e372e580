/*
 * Middle dialog of the setup chain, opened after BodyInfoFragment. The user picks a training level
 * from a radio group, and the chosen button's position is saved as "level" in the "prefs"
 * preferences. Done then closes this dialog and shows InjuriesFragment on the same fragment
 * manager. The host activity is kept as a LevelListener only if it implements that interface,
 * which declares no methods.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

public final class LevelFragment extends DialogFragment {
	
	LevelListener listener;

	public interface LevelListener {}

    private RadioGroup levelGroup;
    private Button doneButton;
    private FragmentManager fm;
	
	private OnClickListener doneClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Activity activity = getActivity();
			SharedPreferences.Editor editor = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
			int radioId = levelGroup.getCheckedRadioButtonId();
			View radioButton = levelGroup.findViewById(radioId);
			// The level is the checked button's child index in the group, so the first child gives
			// 0. With nothing checked the id is -1, findViewById returns null and the stored level
			// is -1. Any other child placed before the buttons would shift these indexes.
			int radioIndex = levelGroup.indexOfChild(radioButton);
			editor.putInt("level", radioIndex);
			editor.apply();
    		fm = getFragmentManager();
    		LevelFragment.this.getDialog().dismiss();
    		InjuriesFragment.newInstance("null").show(fm, (String) null);
		}
	};

    public static LevelFragment newInstance(String patternName) {
        LevelFragment f = new LevelFragment();
        Bundle args = new Bundle();
        args.putString("title", patternName);
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement LevelListener is still accepted; listener simply
            // stays null.
            listener = (LevelListener) activity;
        } catch (final ClassCastException ignored) {
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment keeps no reference to a detached activity.
        listener = null;
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);  
		View view = inflater.inflate(R.layout.info_fragment2, container, false);
		levelGroup = view.findViewById(R.id.level);
		doneButton = view.findViewById(R.id.done);
		doneButton.setOnClickListener(doneClickListener);
		Window dialogWindow = getDialog().getWindow();
		// Requested before the dialog gets its content, because window features cannot be added
		// after that.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		return view;
    }
    
    @Override
	public void onResume() {
        final Dialog dialog = getDialog();
    	WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    	params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    	params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    	dialog.getWindow().setAttributes(params);
        super.onResume();
    }
}
