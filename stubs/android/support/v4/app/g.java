// Stand-in for the support library's DialogFragment under its obfuscated name: a fragment whose
// view is shown in its own android.app.Dialog, removed from its manager when the dialog closes.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class g extends h implements DialogInterface.OnDismissListener {

    /** The dialog, made before the view. */
    public Dialog f;
    private boolean cancelable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f = new Dialog(getActivity());
        f.setCancelable(cancelable);
        f.setOnDismissListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            f.setContentView(getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        f.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        f.setOnDismissListener(null);
        f.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Shows the dialog, with that tag. */
    public void a(m manager, String tag) {
        manager.fragments.beginTransaction().add(this, tag).commit();
    }

    /** The dialog can't be cancelled: it must be answered. */
    public void a() {
        cancelable = false;
        if (f != null) {
            f.setCancelable(false);
        }
    }

    /** Dismisses the dialog. */
    public void a(boolean allowStateLoss) {
        f.dismiss();
    }
}
