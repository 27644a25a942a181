/*
 * Models a message left for a user, either top-level or as a reply to an earlier one. Both
 * constructors record the initiator, the content and a zero reply count, and differ only in how
 * the target user and ReplyId are filled.
 */
package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;

@AVClassName("LeaveWord")
public class LeaveWord extends CloudTables {

	public static final String ReplyId = "ReplyId";
	public static final String Content = "Content";
	public static final String ReCount = "ReCount";
	public static final String User = "User";
	public static final String Initiator = "Initiator";

	public LeaveWord(){}
	public LeaveWord(AppUser initiator, AppUser user, String content)
	{
		put(Initiator, initiator);
		put(User, user);
		put(Content, content);
		// Top-level entries are written with an empty ReplyId rather than leaving the key unset.
		put(ReplyId, "");
		put(ReCount, 0);
	}
	public LeaveWord(AppUser initiator, LeaveWord parent, String content)
	{
		put(Initiator, initiator);
		// A reply inherits its parent's target user, so every reply in a thread is addressed to
		// the same user; parent must be non-null.
		put(User, parent.getUser());
		put(Content, content);
		// Stores the parent's object id as a plain string, not as a pointer to the parent object.
		put(ReplyId, parent.getObjectId());
		put(ReCount, 0);
	}

	public String getReplyId() {
		return getString(ReplyId);
	}

	public void setReplyId(String replyId) {
		put(ReplyId, replyId);
	}

	public String getContent() {
		return getString(Content);
	}

	public void setContent(String content) {
		put(Content, content);
	}

	public int getRecount() {
		return getInt(ReCount);
	}

	public void setRecount(int recount) {
		put(ReCount, recount);
	}

	public void setUser(AppUser user) {
		put(User, user);
	}

	public AppUser getUser() {
		return getAVUser(User, AppUser.class);
	}

	public void setInitiator(AppUser initiator) {
		put(Initiator, initiator);
	}

	public AppUser getInitiator() {
		return getAVUser(Initiator, AppUser.class);
	}
	
}
