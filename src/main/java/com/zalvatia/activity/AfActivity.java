package com.zalvatia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;

/**
 * The activity page PagerActivity with the older page API: its created hooks
 * onPageCreated(Bundle, AfIntent), then onCreate(Bundle, AfIntent), then
 * onCreated(Bundle, AfIntent) run from the page's created hook; the back key comes to
 * onBackKeyDown() and onBackKeyPressed().
 */
public class AfActivity extends PagerActivity {

    @Override
    protected void onPageCreated(Bundle savedInstanceState, com.zalvatia.f.PageIntent extra) {
        super.onPageCreated(savedInstanceState, extra);
        onPageCreated(savedInstanceState, new AfIntent(extra));
    }

    protected void onPageCreated(Bundle savedInstanceState, AfIntent intent) throws AfToastException {
        onCreate(savedInstanceState, intent);
    }

    protected void onCreate(Bundle savedInstanceState, AfIntent intent) throws AfToastException {
        onCreated(savedInstanceState, intent);
    }

    protected void onCreated(Bundle savedInstanceState, AfIntent intent) throws AfToastException {
    }

    @Override
    protected boolean onBackKey() {
        return onBackKeyDown();
    }

    protected boolean onBackKeyDown() {
        return onBackKeyPressed();
    }

    protected boolean onBackKeyPressed() {
        return super.onBackKey();
    }

    /**
     * A change of a resource the page shows (none is watched here).
     */
    public void onNotify(String resourceName, String key, String options) {
    }

    public View findLayoutView(int id) {
        return findViewById(id);
    }

    public Activity getActivity() {
        return this;
    }

    public AlertDialog showDialog(String title, String message, String button, DialogInterface.OnClickListener listener) {
        return com.zalvatia.AfFramework.dialog(this).show(title, message, button, listener);
    }
}
