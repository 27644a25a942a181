/*
 * Shows one poem and its comments. onViewCreated binds the poem header and stretches the
 * empty-state view to fill the screen below the toolbar, header and input hint. Comments load page
 * by page through loadItems and render with CommentHolder, and every status hook writes into the
 * single fpc_empty view instead of a status layout. The input area switches between a collapsed
 * hint and an expanded editor. replyTo, set by a row's reply button and cleared by the hint,
 * decides whether a new comment answers someone. Submission passes the text through
 * SensitiveCheckJob before a background save. Praise and bad votes are shown at once, rolled back
 * if saving fails, and guarded per poem by an MD5 key.
 */
package com.bravalix.background;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.items.ItemsFooter;
import com.zalvatia.annotation.pager.items.ItemsHeader;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindLongClick;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.bravalix.application.App;
import com.bravalix.application.CrashHandler;
import com.bravalix.application.FontService;
import com.bravalix.domain.PoetryCommentDomain;
import com.bravalix.domain.UserDomain;
import com.bravalix.user.LoginPosterFragment;
import com.bravalix.user.UserHomeFragment;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;
import com.bravalix.model.PoetryComment;
import com.bravalix.sensitive.SensitiveCheckJob;
import com.bravalix.util.ClipboardUtils;
import com.bravalix.util.KeyValueStore;
import com.bravalix.util.SoftKeyboardResizer;

import java.util.List;

/**
 * 诗词评论
 */
@BindLayout(R.layout.fragment_postry_comments)
@ItemsHeader(R.id.fpc_header_lyt)
@ItemsFooter(R.id.fpc_empty_lyt)
@StatusBarPaddingType(Toolbar.class)
@StatusBarTranslucent
public class CommentFragment extends com.valnora.b.ItemsFragment<PoetryComment> {

    /**
     * The poem being commented on; it is read from "EXTRA_DATA" in onViewCreated.
     */
    Poetry poetry;

