/*
 * Records and lists profile visits. recordVisit skips missing or self visitors and limits how
 * often it records using a timestamp in local preferences. It then creates or updates the single
 * Visitor row for the pair, found through findVisitor. The list and count methods each run one
 * task.
 */
package com.bravalix.domain;

import android.text.format.DateUtils;

import com.zalvatia.AndFrame;
import com.zalvatia.util.Paging;
import com.zalvatia.util.Preferences;
import com.bravalix.model.AppUser;
import com.bravalix.model.Visitor;

import java.util.Date;
import java.util.List;

public class VisitorDomain extends QueryBase<Visitor> {

    public static Visitor findVisitor(AppUser user, AppUser visitor){
        return run(VisitorQueryTask.create(user, visitor));
    }

    public static List<Visitor> getVisitors(AppUser user, Paging paging){
        return run(VisitorListTask.create(paging, user));
    }

    public static List<Visitor> getVisitedUsers(AppUser user, Paging paging){
        return run(VisitedListTask.create(paging, user));
    }

    public static void recordVisit(final AppUser user, final AppUser visitor){
        //没有访客不需要记录
        if(visitor == null){
            return;
        }
        run(new Task(){
            @Override
            public Object call() throws Exception {
                return record();
            }
            public Void record() throws Exception {
                if(visitor.equals(user)){
                    return null;
                }
                Preferences prefs = AndFrame.preferences("AvVisitorDomain");
                // The key holds only the visited user's id, so there is one timestamp per visited
                // user on this device; the default Date(0) lets the first visit through.
                Date date = prefs.get("KEY_VISIT_" + user.getObjectId(), new Date(0));
                //同一个用户一小时内只记录一次
                if(System.currentTimeMillis() - date.getTime() > DateUtils.HOUR_IN_MILLIS){
                        Visitor visit = findVisitor(user, visitor);
                        boolean first = visit == null;
                        // A new row starts from the constructor; a repeat visit moves the visit
                        // time forward and raises the count, for example from 3 to 4.
                        if(first){
                            visit = new Visitor(user, visitor);
                        }else{
                            visit.setVisitTime(new Date());
                            visit.setCount(visit.getCount() + 1);
                        }
                        visit.save();
                        // The timestamp is written only after a successful save, so a failed save
                        // lets the next call try again at once.
                        prefs.put("KEY_VISIT_" + user.getObjectId(), new Date());
                        // The count of visitors (rows) is raised locally for a new row only.
                        // countVisitors overwrites it with the server's row count when the two
                        // differ.
                        if(first){
                            user.setVisitorCount(user.getVisitorCount() + 1);
                            saveUser(user);
                        }
                }
                return null;
            }
        });
    }

    public static int countVisitors(AppUser user){
        // The task returns a boxed Integer, which is cast back here.
        return (int)run(VisitorCountTask.create(user));
    }
}
