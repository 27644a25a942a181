/*
 * Names one category row in the "SutraType" table through its single Name field.
 */
package com.bravalix.model;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVClassName;

@AVClassName("SutraType")
public class SutraType extends CloudTables
{

	public static String Name = "Name";
  
	public String getName() {
		return getString(Name);
	}

	public void setName(String name) {
		put(Name, name);
	}

}
