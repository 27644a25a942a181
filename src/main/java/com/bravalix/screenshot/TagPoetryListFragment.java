/*
 * Lists saved articles newest first by RegDate, page by page, as two-column cards whose poem lines
 * are joined in pairs. A select-mode bar carries one delete button that toggles selection mode. In
 * that mode taps toggle items; outside it they open TagPoetryViewerFragment at the tapped
 * position. The bar's menu goes to MenuDeleteListener and then ConfirmDeleteListener, which read
 * the package-private poemDao and tagAdapter and call updateDeleteButton and refresh.
 */
package com.bravalix.screenshot;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.status.StatusEmpty;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindViewModule;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.domain.dao.ArticleDao;
import com.bravalix.kernel.R;
import com.bravalix.poem.model.Article;
import com.bravalix.widget.VisibleIdsAdapter;

import java.util.List;

@BindLayout(R.layout.fragment_taged_poetry)
@StatusEmpty(message = "您还没有任何收藏噢~")
@StatusBarPaddingType(Toolbar.class)
public class TagPoetryListFragment extends com.valnora.b.ItemsFragment<Article> {

    /**
     * Deletes made by ConfirmDeleteListener and DeletePoemConsumer go through this DAO as well.
     */
    ArticleDao poemDao;
    com.zalvatia.widget.a.SelectListAdapter<Article> tagAdapter;
    @BindViewModule
    private com.zalvatia.i.SelectModeBar mBottombar;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        poemDao = new ArticleDao(getContext());
        // tagAdapter is assigned only in newAdapter(Context, List), so it must be built during the
        // base setup above.
        mBottombar.setAdapter(tagAdapter);
        mBottombar.addButton(R.id.ftp_delete, R.drawable.af_bottom_delete, "删除");
        mBottombar.setOnMenuItemClickListener(MenuDeleteListener.create(this));
        updateDeleteButton();
    }

    @BindClick(R.id.ftp_delete)
    public void onDeleteClick() {
        if (tagAdapter.isSelectMode()) {
            tagAdapter.closeSelect();
        } else {
            tagAdapter.beginSelect();
        }
        updateDeleteButton();
    }

    void updateDeleteButton() {
        // The label switches to the cancel text in select mode and back to the delete text outside
        // it.
        query(R.id.ftp_delete).text(tagAdapter.isSelectMode() ? "取消" : "删除");
    }

    @Override
    public void onItemClick(Article item, int position) {
        if (tagAdapter.isSelectMode()) {
            tagAdapter.onItemClicked(position);
        } else {
            // The viewer loads all articles by RegDate descending, the same order as loadItems, so
            // the position maps to the same article.
            startFragment(TagPoetryViewerFragment.class, "EXTRA_INDEX", position);
        }
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.ItemsAdapter<Article> newAdapter(@NonNull Context context,
            @NonNull List<Article> list) {
        // The adapter is stored here so that onViewCreated and the delete listeners can reach its
        // selection state.
        tagAdapter = new com.zalvatia.widget.a.SelectListAdapter<Article>(context,list) {
            @Override
            protected com.zalvatia.widget.a.SelectItemHolder<Article> newHolder(int viewType) {
                VisibleIdsAdapter<Article> itemAdapter = new VisibleIdsAdapter<Article>() {
                    {
                        columnCount = 2;
                    }

                    @Override
                    protected boolean onBinding(
                            Article article, int position, com.zalvatia.widget.a.SelectItemHolder.SelectState state) {
                        query(R.id.lc_title).text(article.Title);
                        query(R.id.lc_corner).date(article.RegDate);
                        // every two lines of the poem are joined into one row
                        String[] lines = article.Text.split("\n");
                        String text = "";
                        // For example, lines a,b,c,d,e give "ab\r\ncd\r\n" and then the odd last
                        // line "e". Four lines a,b,c,d give "ab\r\ncd\r\n", which is trimmed to
                        // "ab\r\ncd".
                        for (int i = 0; i < lines.length / 2; i++) {
                            text += lines[i * 2];
                            text += lines[i * 2 + 1];
                            text += "\r\n";
                        }
                        if ((lines.length & 0x01) == 0x01) {
                            text += lines[lines.length - 1];
                        } else {
                            text = text.trim();
                        }
                        // INVISIBLE keeps the text's layout space while it is not shown.
                        query(R.id.lc_left2).visibility(View.INVISIBLE).text(text);
                        return false;
                    }
                };
                return itemAdapter;
            }
        };
        return tagAdapter;
    }

    @Nullable
    @Override
    public List<Article> loadItems(com.zalvatia.b.ListPaging paging) {
        // Pages are read newest first, using the paging's size and start offset.
        return poemDao.listPage("RegDate desc", paging.pageSize(), paging.start());
    }
}
