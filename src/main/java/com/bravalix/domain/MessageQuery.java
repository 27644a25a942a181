/*
 * Reads and updates Message records, where Count holds a recipient's unread number and Type the
 * message kind as an enum ordinal. Lookups and listings are built as Task objects and run on the
 * calling thread through QueryBase.run, which passes exceptions such as AVException to the caller
 * undeclared. markRead and markAllRead reset Count to zero and drop the class's cached results.
 * sendLeaveword creates a message for a new leaveword or folds it into the recipient's existing
 * one from the same initiator.
 */
package com.bravalix.domain;

import com.zalvatia.api.Paging;
import com.bravalix.model.AppUser;
import com.bravalix.model.LeaveWord;
import com.bravalix.model.Message;
import com.bravalix.model.Poetry;

import com.avos.avoscloud.AVQuery;

import java.util.Date;
import java.util.List;

public class MessageQuery extends QueryBase<Message> {

    public static Message findLeaveword(AppUser user, AppUser poster) {
        return run(FindLeavewordTask.create(user, poster));
    }

    /**
     * The task takes its arguments as (user, poster, poetry), unlike this method's order.
     */
    public static Message findComment(Poetry poetry, AppUser user, AppUser poster) {
        return run(FindCommentTask.create(user, poster, poetry));
    }

    public static Message findPoetryComment(Poetry poetry, AppUser user) {
        return run(FindPoetryCommentTask.create(poetry, user));
    }

    /**
     * The boxed count is cast to Integer; it is the number of messages with Count above zero, not
     * the sum of their counts.
     */
    public static int countUnread(AppUser user) {
        return (Integer) run(UnreadCountTask.create(user));
    }

    public static List<Message> listLeavewords(AppUser user, Paging page) {
        return run(LeavewordListTask.create(page, user));
    }

    public static boolean markRead(Message message) {
        boolean changed = false;
        // Only a message with a positive Count is changed, so marking a read message sends nothing
        // and returns false.
        if (message.getCount() > 0) {
            message.setCount(0);
            message.saveInBackground();
            // Cached Message queries are dropped so unread lists and counts are fetched anew.
            clearCache(Message.class);
            changed = true;
        }
        return changed;
    }

    /**
     * Marks every unread message of the current user read, off the main thread, and drops the
     * cached results of the class.
     */
    public static void markAllRead(final Class<Message> type) {
        // The current user is read on the calling thread before the work is queued, so the
        // background query uses the user as of this call.
        final AppUser user = UserDomain.fetchCurrentUser();
        com.zalvatia.AfFramework.taskExecutor().execute((com.zalvatia.b.e.b.Work) () -> {
            AVQuery<Message> query = queryOf(type);
            query.whereEqualTo("User", user);
            // Only unread messages are fetched; each is saved by its own request, and the cache is
            // cleared after the loop.
            query.whereGreaterThan("Count", 0);
            for (Message message : query.find()) {
                message.setCount(0);
                message.save();
            }
            clearCache(type);
        });
    }

    public static void sendLeaveword(final LeaveWord leaveword, final LeaveWord reply) {
        Task task = new Task() {
            @Override
            public Object call() throws Exception {
                return execute();
            }

            public Void execute() throws Exception {
                AppUser toUser = leaveword.getUser();
                // Without a reply the leaveword's owner receives the message; with one, the
                // reply's initiator does, unless that is the leaveword's own initiator, in which
                // case the reply's user does. E.g. reply initiator A and leaveword initiator B
                // give A; if both are B, the reply's user.
                if (reply != null) {
                    toUser = reply.getInitiator();
                    if (toUser.equals(leaveword.getInitiator())) {
                        toUser = reply.getUser();
                    }
                }
                // An existing message for this recipient and initiator is updated rather than a
                // second one created.
                Message message = findLeaveword(toUser, leaveword.getInitiator());
                if (message == null) {
                    message = new Message(leaveword, toUser);
                } else {
                    message.setLeaveword(leaveword);
                    // Count rises by one per new leaveword, e.g. 2 becomes 3, while content and
                    // time take the newest leaveword's values.
                    message.setCount(message.getCount() + 1);
                    message.setContent(leaveword.getContent());
                    message.setTime(new Date());
                }
                // This save runs in the calling thread, and a failure reaches the caller through
                // run.
                message.save();
                return null;
            }
        };
        run(task);
    }

}
