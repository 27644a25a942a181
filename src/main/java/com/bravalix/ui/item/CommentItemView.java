/*
 * Adds an avatar click to the poetry row and a vote handler that overrides PoetryItemView's with
 * one extra rule: an item belonging to the current user ignores both. Otherwise voting follows the
 * parent: a check against the poetry_comment store, an optimistic counter increment, and a
 * rollback and toast if the background save fails.
 */
package com.bravalix.ui.item;

import android.view.View;

import com.zalvatia.annotation.view.BindClick;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.bravalix.user.UserHomeFragment;
import com.bravalix.domain.UserDomain;
import com.bravalix.model.Poetry;
import com.bravalix.util.KeyValueStore;
import com.bravalix.kernel.R;

public class CommentItemView extends PoetryItemView {

    @BindClick(R.id.lp_avatar)
    public void onItemClickAvator(View view) {
        // Opens UserHomeFragment on the top activity with the item's user as EXTRA_DATA; tapping
        // your own avatar does nothing.
        if(!item.getUser().equals(UserDomain.fetchCurrentUser())) {
            KeyValueStore.startFragment(com.zalvatia.AfFramework.pageManager().getTopActivity(), UserHomeFragment.class, "EXTRA_DATA", item.getUser());
        }
    }

    @Override
    @BindClick({R.id.lp_good,R.id.lp_bad})
    public void onItemClickComment(final View view) {
        // Votes on the current user's own item are ignored silently, with no toast.
        if(!item.getUser().equals(UserDomain.fetchCurrentUser())) {
            //避免重复评论
            final com.zalvatia.b.ValueStore store = com.zalvatia.AfFramework.store("poetry_comment");
            // The stored value equals the key only after a successful save, so a failed vote can
            // be retried.
            final String key = com.zalvatia.k.c.Md5.hash(item.getObjectId());
            if (key.equals(store.getOrDefault(key, ""))) {
                com.zalvatia.AfFramework.toaster().show("您已经评价过啦~");
                return;
            }

            //乐观更新
            if (view.getId() == R.id.lp_good) {
                item.setPraise(item.getPraise() + 1);
                query(R.id.lp_good).text(String.valueOf(item.getPraise()));
            } else if (view.getId() == R.id.lp_bad) {
                item.setBad(item.getBad() + 1);
                query(R.id.lp_bad).text(String.valueOf(item.getBad()));
            }

            // The count was raised before saving, so on error the same field is lowered again;
            // e.g. praise 7 shows 8 at once and returns to 7 if the save fails.
            item.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e != null) {
                        if (view.getId() == R.id.lp_good) {
                            item.setPraise(item.getPraise() - 1);
                            query(R.id.lp_good).text(String.valueOf(item.getPraise()));
                        } else if (view.getId() == R.id.lp_bad) {
                            item.setBad(item.getBad() - 1);
                            query(R.id.lp_bad).text(String.valueOf(item.getBad()));
                        }
                        com.zalvatia.AfFramework.toaster().show("点赞失败",e);
                    } else {
                        //已经点过赞
                        AVObject.getQuery(Poetry.class).clearCachedResult();
                        store.set(key, key);
                    }
                }
            });
        }
    }
}
