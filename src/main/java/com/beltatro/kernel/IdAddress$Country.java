/*
 * Country node mapping province Code to provinces in insertion order, with a name; access$600 adds
 * a province, and a repeated code replaces the old entry.
 */
package com.beltatro.kernel;

import java.util.LinkedHashMap;

public class IdAddress$Country extends LinkedHashMap<String,IdAddress$Province> {
	private static final long serialVersionUID=1L;

	public String Name;

	// Accessor that lets IdAddress add provinces through the private putProvince.
	static void access$600(IdAddress$Country country, IdAddress$Province province)
	{
		country.putProvince(province);
	}

	private IdAddress$Country()
	{
		Name = "";
	}
	IdAddress$Country(String name)
	{
		Name = name;
	}

	private void putProvince(IdAddress$Province province)
	{
		this.put(province.Code, province);
	}
}
