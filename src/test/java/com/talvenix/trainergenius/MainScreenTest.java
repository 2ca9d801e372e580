package com.talvenix.trainergenius;

import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void setupBuildsTheLevelsPlan() {
        MainActivity activity = Screens.start();
        Screens.setup(activity, 2, 0);
        SharedPreferences prefs = activity.getSharedPreferences("prefs", 0);
        assertTrue(prefs.getBoolean("scheda", false));
        Engine engine = (Engine) activity.getApplication();
        assertEquals(3, engine.scheduleNumber);
        TextView level = Screens.page(activity, "android:switcher:2131492986:1").findViewById(R.id.levelText);
        assertTrue(level.getText().toString(), level.getText().toString().contains("Intermediate"));
    }
}
