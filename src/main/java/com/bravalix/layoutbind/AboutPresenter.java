/*
 * Inserts the include_background layout as the first child of the activity's content view so it
 * sits behind the page. It then binds a BackgroundPage to it through ViewModule, using the
 * activity as its AfViewer. The other methods pass through to that page and its view.
 */
package com.bravalix.layoutbind;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.zalvatia.b.f.AfViewer;
import com.bravalix.event.type.SettingChangeEvent;
import com.bravalix.kernel.R;
import com.bravalix.menu.BackgroundPage;

/**
 * The background of an older page: the current background (menu.BackgroundPage) behind the page's view.
 */
public class AboutPresenter {

    private final BackgroundPage page;

    public AboutPresenter(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Index 0 places the background beneath every view already in the content. Inflating with
        // attachToRoot false lets addView choose that position.
        content.addView(LayoutInflater.from(activity).inflate(R.layout.include_background, content, false), 0);
        page = com.zalvatia.i.ViewModule.create(this, BackgroundPage.class, (AfViewer) activity);
    }

    /**
     * Shows the current background again.
     */
    public void bindBackground() {
        // Replays the background-image-changed event, so the page loads the current background
        // again as it would after a settings change.
        page.onBackChanged(SettingChangeEvent.BackBackImageChanged);
    }

    public void startAnimation(Animation animation) {
        page.getView().startAnimation(animation);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        page.getView().setOnClickListener(listener);
    }
}
