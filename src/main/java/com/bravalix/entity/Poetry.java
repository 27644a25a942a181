/*
 * Stores one poem as HTML, plain text and a title, with an ID from IdUtil.newId() and the creation
 * time, mapped to a table by annotations.
 */
package com.bravalix.entity;

import com.zalvatia.database.annotation.Column;
import com.zalvatia.database.annotation.Table;
import com.zalvatia.util.java.IdUtil;

import java.util.Date;

@Table(name = "")
public class Poetry{
	
	@Column(primaryKey = true, name = "")
	public String ID = IdUtil.newId();
	@Column(name = "")
	public String Html = "";
	@Column(name = "")
	public String Text = "";
	@Column(name = "")
	public String Title = "";
	@Column(name = "")
	public Date RegDate = new Date();
	
}
