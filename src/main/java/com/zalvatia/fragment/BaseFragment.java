/*
 * Runs a fragment page with subclass hooks. onCreateView stores whatever createView returns in
 * contentView, and onViewCreated then passes the saved state and the arguments to onPageCreated.
 * Each resume calls onQueryChanged, and the remaining methods forward to the host activity or the
 * dialog builder.
 */
package com.zalvatia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * The fragment page of the older API: its view contentView is made by
 * createView(LayoutInflater, ViewGroup), then the created hook onPageCreated(saved state,
 * arguments) runs; onQueryChanged() runs each time it resumes.
 */
public class BaseFragment extends Fragment {

    protected View contentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = createView(inflater, container);
        return contentView;
    }

    /**
     * The default null leaves the fragment without a view; Android then skips onViewCreated, so
     * onPageCreated never runs and findViewById cannot be used.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FragmentArguments gets getArguments() even when it is null, and in that case it starts
        // from an empty Bundle.
        onPageCreated(new com.zalvatia.a.b.SavedStateBundle(savedInstanceState), new com.zalvatia.feature.FragmentArguments(getArguments()));
    }

    protected void onPageCreated(com.zalvatia.a.b.SavedStateBundle savedState, com.zalvatia.feature.FragmentArguments arguments) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume as well as on every return to the page.
        onQueryChanged();
    }

    public void onQueryChanged() {
    }

    /**
     * Searches only contentView, so it works once onCreateView has set it to a non-null view.
     */
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Starts the activity with a plain explicit Intent, so no extras are passed.
     */
    public void launch(Class<? extends Activity> type) {
        startActivity(new Intent(getActivity(), type));
    }

    public void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the progress dialog of the page's activity.
     */
    public void showProgress(String message) {
        ((com.zalvatia.activity.PagerActivity) getActivity()).showProgress(message);
    }

    public AlertDialog showDialog(String title, String message, String button1, DialogInterface.OnClickListener listener1,
                         String button2, DialogInterface.OnClickListener listener2) {
        return com.zalvatia.AfFramework.dialog(getActivity()).show(title, message, button1, listener1, button2, listener2);
    }
}
