package com.bravalix.service;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.model.Poetry;
import com.bravalix.model.PoetryComment;
import com.zalvatia.util.Paging;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The poems of the logged-in user, and the poems they took part in (commented on).
 */
public class ListService {

    /** The one page that the old list screens show. */
    public static final Paging FIRST_PAGE = new Paging(100, 0);

    private final Context context;

    private ListService(Context context) {
        this.context = context;
    }

    public static ListService getInstance(Context context) {
        return new ListService(context);
    }

    public List<Poetry> getPoetrys() {
        return PoetryDomain.getUserPoetries(UserService.requireUser(), FIRST_PAGE);
    }

    /** Each poem that the user commented on, once, newest comment first. */
    public List<Poetry> getParticipates() throws AVException {
        Map<String, Poetry> poetrys = new LinkedHashMap<>();
        for (PoetryComment comment : PoetryService_.getInstance_(context).getComments()) {
            Poetry poetry = comment.getPoetry();
            if (poetry != null) {
                poetrys.put(poetry.getObjectId(), poetry);
            }
        }
        return new ArrayList<>(poetrys.values());
    }
}
