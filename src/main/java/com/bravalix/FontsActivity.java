/*
 * Lists fonts in a pull-to-refresh grid, loaded by FontsLoadTask into the shared fonts list that
 * the adapter wraps. A tap on any cell opens FontDetailActivity under request 1000. Its result
 * replaces or removes the matching font by Name, and FontManager.init() runs right after the first
 * load is posted. Unlike the background list, this class extends AfPageActivity and has no picker
 * cell.
 */
package com.bravalix;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.zalvatia.view.pulltorefresh.PullRefreshListener;
import com.bravalix.application.FontManager;
import com.bravalix.entity.Font;
import com.bravalix.module.AboutPresenter;
import com.bravalix.module.ActionBar;
import com.bravalix.module.LoadingView;
import com.bravalix.module.TipView;
import com.bravalix.kernel.R;

import java.util.ArrayList;
import java.util.List;

public class FontsActivity extends com.zalvatia.a.AfPageActivity implements AdapterView.OnItemClickListener,
        PullRefreshListener {

    protected com.zalvatia.view.PullRefreshGrid listView = null;
    protected com.zalvatia.widget.a.SelectListAdapter<Font> adapter = null;

    protected TipView tipView;
    protected LoadingView loadingView;
    protected com.zalvatia.layoutbind.FrameBinder frameBinder;

    protected AboutPresenter queryRefresher;

    protected ActionBar actionBar;

    protected List<Font> fonts = new ArrayList<Font>();

    @Override
    protected void onPageCreated(Bundle bundle, AfIntent intent) throws AfToastException {
        super.onPageCreated(bundle, intent);
        setContentView(R.layout.layout_fonts);

        actionBar = new ActionBar(this);
        tipView = new TipView(this);
        loadingView = new LoadingView(this);
        frameBinder = new com.zalvatia.layoutbind.FrameBinder(this, R.id.fonts_frame);

        // Here the grid is built from the activity and a view id rather than a looked-up GridView.
        listView = new com.zalvatia.view.PullRefreshGrid(this,
                R.id.fonts_gridview);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        // Below API 11 the grid's padding is zeroed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            listView.getRefreshableView()
                    .setPadding(0, 0, 0, 0);
        }
        showLoading();

        actionBar.setTitle("设置字体");
        tipView.setDescription("点击刷新");
        tipView.setOnRefreshListener(new FontsRefreshListener(this));

        postTask(new FontsLoadTask(this));
        FontManager.init();
        actionBar.setBackgroundAlpha(75);

        queryRefresher = new AboutPresenter(this);
    }

    @Override
    public void onQueryChanged() {
        super.onQueryChanged();
        queryRefresher.refresh();
    }

    protected void showLoading() {
        loadingView.setMessage("正在加载...");
        frameBinder.showView(loadingView.getLayout());
    }

    @Override
    public boolean onLoadMore() {
        // Returning false means a pull to load more is never handled.
        return false;
    }

    @Override
    public boolean onRefresh() {
        // The shared list is emptied before a new FontsLoadTask is posted.
        fonts.clear();
        postTask(new FontsLoadTask(this));
        return true;
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, long id, int position) {
        // Every position maps directly to an adapter item, so no cell is treated as special.
        Font font = adapter.get(position);
        AfIntent intent = new AfIntent(this,
                FontDetailActivity.class);
        intent.put("EXTRA_DATA", font);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(AfIntent intent, int requestCode, int resultCode) {
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Font font = intent.get("EXTRA_RESULT", Font.class);
            // A missing EXTRA_RESULT returns early, and in that case super.onActivityResult is
            // skipped.
            if (font == null) {
                return;
            }
            // The matching Name is removed, then the font is put back at index 0 unless
            // EXTRA_DELETE is set. For example, with [X, Y] and a returned Y, the list becomes [Y,
            // X].
            for (int i = 0; i < fonts.size(); i++) {
                if (fonts.get(i).Name.equals(font.Name)) {
                    fonts.remove(i);
                    break;
                }
            }
            if (!intent.getBoolean("EXTRA_DELETE", false)) {
                fonts.add(0, font);
            }
            showFonts(fonts);
        }
        // Every other result, and any handled result that returned a font, also reaches the
        // superclass.
        super.onActivityResult(intent, requestCode, resultCode);
    }

    protected void showFonts(List<Font> fonts) {
        // The first call creates the adapter around the given list. Later calls pass the list to
        // showItems.
        if (adapter == null) {
            adapter = new FontsAdapter(this,
                    getActivity(), fonts);
            listView.setAdapter(adapter);
        } else {
            adapter.showItems(fonts);
        }
    }

}
