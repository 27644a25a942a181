/*
 * One row of the poetry_type table, parsed from the types asset JSON and added through
 * SutraTypeStore; missing values keep their defaults.
 */
package com.bravalix.entity;

import com.zalvatia.database.annotation.Column;
import com.zalvatia.database.annotation.Table;

import java.io.Serializable;

@Table(name = "poetry_type")
public class SutraType implements Serializable {

	private static final long serialVersionUID = -9213197939517954237L;

	@Column(primaryKey = true, name = "")
	public int ID = -1;

	@Column(name = "")
	public String Name = "";

}
