package com.zalvatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A layout that can be pulled down while its pullable view is scrolled to the top: the pull
 * moves the content down (more top padding, eased by the interpolator) and tells the listener
 * (onPulling while pulling, onPullReleased on release, with the pull's share of the height, its
 * offset and the height); on release the padding goes back.
 */
public class AfPullDownLayout extends FrameLayout {

    /**
     * Hears the pull: onPulling while pulling, onPullReleased on release; true if the listener
     * took it.
     */
    public interface OnPullDownListener {
        boolean onPulling(float scale, int offset, int total);

        boolean onPullReleased(float scale, int offset, int total);
    }

    private View pullable;
    private Interpolator interpolator;
    private OnPullDownListener listener;
    private float startY;
    private int basePadding;
    private boolean pulling;

    public AfPullDownLayout(Context context) {
        super(context);
    }

    public AfPullDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullDownable(View view) {
        pullable = view;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        this.listener = listener;
    }

    private boolean atTop() {
        return pullable == null || !pullable.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            basePadding = getPaddingTop();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && atTop()
                && event.getY() - startY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            pulling = true;
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        int total = Math.max(getHeight(), 1);
        float drag = Math.max(0, Math.min(event.getY() - startY, total));
        float scale = drag / total;
        int offset = (int) (total * (interpolator != null ? interpolator.getInterpolation(scale) : scale) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (listener == null || !listener.onPulling(scale, offset, total)) {
                    setPadding(getPaddingLeft(), basePadding + offset, getPaddingRight(), getPaddingBottom());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                setPadding(getPaddingLeft(), basePadding, getPaddingRight(), getPaddingBottom());
                if (listener != null) {
                    listener.onPullReleased(scale, offset, total);
                }
                return true;
            default:
                return true;
        }
    }
}