    /**
     * Comment being answered; null means a top-level comment. It is set by CommentHolder.onClick,
     * cleared by onInputHintClick, and read both when building the reply and again when the save
     * work runs.
     */
    PoetryComment replyTo;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The page starts with the hint shown and the keyboard hidden.
        collapseInput();
        //绑定
        this.poetry = KeyValueStore.getRequired("EXTRA_DATA", Poetry.class);
        bindPoetry(poetry);
        SoftKeyboardResizer.attach(getActivity());
        // With adjust-resize the window shrinks when the keyboard opens, so the input bar stays
        // above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Example: a 1920 px screen minus a 168 px toolbar, a 900 px header and a 120 px hint
        // leaves 732. If fpc_empty is shorter than 732 it is stretched to 732; it is never shrunk.
        int content_height = com.zalvatia.k.a.DisplayUtil.screenHeight() - pageQuery.ofType(Toolbar.class).getSize().y
                - query(R.id.fpc_header_lyt).getSize().y
                - query(R.id.fpc_input_hint).getSize().y;
        if (content_height > query(R.id.fpc_empty).getSize().y) {
            query(R.id.fpc_empty).height(content_height);
        }
        // The poem body uses the font currently chosen in FontService.
        query(R.id.fpc_content).typeface(FontService.getCurrentFont().getFontUrl());
    }

    @NonNull
    @Override
    public com.zalvatia.b.f.AfItemsViewer newItemsViewer(View list) {
        com.zalvatia.b.f.AfItemsViewer pager = super.newItemsViewer(list);
        pager.setEnabled(false);
        return pager;
    }

    @Override
    public com.zalvatia.b.c.c.StatusLayouter newStatusLayout(View layout) {
        // No status layout is created; showEmpty, showTip, showLoading and showContent draw into
        // fpc_empty instead.
        return null;
    }

    @Override
    public void showNoMore() {
    }

    /**
     * Hides the editor, shows the hint and closes the keyboard. It runs on creation, on the back
     * button and after a successful submit.
     */
    final void collapseInput() {
        query(R.id.fpc_input_lyt).gone();
        query(R.id.fpc_input_hint).visible();
        com.zalvatia.f.SoftInput.hide(getContext());
    }

    /**
     * Opens the editor and the keyboard on fpc_input. Callers set replyTo and the title after
     * calling this.
     */
    private void expandInput() {
        query(R.id.fpc_input_lyt).visible();
        query(R.id.fpc_input_hint).gone();
        com.zalvatia.f.SoftInput.show(query(R.id.fpc_input).getView());
    }

    @Override
    public void showEmpty() {
        query(R.id.fpc_empty).visible().text(R.string.fpc_empty);
    }

    @Override
    public void showTip(@NonNull String errmsg) {
        // Errors replace the empty-state text in the same view instead of showing a toast.
        query(R.id.fpc_empty).visible().text(errmsg);
    }

    @Override
    public void showContent() {
        query(R.id.fpc_empty).gone();
    }

    @Override
    public void showLoading() {
        query(R.id.fpc_empty).visible().text("正在加载...");
    }

    @BindClick(R.id.fb_menu)
    public void onMenuClick(final View v) {
        //菜单事件处理
        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        // The ids 100 and 101 are the ones matched in the listener below.
        popupMenu.getMenu().add(1, 100, 1, "复制");
        popupMenu.getMenu().add(1, 101, 2, "分享");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 100) {
                    // Copy reuses the long-click handler, so it copies the poem text, not a
                    // comment.
                    onContentLongClick(v);
                } else if (item.getItemId() == 101) {
                    shareComment();
                }
                return false;
            }
        });
        popupMenu.show();
    }

    @BindLongClick(R.id.fpc_content)
    public boolean onContentLongClick(View v) {
        // The original text is preferred whenever it is non-empty; otherwise the poem text is
        // copied.
        String copy = poetry.getPoetry();
        if (!TextUtils.isEmpty(poetry.getOriginal())) {
            copy = poetry.getOriginal();
        }
        // ClipboardUtils reports failure by returning the exception instead of throwing it, so
        // null means the copy worked.
        Exception e = ClipboardUtils.copy(v.getContext(), copy);
        if (e == null) {
            longToast("复制成功");
        } else {
            longToast("复制失败");
            CrashHandler.debug(e, "复制失败");
        }
        // Returning true consumes the long click.
        return true;
    }

    @BindClick(R.id.fpc_back)
    public void onBackCLick() {
        collapseInput();
    }

    @BindClick(R.id.fpc_input_hint)
    private void onInputHintClick() {
        // Only logged-in users can write; anyone else is sent to the login page. Opening from the
        // hint always resets the target to a top-level comment.
        if (App.getInstance().isLoggedIn()) {
            expandInput();
            replyTo = null;
            bindReplyTarget(null);
        } else {
            startFragment(LoginPosterFragment.class);
        }
    }

    @BindClick(R.id.fpc_avatar)
    public void onItemClickAvator(View v) {
        // Opens the poem author's home page, passing the author under "EXTRA_DATA".
        KeyValueStore.startFragment(this, UserHomeFragment.class, "EXTRA_DATA", this.poetry.getUser());
    }

    @BindClick(R.id.fpc_submit)
    public void onSubmitClick() {
        String text = query(R.id.fpc_input).getText();
        // Whitespace-only input is rejected, but the untrimmed text is what gets submitted.
        if (text.trim().length() == 0) {
            longToast("请填写内容！");
        } else {
            AppUser user = UserDomain.fetchCurrentUser();
            final PoetryComment reply = new PoetryComment(user, poetry, text);
            if (replyTo != null) {
                // Stores the nickname of the user being answered, which rows later render as a
                // coloured "@name" prefix.
                reply.setToname(replyTo.getUser().getNickName());
            }
            // The word passed to onWord overwrites the reply's content before anything is saved.
            SensitiveCheckJob.create(this, reply.getContent())
                    .setCallback(new SensitiveCheckJob.WordCallback() {
                        @Override
                        public void onWord(String word) {
                            reply.setContent(word);
                            //提交
                            com.zalvatia.AfFramework.taskExecutor().builder()
                                    .host(CommentFragment.this, "提交")
                                    .work(new com.zalvatia.b.e.b.Work() {
                                        @Override
                                        public void run() throws Exception {
                                            // replyTo is read when this work runs, not when submit
                                            // was tapped.
                                            PoetryCommentDomain.saveComment(reply, replyTo);
                                        }
                                    })
                                    .success(new Runnable() {
                                        @Override
                                        public void run() {
                                            //收起键盘
                                            collapseInput();
                                            //恢复输入框
                                            query(R.id.fpc_input).text("");
                                            // On success the reply is appended to the adapter
                                            // without reloading. bindPoetry then redraws the
                                            // header counters from the same poetry object.
                                            itemsAdapter.add(reply);
                                            //显示评论数
                                            bindPoetry(poetry);
                                        }
                                    }).start();
                        }
                    }).start();
        }
    }

    @BindClick({R.id.fpc_good, R.id.fpc_bad})
    public void onItemClickComment(final View view) {
        // Votes are tracked per device in the "poetry_comment" store, keyed by the MD5 of the poem
        // id. After a vote saves, the key is stored as its own value, so a match means this device
        // already voted on this poem with either button.
        final com.zalvatia.b.ValueStore prefs = com.zalvatia.AfFramework.store("poetry_comment");
        final String key = com.zalvatia.k.c.Md5.hash(poetry.getObjectId());
        if (key.equals(prefs.getOrDefault(key, ""))) {
            toast("您已经评价过啦~");
        } else {
            if (view.getId() == R.id.fpc_good) {
                // The count is raised and shown before saving, e.g. praise 4 becomes 5 at once.
                int good = poetry.getPraise() + 1;
                poetry.setPraise(good);
                query(R.id.fpc_good).text(String.valueOf(good));
            } else if (view.getId() == R.id.fpc_bad) {
                int bad = poetry.getBad() + 1;
                poetry.setBad(bad);
                query(R.id.fpc_bad).text(String.valueOf(bad));
            }
            // If the save fails, the same counter is lowered back (5 to 4) and a toast is shown.
            // Only a successful save clears the cached Poetry query result and records the vote
            // key.
            poetry.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e != null) {
                        if (view.getId() == R.id.fpc_good) {
                            int good = poetry.getPraise() - 1;
                            poetry.setPraise(good);
                            query(R.id.fpc_good).text(String.valueOf(good));
                        } else if (view.getId() == R.id.fpc_bad) {
                            int bad = poetry.getBad() - 1;
                            poetry.setBad(bad);
                            query(R.id.fpc_bad).text(String.valueOf(bad));
                        }
                        toast("点赞失败", e);
                    } else {
                        AVObject.getQuery(Poetry.class).clearCachedResult();
                        prefs.set(key, key);
                    }
                }
            });
        }
    }

    final void shareComment() {
        //分享
        try {
            // Shares plain text, preferring the original over the poem text, the same way copy
            // does.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            shareIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(poetry.getOriginal())
                    ? poetry.getPoetry()
                    : poetry.getOriginal());
            // NEW_TASK lets the chooser start as its own task.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(Intent.createChooser(shareIntent, "选择分享方式"));
        } catch (ActivityNotFoundException e) {
            // No app handles ACTION_SEND, so a long toast is shown at the bottom. Any other
            // failure is logged and gets a short toast.
            Toast toast = Toast.makeText(getContext(), "您没有可分享的软件，无法分享！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        } catch (Throwable e) {
            CrashHandler.error(e, "调用分享异常");
            toast("打开分享失败！");
        }
    }

    @Override
    public List<PoetryComment> loadItems(com.zalvatia.b.ListPaging pager) {
        List<PoetryComment> list = PoetryCommentDomain.getPoetryComments(poetry, pager);
        // Fetches the same page once more when the first result is null, or empty even though the
        // poem's recount says comments exist. The second result is returned as is, even if it is
        // still null or empty.
        if (list == null || (list.size() == 0 && poetry.getRecount() > 0)) {
            list = PoetryCommentDomain.getPoetryComments(poetry, pager);
            if (App.instance.isDebug()) {
                if (list != null && list.size() > 0) {
                    Log.d(getClass().getName(), "重新获取数据成功");
                }
            }
        }
        return list;
    }

    @Override
    public void showItems(@NonNull com.zalvatia.b.e.ItemsLoadTask holder, List<PoetryComment> items) {
        super.showItems(holder, items);
    }

    private void bindPoetry(Poetry poetry) {
        AppUser user = poetry.getUser();
        // The title falls back to the author's nickname when the poem has none, and the original
        // tag is hidden when there is no original.
        query(R.id.fpc_avatar).imageUrl(user.getAvatorUrl());
        query(R.id.fpc_titler).text(TextUtils.isEmpty(poetry.getTitle()) ? user.getNickName() : poetry.getTitle());
        query(R.id.fpc_date).text(com.zalvatia.k.c.RelativeDate.format(poetry.getCreatedAt()));
        query(R.id.fpc_orgtag).gone(TextUtils.isEmpty(poetry.getOriginal()));
        query(R.id.fpc_bad).text(String.valueOf(poetry.getBad()));
        query(R.id.fpc_good).text(String.valueOf(poetry.getPraise()));
        query(R.id.fpc_comment).text(String.valueOf(poetry.getRecount()));
        if (TextUtils.isEmpty(poetry.getOriginal())) {
            query(R.id.fpc_content).text(poetry.getPoetry());
        } else {
            // The original is trimmed and each pair of newlines becomes one. For example, "a\n\nb"
            // becomes "a\nb", and "a\n\n\nb" becomes "a\n\nb".
            query(R.id.fpc_content).text(poetry.getOriginal().trim().replaceAll("\\n\\n", "\n"));
        }
        // e.g. a recount of 3 shows "3 条评论".
        query(R.id.fpc_listop).format("%d 条评论", poetry.getRecount());
    }

    private void bindReplyTarget(PoetryComment target) {
        if (target == null) {
            query(R.id.fpc_reply_title).text("发表评论");
        } else {
            // Masking with 0xFFFFFF drops the alpha byte so %06x gives exactly six digits, e.g.
            // 0xFF3F51B5 is written as "3f51b5".
            query(R.id.fpc_reply_title).html("回复 <font color='#%06x'>%s</font>",
                    ContextCompat.getColor(getContext(), R.color.colorPrimary) & 0xFFFFFF, target.getUser().getNickName());
        }
    }

    @NonNull
    @Override
    public com.zalvatia.b.a.AfItemViewer<PoetryComment> newItemViewer(int viewType) {
        // Every view type uses the same holder.
        return new CommentHolder();
    }

    @BindLayout(R.layout.listitem_poetry_comment)
    protected class CommentHolder extends com.zalvatia.a.a.SimpleItemHolder<PoetryComment> {

        @Override
        public void onBinding(PoetryComment comment, int position) {
            AppUser user = comment.getUser();
            AppUser cuser = UserDomain.fetchCurrentUser();
            query(R.id.lpc_username).text(user.getNickName());
            query(R.id.lpc_date).text(com.zalvatia.k.c.RelativeDate.format(comment.getCreatedAt()));
            // The reply button is hidden when nobody is logged in or when the comment belongs to
            // the current user.
            query(R.id.lpc_reply).gone(cuser == null || user.equals(cuser));
            if (TextUtils.isEmpty(comment.getToname())) {
                query(R.id.lpc_content).text(comment.getContent());
            } else {
                // Replies show a fixed-colour "@name" before the content.
                query(R.id.lpc_content).html("<font color='#1288b3'>@%s</font> %s", comment.getToname(), comment.getContent());
            }
        }

        @BindClick(R.id.lpc_reply)
        public void onClick() {
            // item is the comment bound to this row. The assignment inside the call sets replyTo
            // and the reply title in one step.
            PoetryComment comment = item;
            expandInput();
            bindReplyTarget(replyTo = comment);
        }
    }

}
