/*
 * Shows a poem list that a type list can filter, plus a PoetryView panel that slides in over it.
 * Picking a poem sets poemIndex, loads it into the panel and starts a SmoothScroller whose
 * onScrolling callbacks scroll frameLayout sideways by its width. The back button and back key
 * scroll it back, and atRoot and scroller together decide whether back closes the panel or
 * finishes the activity. onBackClick and onNextClick step poemIndex through the current
 * poemAdapter.
 */
package com.bravalix;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.bravalix.application.AdManager;
import com.bravalix.dao.PoemStore;
import com.bravalix.dao.SutraTypeStore;
import com.bravalix.poem.model.DataLoader;
import com.bravalix.entity.SutraPoetry;
import com.bravalix.entity.SutraType;
import com.bravalix.kernel.R;
import com.bravalix.view.LayoutStyler;
import com.bravalix.widget.AboutPresenter;
import com.bravalix.widget.ActionBar;
import com.bravalix.widget.PoetryView;
import com.bravalix.widget.SutraPanelBase;

public class SutraActivity extends com.dorsania.activity.CloudActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, com.zalvatia.scroll.ScrollerListener {

    /**
     * Position in the current poemAdapter, set by a poem click and moved by the previous and next
     * handlers.
     */
    private int poemIndex = 0;
    private boolean atRoot = true;

    private SutraPanelBase sutraPanel;
    private ListView poemList;
    private ListView typeList;
    private LinearLayout frameLayout;
    private View panelView;
    private ActionBar titleBar;
    private com.zalvatia.widget.a.SelectListAdapter<SutraPoetry> poemAdapter;
    private com.zalvatia.widget.a.SelectListAdapter<SutraType> typeAdapter;
    private com.zalvatia.scroll.SmoothScroller scroller;

    private SutraTypeStore typeStore;
    private PoemStore poemStore;

    private AboutPresenter sutraLoader;

    @Override
    protected void onPageCreated(Bundle savedInstanceState, AfIntent intent)
            throws AfToastException {
        DataLoader.initialize(this);
        super.onPageCreated(savedInstanceState, intent);

        setContentView(R.layout.layout_sutra);
        LayoutStyler.style(findViewById(R.id.sutra_framelist));

        sutraPanel = new PoetryView(this, 1);
        sutraPanel.setShowWannaAd(true);
        poemList = (ListView) findViewById(R.id.sutra_listview);
        typeList = (ListView) findViewById(R.id.sutra_typelist);
        frameLayout = (LinearLayout) findViewById(R.id.sutra_framelist);
        // Refers to the same object as sutraPanel, kept as a View so its layout width can be set.
        panelView = sutraPanel;
        // 头部标题
        titleBar = new ActionBar(this);
        titleBar.setTitle("经典藏头诗");
        titleBar.setBackgroundAlpha(75);
        titleBar.setOnGoBackListener(this);

        // 加载类型
        typeStore = new SutraTypeStore(this);
        typeAdapter = new SutraTypeAdapter(this, typeStore.listAll("ID"));
        // An entry with ID -1 is inserted at position 0 and also becomes the initial selection;
        // onItemClicked treats ID -1 as no filter and lists every poem.
        typeAdapter.add(0, selectedType = new SutraType() {
            {
                Name = "全部";
                ID = -1;
            }
        });
        typeList.setAdapter(typeAdapter);
        typeList.setOnItemClickListener(this);
        // 加载诗词
        poemStore = new PoemStore(this);
        poemAdapter = new SutraPoemAdapter(this, poemStore.listAll("ID"));
        poemList.setAdapter(poemAdapter);
        poemList.setOnItemClickListener(this);

        sutraLoader = new AboutPresenter(this);
    }

