/*
 * ViewPager whose swiping is switched off while MainActivity.isBeta is true. Both touch handlers
 * then return false without passing the event on; otherwise they behave as ViewPager does, and the
 * Log calls only trace the path taken.
 */
package com.talvenix.trainergenius;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    if (!MainActivity.isBeta) {
	        Log.d("-->true1", " ");
	        return super.onTouchEvent(event);
	    }
	    Log.d("-->false1", " ");
	    return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
	    if (!MainActivity.isBeta) {
	        Log.d("-->true2", " ");
	    	return super.onInterceptTouchEvent(event);
	    }
	    Log.d("-->false2", " ");
	    return false;
	}
}
