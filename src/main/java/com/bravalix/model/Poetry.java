/*
 * Represents a poem with text, commentary, author, a sort weight and counters for praise, bad
 * votes and replies, optionally linked to the user who posted it. New posts use the user-based
 * constructor, which zeroes the counters. The full constructor sets the text fields, sort weight
 * and praise but no user.
 */
package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;

@AVClassName("Poetry")
public class Poetry extends CloudTables {

	public static final String Title = "Title";	//题
	/**
	 * This key shares the class's name, so inside the class an expression Poetry means the string
	 * "Poetry", not the type.
	 */
	public static final String Poetry = "Poetry";
	public static final String Content = "Content";
	public static final String Author = "Author";	//作者
	/**
	 * The integer ordering weight is stored as given, with no range enforced.
	 */
	public static final String TopSort = "TopSort";
	
	/**
	 * Free text kept apart from Title and Content; no constructor fills it.
	 */
	public static final String Original = "Original";
	
	public static final String Praise = "Praise";
	public static final String Bad = "Bad";
	public static final String ReCount = "ReCount";
	public static final String User = "User";

	public Poetry() {
	}

	public Poetry(AppUser user) {
		put(User, user);
		// The author text is copied from the nickname once, when the object is built, and does not
		// follow later nickname changes; user must be non-null.
		setAuthor(user.getNickName());
		setBad(0);
		setRecount(0);
		setPraise(0);
	}

	/**
	 * Bad, ReCount and User are not set here, so their getters return whatever getInt or getAVUser
	 * give for absent keys.
	 */
	public Poetry(String title, String poetry, String content,String author, int topSort, int praise) {
		put(Title, title);
		put(Poetry, poetry);
		put(Content, content);
		put(Author, author);
		put(TopSort, topSort);
		put(Praise, praise);
	}
	
	public String getOriginal() {
		return getString(Original);
	}

	public void setOriginal(String original) {
		put(Original, original);
	}

	
	
	public String getTitle() {
		return getString(Title);
	}

	public void setTitle(String title) {
		put(Title, title);
	}

	public String getPoetry() {
		return getString(Poetry);
	}

	public void setPoetry(String poetry) {
		put(Poetry, poetry);
	}

	public String getContent() {
		return getString(Content);
	}

	public void setContent(String content) {
		put(Content, content);
	}
	
	public String getAuthor() {
		return getString(Author);
	}

	public void setAuthor(String author) {
		put(Author, author);
	}

	public int getTopSort() {
		return getInt(TopSort);
	}

	public void setTopSort(int sort) {
		put(TopSort, sort);
	}

	public int getPraise() {
		return getInt(Praise);
	}

	public void setPraise(int praise) {
		put(Praise, praise);
	}

	public int getBad() {
		return getInt(Bad);
	}

	public void setBad(int bad) {
		put(Bad, bad);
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
}
