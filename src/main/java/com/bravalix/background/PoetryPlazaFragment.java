/*
 * Hosts three poem lists in a ViewPager, kept in step with a bottom navigation bar, and
 * cross-fades a header image and the toolbar and button colors on each page change. Each PlazaTab
 * constant pairs a navigation item id with a PoetryDomain query. The pager adapter builds one
 * PlazaListFragment per constant and passes its ordinal as "EXTRA_DATA", which the list maps back
 * to the constant to load pages. Selecting a page selects its navigation item, and selecting an
 * item moves the pager to that tab's index. The floating button opens the publish panel for a
 * logged-in user and otherwise opens LoginPosterFragment.
 */
package com.bravalix.background;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.items.ItemsViewerOnly;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.annotation.view.BindViewModule;
import com.zalvatia.b.ListPaging;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.application.App;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.event.EventSource;
import com.bravalix.pager.RecyclerPage;
import com.bravalix.user.LoginPosterFragment;
import com.bravalix.user.UserHomeFragment;
import com.bravalix.kernel.R;
import com.bravalix.model.Poetry;
import com.bravalix.menu.PoemPublish;
import com.bravalix.ui.item.CommentItemView;
import com.bravalix.util.KeyValueStore;
import com.bravalix.widget.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.fragment_poetry_plaza)
@StatusBarPaddingType(Toolbar.class)
public class PoetryPlazaFragment extends com.valnora.b.ApFragment {

    @BindViewModule
    private PoemPublish mModulePostPoetry;

    @BindView
    private CollapsingToolbarLayout mToolbarLayout;

    @BindView
    private BottomNavigationView mNavigationView;

    @BindView
    FloatingActionButton mActionButton;

    @BindView
    ViewPager mViewPager;

    /**
     * The declaration order is the pager order, and each ordinal is the value stored as a page's
     * argument. Reordering the constants changes which list a stored ordinal maps to.
     */
    public enum PlazaTab implements com.zalvatia.a.b.TabPagesAdapter.Tab,PlazaLoader {
        最新(R.id.plaza_tab_news) {
            @Override
            public List<Poetry> load(ListPaging query) {
                return PoetryDomain.getLatestPoetries(query);
            }
        },月榜(R.id.plaza_tab_month) {
            @Override
            public List<Poetry> load(ListPaging query) {
                return PoetryDomain.getMonthlyHotPoetries(query);
            }
        },总榜(R.id.plaza_tab_years) {
            @Override
            public List<Poetry> load(ListPaging query) {
                return PoetryDomain.getHotPoetries(query);
            }
        };

        /**
         * Must match the item ids of the bottom navigation menu, because indexOfTab and
         * onPageSelected translate between these ids and pager positions.
         */
        public int tabId;

        PlazaTab(int tabId){
            this.tabId = tabId;
        }

        @Override
        public Class<? extends android.support.v4.app.Fragment> getPageClass() {
            return PlazaListFragment.class;
        }
    }

    private class PlazaPagerAdapter extends com.zalvatia.a.b.TabPagesAdapter {

        /**
         * Holds the same array passed to super, so positions map to constants here without going
         * through the base adapter.
         */
        PlazaTab[] tabs;

        PlazaPagerAdapter(android.support.v4.app.FragmentManager fm,PlazaTab... tabs) {
            super(fm, tabs);
            this.tabs = tabs;
        }

        @Override
        protected android.support.v4.app.Fragment createPage(int position) throws IllegalAccessException, InstantiationException {
            android.support.v4.app.Fragment fragment = super.createPage(position);
            // Only the ordinal is stored. PlazaListFragment reads it back through its "EXTRA_DATA"
            // field, so the key on both sides must match.
            fragment.setArguments(new com.zalvatia.f.BundleBuilder(new Bundle()).put("EXTRA_DATA", getTab(position).ordinal()).toBundle());
            return fragment;
        }

        public PlazaTab getTab(int position) {
            return tabs[position];
        }

        /**
         * Scans linearly and falls back to index 0 for an id that no tab has, which moves the
         * pager to the first tab.
         */
        int indexOfTab(int tabId) {
            for (int i=0;i<tabs.length;i++){
                if (tabs[i].tabId == tabId)
                    return i;
            }
            return 0;
        }
    }

    PlazaPagerAdapter adapter;


    /**
     * Indexed by position modulo the array length (4), so pager position 2 picks redPrimaryLight.
     */
    static int[] colorPrimaries = new int[] {
            R.color.colorPrimary,
            R.color.greenPrimary,
            R.color.redPrimaryLight,
            R.color.purplePrimary,
    };

    /**
     * Indexed by position modulo 3, which gives one image per tab in declaration order.
     */
    static int[] headerImages = new int[]{
            R.mipmap.image_plaza_header_new,
            R.mipmap.image_plaza_header_month,
            R.mipmap.image_plaza_header_year,
    };

