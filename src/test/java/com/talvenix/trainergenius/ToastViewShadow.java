/*
 * Replaces Toast.makeText under Robolectric. It calls ShadowToast's version so the toast stays
 * recorded for getTextOfLatestToast, then attaches a TextView holding the same text.
 */
package com.talvenix.trainergenius;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: Android before API 30 gives a made toast a text view, which the app colours;
 * Robolectric's toast has none. This shadow gives it one, and keeps recording toasts as
 * ShadowToast does.
 */
@Implements(Toast.class)
public class ToastViewShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // The parent's makeText records the toast; the view is attached only after that.
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        return toast;
    }
}
