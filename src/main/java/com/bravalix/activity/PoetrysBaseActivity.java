/*
 * Lists the poems from listService.getPoetrys, each shown by its text. A tap hands the poem to
 * comments, which opens its comments screen. A subclass can override load to list other poems and
 * keep the same lines and taps.
 */
package com.bravalix.activity;

import com.bravalix.model.Poetry;
import com.bravalix.service.ListService;

import java.util.List;

/**
 * The logged-in user's poems; a tap opens the poem's comments.
 */
public class PoetrysBaseActivity extends ListBaseActivity<Poetry> {

    ListService listService;

    @Override
    protected List<Poetry> load() throws Exception {
        return listService.getPoetrys();
    }

    @Override
    protected CharSequence text(Poetry item) {
        return item.getPoetry();
    }

    @Override
    protected void onItem(Poetry item) {
        comments(item);
    }
}
