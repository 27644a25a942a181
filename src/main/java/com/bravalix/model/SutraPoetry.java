/*
 * Holds a text entry with a title, an author and a type given as a plain string; each is a single
 * keyed field with a matching getter and setter, and there are no constructor defaults.
 */
package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;

@AVClassName("SutraPoetry")
public class SutraPoetry extends CloudTables
{

	public static String Text = "Text";
	public static String Title = "Title";
	public static String Author = "Author";
	/**
	 * Type is a free string; nothing here ties it to a SutraType row.
	 */
	public static String Type = "Type";

	public void setText(String text) {
		put(Text, text);
	}
	public String getText() {
		return getString(Text);
	}
	public void setAuthor(String author) {
		put(Author, author);
	}
	public String getAuthor() {
		return getString(Author);
	}
	public void setTitle(String title) {
		put(Title, title);
	}
	public String getTitle() {
		return getString(Title);
	}
	public void setType(String type) {
		put(Type, type);
	}
	public String getType() {
		return getString(Type);
	}
}
