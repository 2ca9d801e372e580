// Stand-in for the support library's Fragment under its obfuscated name, built on the
// framework's android.app.Fragment: the framework's callbacks reach the short-named hooks.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class h extends android.app.Fragment {

    /** The fragment manager of the host activity. */
    public n B;
    /** Target fragment and request code. */
    public h s;
    public int u;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        B = (n) ((i) activity).b_();
        a(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        b();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void a(Activity activity) {
    }

    public void b() {
    }

    public void q() {
    }

    public void a(Menu menu) {
    }

    public boolean a(MenuItem item) {
        return false;
    }

    public final i g() {
        return (i) getActivity();
    }

    public final i h() {
        return (i) getActivity();
    }

    public final Resources i() {
        return getResources();
    }

    public final void l() {
        setHasOptionsMenu(true);
    }

    public final void e(Bundle args) {
        setArguments(args);
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }
}
