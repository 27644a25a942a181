/*
 * Follows and unfollows users on behalf of the current user and reports follow state, keeping a
 * static copy of that user's Attention rows. isFollowing loads this copy and must run before
 * follow reads its size. follow and unfollow then add or remove rows in the copy, adjust the
 * target's fan count and the user's attention count, post an event and clear the Attention and
 * Poetry query caches. getFans and getFollowing page through Attention rows from either side.
 */
package com.bravalix.domain;

import com.zalvatia.AndFrame;
import com.zalvatia.util.Paging;
import com.zalvatia.exception.MessageException;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.bravalix.event.LocalEvent;
import com.bravalix.event.UserLocalEvent;
import com.bravalix.model.AppUser;
import com.bravalix.model.Attention;
import com.bravalix.model.Poetry;

import java.util.List;

public class FollowDomain extends QueryBase<Attention> {
    /**
     * Owner of follows; a different user forces isFollowing to reload the list.
     */
    private static AppUser cachedUser = null;
    /**
     * Attention rows in which cachedUser is the fan; null until isFollowing first runs.
     */
    private static List<Attention> follows = null;

    public static void follow(final AppUser target){
        run(new Task() {
            @Override
            public Object call() throws Exception {
                return perform();
            }

            public Void perform() throws Exception {
                AppUser user = UserDomain.fetchCurrentUser();
                // The checks run left to right, so isFollowing has filled follows before the size
                // test below. Self-follows and repeat follows do nothing.
                if(user != null && !user.equals(target) && !isFollowing(target, user)){
                    // Caps the list at 10 rows: with 10 held, an 11th follow throws a
                    // MessageException carrying the text shown to the user.
                    if(follows.size() >= 10){
                        throw new MessageException("您目前最多可以关注10个人");
                    }
                    final Attention attention = new Attention(target, user);
                    // The row is saved before the list, counters and event change, so a failed
                    // save leaves all of them as they were.
                    attention.save();
                    // 增加关注
                    follows.add(attention);
                    // 事件
                    AndFrame.eventBus().post(new UserLocalEvent(attention));
                    // 用户数据更新
                    target.setFansCount(target.getFansCount() + 1);
                    saveUser(target);
                    user.setAttentionCount(user.getAttentionCount() + 1);
                    user.saveInBackground();
                    // Cached Attention and Poetry results would otherwise still show the old
                    // follow state, for example in the feed of followed users' poems.
                    clearCache(Attention.class);
                    clearCache(Poetry.class);
                }
                return null;
            }
        });
    }

    public static void unfollow(final AppUser target){
        run(new Task() {
            @Override
            public Object call() throws Exception {
                return perform();
            }

            public Void perform() throws Exception {
                AppUser user = UserDomain.fetchCurrentUser();
                // Nothing happens when no one is logged in or the cached list shows the target is
                // not followed.
                if(user == null || !isFollowing(target, user)){
                    return null;
                }
                //必须查找出来才能删除
                AVQuery<Attention> query = queryOf(Attention.class);
                query.whereEqualTo(Attention.Fans, user);
                query.whereEqualTo(Attention.User, target);
                // Skips any cached result, so rows deleted earlier are not found again.
                query.clearCachedResult();
                List<Attention> list = query.find();
                // Counters, events and caches change only when at least one matching row was
                // found, and every matching row is deleted.
                if(list != null && !list.isEmpty()) {
                    AVObject.deleteAll(list);
                    // 减少关注
                    follows.removeAll(list);
                    // 用户数据更新
                    target.setFansCount(target.getFansCount() - 1);
                    saveUser(target);
                    user.setAttentionCount(user.getAttentionCount() - 1);
                    user.saveInBackground();
                    AndFrame.eventBus().post(new LocalEvent(target));
                    clearCache(Attention.class);
                    clearCache(Poetry.class);
                }
                return null;
            }
        });
    }

    public static boolean isFollowing(AppUser target, AppUser user) throws AVException {
        // Reloads when the user is new or the list is missing; otherwise answers from memory
        // without a query.
        if(!user.equals(cachedUser) || follows == null) {
            cachedUser = user;
            AVQuery<Attention> query = queryOf(Attention.class)
                    .whereEqualTo(Attention.Fans, user);
            query.clearCachedResult();
            follows = query.find();
            // 修正 我关注的人数
            if(follows != null && user.getAttentionCount() != follows.size()){
                // 覆盖不同则用查出来的为准
                user.setAttentionCount(follows.size());
                user.saveInBackground();
            }
        }
        if(follows != null) {
            for (Attention attention : follows) {
                // Compares the followed side of each row, the User field, with the target.
                if (target.equals(attention.getUser())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pages through the user's fans via UserCountTask, meaning rows that name the user as the
     * followed side.
     */
    public static List<Attention> getFans(AppUser user, Paging page){
        return run(UserCountTask.create(page, user));
    }

    /**
     * Pages through the users this user follows via UserPageTask, meaning rows that name the user
     * as the fan.
     */
    public static List<Attention> getFollowing(AppUser user, Paging page){
        return run(UserPageTask.create(page, user));
    }
}
