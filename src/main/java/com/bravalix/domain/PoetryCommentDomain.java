/*
 * Lists the comments on a poem and saves new comments together with their side effects.
 * saveComment saves the comment, clears the comment query cache and the cached poem query, and
 * raises the poem's reply count. It then hands the message notices to a background task, so
 * failures in those notices never reach the caller.
 */
package com.bravalix.domain;

import com.zalvatia.AndFrame;
import com.zalvatia.util.Paging;
import com.zalvatia.exception.Logger;
import com.zalvatia.task.WorkingTask;
import com.avos.avoscloud.AVException;
import com.bravalix.model.AppUser;
import com.bravalix.model.Message;
import com.bravalix.model.Poetry;
import com.bravalix.model.PoetryComment;

import java.util.Date;
import java.util.List;

public class PoetryCommentDomain extends QueryBase<PoetryComment> {

    public static List<PoetryComment> getPoetryComments(Poetry poetry, Paging page){
        return run(PoetryCommentListTask.create(page, poetry));
    }

    public static void saveComment(final PoetryComment comment, PoetryComment parent) throws AVException {
        // The comment is saved synchronously first; if this throws, no counter, cache or notice
        // changes.
        comment.save();
        clearCache(PoetryComment.class);
        queryOf(Poetry.class).clearCachedResult();
        final Poetry poetry = comment.getPoetry();
        final AppUser user = comment.getUser();
        // A read-modify-write on the local poem: for example, a recount of 4 becomes 5 and is
        // saved without waiting.
        poetry.setRecount(poetry.getRecount() + 1);
        poetry.saveInBackground();
        final WorkingTask work = new WorkingTask() {
            @Override
            protected void onWorking() throws Exception {
                // The poem's author gets a notice unless the commenter is the author. An existing
                // notice from this commenter is reused: its count is raised and its text and time
                // are updated.
                if(!user.equals(poetry.getUser())) {
                    Message message = MessageQuery.findPoetryComment(poetry, user);
                    if (message == null) {
                        message = new Message(poetry, comment);
                    } else {
                        message.setCount(message.getCount() + 1);
                        message.setContent(comment.getContent());
                        message.setTime(new Date());
                    }
                    message.save();
                }
                // The parent comment's author is notified too, except when that author also wrote
                // the poem; the poem's author is handled only by the first branch.
                if(parent != null && !parent.getUser().equals(poetry.getUser())){
                    Message message = MessageQuery.findComment(poetry, parent.getUser(), user);
                    if (message == null) {
                        message = new Message();
                        message.setContent(comment.getContent());
                        message.setPoetry(poetry);
                        message.setUser(parent.getUser());
                        message.setInitiator(user);
                        message.setCount(1);
                        message.setType(Message.MessageType.POETRYCOMMENT.ordinal());
                        message.setTime(new Date());
                    } else {
                        message.setCount(message.getCount() + 1);
                        message.setContent(comment.getContent());
                        message.setTime(new Date());
                    }
                    message.save();
                }
            }

            @Override
            protected void onException(Throwable e) {
                super.onException(e);
                // Errors are only logged, since the comment and the poem counter are already saved
                // by this point.
                Logger.error(e, "发布评论-消息通知-失败");
            }
        };
        AndFrame.taskExecutor().execute(work);
    }
}
