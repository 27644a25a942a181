/*
 * Shows backgrounds in a two-column staggered grid and lets the user download them (paying points
 * when needed) or delete the downloaded ones through a selection-mode bottom bar. loadItems builds
 * the list: it scans the background folder, keeps the ready items, deletes the incomplete ones and
 * sorts them by Point, then appends remote items that are not yet downloaded, filtered and sorted
 * the same way. refresh refuses to run while selection mode is on, so code that reloads closes
 * selection first. Each item holder registers its own download listener, which updates the item's
 * label and opens the viewer when the download finishes.
 */
package com.bravalix.background;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.items.ItemsSinglePage;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.annotation.view.BindViewModule;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.points.PointManager;
import com.points.callback.PurchaseCallback;
import com.bravalix.application.BackgroundManager;
import com.bravalix.event.LocalResourceEvent;
import com.bravalix.event.type.SettingChangeEvent;
import com.bravalix.kernel.R;
import com.bravalix.poem.model.CardItem;
import com.bravalix.resource.BackSourceChain;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 背景列表
 *
 * @see BackgroundManager
 */
@BindLayout(R.layout.fragment_back_list)
@ItemsSinglePage
@StatusBarPaddingType(Toolbar.class)
public class BackgroundListFragment extends com.valnora.b.ItemsFragment<CardItem> {

    /**
     * Computed once when the class loads and used to size item images. For example, a 1080 px wide
     * screen gives 540.
     */
    private static final int halfScreenWidth = com.zalvatia.k.a.DisplayUtil.screenWidth() / 2;
    @BindViewModule
    private com.zalvatia.i.SelectModeBar mBottombar;
    @BindView
    private RecyclerView mRecyclerView;

    /**
     * Rebuilt from scratch by every loadItems call; showItems hands this field, not its items
     * argument, to the base class.
     */
    private List<CardItem> backgrounds;
    /**
     * Assigned inside newAdapter; the bottom bar, the delete button text and the selection-mode
     * checks all read this field.
     */
    com.zalvatia.widget.a.SelectListAdapter<CardItem> adapter;

