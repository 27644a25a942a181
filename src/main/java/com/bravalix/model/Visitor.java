/*
 * Records one visit to a user by another user, with a visit count and a visit time. The
 * two-argument constructor starts the count at 1 and stamps the current time.
 */
package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;

import java.util.Date;

@AVClassName("Visitor")
public class Visitor extends CloudTables {

	public static String User = "User";
	/**
	 * This key shares the class name, so inside the class an expression Visitor means the string
	 * "Visitor".
	 */
	public static String Visitor = "Visitor";
	public static String VisitTime = "VisitTime";
	public static String Count = "Count";

	public Visitor() {
	}

	public Visitor(AppUser user, AppUser visitor) {
		setCount(1);
		setUser(user);
		setVisitor(visitor);
		// The time comes from the local clock when the object is built, not when it is saved.
		setVisitTime(new Date());
	}

	public void setVisitTime(Date time) {
		put(VisitTime, time);
	}
	
	public Date getVisitTime() {
		return getDate(VisitTime);
	}
	
	public void setUser(AppUser user) {
		put(User, user);
	}

	public AppUser getUser() {
		return getAVUser(User, AppUser.class);
	}

	public void setVisitor(AppUser visitor) {
		put(Visitor, visitor);
	}

	public AppUser getVisitor() {
		return getAVUser(Visitor, AppUser.class);
	}

	public void setCount(int count) {
		put(Count, count);
	}

	public int getCount() {
		return getInt(Count);
	}

}
