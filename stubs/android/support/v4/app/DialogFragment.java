// Stand-in for the support library's DialogFragment: a fragment whose view is shown in its own
// android.app.Dialog, removed from its manager when the dialog closes.
package android.support.v4.app;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {

    /** The dialog, made before the view. */
    private Dialog dialog;
    private boolean cancelable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new Dialog(getActivity());
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            dialog.setContentView(getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.setOnDismissListener(null);
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** Shows the dialog, with that tag. */
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void dismiss() {
        // Only closes the dialog, and the fragment is then removed by onDismiss with
        // commitAllowingStateLoss, whereas the library's dismiss removes the fragment itself.
        dialog.dismiss();
    }
}
