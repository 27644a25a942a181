// Stand-in for MaterialViewPager (com.github.florent37:materialviewpager, not served): a header
// (colour and image of the current page, with the tab strip at its foot) laid over a support
// ViewPager; the pages' lists start below the header.
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.github.florent37.materialviewpager.header.HeaderDesign;

/**
 * Unlike the library, whose header collapses as the page lists scroll, this stub keeps a fixed 200
 * dp header over the pager. It swaps the header colour and image at once when a page is selected
 * or a listener is set, and only when the listener gives a design.
 */
public class MaterialViewPager extends FrameLayout {

    public interface Listener {
        HeaderDesign getHeaderDesign(int page);
    }

    static final int HEADER_HEIGHT_DP = 200;

    private final ViewPager viewPager;
    private final FrameLayout header;
    private final ImageView headerImage;
    private final PagerSlidingTabStrip titleStrip;
    private Listener listener;

    public MaterialViewPager(Context context) {
        this(context, null);
    }

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(ViewCompat.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        header = new FrameLayout(context);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(headerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleStrip = new PagerSlidingTabStrip(context);
        header.addView(titleStrip, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(Utils.dpToPx(48, context)), Gravity.BOTTOM));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(Utils.dpToPx(HEADER_HEIGHT_DP, context))));
        MaterialViewPagerHelper.register(context, new MaterialViewPagerAnimator(HEADER_HEIGHT_DP));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHeader(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerSlidingTabStrip getPagerTitleStrip() {
        return titleStrip;
    }

    public void setMaterialViewPagerListener(Listener listener) {
        this.listener = listener;
        showHeader(viewPager.getCurrentItem());
    }

    void showHeader(int page) {
        HeaderDesign design = listener == null ? null : listener.getHeaderDesign(page);
        if (design != null) {
            header.setBackgroundColor(ContextCompat.getColor(getContext(), design.getColorRes()));
            headerImage.setImageDrawable(design.getDrawable());
        }
    }
}
