/*
 * One row of the poetry_sutra table, parsed from the poems asset JSON by Gson and stored through
 * PoemStore. Fields missing from the JSON keep their -1 or empty defaults.
 */
package com.bravalix.entity;

import com.zalvatia.database.annotation.Column;
import com.zalvatia.database.annotation.Table;

import java.io.Serializable;

@Table(name = "poetry_sutra")
public class SutraPoetry implements Serializable {

	private static final long serialVersionUID = 2220325294735757909L;

	@Column(primaryKey = true, name = "")
	public int ID = -1;

	@Column(name = "")
	public int TID = -1;

	@Column(name = "")
	public String Text = "";

	@Column(name = "")
	public String Title = "";

	@Column(name = "")
	public String Author = "";

}
