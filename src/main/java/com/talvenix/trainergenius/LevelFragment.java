package com.talvenix.trainergenius;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

/**
 * Second setup dialog. It stores the chosen level and then opens InjuriesFragment.
 */
public final class LevelFragment extends android.support.v4.app.g {
	
	LevelListener listener;

	public interface LevelListener {}

    private RadioGroup levelGroup;
    private Button doneButton;
    private android.support.v4.app.m fm;
	
	private OnClickListener doneClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Activity activity = h();
			SharedPreferences.Editor editor = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
			int radioId = levelGroup.getCheckedRadioButtonId();
			View radioButton = levelGroup.findViewById(radioId);
			// The saved level is the checked button's position among all children of the group.
			// Reordering or adding views in the layout therefore changes the stored values. With
			// nothing checked, the result is -1.
			int radioIndex = levelGroup.indexOfChild(radioButton);
			editor.putInt("level", radioIndex);
			editor.apply();
    		fm = B;
    		LevelFragment.this.f.dismiss();
    		InjuriesFragment.newInstance("null").a(fm, (String) null);
		}
	};

    public static LevelFragment newInstance(String patternName) {
        LevelFragment f = new LevelFragment();
        Bundle args = new Bundle();
        args.putString("title", patternName);
        f.e(args);
        return f;
    }
    
    @Override
    public void a(Activity activity) {
        super.a(activity);
        try {
            // If the activity does not implement LevelListener, listener stays null instead of
            // failing.
            listener = (LevelListener) activity;
        } catch (final ClassCastException ignored) {
        }
    }
    
    @Override
    public void b() {
        super.b();
        // Cleared so no activity reference is kept past this point.
        listener = null;
    }
    
    @Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.a(inflater, container, savedInstanceState);  
		View view = inflater.inflate(R.layout.info_fragment2, container, false);
		levelGroup = (RadioGroup) view.findViewById(R.id.level);
		doneButton = (Button) view.findViewById(R.id.done);
		doneButton.setOnClickListener(doneClickListener);
		Dialog df = f;
		Window dialogWindow = df.getWindow();
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		return view;
    }
    
    @Override
	public void q() {
        final Dialog df = f;
    	ViewGroup.LayoutParams params = df.getWindow().getAttributes();
    	params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    	params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    	df.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        super.q();
    }
}
