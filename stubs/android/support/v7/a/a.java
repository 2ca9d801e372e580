// Stand-in for the appcompat library's ActionBar under its obfuscated name, handing on to the
// framework's android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {

    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows home as up. */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Sets the bar's background. */
    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }
}
