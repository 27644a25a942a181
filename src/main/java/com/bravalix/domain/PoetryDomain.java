/*
 * Serves the poem feeds by building AVQuery tasks and running them through run, and saves a poem's
 * new author. The two praise-ranked feeds sort by Praise and then by creation time, and differ
 * only in their lower time bound.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.zalvatia.util.Paging;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PoetryDomain extends QueryBase<Poetry> {

    public static List<Poetry> getFollowingPoetries(AppUser user, Paging paging){
        return run(PoetryByFollowingTask.create(paging, user));
    }

    public static void assignUser(final AppUser user, final Poetry poetry){
        run(new Task(){

            @Override
            public Object call() throws Exception {
                return assign();
            }

            public Void assign() throws Exception {
                poetry.setUser(user);
                poetry.save();
                // After the new author is saved, every cached query result is dropped, since any
                // feed may still hold this poem with its old author.
                AVQuery.clearAllCachedResults();
                return null;
            }
        });
    }


    public static List<Poetry> getLatestPoetries(Paging paging){
        return run(LatestPoetriesTask.create(paging));
    }

    public static List<Poetry> getHotPoetries(final Paging paging){
        return run(new Task(){

            @Override
            public Object call() throws Exception {
                return fetch();
            }

            public List<Poetry> fetch() throws Exception {
                AVQuery<Poetry> query = queryOf(Poetry.class);
                query.limit(paging.getLimit());
                query.setSkip(paging.getSkip());
                //按照点赞数倒排,点赞数如果相同按照时间倒排
                query.addDescendingOrder("Praise");
                query.addDescendingOrder("createdAt");
                query.include("User");
                //只查询最近90天
                query.whereGreaterThan("createdAt", new Date(System.currentTimeMillis() - 90 * 24 *60*60*1000L));
                return query.find();
            }

        });
    }

    public static List<Poetry> getMonthlyHotPoetries(final Paging paging){
        return run(new Task(){

            // Each call creates a new task, so each call gets its own formatter and no two calls
            // share one.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

            @Override
            public Object call() throws Exception {
                return fetch();
            }

            public List<Poetry> fetch() throws Exception {
                AVQuery<Poetry> query = queryOf(Poetry.class);
                query.limit(paging.getLimit());
                query.setSkip(paging.getSkip());
                //按照点赞数倒排,点赞数如果相同按照时间倒排
                query.addDescendingOrder("Praise");
                query.addDescendingOrder("createdAt");
                query.include("User");
                //从本月第一天往前3天开始
                Date match = dateFormat.parse(dateFormat.format(new Date()));
                query.whereGreaterThan("createdAt", new Date(match.getTime() - 3 * 24 *60*60*1000L));
                return query.find();
            }

        });
    }

    public static List<Poetry> getUserPoetries(AppUser user, Paging page){
        return run(UserPoetriesTask.create(page, user));
    }
}
