package com.valnora.b;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valnora.binding.ApHost;
import com.valnora.impl.ApPageHelper;
import com.valnora.widget.StatusLayout;
import com.zalvatia.annotation.pager.items.ItemsFooter;
import com.zalvatia.annotation.pager.items.ItemsHeader;
import com.zalvatia.annotation.pager.items.ItemsSinglePage;
import com.zalvatia.annotation.pager.items.ItemsViewerOnly;
import com.zalvatia.annotation.pager.status.StatusContentViewType;
import com.zalvatia.annotation.pager.status.StatusEmpty;
import com.zalvatia.impl.binding.ListWrapper;
import com.zalvatia.impl.binding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that lists items, page by page. In onViewCreated() it makes the adapter itemsAdapter
 * (newAdapter(Context, List)) and sets it on the first list view of the page (a ListAdapter
 * through the items viewer newItemsViewer(View), with the @ItemsHeader/@ItemsFooter views as list
 * header/footer; a RecyclerView.Adapter on the RecyclerView itself), puts status views around the
 * list or the first view of the @StatusContentViewType class (newStatusLayout(View)) and,
 * unless @ItemsViewerOnly, the refresh layout around them (newRefreshLayout(View)). Once the view is
 * made, loadItems(paging) loads the first page off the main thread; showItems(task, items) shows
 * it on the main thread. Scrolling to the end loads the next page (not with @ItemsSinglePage, nor
 * after a short page); refresh() (also a pull on the refresh layout) loads the first page again. A
 * click on an item calls onItemClick(item, position). Hooks: showLoading() loading into an empty
 * list, showEmpty() empty, showContent() items shown, showTip(message) failure, showNoMore() no
 * more items.
 */
public abstract class ItemsFragment<T> extends com.zalvatia.g.PagerFragment implements ApHost, com.zalvatia.b.c.c.RefreshablePage {

    /**
     * How many items a page holds.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The list's adapter (made by newAdapter(Context, List)).
     */
    public com.zalvatia.b.a.ItemsAdapter<T> itemsAdapter;

