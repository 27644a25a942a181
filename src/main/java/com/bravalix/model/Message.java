/*
 * Builds notification records for a user from either a poetry comment or a left message. Each one
 * copies the recipient, initiator, content and current time into one row, with a type code and a
 * count of 1. The getters for the linked poem and left message catch any failure, log it and
 * return null instead of throwing.
 */
package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.zalvatia.log.ErrorLogger;
import com.avos.avoscloud.AVClassName;

import java.util.Date;

@AVClassName("Message")
public class Message extends CloudTables {

	/**
	 * Stored as ordinals (SYSTEM 0, LEAVEWORD 1, POETRYCOMMENT 2), so reordering or inserting
	 * constants changes the meaning of saved rows.
	 */
	public enum MessageType {
		SYSTEM, LEAVEWORD, POETRYCOMMENT
	};

	public static final String Count = "Count";
	public static final String Type = "Type";
	public static final String User = "User";
	public static final String Leaveword = "Leaveword";
	public static final String Poetry = "Poetry";
	public static final String Content = "Content";
	public static final String Initiator = "Initiator";
	public static final String Time = "Time";

	public Message() {
	}

	public Message(Poetry poetry, PoetryComment comment) {
		setCount(1);
		setPoetry(poetry);
		setTime(new Date());
		// The recipient is the poem's owner and the initiator is the commenter; poetry and comment
		// must both be non-null.
		setUser(poetry.getUser());
		setInitiator(comment.getUser());
		setContent(comment.getContent());
		setType(MessageType.POETRYCOMMENT.ordinal());
	}

	/**
	 * Targets the left message's own recipient; the two-argument form below lets a caller address
	 * the same message to a different user.
	 */
	public Message(LeaveWord leaveword) {
		setCount(1);
		setTime(new Date());
		setLeaveword(leaveword);
		setUser(leaveword.getUser());
		setInitiator(leaveword.getInitiator());
		setType(MessageType.LEAVEWORD.ordinal());
		setContent(leaveword.getContent());
	}

	public Message(LeaveWord leaveword, AppUser appuser) {
		setCount(1);
		setTime(new Date());
		setLeaveword(leaveword);
		setUser(appuser);
		setInitiator(leaveword.getInitiator());
		setType(MessageType.LEAVEWORD.ordinal());
		setContent(leaveword.getContent());
	}

	public int getCount() {
		return getInt(Count);
	}

	public void setCount(int count) {
		put(Count, count);
	}

	public int getType() {
		return getInt(Type);
	}

	public void setType(int type) {
		put(Type, type);
	}

	public LeaveWord getLeaveword() {
		// Stays null when the lookup throws, so callers get null for both a failure and a missing
		// value.
		LeaveWord value = null;
		try {
			value = getAVObject(Leaveword, LeaveWord.class);
		} catch (Throwable e) {
			ErrorLogger.error(e, "AvMessage.getLeaveword");
		}
		return value;
	}

	public void setLeaveword(LeaveWord leaveword) {
		put(Leaveword, leaveword);
	}

	public Poetry getPoetry() {
		Poetry value = null;
		try {
			// Inside this class the name Poetry means the key string when used as an expression,
			// while Poetry.class still names the model type.
			value = getAVObject(Poetry, Poetry.class);
		} catch (Throwable e) {
			ErrorLogger.error(e, "AvMessage.getPoetry");
		}
		return value;
	}

	public void setPoetry(Poetry poetry) {
		put(Poetry, poetry);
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

	public void setInitiator(AppUser initiator) {
		put(Initiator, initiator);
	}

	public AppUser getInitiator() {
		return getAVUser(Initiator, AppUser.class);
	}

	public Date getTime() {
		return getDate(Time);
	}

	public void setTime(Date time) {
		put(Time, time);
	}

}
