/*
 * Activity base that forwards its lifecycle to an ApPageHelper built around itself and sends
 * fragment launches through ApFragmentActivity's static launchers. The helper hears about theme,
 * creation and destruction before the superclass handles them. It hears about post-creation only
 * after super.onPostCreate, so by then the activity is fully set up. The helper can also cancel
 * finish and supply views that the activity's own hierarchy lacks.
 */
package com.valnora.activity;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalvatia.activity.AfActivity;
import com.zalvatia.annotation.view.BindViewCreated;
import com.valnora.binding.ApHost;
import com.valnora.impl.ApPageHelper;

public class ApActivity extends AfActivity implements ApHost {

    protected ApPageHelper helper = new ApPageHelper(this);

    @Override
    public void setTheme(@StyleRes int resid) {
        helper.setTheme(resid);
        super.setTheme(resid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        helper.onCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        helper.onDestroy();
        super.onDestroy();
    }

    @BindViewCreated
    public void onViewCreated() {
        helper.onViewCreated();
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // A view id missing from the activity's own hierarchy falls back to the helper's lookup,
        // so null comes back only when both miss.
        return (view != null) ? view : helper.findViewById(id);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        helper.onPostCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        if (! helper.interceptFinish()) {
            super.finish();
        }
    }

    @Override
    public void startFragment(Class<? extends Fragment> clazz, Object... extras) {
        ApFragmentActivity.startActivity(this, clazz, extras);
    }

    @Override
    public void startFragmentForResult(Class<? extends Fragment> clazz, int requestCode, Object... extras) {
        ApFragmentActivity.startActivityForResult(this, clazz, requestCode, extras);
    }
}
