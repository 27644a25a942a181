package com.bravalix.service;

import android.content.Context;

import com.bravalix.domain.MessageQuery;
import com.bravalix.domain.UserDomain;
import com.bravalix.model.AppUser;
import com.bravalix.model.Message;

import java.util.List;

/**
 * The logged-in user, their messages, and logging out.
 */
public class UserService {

    public static UserService getInstance(Context context) {
        return new UserService();
    }

    /** The logged-in user, or null for a guest. */
    public AppUser getUser() {
        return UserDomain.fetchCurrentUser();
    }

    /** The logged-in user; for a guest an error meant for the user. */
    public static AppUser requireUser() {
        AppUser user = UserDomain.fetchCurrentUser();
        if (user == null) {
            throw new com.zalvatia.e.UserMessageException("请先登录");
        }
        return user;
    }

    public List<Message> getMessages() {
        return MessageQuery.listLeavewords(requireUser(), ListService.FIRST_PAGE);
    }

    public void logout() {
        UserDomain.logOut();
    }
}
