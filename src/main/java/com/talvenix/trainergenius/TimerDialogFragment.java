/*
 * Runs a rest countdown in a dialog with no title, reading its length and the alarm switch from
 * static fields of WorkoutFragment when the view is created. Each tick of about one second updates
 * the seconds shown and beeps near the end when the alarm is on. Reaching zero plays a longer
 * tone, vibrates and dismisses the dialog; onDismiss stops the timer however the dialog closes.
 */
package com.talvenix.trainergenius;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public final class TimerDialogFragment extends DialogFragment {

    private TextView testoCrono;

    private CountDownTimer countDownTimer;

    public TimerDialogFragment() {
    }

    public static TimerDialogFragment newInstance(String title) {
        TimerDialogFragment frag = new TimerDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        // Inflating the layout
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.timer_dialog, container, false);
        // Must run before the dialog's content is shown, because the window rejects requestFeature
        // once content has been added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        testoCrono = rootView.findViewById(R.id.testoCrono);

        //Cancel button
        Button cancelTimer = rootView.findViewById(R.id.cancelTimer);
        cancelTimer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                countDownTimer.cancel();
                getDialog().dismiss();
            }
        });

        //make and start the countdown
        countDownTimer = new CountDownTimer(WorkoutFragment.restRemaining * 1000 + 2000, 1000) {
            public void onTick(long millisUntilFinished) {
                testoCrono.setText(String.valueOf((millisUntilFinished - 1000) / 1000));

                //if 0 seconds is reached
                if (millisUntilFinished < 2000) {
                    //freeze countdown timer
                    testoCrono.setText("0");

                    //if alarm is on
                    if (WorkoutFragment.alarmOn) {
                        ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                        toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 1000);
                    }

                    //stop the countdown
                    countDownTimer.cancel();

                    //Vibrate
                    try {
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(500);
                    } catch (NullPointerException ignored) {}

                    //close dialog
                    getDialog().dismiss();
                }

                //if last 5 seconds, countdown have beep
                if (millisUntilFinished < 5000 && WorkoutFragment.alarmOn) {
                    ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, 70);
                    toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200);
                }
            }

            public void onFinish() {
            }
        };

        countDownTimer.start();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // However the dialog closes, its countdown stops with it.
        countDownTimer.cancel();
        super.onDismiss(dialog);
    }
}
