/*
 * Fragment for the feedback layout with toolbar status-bar padding. Once its view exists, it
 * attaches SoftKeyboardResizer to the host activity and sets the window to resize when the soft
 * keyboard appears.
 */
package com.bravalix.background;

import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.zalvatia.annotation.pager.BindLayout;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.kernel.R;
import com.bravalix.util.SoftKeyboardResizer;

@BindLayout(R.layout.fragment_feedbacks)
@StatusBarPaddingType(Toolbar.class)
public class FeedbackFragment extends com.valnora.b.ApFragment {
    @Override
    public void onViewCreated() {
        super.onViewCreated();
        SoftKeyboardResizer.attach(getActivity());
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