    @BindView(R.id.fpp_header_image)
    private ImageView mKenBurnsView;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The adapter field is assigned here, before either listener can run and read it.
        mViewPager.setAdapter(adapter = new PlazaPagerAdapter(getChildFragmentManager(), PlazaTab.values()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHeader(position);
                // This triggers the navigation listener below, which asks for the same index again
                // and so lands on the page already shown.
                mNavigationView.setSelectedItemId(adapter.getTab(position).tabId);
            }
        });
        // 切换到所选标签对应的页面
        mNavigationView.setOnNavigationItemSelectedListener(item -> {
            mViewPager.setCurrentItem(adapter.indexOfTab(item.getItemId()));
            return true;
        });
        // 更新
        updateHeader(0);
    }

    private void updateHeader(int position) {
        Drawable current = mKenBurnsView.getDrawable();
        Drawable header = ContextCompat.getDrawable(getContext(), headerImages[position%headerImages.length]);
        // 设置图片
        LayerDrawable layerDrawable;
        if (current instanceof LayerDrawable) {
            // 动画背景
            layerDrawable = (LayerDrawable) current;
            // The image shown before (layer 1) moves down to layer 0 and the new header goes on
            // top. The two then swap alpha during the animation. On the first call both layers
            // hold the same header.
            layerDrawable.setDrawableByLayerId(0, layerDrawable.getDrawable(1));
            layerDrawable.setDrawableByLayerId(1, header);
        } else {
            // 第一次播放动画
            layerDrawable = new LayerDrawable(new Drawable[]{header,header});
            // Layer ids are set here so that later calls can replace layers by id through
            // setDrawableByLayerId.
            layerDrawable.setId(0,0);
            layerDrawable.setId(1,1);
            mKenBurnsView.setImageDrawable(layerDrawable);
        }


        // 设置颜色
        final ColorDrawable scrimDrawable = (ColorDrawable) mToolbarLayout.getContentScrim();
        assert scrimDrawable != null;
        int from = scrimDrawable.getColor();
        int to = ContextCompat.getColor(getContext(), colorPrimaries[position%colorPrimaries.length]);
        // evaluator
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // Only the animated fraction (0 to 1 over 1000 ms) is read. At a fraction of 0.25, layer 0
        // gets alpha (int)(0.75*255)=191 and layer 1 gets 63.
        ValueAnimator animation = ValueAnimator.ofInt(0, 1000);
        animation.setDuration(1000);
        // 图片淡入淡出，同时过渡标题栏和按钮颜色
        animation.addUpdateListener(animator -> {
            layerDrawable.getDrawable(0).setAlpha((int) ((1.0F - animator.getAnimatedFraction()) * 255.0F));
            layerDrawable.getDrawable(1).setAlpha((int) (animator.getAnimatedFraction() * 255.0F));
            int color = (Integer) evaluator.evaluate(animator.getAnimatedFraction(), from, to);
            scrimDrawable.setColor(color);
            mActionButton.setColorNormal(color);
            // The pressed color lays a translucent black over the animated color, so it always
            // stays a little darker than the normal color.
            mActionButton.setColorPressed(android.support.v4.graphics.ColorUtils.compositeColors(0x22000000, color));
        });
        animation.start();
    }

    @BindClick({R.id.plaza_float_button})
    public void onFabButtonClick(View view) {
        // When App.instance.isLoggedIn() is false, the publish panel is not shown. A login prompt
        // appears and LoginPosterFragment opens instead.
        if (App.instance.isLoggedIn()) {
            mModulePostPoetry.showPanel();
        } else {
            showTip("请先登录");
            startFragment(LoginPosterFragment.class);
        }
    }

    /**
     * Implemented by every PlazaTab constant, so a list fragment only needs its tab to load pages.
     */
    public interface PlazaLoader{
        List<Poetry> load(ListPaging query);
    }

    @ItemsViewerOnly
    public static class PlazaListFragment extends RecyclerPage<Poetry> {

        PlazaTab tab;
        @BindView
        RecyclerView mRecyclerView;

        @InjectExtra("EXTRA_DATA")
        int dataType = PlazaTab.最新.ordinal();

        @Override
        public void onViewCreated() {
            // tab is resolved before super.onViewCreated(), because loadItems(query) dereferences
            // it. An ordinal outside values() throws here.
            tab = PlazaTab.values()[dataType];
            super.onViewCreated();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Re-binds the rows each time the page resumes, but only when items have already been
            // loaded.
            if (itemsAdapter !=  null && itemsAdapter.size() > 0) {
                itemsAdapter.notifyItemsChanged();
            }
        }



        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPoetryPublished(EventSource event) {
            // Only the 最新 list takes a new poem from the event. The 月榜 and 总榜 lists are left
            // unchanged.
            if (tab == PlazaTab.最新){
                itemsAdapter.add(event.source);
            }
        }


        @Override
        public void onItemClick(Poetry item, int position) {
            // Opens CommentFragment with the tapped Poetry under "EXTRA_DATA".
            KeyValueStore.startFragment(this, CommentFragment.class, "EXTRA_DATA", item);
        }

        @Nullable
        @Override
        public List<Poetry> loadItems(ListPaging query) {
            // Relies on tab being set in onViewCreated before super.onViewCreated().
            return tab.load(query);
        }

        @NonNull
        @Override
        public com.zalvatia.b.a.AfItemViewer<Poetry> newItemViewer(int viewType) {
            return new CommentItemView() {
                @Override
                public void onItemClickAvator(View view) {
                    // A tap on the avatar opens the home page of item.getUser(), not the poem
                    // detail.
                    KeyValueStore.startFragment(PlazaListFragment.this, UserHomeFragment.class, "EXTRA_DATA", item.getUser());
                }
            };
        }
    }
}
