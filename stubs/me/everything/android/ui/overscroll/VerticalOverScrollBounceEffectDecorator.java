// Stand-in for VerticalOverScrollBounceEffectDecorator (me.everything:overscroll-decor-android, not
// served): a drag past the view's top or bottom moves the view by the drag divided by the drag
// ratio; on release it slides back. Each move is reported to the update listener.
package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

public class VerticalOverScrollBounceEffectDecorator implements IOverScrollDecor, View.OnTouchListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    private final IOverScrollDecoratorAdapter adapter;
    private final float dragRatioForward;
    private final float dragRatioBackward;
    private IOverScrollUpdateListener listener;
    private float lastY = Float.NaN;

    /**
     * decelerateFactor is ignored in this stub; the library uses it to shape the bounce-back,
     * which here is always a 300 ms DecelerateInterpolator slide to zero.
     */
    public VerticalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter adapter,
            float touchDragRatioFwd, float touchDragRatioBck, float decelerateFactor) {
        this.adapter = adapter;
        this.dragRatioForward = touchDragRatioFwd;
        this.dragRatioBackward = touchDragRatioBck;
        // The library's decorator also sets the view's over-scroll mode to OVER_SCROLL_NEVER when
        // it attaches; this stub only installs the touch listener.
        adapter.getView().setOnTouchListener(this);
    }

    public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View view = adapter.getView();
        float offset = view.getTranslationY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = Float.isNaN(lastY) ? 0 : event.getRawY() - lastY;
                lastY = event.getRawY();
                if (offset == 0 && !(dy > 0 && adapter.isInAbsoluteStart() || dy < 0 && adapter.isInAbsoluteEnd())) {
                    return false;
                }
                float moved = offset + dy / (offset == 0 || dy > 0 == offset > 0 ? dragRatioForward : dragRatioBackward);
                // the view does not pass back over its resting place
                moved = offset > 0 ? Math.max(0, moved) : offset < 0 ? Math.min(0, moved) : moved;
                move(view, moved, moved >= 0 ? STATE_DRAG_START_SIDE : STATE_DRAG_END_SIDE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = Float.NaN;
                if (offset != 0) {
                    bounceBack(view, offset);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void bounceBack(final View view, float offset) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, 0).setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                move(view, (Float) animation.getAnimatedValue(), STATE_BOUNCE_BACK);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                move(view, 0, STATE_IDLE);
            }
        });
        animator.start();
    }

    private void move(View view, float offset, int state) {
        view.setTranslationY(offset);
        if (listener != null) {
            listener.onOverScrollUpdate(this, state, offset);
        }
    }
}
