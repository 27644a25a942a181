/*
 * Lists the screenshot directory's files newest first in a two-column staggered grid, with a
 * select mode for deleting several at once. loadItems supplies the sorted files, and newAdapter
 * builds the SelectListAdapter stored in adapter, which the bottom bar and the listener classes
 * then share. The fsl_delete button toggles select mode; while it is on, taps toggle items and
 * refresh() is refused. Otherwise a tap opens ScreenshotViewerPage at the tapped index.
 */
package com.bravalix.screenshot;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.items.ItemsSinglePage;
import com.zalvatia.annotation.pager.status.StatusEmpty;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.annotation.view.BindViewModule;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.bravalix.application.App;
import com.bravalix.event.LocalResourceEvent;
import com.bravalix.event.type.SettingChangeEvent;
import com.bravalix.kernel.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.fragment_screenshot_list)
@ItemsSinglePage
@StatusEmpty(message = "您还没有任何截图，赶快截图试试吧~")
@StatusBarPaddingType(Toolbar.class)
public class ScreenshotListPage extends com.valnora.b.ItemsFragment<File> {

    /**
     * Static final, so it is computed once at class load; half of
     * com.zalvatia.k.a.DisplayUtil.screenWidth() to match the two columns set in onViewCreated.
     */
    private static final int columnWidth = com.zalvatia.k.a.DisplayUtil.screenWidth() / 2;

    /**
     * Package-private so the listener classes in this package can reach it; it stays null until
     * newAdapter runs.
     */
    com.zalvatia.widget.a.SelectListAdapter<File> adapter;
    @BindView
    private RecyclerView mRecyclerView;
    @BindViewModule
    private com.zalvatia.i.SelectModeBar mBottombar;

    @Override
    public void onViewCreated() {
        // Two vertical staggered columns; columnWidth assumes this count, so changing it means
        // changing that divisor as well.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // adapter is assigned only in newAdapter(Context, List); the calls below dereference it and
        // throw if that has not run by this point.
        super.onViewCreated();
        this.updateDeleteLabel();
        // The bottom bar gets the same adapter instance as the page, and the menu listener reads
        // that adapter's checked count and selection.
        mBottombar.setAdapter(adapter);
        mBottombar.addButton(R.id.ftp_delete, R.drawable.af_bottom_delete, "删除");
        mBottombar.setOnMenuItemClickListener(MenuItemClickListener.create(this));
    }

    /**
     * Call after every change to adapter.isSelectMode(): the label reads 取消 while it is true,
     * otherwise 删除.
     */
    final void updateDeleteLabel() {
        boolean selectMode = adapter.isSelectMode();
        query(R.id.fsl_delete).text(selectMode ? "取消" : "删除");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppSettingEvent(SettingChangeEvent event){
        // Only BackBackImageChanged is acted on; any other SettingChangeEvent value falls through
        // the switch with no effect.
        switch (event){
            case BackBackImageChanged:
                adapter.notifyItemsChanged();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResourceEvent(LocalResourceEvent event) {
        // Reloads only on LocalBackgroundInstalled, and goes through refresh(), so the reload is
        // skipped with a toast while select mode is on.
        if (event == LocalResourceEvent.LocalBackgroundInstalled) {
            this.refresh();
        }
    }

    @Nullable
    @Override
    public List<File> loadItems(@Nullable com.zalvatia.b.ListPaging param) {
        File screenshot = App.instance.getScreenshotFile();
        // When the directory exists and holds at least one entry, its entries are copied and
        // sorted newest first; otherwise the empty list is returned.
        File[] files = screenshot.listFiles();
        List<File> sorted = new ArrayList<>();
        if (screenshot.exists() && screenshot.isDirectory() && files.length > 0) {
            sorted.addAll(Arrays.asList(files));
            Collections.sort(sorted, NewestFirstFileComparator.getInstance());
        }
        return sorted;
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.ItemsAdapter<File> newAdapter(@NonNull Context context, @NonNull List<File> infos) {
        this.adapter = new com.zalvatia.widget.a.SelectListAdapter<File>(context, infos) {
            @Override
            protected com.zalvatia.widget.a.SelectItemHolder<File> newHolder(int position) {
                return new com.zalvatia.widget.a.WrappingItemHolder<File>(ScreenshotListPage.this.newItemViewer(position)) {

                    @BindView
                    RoundFrameLayout mLayout;

                    @Override
                    protected boolean onBinding(File info, int position, com.zalvatia.widget.a.SelectItemHolder.SelectState state) {
                        // Calls super first, then recolors the RoundFrameLayout: selected items
                        // use selectedColor for fill and stroke, and the rest get a white fill
                        // with a colorDivison stroke.
                        super.onBinding(info, position, state);
                        RoundViewDelegate delegate = mLayout.getDelegate();
                        // Both branches set fill and stroke, so a view rebound from a selected
                        // item does not keep selectedColor.
                        delegate.setBackgroundColor(state == com.zalvatia.widget.a.SelectItemHolder.SelectState.SELECTED ? selectedColor : ContextCompat.getColor(getContext(), R.color.white));
                        delegate.setStrokeColor(state == com.zalvatia.widget.a.SelectItemHolder.SelectState.SELECTED ? selectedColor : ContextCompat.getColor(getContext(), R.color.colorDivison));
                        return true;
                    }
                };
            }
        };
        return adapter;
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<File> newItemViewer(int viewType) {
        return new ScreenshotItem();
    }

    /**
     * Returns false without calling super while adapter.isSelectMode() is true, so the list is not
     * reloaded under a selection.
     */
    @Override
    public boolean refresh() {
        if(adapter.isSelectMode()){
            longToast("选择模式不能刷新");
            return false;
        }
        return super.refresh();
    }

    /**
     * With adapter.isSelectMode() true a tap toggles the item at position; otherwise the viewer
     * opens at that same index.
     */
    @Override
    public void onItemClick(File item, int position) {
        if (adapter.isSelectMode()) {
            adapter.onItemClicked(position);
        } else {
            // position indexes the list sorted by NewestFirstFileComparator. The viewer rebuilds
            // its own list with NewestFirstComparator, which compares the same way, so it shows
            // the same file unless the directory changed in between.
            startFragment(ScreenshotViewerPage.class, "EXTRA_INDEX", position);
        }
    }

    @BindClick(R.id.fsl_delete)
    public void onDeleteClick() {
        // Toggles select mode and then updates the label, as updateDeleteLabel's rule requires
        // after every mode change.
        if (adapter.isSelectMode()) {
            adapter.closeSelect();
        } else {
            adapter.beginSelect();
        }
        this.updateDeleteLabel();
    }

    @BindLayout(R.layout.listitem_back)
    private class ScreenshotItem extends com.zalvatia.a.a.SimpleItemHolder<File> {

        @Override
        public void bind(View itemView, File data, int position) {
            super.bind(itemView, data, position);
            // lb_using and lb_point from the listitem_back layout are hidden for screenshots.
            query(R.id.lb_using, R.id.lb_point).gone();
        }

        @Override
        public void onBinding(File data, int position) {
            // Seeding Random with the name's hash gives a file the same pick on every bind, so its
            // height stays stable when rows are recycled. nextInt(3) gives 0, 1 or 2, so the
            // divisor is 9, 11 or 13; with columnWidth 540 the height is 960, 785 or 664 after
            // integer division.
            Random random = new Random(data.getName().hashCode());
            query(R.id.lb_name).text(data.getName().replace(".jpg", ""));
            query(R.id.lb_face)
                    .height(columnWidth * 16 / (9 + random.nextInt(3) * 2))
                    .image(data.getAbsolutePath());
        }

    }
}
