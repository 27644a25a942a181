/*
 * Reads and writes LeaveWord records and their replies; paged listings run as tasks through
 * QueryBase.run. saveReply saves the record, raises a counter on the page owner or the replied-to
 * leaveword, drops cached LeaveWord results, posts the record as an event, then records a notice
 * through MessageQuery.sendLeaveword.
 */
package com.bravalix.domain;

import com.zalvatia.Framework;
import com.zalvatia.api.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.event.Wrapper;
import com.bravalix.model.AppUser;
import com.bravalix.model.LeaveWord;

import java.util.List;

public class ReplyQuery extends QueryBase<LeaveWord> {

    /**
     * Loads User and Initiator with the record and declares AVException rather than going through
     * run.
     */
    public static LeaveWord findById(String lwId) throws com.avos.avoscloud.AVException {
        AVQuery query = queryOf(LeaveWord.class);
        query.whereEqualTo("objectId", lwId);
        query.include("User");
        query.include("Initiator");
        return (LeaveWord) query.getFirst();
    }

    public static List<LeaveWord> listByUser(AppUser user, Paging page) {
        return run(ReplyListTask.create(page, user));
    }

    public static List<LeaveWord> listReplies(LeaveWord leaveword, Paging page) {
        return run(ReplyOfPoemTask.create(page, leaveword));
    }

    public static void saveReply(final LeaveWord leaveword, final LeaveWord reply) {
        run(new Task() {
            @Override
            public Object call() throws Exception {
                return execute();
            }

            public Void execute() throws Exception {
                leaveword.save();
                if (reply == null) {
                    AppUser user = leaveword.getUser();
                    user.setLwCount(user.getLwCount() + 1);
                    saveInBackground(user);
                } else {
                    reply.setRecount(reply.getRecount() + 1);
                    reply.saveInBackground();
                }
                clearCache(LeaveWord.class);
                Framework.event().post(new Wrapper(leaveword));
                MessageQuery.sendLeaveword(leaveword, reply);
                return null;
            }
        });
    }

}
