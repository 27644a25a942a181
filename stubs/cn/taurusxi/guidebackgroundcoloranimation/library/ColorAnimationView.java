// Stand-in for ColorAnimationView (TaurusXi's GuideBackgroundColorAnimation, not served): while the
// given support ViewPager scrolls, its background blends from one page's colour to the next.
package cn.taurusxi.guidebackgroundcoloranimation.library;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ColorAnimationView extends View {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int[] colors = new int[0];
    private int count;

    public ColorAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** count pages; page i gets colors[i], pages past the last colour keep it. */
    public void setmViewPager(ViewPager pager, int count, int... colors) {
        this.count = count;
        this.colors = colors;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                blend(position, offset);
            }
        });
        blend(pager.getCurrentItem(), 0);
    }

    void blend(int page, float offset) {
        if (colors.length > 0) {
            setBackgroundColor((Integer) evaluator.evaluate(offset, colorOf(page), colorOf(page + 1)));
        }
    }

    private int colorOf(int page) {
        return colors[Math.max(0, Math.min(page, Math.min(count, colors.length) - 1))];
    }
}
