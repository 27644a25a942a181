/*
 * Draws a button of fixed size with a round background. The background is a StateListDrawable of
 * two oval GradientDrawables: the pressed colour while pressed and the normal colour otherwise. It
 * is rebuilt whenever either colour changes. onMeasure ignores the parent's measure specs and
 * reports a square whose side comes from the size setting, converted from dp with the display
 * density. The title is only stored here; FloatingActionsMenu reads it to build a label.
 */
package com.bravalix.widget.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round button with an icon (android:src or setIcon) and a title that FloatingActionsMenu shows
 * beside it.
 */
public class FloatingActionButton extends ImageButton {

    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    private String title;
    private int colorNormal = 0xFF2196F3;
    private int colorPressed = 0xFF1565C0;
    private int size = SIZE_NORMAL;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
        // Building the background in the constructor gives the button its default circle before
        // any colour setter runs.
        updateBackground();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(int resId) {
        setImageResource(resId);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    /**
     * SIZE_NORMAL (56dp) or SIZE_MINI (40dp).
     */
    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any size other than SIZE_MINI measures as 56dp. For example, at density 2.0 a mini
        // button is 80 px square and a normal one is 112 px square.
        int side = Math.round((size == SIZE_MINI ? 40 : 56) * getResources().getDisplayMetrics().density);
        setMeasuredDimension(side, side);
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first state set
        // that matches, and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        background.addState(new int[0], circle(colorNormal));
        setBackgroundDrawable(background);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }
}
