/*
 * Province node mapping city Code to cities in insertion order; access$500 adds a city and returns
 * the province, and a repeated code replaces that city in place.
 */
package com.beltatro.kernel;

import java.util.LinkedHashMap;

public class IdAddress$Province extends LinkedHashMap<String,IdAddress$City> {
	private static final long serialVersionUID=1L;

	public String Code;
	public String Name;

	// Accessor that lets IdAddress add cities through the private putCity.
	static IdAddress$Province access$500(IdAddress$Province province, IdAddress$City city) {
		return province.putCity(city);
	}

	IdAddress$Province(String code, String name)
	{
		this.Code = code;
		this.Name = name;
	}

	private IdAddress$Province putCity(IdAddress$City city) {
		this.put(city.Code, city);
		return this;
	}
}
