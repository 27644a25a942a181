package com.bravalix.activity;

import com.bravalix.model.Poetry;

import java.util.List;

/**
 * The poems that the logged-in user commented on.
 */
public class ParticipatesBaseActivity extends PoetrysBaseActivity {

    @Override
    protected List<Poetry> load() throws Exception {
        return listService.getParticipates();
    }
}
