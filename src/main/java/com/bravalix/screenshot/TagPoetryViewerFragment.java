/*
 * Steps through all saved articles, newest first by RegDate, one at a time, showing each through
 * the ShareMenu module. It opens at the injected index. Next and back move the index within the
 * list, and updateButtons hides whichever button would go past either end.
 */
package com.bravalix.screenshot;

import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindViewModule;
import com.valnora.annotation.statusbar.StatusBarPadding;
import com.bravalix.domain.dao.ArticleDao;
import com.bravalix.kernel.R;
import com.bravalix.menu.ShareMenu;
import com.bravalix.poem.model.Article;

import java.util.List;

@BindLayout(R.layout.fragment_taged_poetry_viewer)
@StatusBarPadding(R.id.back_container)
public class TagPoetryViewerFragment extends com.valnora.b.ApFragment {

    @BindViewModule
    private ShareMenu mPortryTaged;
    //region Field
    private ArticleDao poemDao;

    private List<Article> poems;
    private Article poem;

    @InjectExtra("EXTRA_INDEX")
    private int index = 0;
    //endregion

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        poemDao = new ArticleDao(getContext());
        // This ordering must match TagPoetryListFragment.loadItems so that EXTRA_INDEX points at
        // the tapped article.
        poems = poemDao.listAll("RegDate desc");
        poem = poems.get(index);
        mPortryTaged.sharePoem(poem);
        updateButtons();
    }

    @BindClick(R.id.back_title)
    public void onBackTitleClick() {
        getActivity().finish();
    }

    @BindClick(value = R.id.back_next, intervalTime = 200)
    public void onBackNextClick() {
        // Past the last article nothing changes except the button refresh.
        if (index < poems.size() - 1) {
            poem = poems.get(++index);
            mPortryTaged.sharePoem(poem);
        }
        updateButtons();
    }

    @BindClick(value = R.id.back_back, intervalTime = 200)
    public void onBackBackClick() {
        if (index > 0) {
            poem = poems.get(--index);
            mPortryTaged.sharePoem(poem);
        }
        updateButtons();
    }

    private void updateButtons() {
        query(R.id.back_back).invisible(index == 0);
        // A single saved article hides both buttons.
        query(R.id.back_next).invisible(index == poems.size() - 1);
    }
}
