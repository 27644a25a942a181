/*
 * Extends the cloud user with profile counters, an avatar URL, a linked detail record and gender
 * display helpers. Every value is read and written through the inherited keyed get and put calls,
 * using the constant keys declared below.
 */
package com.bravalix.model;

import com.dorsania.model.CloudUser;

public class AppUser extends CloudUser {

	public static final String	UserInfo		= "UserInfo";
	public static final String	FansCount		= "FansCount";
	public static final String	AvatorUrl		= "AvatorUrl";
	public static final String	VisitorCount	= "VisitorCount";
	public static final String	AttentionCount	= "AttentionCount";
	public static final String	LwCount	= "LwCount";
	
	public UserDetail getUserInfo() {
		// The cast to UserDetail succeeds only if the stored object is an instance of that
		// subclass.
		return (UserDetail) getAVObject(UserInfo);
	}
	
	public void setUserInfo(UserDetail detail) {
		put(UserInfo, detail);
	}
	
	public int getFansCount() {
		return getInt(FansCount);
	}
	
	public void setFansCount(int count) {
		// Negative counts are clamped, so setFansCount(-3) stores 0; the visitor, attention and Lw
		// setters follow the same rule.
		put(FansCount, count <0 ? 0:count);
	}
	
	public int getVisitorCount() {
		return getInt(VisitorCount);
	}
	
	public void setVisitorCount(int count) {
		put(VisitorCount, count <0 ? 0:count);
	}
	
	
	public int getAttentionCount() {
		return getInt(AttentionCount);
	}
	
	public void setAttentionCount(int count) {
		put(AttentionCount, count <0 ? 0:count);
	}
	
	
	public int getLwCount() {
		return getInt(LwCount);
	}
	
	public void setLwCount(int count) {
		put(LwCount, count <0 ? 0:count);
	}
	
	public void setAvatorUrl(String url) {
		put(AvatorUrl, url);
	}
	
	public String getAvatorUrl() {
		return getString(AvatorUrl);
	}
	
	public String getGenderStr( ) {
		// Maps the inherited boolean gender so that true gives "男" and false gives "女";
		// getGenderIco uses the same mapping with symbols.
		return getGender() ? "男" : "女";
	}
	
	public String getGenderIco( ) {
		return getGender() ? "♂" : "♀";
	}
	
}
