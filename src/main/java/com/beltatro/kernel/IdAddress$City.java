/*
 * City node mapping area codes to Area entries in insertion order, with its own code and name;
 * access$400 adds an area and returns the city.
 */
package com.beltatro.kernel;

import java.util.LinkedHashMap;

public class IdAddress$City extends LinkedHashMap<String,Area> {
	private static final long serialVersionUID=1L;

	public String Code;
	public String Name;

	// Accessor that lets IdAddress add areas through the private putArea.
	static IdAddress$City access$400(IdAddress$City city, Area area) {
		return city.putArea(area);
	}

	IdAddress$City(String code, String name) {
		this.Code = code;
		this.Name = name;
	}

	private IdAddress$City putArea(Area area) {
		this.put(area.code, area);
		return this;
	}
}
