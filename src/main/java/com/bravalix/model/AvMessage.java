/*
 * Wraps a cloud AVObject of class Message, with each value read and written under a string key.
 * The constructors build a notification for a poem comment or a leaveword, each with Count 1 and
 * the current time. Type stores the MsgType ordinal, so reordering the enum changes how stored
 * messages are read. Related-object getters report failures to ErrorHandler and return null.
 */
package com.bravalix.model;

import com.zalvatia.application.ErrorHandler;
import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.Date;

@AVClassName("Message")
public class AvMessage extends AVObject{

	/**
	 * Stored by ordinal: SYSTEM is 0, LEAVEWORD 1 and POETRYCOMMENT 2.
	 */
	public enum MsgType {

		SYSTEM,
		
		LEAVEWORD,
		
		POETRYCOMMENT
		
	}

    public  AvMessage() {
    }
    
	/**
	 * Addressed to the poem's owner, with the commenter as initiator; it carries the comment's
	 * leaveword but sets no Content.
	 */
	public  AvMessage(AvPoetry poetry, PoetryComment msg) {
		setCount(1);
		setPoetry(poetry);
		setTime(new Date());
		setUser(poetry.getUser());
		setInitiator(msg.getUser());
		setLeaveword(msg.getLeaveword());
		setType(MsgType.POETRYCOMMENT.ordinal());
	}
	
	
	/**
	 * Addressed to the given user instead of the leaveword's own user; content and initiator come
	 * from the leaveword.
	 */
	public  AvMessage(AvLeaveword leaveword, AvUser user) {
		setCount(1);
		setTime(new Date());
		setLeaveword(leaveword);
		setUser(user);
		setInitiator(leaveword.getInitiator());
		setType(MsgType.LEAVEWORD.ordinal());
		setContent(leaveword.getContent());
	}
	
	/**
	 * Addressed to the leaveword's own user.
	 */
	public  AvMessage(AvLeaveword leaveword) {
		setCount(1);
		setTime(new Date());
		setLeaveword(leaveword);
		setUser(leaveword.getUser());
		setInitiator(leaveword.getInitiator());
		setType(MsgType.LEAVEWORD.ordinal());
		setContent(leaveword.getContent());
	}
	
	public int getCount() {
		return this.getInt("Count");
	}
	
	public void setCount(int count) {
		this.put("Count", count);
	}
	
	public int getType() {
		return this.getInt("Type");
	}
	
	public void setType(int type) {
		this.put("Type", type);
	}
	
	/**
	 * Any failure in getAVObject is logged under this method's name and turned into null, so
	 * callers must check for null.
	 */
	public AvLeaveword getLeaveword(){
		try {
			return getAVObject("Leaveword", AvLeaveword.class);
		} catch (Throwable e) {
			ErrorHandler.handle(e, "AvMessage.getLeaveword");
			return null;
		} 
	}
	
	public void setLeaveword(AvLeaveword leaveword){
		this.put("Leaveword", leaveword);
	}
	
	public AvPoetry getPoetry(){
		try {
			return getAVObject("Poetry", AvPoetry.class);
		} catch (Throwable e) {
			ErrorHandler.handle(e, "AvMessage.getPoetry");
			return null;
		}
	}
	
	public void setPoetry(AvPoetry poetry){
		this.put("Poetry", poetry);
	}

	public String getContent() {
		return this.getString("Content");
	}
	
	public void setContent(String content) {
		this.put("Content", content);
	}
	
	public void setUser(AvUser user) {
		this.put("User", user);
	}
	
	public void setInitiator(AvUser initiator) {
		this.put("Initiator", initiator);
	}
	
	public AvUser getInitiator() {
		return this.getAVUser("Initiator", AvUser.class);
	}
	
	public void setTime(Date time) {
		this.put("Time", time);
	}
	
}
