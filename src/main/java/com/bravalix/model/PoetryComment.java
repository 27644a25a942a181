/*
 * Stores a comment by a user on a poem, plus an optional ToName text. The three-argument
 * constructor sets the content, the author and the poem. The author can be read back either as
 * AppUser or as the base AVUser.
 */
package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVUser;

@AVClassName("PoetryComment")
public class PoetryComment extends CloudTables {

	public static final String ToName = "ToName";
	public static final String Content = "Content";
	public static final String Poetry = "Poetry";
	public static final String User = "User";

	public PoetryComment() {
	}

	public PoetryComment(AppUser user, Poetry poetry, String content) {
		setContent(content);
		setUser(user);
		setPoetry(poetry);
	}

	public String getContent() {
		return getString(Content);
	}

	public void setContent(String content) {
		put(Content, content);
	}

	public void setUser(AppUser user) {
		put(User, user);
	}

	public AppUser getUser() {
		return getAVUser(User, AppUser.class);
	}

	public Poetry getPoetry() {
		// Unlike the typed user lookups, this casts an untyped result, so it throws
		// ClassCastException if the stored object is not a Poetry instance.
		return (Poetry) getAVObject(Poetry);
	}

	public void setPoetry(Poetry poetry) {
		put(Poetry, poetry);
	}

	public String getToname() {
		return getString(ToName);
	}

	public void setToname(String toName) {
		put(ToName, toName);
	}

	/**
	 * Reads the same User key as getUser but returns the base AVUser type.
	 */
	public AVUser getAVUser() {
		return getAVUser(User);
	}

}