    protected ApPageHelper helper = new ApPageHelper(this);
    private StatusLayout status;
    private com.zalvatia.b.c.c.RefreshLayouter refresh;
    private boolean loading;
    private boolean more = true;
    /**
     * The header and footer views taken into the list.
     */
    private final List<View> moved = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view == null ? null : ApPageHelper.frame(view);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        helper.onViewCreated();
        itemsAdapter = newAdapter(getContext(), new ArrayList<T>());
        if (itemsAdapter instanceof ListAdapter) {
            // an item added or removed outside a load (a new poem, a comment) shows or empties the list
            ((ListAdapter) itemsAdapter).registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    if (itemsAdapter.size() > 0) {
                        showContent();
                    } else {
                        showEmpty();
                    }
                }
            });
        }
        View list = ListWrapper.findListView(this);
        if (list != null) {
            bindList(list);
            StatusContentViewType type = getClass().getAnnotation(StatusContentViewType.class);
            View content = type == null ? null : ViewBindings.findByType(getView(), type.value());
            com.zalvatia.b.c.c.StatusLayouter layouter = newStatusLayout(content != null ? content : list);
            status = layouter instanceof StatusLayout ? (StatusLayout) layouter : null;
            if (!getClass().isAnnotationPresent(ItemsViewerOnly.class)) {
                refresh = newRefreshLayout(status != null ? status : list);
            }
            if (!getClass().isAnnotationPresent(ItemsSinglePage.class)) {
                listenForMore(list);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load(true);
    }

    @SuppressWarnings("unchecked")
    private void bindList(View list) {
        if (itemsAdapter instanceof ListAdapter) {
            com.zalvatia.b.f.AfItemsViewer viewer = newItemsViewer(list);
            ItemsHeader header = getClass().getAnnotation(ItemsHeader.class);
            View head = header == null ? null : detach(header.value());
            if (head != null) {
                viewer.addHeaderView(head);
            }
            ItemsFooter footer = getClass().getAnnotation(ItemsFooter.class);
            View foot = footer == null ? null : detach(footer.value());
            if (foot != null) {
                viewer.addFooterView(foot);
            }
            viewer.setAdapter((ListAdapter) itemsAdapter);
            viewer.setOnItemClickListener((parent, item, position, id) -> click(parent instanceof ListView
                    ? position - ((ListView) parent).getHeaderViewsCount() : position));
        } else if (itemsAdapter instanceof RecyclerView.Adapter && list instanceof RecyclerView) {
            final RecyclerView recycler = (RecyclerView) list;
            if (recycler.getLayoutManager() == null) {
                recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            recycler.setAdapter((RecyclerView.Adapter) itemsAdapter);
            recycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View item) {
                    item.setOnClickListener(view -> click(recycler.getChildAdapterPosition(view)));
                }

                @Override
                public void onChildViewDetachedFromWindow(View item) {
                }
            });
        }
    }

    /**
     * The view of that id taken out of its place in the layout, to go into the list (null if none).
     */
    private View detach(int id) {
        View view = findViewById(id);
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return null;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        moved.add(view);
        return view;
    }

    /**
     * Also finds the views of the header and footer while the list has not shown them yet.
     */
    @Override
    public View findViewById(int id) {
        View found = super.findViewById(id);
        for (int i = 0; found == null && i < moved.size(); i++) {
            found = moved.get(i).findViewById(id);
        }
        return found;
    }

    private void click(int position) {
        if (position >= 0 && position < itemsAdapter.size()) {
            onItemClick(itemsAdapter.getItems().get(position), position);
        }
    }

    private void listenForMore(View list) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recycler, int dx, int dy) {
                    if (dy > 0 && !recycler.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total) {
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore() {
        if (more && itemsAdapter.size() > 0) {
            load(false);
        }
    }

    private boolean load(boolean first) {
        if (loading) {
            return false;
        }
        loading = true;
        if (first && itemsAdapter.size() == 0) {
            showLoading();
        }
        postTask(new Load(newPaging(PAGE_SIZE, first ? 0 : itemsAdapter.size()), first));
        return true;
    }

    /**
     * The task that loads a page.
     */
    private class Load extends com.zalvatia.j.AfTask implements com.zalvatia.b.e.ItemsLoadTask {

        final com.zalvatia.b.ListPaging paging;
        final boolean first;
        List<T> items;

        Load(com.zalvatia.b.ListPaging paging, boolean first) {
            this.paging = paging;
            this.first = first;
        }

        @Override
        protected void onWorking() throws Exception {
            items = loadItems(paging);
        }

        @Override
        protected void onEnd() {
            loading = false;
            if (refresh != null) {
                refresh.finishRefresh();
            }
            if (getView() == null) {
                return;
            }
            if (isFail()) {
                showTip(makeErrorToast("加载失败：" + mErrors));
            } else {
                showItems(this, items);
            }
        }
    }

    /**
     * The paging of count items from start.
     */
    public com.zalvatia.b.ListPaging newPaging(int count, int start) {
        return new com.zalvatia.b.ListPaging(count, start);
    }

    /**
     * Loads a page of items (off the main thread).
     */
    @Nullable
    public abstract List<T> loadItems(com.zalvatia.b.ListPaging paging) throws Exception;

    /**
     * A loaded page: the first replaces the items, the next ones are added.
     */
    public void showItems(@NonNull com.zalvatia.b.e.ItemsLoadTask task, List<T> items) {
        boolean first = !(task instanceof ItemsFragment.Load) || ((ItemsFragment.Load) task).first;
        List<T> loaded = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        if (first) {
            itemsAdapter.getItems().clear();
        }
        itemsAdapter.getItems().addAll(loaded);
        itemsAdapter.notifyItemsChanged();
        more = loaded.size() >= PAGE_SIZE;
        if (itemsAdapter.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
        if (!first && !more) {
            showNoMore();
        }
    }

    /**
     * The viewer of a new item view.
     */
    @NonNull
    public com.zalvatia.b.a.AfItemViewer<T> newItemViewer(int viewType) {
        throw new IllegalStateException(getClass().getName() + " makes no item views");
    }

    /**
     * The adapter over the list: its item views come from newItemViewer(viewType).
     */
    @NonNull
    public com.zalvatia.b.a.ItemsAdapter<T> newAdapter(@NonNull Context context, @NonNull List<T> list) {
        return new com.zalvatia.widget.a.SelectListAdapter<T>(context, list) {
            @Override
            protected com.zalvatia.widget.a.SelectItemHolder<T> newHolder(int viewType) {
                return new com.zalvatia.widget.a.WrappingItemHolder<>(ItemsFragment.this.newItemViewer(viewType));
            }
        };
    }

    /**
     * The item was clicked.
     */
    public void onItemClick(T item, int position) {
    }

    /**
     * The items viewer of the list view.
     */
    @NonNull
    public com.zalvatia.b.f.AfItemsViewer newItemsViewer(View list) {
        return new com.zalvatia.b.f.AfItemsViewer(list);
    }

    /**
     * The refresh layout, put around the view.
     */
    public com.zalvatia.b.c.c.RefreshLayouter newRefreshLayout(View view) {
        return ApPageHelper.refreshLayout(view, this);
    }

    /**
     * The status views, put around the view.
     */
    public com.zalvatia.b.c.c.StatusLayouter newStatusLayout(View view) {
        return ApPageHelper.statusLayout(view, false);
    }

    /**
     * Loads the first page again; false while a page is loading.
     */
    @Override
    public boolean refresh() {
        return load(true);
    }

    // the status hooks

    /**
     * The list is empty: the @StatusEmpty message shows.
     */
    public void showEmpty() {
        if (status != null) {
            StatusEmpty empty = getClass().getAnnotation(StatusEmpty.class);
            status.showMessage(empty != null ? empty.message() : "暂无数据");
        }
    }

    /**
     * The list has items.
     */
    public void showContent() {
        if (status != null) {
            status.showContent();
        }
    }

    /**
     * The first page is loading into an empty list.
     */
    public void showLoading() {
        if (status != null) {
            status.showProgress();
        }
    }

    /**
     * Loading failed: the message shows in place of an empty list, else as a toast.
     */
    @Override
    public void showTip(@NonNull String message) {
        if (status != null && itemsAdapter.size() == 0) {
            status.showMessage(message);
        } else {
            longToast(message);
        }
    }

    /**
     * There are no more items to load.
     */
    public void showNoMore() {
        toast("没有更多了");
    }
}
