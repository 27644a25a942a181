/*
 * Stores one link between two AppUser records in the "Attention" table; the two-argument
 * constructor fills both pointer fields and the getters read them back as AppUser.
 */
package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;

@AVClassName("Attention")
public class Attention extends CloudTables {

	/**
	 * These keys are non-final static fields, so reassigning one changes the column used by every
	 * instance.
	 */
	public static String User = "User";
	public static String Fans = "Fans";

	public Attention() {
	}

	public Attention(AppUser user, AppUser fans) {
		setUser(user);
		setFans(fans);
	}

	public void setUser(AppUser user) {
		put(User, user);
	}

	public AppUser getUser() {
		return getAVUser(User, AppUser.class);
	}

	public void setFans(AppUser fans) {
		put(Fans, fans);
	}

	public AppUser getFans() {
		return getAVUser(Fans, AppUser.class);
	}
}
