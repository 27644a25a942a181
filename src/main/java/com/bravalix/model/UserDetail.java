/*
 * Keeps a user's birthday and region in the "UserInfo" table and links back to the user by storing
 * that user's object id as a string. Age is derived from the birthday using 365-day years of
 * 31,536,000,000 ms.
 */
package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;

import java.util.Date;

/**
 * 用户资料
 */
@AVClassName("UserInfo")
public class UserDetail extends CloudTables {

	public static final String UserId = "UserId";
	public static final String Birthday = "Birthday";
	public static final String Region = "Region";

	public UserDetail() {
	}

	public UserDetail(AppUser user) {
		setUser(user);
		setRegion("");
		// Defaults the birthday to 18 such years before now, so getAge called right after creation
		// returns 18.
		setBirthday(new Date(System.currentTimeMillis() - 18 * 31536000000L));
	}

	public void setUser(AppUser user) {
		// Only the id string is kept, and user must be non-null.
		setUserId(user.getObjectId());
	}

	public void setUserId(String userid) {
		put(UserId, userid);
	}

	public String getUserId() {
		return getString(UserId);
	}

	public Date getBirthday() {
		return getDate(Birthday);
	}

	public void setBirthday(Date birthday) {
		put(Birthday, birthday);
	}

	public String getRegion() {
		return getString(Region);
	}

	public void setRegion(String region) {
		put(Region, region);
	}

	public int getAge() {
		Date birthday = getBirthday();
		if (birthday == null) {
			// With no birthday stored, the age falls back to 18, matching the constructor default.
			return 18;
		} else {
			long time = System.currentTimeMillis() - birthday.getTime();
			// Integer division truncates, and leap days are ignored, so close to a birthday the
			// result can be off by one.
			return (int) (time / 31536000000L);
		}
	}

	public void setAge(int age) {
		setBirthday(new Date(System.currentTimeMillis() - 31536000000L * age));
	}
}
