package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;

@AVClassName("SutraPoetry")
public class SutraPoetry extends CloudTables
{

	public static String Text = "Text";
	public static String Title = "Title";
	public static String Author = "Author";
	public static String Type = "Type";

	public void setText(String sort) {
		put(Text, sort);
	}
	public String getText() {
		return getString(Text);
	}
	public void setAuthor(String sort) {
		put(Author, sort);
	}
	public String getAuthor() {
		return getString(Author);
	}
	public void setTitle(String sort) {
		put(Title, sort);
	}
	public String getTitle() {
		return getString(Title);
	}
	/**
	 * Type here holds a string, unlike the int ordinal Type in Message. The field-name constants
	 * are not final, so reassigning one changes every read and write.
	 */
	public void setType(String sort) {
		put(Type, sort);
	}
	public String getType() {
		return getString(Type);
	}
}
