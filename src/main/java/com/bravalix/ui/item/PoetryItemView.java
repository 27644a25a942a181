/*
 * Holder for one poetry row. It sets the content typeface once when the view is created, fills
 * avatar, title, date, counts and text on each bind, and handles good and bad votes. item, from
 * the base holder, is the Poetry the vote handler changes and saves. A vote is blocked once the
 * poetry_comment store holds the item's key, and that key is written only after the save succeeds.
 */
package com.bravalix.ui.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.k.c.Md5;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.bravalix.application.FontService;
import com.bravalix.model.Poetry;
import com.bravalix.model.AppUser;
import com.bravalix.kernel.R;

@BindLayout(R.layout.listitem_poetry)
public class PoetryItemView extends com.zalvatia.a.a.SimpleItemHolder<Poetry> {

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Applied once per holder here, not on each bind, so every row bound to this holder uses
        // the font current at creation.
        query(R.id.lp_content).typeface(FontService.getCurrentFont().getFontUrl());
    }

    @Override
    public void onBinding(Poetry discover, int position) {
        // A null item is a placeholder row: children hidden and height fixed at 150, while real
        // rows wrap their content.
        query().children().invisible(discover == null)
                .height(discover == null?150f:ViewGroup.LayoutParams.WRAP_CONTENT);
        if(discover != null) {
            AppUser user = discover.getUser();
            query(R.id.lp_avatar).imageUrl(user.getAvatorUrl());
            // An empty title falls back to the author's nickname.
            query(R.id.lp_titler).text(TextUtils.isEmpty(discover.getTitle()) ? user.getNickName() : discover.getTitle());
            query(R.id.lp_date).text(com.zalvatia.k.c.RelativeDate.format(discover.getCreatedAt()));
            // The original tag shows only when original text exists, and that text then replaces
            // the poem.
            query(R.id.lp_orgtag).gone(TextUtils.isEmpty(discover.getOriginal()));
            query(R.id.lp_bad).text(String.valueOf(discover.getBad()));
            query(R.id.lp_good).text(String.valueOf(discover.getPraise()));
            query(R.id.lp_comment).text(String.valueOf(discover.getRecount()));
            if (TextUtils.isEmpty(discover.getOriginal())) {
                query(R.id.lp_content).text(discover.getPoetry());
            } else {
                // Trims, then collapses each pair of newlines into one, so "a\n\nb" becomes "a\nb"
                // and three newlines become two.
                query(R.id.lp_content).text(discover.getOriginal().trim().replaceAll("\\n\\n", "\n"));
            }
        }
    }

    @BindClick({R.id.lp_good,R.id.lp_bad})
    public void onItemClickComment(final View view) {
            //避免重复评论
            final com.zalvatia.b.ValueStore store = com.zalvatia.AfFramework.store("poetry_comment");
            // Key is the MD5 of the object id; the same value is stored under itself as the voted
            // marker, so any other stored value counts as not voted.
            final String key = Md5.hash(item.getObjectId());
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

            item.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e != null) {
                        // The callback checks the same view id, so it lowers exactly the counter
                        // that was raised.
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
