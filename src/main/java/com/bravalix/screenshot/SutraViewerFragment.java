/*
 * Shows one poem at a time and steps through a list with next and back buttons. When the type ID
 * is -1 it loads all poems, otherwise only that type's poems, both ordered by ID. It opens at the
 * injected index, and each step moves the index, shows the poem through the HomePage module and
 * hides the button that would leave the list.
 */
package com.bravalix.screenshot;

import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindViewModule;
import com.valnora.annotation.statusbar.StatusBarPadding;
import com.bravalix.domain.dao.PoemDao;
import com.bravalix.kernel.R;
import com.bravalix.menu.HomePage;
import com.bravalix.poem.model.Poem;

import java.util.List;

@BindLayout(R.layout.fragment_sutra_poetry_viewer)
@StatusBarPadding(R.id.back_container)
public class SutraViewerFragment extends com.valnora.b.ApFragment {

    @BindViewModule
    private HomePage mPortrySutra;
    //region Field
    private PoemDao sutraDao;
    @InjectExtra("EXTRA_DATA")
    private int mSutraTypeId;
    @InjectExtra("EXTRA_INDEX")
    private int index = 0;
    //endregion

    private List<Poem> sutras;
    private Poem sutra;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        sutraDao = new PoemDao(getContext());
        // This -1 check matches the default TypeId of SutraListFragment.
        if (mSutraTypeId == -1) {
            sutras = sutraDao.listAll("ID");
        } else {
            sutras = sutraDao.listWhere("TID=" + mSutraTypeId,"ID");
        }
        sutra = sutras.get(index);
        mPortrySutra.showPoemDetail(sutra);
        updateButtons();
    }

    @BindClick(R.id.back_title)
    public void onBackTitleClick() {
        getActivity().finish();
    }

    @BindClick(value = R.id.back_next, intervalTime = 200)
    public void onBackNextClick() {
        // The bound keeps the index within the list; updateButtons still runs either way.
        if (index < sutras.size() - 1) {
            sutra = sutras.get(++index);
            mPortrySutra.showPoemDetail(sutra);
        }
        updateButtons();
    }

    @BindClick(value = R.id.back_back, intervalTime = 200)
    public void onBackBackClick() {
        if (index > 0) {
            sutra = sutras.get(--index);
            mPortrySutra.showPoemDetail(sutra);
        }
        updateButtons();
    }

    private void updateButtons() {
        query(R.id.back_back).invisible(index == 0);
        // With 5 poems, index 4 hides next; a one-poem list hides both buttons.
        query(R.id.back_next).invisible(index == sutras.size() - 1);
    }
}
