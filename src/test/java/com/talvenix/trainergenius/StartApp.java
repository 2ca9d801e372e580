/*
 * Starts whichever activity the manifest names as launcher, with the intent the package manager
 * gives, and dumps the screen for a person to inspect instead of asserting anything. Texts of
 * visible views print to standard output. The activity window, and a dialog if one is showing, are
 * each drawn into a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android does: the manifest's launcher activity, with Engine
 * as the application. Prints the texts on screen, an open dialog's too, and writes pictures of
 * both windows under target/start/. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is loaded by name, so the run follows the manifest instead of naming
        // an activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File folder = new File("target/start");
        // A relative path, so the folder lands under the working directory of the run.
        folder.mkdirs();
        System.out.println("--- " + activity.getTitle());
        show(activity.getWindow().getDecorView(), new File(folder, "activity.png"));
        // Only the latest dialog is drawn, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog");
            show(dialog.getWindow().getDecorView(), new File(folder, "dialog.png"));
        }
        System.out.println("--- pictures in " + folder.getAbsolutePath());
    }

    private static void show(View root, File picture) throws Exception {
        print(root);
        // Bitmap.createBitmap rejects a zero width or height, so an unlaid window still gets a 1×1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The quality value 100 is ignored for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so none of its descendants are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
