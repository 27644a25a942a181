/*
 * RecyclerView decoration that reserves space below each item and paints a divider into that
 * space. The constructor loads the theme's listDivider drawable, setDividerColor can add a fill
 * paint, and the fluent setters change the thickness. getItemOffsets makes the room, then onDraw
 * walks the visible children and paints a strip dividerSize pixels thick at each child's outer
 * edge, drawing the drawable first and the paint over it when both exist.
 */
package com.zalvatia.impl.binding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    private Paint paint;

    private Drawable divider;

    /**
     * Thickness in pixels of both the reserved gap and the painted strip; it is 2 unless changed.
     */
    private int dividerSize = 2;

    /**
     * Kept so the resource-based setters can resolve dimensions and colors after construction.
     */
    private Context context;

    private int orientation;

    public DividerDecoration(Context context) {
        this.context = context;
        // obtainStyledAttributes returns a pooled TypedArray, so it is recycled as soon as the
        // drawable is read; getDrawable gives null when the theme defines no listDivider, and the
        // draw loops allow for that.
        TypedArray attrs = context.obtainStyledAttributes(ATTRS);
        this.divider = attrs.getDrawable(0);
        attrs.recycle();
        this.orientation = 0;
    }

    public DividerDecoration setDividerSize(int size) {
        this.dividerSize = size;
        return this;
    }

    public DividerDecoration setDividerColor(int color) {
        // Each call builds a new Paint, so the last color set is the one used.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        return this;
    }

    /**
     * Resolves through the constructor's context.
     */
    public DividerDecoration setDividerSizeRes(int resId) {
        return setDividerSize(context.getResources().getDimensionPixelSize(resId));
    }

    public DividerDecoration setDividerColorRes(int resId) {
        return setDividerColor(ContextCompat.getColor(context, resId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                           RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the superclass set: every item gets a bottom inset of dividerSize and
        // no other inset.
        outRect.set(0, 0, 0, this.dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // orientation 1 draws dividers to the right of each child, otherwise below it
        if (orientation == 1) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with bottom 300, bottomMargin 8 and dividerSize 2 gets a strip from
            // y=308 to y=310, spanning the padded width of the parent.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
