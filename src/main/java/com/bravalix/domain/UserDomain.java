/*
 * Keeps the signed-in user in a static field that is loaded lazily, and passes log-in and sign-up
 * to tasks. On first load it refreshes the user's UserInfo in the background, creates and links a
 * UserDetail when none exists, and records the login time. logOut clears the field and the SDK
 * session, then posts an event.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.RefreshCallback;
import com.avos.avoscloud.SaveCallback;
import com.zalvatia.AndFrame;
import com.bravalix.event.holder.FontHolder;
import com.bravalix.model.AppUser;
import com.bravalix.model.UserDetail;

import java.util.Date;

public class UserDomain extends QueryBase<AppUser> {
	/**
	 * Null until fetchCurrentUser finds a session, and null again after logOut.
	 */
	static AppUser currentUser = null;

	public static AppUser fetchCurrentUser() {
		if (currentUser == null) {
			currentUser = AppUser.getCurrentUser(AppUser.class);
			if(currentUser != null) {
				// The callbacks keep to this user, even when a log-out or another log-in comes first.
				final AppUser user = currentUser;
				user.refreshInBackground("UserInfo", new RefreshCallback<AVObject>() {
					@Override
					public void done(AVObject avObject, AVException e) {
						// A failed refresh tells nothing of the UserInfo: nothing is created then.
						if (e != null) {
							return;
						}
						if (user.getUserInfo() == null) {
							// The detail is saved before it is linked, so the link and the login
							// time are written only once the detail exists on the server.
							final UserDetail userDetail = new UserDetail(user);
							userDetail.saveInBackground(new SaveCallback() {
								@Override
								public void done(AVException e) {
									if (e == null) {
										user.setUserInfo(userDetail);
										user.setLastLogin(new Date());
										user.saveInBackground(new SaveCallback() {
											@Override
											public void done(AVException e) {
												if (e != null) {
													e.printStackTrace();
												}
											}
										});
									}
								}
							});
						} else {
							user.setLastLogin(new Date());
							user.saveInBackground();
						}
					}
				});
			}
		}
		// Returns at once with the cached or newly loaded user; the callbacks above finish later.
		return currentUser;
	}

	public static AppUser login(String username, String password){
		return run(LoginTask.create(username, password));
	}

	public static AppUser signUp(String username, String password, String nickName){
		return run(SignUpTask.create(username, password, nickName));
	}
	
	public static void logOut(){
		currentUser = null;
		AppUser.logOut();
		AndFrame.eventBus().post(new FontHolder(null));
	}
}
