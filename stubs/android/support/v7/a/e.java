// Stand-in for the appcompat library's AlertDialog under its obfuscated name, with its builder
// e.a, handing on to the framework's android.app.AlertDialog.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class e {

    private final AlertDialog dialog;

    e(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class a {

        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** The message. */
        public a a(String message) {
            builder.setMessage(message);
            return this;
        }

        /** The dialog can't be cancelled. */
        public a a() {
            builder.setCancelable(false);
            return this;
        }

        /** The positive button. */
        public a a(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** The title. */
        public a b(String title) {
            builder.setTitle(title);
            return this;
        }

        /** A negative button that closes the dialog. */
        public a c(String text) {
            builder.setNegativeButton(text, null);
            return this;
        }

        /** Builds the dialog. */
        public e b() {
            return new e(builder.create());
        }
    }
}