    @Override
    public void onViewCreated() {
        // Two vertical columns, so each cell is about halfScreenWidth wide, which matches the
        // image sizing in BackgroundViewHolder.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        super.onViewCreated();

        // 刷新删除按钮文字
        refreshDeleteItem();

        // 底栏绑定适配器
        mBottombar.setAdapter(adapter);
        mBottombar.addButton(R.id.ftp_delete, R.drawable.af_bottom_delete, "删除");
        // 菜单监听：删除已选背景
        mBottombar.setOnMenuItemClickListener(menuItem -> {
            // Deletion needs at least one checked item; with none checked, only a tip is shown and
            // nothing is deleted.
            if (adapter.getCheckedCount() > 0) {
                List<CardItem> list = adapter.getSelectedItems();
                com.zalvatia.AfFramework.dialog(this).show("提问",
                    "确定要删除" + list.size() + "个背景吗？", "删除",
                    (dialog, which) -> {
                        // Iterable.forEach exists from API 24 (N) onward, so older devices get an
                        // equivalent plain loop.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            list.forEach(BackgroundManager::deleteBackground);
                        } else {
                            for (CardItem back : list) {
                                BackgroundManager.deleteBackground(back);
                            }
                        }
                        // refresh() refuses to reload while adapter.isSelectMode() is true. That is
                        // why adapter.closeSelect() and the button text update come before it.
                        adapter.closeSelect();
                        refreshDeleteItem();
                        refresh();
                    }, "取消", null);
            } else {
                showTip("请先选择要删除的背景");
            }
            return false;
        });
    }

    /**
     * Called after every selection-mode change (view setup, confirmed delete, delete-button click)
     * so the label never lags behind the adapter state.
     */
    final void refreshDeleteItem() {
        // The button reads "取消" while adapter.isSelectMode() is true and "删除" otherwise.
        query(R.id.fbl_delete).text(adapter.isSelectMode() ? "取消" : "删除");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppSettingEvent(SettingChangeEvent event) {
        // Only BackBackImageChanged is handled; redrawing the items lets the "in use" marker move
        // to the new background. Other settings events are ignored.
        switch (event) {
            case BackBackImageChanged:
                adapter.notifyItemsChanged();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResourceEvent(LocalResourceEvent event) {
        switch (event) {
            // Reloads when a local background is installed; in selection mode refresh shows a tip
            // instead and nothing reloads.
            case LocalBackgroundInstalled:
                // 刷新列表
                refresh();
                break;
        }
    }

    @Nullable
    @Override
    public List<CardItem> loadItems(@Nullable com.zalvatia.b.ListPaging params) {
        // 加载已下载列表
        File folder = new File(BackgroundManager.getBackgroundDir());
        // listFiles returns null when the folder is missing or is not a directory; the loop below
        // then iterates an empty array.
        File[] files = folder.listFiles();
        backgrounds = new ArrayList<>();
        for (File file : files != null ? files : new File[0]) {
            CardItem cardItem = new CardItem(file);
            // 跳过正在下载的背景
            if (!BackgroundManager.isDownloading(cardItem)) {
                // Items that are not ready are removed from disk as a side effect of every load.
                if (BackgroundManager.isBackgroundReady(cardItem)) {
                    backgrounds.add(cardItem);
                } else {
                    // 删除无效的资源
                    BackgroundManager.deleteBackground(cardItem);
                }
            }
        }

        // 按积分排序已下载列表
        Collections.sort(backgrounds, (left, right) -> Integer.valueOf(left.Point).compareTo(Integer.valueOf(right.Point)));
        // When points are free, remote items costing more than 10 are hidden. When they are not
        // free, every item with Point of 0 or more is kept. For example, Point 15 is listed only
        // in the second case, and Point -1 never is.
        boolean showPoint = PointManager.getInstance().isPointFree();
        // 加载未下载列表
        List<CardItem> undownlist = new ArrayList<>();
        List<CardItem> unbacklist = new BackSourceChain().getBacks();
        for (CardItem back : unbacklist) {
            boolean downloaded = false;
            // Remote and downloaded items are matched by Name only, so a remote entry whose name
            // matches any file on disk is skipped.
            for (CardItem exist : backgrounds) {
                // 已下载
                if (exist.Name.equals(back.Name)) {
                    downloaded = true;
                    break;
                }
            }
            if (!downloaded && back.Point >= 0) {
                if (!showPoint || back.Point <= 10) {
                    undownlist.add(back);
                }
            }
        }

        // 合并集合
        Collections.sort(undownlist, (left, right) -> Integer.valueOf(left.Point).compareTo(Integer.valueOf(right.Point)));
        // The final order is downloaded items first, then undownloaded ones, each ascending by
        // Point.
        backgrounds.addAll(undownlist);
        return backgrounds;
    }

    @Override
    public void showItems(@NonNull com.zalvatia.b.e.ItemsLoadTask holder, List<CardItem> items) {
        // View 刷新显示
        boolean itemsExitDelete = false;
        // The delete button shows only if at least one downloaded item is not a preset; a list of
        // only presets or undownloaded items hides it.
        if (items != null && items.size() > 0) {
            for (CardItem item : items) {
                if (item.isDownloaded()) {
                    itemsExitDelete |= !BackgroundManager.isPreset(item);
                }
            }
        }
        query(R.id.fbl_delete).visible(itemsExitDelete);

        super.showItems(holder, backgrounds);
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.ItemsAdapter<CardItem> newAdapter(@NonNull Context context, @NonNull List<CardItem> list) {
        // The anonymous adapter is stored in the field as it is returned, so later selection
        // checks use this same instance.
        return adapter = new com.zalvatia.widget.a.SelectListAdapter<CardItem>(context, list) {
            @Override
            protected com.zalvatia.widget.a.SelectItemHolder<CardItem> newHolder(int viewType) {
                return new com.zalvatia.widget.a.WrappingItemHolder<CardItem>(BackgroundListFragment.this.newItemViewer(viewType)) {
                    @BindView
                    RoundFrameLayout mLayout;
                    @Override
                    protected boolean onBinding(CardItem data, int position, com.zalvatia.widget.a.SelectItemHolder.SelectState state) {
                        super.onBinding(data, position, state);

                        // A selected cell gets selectedColor for both fill and stroke; otherwise
                        // it gets white fill and the divider color stroke, recomputed on every
                        // bind.
                        RoundViewDelegate delegate = mLayout.getDelegate();
                        // 颜色选择器
                        delegate.setBackgroundColor(state == com.zalvatia.widget.a.SelectItemHolder.SelectState.SELECTED ? selectedColor
                            : ContextCompat.getColor(getContext(), R.color.white));
                        delegate.setStrokeColor(state == com.zalvatia.widget.a.SelectItemHolder.SelectState.SELECTED ? selectedColor
                            : ContextCompat.getColor(getContext(), R.color.colorDivison));
                        return true;
                    }
                };
            }
        };
    }

    @NonNull @Override
    public com.zalvatia.b.a.AfItemViewer<CardItem> newItemViewer(int i) {
        // Each call creates a new holder, and so a new download listener of its own.
        return new BackgroundViewHolder();
    }

    @Override
    public boolean refresh() {
        boolean refresh = false;
        // Returns false and only shows a tip in selection mode, so checked items are not lost to a
        // reload.
        if (adapter.isSelectMode()) {
            showTip("选择模式不能刷新");
        } else {
            refresh = super.refresh();
        }
        return refresh;
    }

    /**
     * In selection mode, only downloaded, non-default items reach adapter.onItemClicked. Outside
     * it, isDownloaded is checked before isDownloading, so a finished item opens the viewer.
     */
    @Override
    public void onItemClick(CardItem item, int position) {
        if (adapter.isSelectMode()) {
            if (!item.isDownloaded()) {
                showTip("已下载的背景才可以被选择删除");
            } else if (BackgroundManager.isPreset(item)) {
                showTip("自带默认背景不能被删除");
            } else {
                adapter.onItemClicked(position);
            }
        } else if (item.isDownloaded()) {
            startFragment(BackViewerFragment.class, "EXTRA_DATA", item);
        } else if (BackgroundManager.isDownloading(item)) {
            toast("正在下载，请稍候..");
        } else {
            com.zalvatia.AfFramework.dialog(this).show("确认下载", "是否确认下载“" + item.Name + "”背景？",
                "下载", (dialog, which) -> downloadBackground(item),
                "取消", null);
        }
    }

    /**
     * Toggles selection mode and then updates the button so it reads "取消" while selecting.
     */
    @BindClick(R.id.fbl_delete)
    public void onDeleteClick() {
        // 切换选择模式
        if (adapter.isSelectMode()) {
            adapter.closeSelect();
        } else {
            adapter.beginSelect();
        }
        refreshDeleteItem();
    }

    private void downloadBackground(final CardItem item) {
        PointManager manager = PointManager.getInstance();
        // The download is free when the item costs 0 or points are free. Otherwise points are
        // consumed first, and both outcomes post back to the main thread before touching the UI.
        if (item.Point == 0 || manager.isPointFree()) {
            toast(item.Name + "正在下载中...");
            setBackground(item);
        } else {
            manager.consume(getContext(), item.Point, new PurchaseCallback() {
                @Override
                public void onFailure(final String msg) {
                    com.zalvatia.j.MainThread.post(() -> {
                        BackgroundListFragment.this.toast(msg);
                        // On failure the message is shown and the user is sent to earn points;
                        // nothing is downloaded.
                        PointManager.getInstance().showEarnPoints(BackgroundListFragment.this.getActivity());
                    });
                }

                @Override
                public void onSuccess(final String orderId, int prize) {
                    com.zalvatia.j.MainThread.post(() -> {
                        // The toast joins Point and orderId directly; for example, 5 and "A1" give
                        // "5A1已消费".
                        BackgroundListFragment.this.toast(item.Point + orderId + "已消费");
                        BackgroundListFragment.this.setBackground(item);
                    });
                }
            });
        }
    }

    /**
     * The download starts with no listener of its own; notifyItemsChanged rebinds the holders, and
     * onBinding then attaches each holder's listener through setDownloadListener.
     */
    protected void setBackground(CardItem item) {
        BackgroundManager.downloadBackground(item, null);
        adapter.notifyItemsChanged();
    }

    // ////////////////////////////////////////////背景列表项//////////////////////////////
    @com.zalvatia.annotation.pager.BindLayout(R.layout.listitem_back)
    private class BackgroundViewHolder extends com.zalvatia.a.a.SimpleItemHolder<CardItem> {

        /**
         * One listener per holder; every callback writes only that holder's lb_point label.
         */
        com.zalvatia.task.Downloader.DownloadListener downloadListener = new com.zalvatia.task.Downloader.DownloadListener() {

            @Override
            public void onDownloadStart(com.zalvatia.j.FileDownloader.Request info) {
                BackgroundViewHolder.this.query(R.id.lb_point).text("正在下载");
            }

            @Override
            public void onDownloadProgress(com.zalvatia.j.FileDownloader.Request info, float percent, long done, long total) {
                // percent is a fraction; 0.456 becomes "已下载45%" because the int cast truncates.
                BackgroundViewHolder.this.query(R.id.lb_point).text("已下载" + (int) (percent * 100) + "%");
            }

            @Override
            public boolean onDownloadFinish(com.zalvatia.j.FileDownloader.Request info) {
                // When the download completes, the viewer opens for the holder's current item, and
                // the result of refresh() is returned.
                BackgroundListFragment.this.startFragment(BackViewerFragment.class, "EXTRA_DATA", BackgroundViewHolder.this.item);
                // A refresh in selection mode returns false and leaves the list as it is.
                return BackgroundListFragment.this.refresh();
            }

            @Override
            public boolean onDownloadFail(com.zalvatia.j.FileDownloader.Request info, String error, Throwable exp) {
                // On failure the label goes back to the price text by reusing onListenerReplaced,
                // and false is returned.
                onListenerReplaced(info);
                return false;
            }

            @Override
            public boolean onListenerReplaced(com.zalvatia.j.FileDownloader.Request info) {
                // Restores the price label, e.g. Point 5 plus the unit name, for the holder's
                // current item.
                String propText = PointManager.getInstance().getUnitName();
                BackgroundViewHolder.this.query(R.id.lb_point).text(BackgroundViewHolder.this.item.Point + propText);
                return true;
            }
        };

        @Override
        public void onBinding(CardItem value, int position) {
            // Seeding with the name's hash gives each name the same height on every bind.
            // nextInt(3) picks a divisor of 9, 11 or 13, so with 540 the height is 960, 785 or 664
            // (integer division).
            Random random = new Random(value.Name.hashCode());
            query(R.id.lb_name).text(value.Name);
            query(R.id.lb_face).image(value.getFaceUrl())
                .height(halfScreenWidth * 16 / (9 + 2 * random.nextInt(3)));

            PointManager pointManager = PointManager.getInstance();
            String propText;
            // Label order: downloaded first, then the price or "免费" when points cost something,
            // else "点击下载" when points are free.
            if (value.isDownloaded()) {
                query(R.id.lb_point).text("已下载")
                    .textColorRes(R.color.greenPrimaryDark);
            } else if (!pointManager.isPointFree()) {
                if (value.Point > 0) {
                    propText = pointManager.getUnitName();
                    query(R.id.lb_point).text(value.Point + propText)
                        .textColorRes(R.color.colorTextAssistant);
                } else {
                    query(R.id.lb_point).text("免费")
                        .textColorRes(R.color.colorTextAssistant);
                }
            } else {
                query(R.id.lb_point).text("点击下载")
                    .textColorRes(R.color.colorTextAssistant);
            }

            // 正在使用
            query(R.id.lb_using).visible(BackgroundManager.isCurrentBackground(value) && value.isDownloaded());
            // 绑定下载进度监听
            BackgroundManager.setDownloadListener(value, downloadListener);
        }
    }
}