    @Override
    public void onQueryChanged() {
        super.onQueryChanged();
        sutraPanel.updateFont();
        sutraPanel.updateBackground();
        sutraPanel.updateLayout();
        sutraPanel.hideFunctionBar();
        sutraPanel.hideBottomBar();
        // Reapplies font, background and layout to the panel and hides its bars before reloading
        // through sutraLoader.
        sutraLoader.loadInBackground();
    }

    SutraType selectedType = null;

    @Override
    public void onItemClicked(AdapterView<?> parent, View view,
            long id, int position) {
        // In this callback position is the fourth parameter, after id.
        if (parent == poemList) {
            poemIndex = position;
            atRoot = false;
            titleBar.setFunction(0);
            loadPoems();

            // The panel is sized to the frame's current width, then scrolled from 0 to that width
            // in 300 ms. For example, a 1080 px frame scrolls to x 1080, which brings the panel
            // into view.
            int width = frameLayout.getWidth();
            ViewGroup.LayoutParams params = panelView.getLayoutParams();
            params.width = width;
            panelView.setLayoutParams(params);
            scroller = new com.zalvatia.scroll.SmoothScroller(this, 0, width, 300);
            scroller.start();
        } else if (parent == typeList) {
            selectedType = typeAdapter.get(position);
            typeAdapter.notifyDataSetChanged();
            if (selectedType.ID == -1) {
                poemAdapter = new SutraPoemAdapter(this, poemStore.listAll("ID"));
                poemList.setAdapter(poemAdapter);
            } else {
                // The filter matches poems whose TID equals the selected type's ID.
                poemAdapter = new SutraPoemAdapter(this, poemStore.listWhere("TID="
                        + selectedType.ID));
                poemList.setAdapter(poemAdapter);
            }
        }
    }

    @Override
    public void onClick(View view) {
        sutraPanel.hideSoftInput();
        // The activity finishes only when at root with no scroll running. A click during the
        // opening scroll sets atRoot and scrolls back from the current scrollX instead.
        if (atRoot && scroller == null) {
            getActivity().finish();
        } else {
            atRoot = true;
            int from = frameLayout.getScrollX();
            scroller = new com.zalvatia.scroll.SmoothScroller(this, from, 0, 300);
            scroller.setInterpolator(new DecelerateInterpolator());
            scroller.start();
            sutraPanel.onPanelClosed();
        }
    }

    @Override
    protected boolean onBackKeyDown() {
        sutraPanel.hideSoftInput();
        if (atRoot) {
            return super.onBackKeyDown();
        } else {
            // Reuses the close logic in onClick, which ignores its view argument.
            onClick(null);
        }
        return true;
    }

    protected void loadPoems() {
        sutraPanel.setPoetry(poemAdapter.get(poemIndex));
    }

    @Override
    public void onScrollStart(int startX, int startY) {
    }

    @Override
    public boolean onScrolling(int curX, float posPercent, int startX, int endX) {
        frameLayout.scrollTo(curX, 0);
        return true;
    }

    @Override
    public void onScrollFinish(int curX, int endY) {
        // Clearing scroller here is what lets a later back click finish the activity.
        scroller = null;
    }

    public void onBackClick(View view) {
        // At index 0 nothing moves and a tip is shown.
        if (poemIndex > 0) {
            poemIndex--;
            loadPoems();
        } else {
            showTip("没有了");
        }
    }

    public void onNextClick(View view) {
        // The check uses the incremented index, so stepping from 3 to 4 can show an ad and
        // stepping from 4 to 5 cannot. A call with a null view skips the ad check entirely.
        if (poemIndex < poemAdapter.getCount() - 1) {
            poemIndex++;
            // every fourth poem opened by the user may show an ad
            if (view != null && !AdManager.isAdFree()
                    && !com.andadvert.a_2.a().b()
                    && (poemIndex % 4 == 0)) {
                com.andadvert.a_2.a().c(getActivity());
                AdManager.onAdShown();
            }
            loadPoems();
        } else {
            showTip("没有了");
        }
    }
}
