/*
 * Adapts the layoutbind poem panel to the calls its pages make. A SutraPoetry is shown as its
 * title, with the poem text and then the author below it. The update methods rebind the font, the
 * background or the text layout. hideFunctionBar, hideBottomBar and onPanelClosed each close the
 * same menu.
 */
package com.bravalix.widget;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.bravalix.entity.SutraPoetry;

/**
 * The poem panel under another name (see com.bravalix.layoutbind.SutraPanelBase).
 */
public class SutraPanelBase extends com.bravalix.layoutbind.SutraPanelBase {

    private boolean showWannaAd;

    public SutraPanelBase(Activity activity, int frame, int index) {
        super(activity, frame, index);
    }

    /**
     * Whether the panel may offer an ad (the ad SDK has none to show).
     */
    public void setShowWannaAd(boolean show) {
        showWannaAd = show;
    }

    public void setPoetry(SutraPoetry poetry) {
        // The author goes on its own line under the text; a null poetry throws
        // NullPointerException.
        show(poetry.Title, poetry.Text + "\n" + poetry.Author);
    }

    public void updateFont() {
        bindFont();
    }

    public void updateBackground() {
        bindBackground();
    }

    public void updateLayout() {
        bindTextSize();
        bindTextColor();
        bindLayout();
    }

    public void hideFunctionBar() {
        hideMenu();
    }

    public void hideBottomBar() {
        hideMenu();
    }

    public void onPanelClosed() {
        hideMenu();
    }

    /**
     * Hides the soft keyboard for the window this panel is attached to; the flags value 0 adds no
     * extra conditions.
     */
    public void hideSoftInput() {
        ((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
