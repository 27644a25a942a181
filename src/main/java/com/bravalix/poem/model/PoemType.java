/*
 * Row of table poetry_type: a poem category with an integer key and a name, seeded by DataLoader
 * from the type asset.
 */
package com.bravalix.poem.model;

import com.bravalix.domain.dao.framework.annotation.Column;
import com.bravalix.domain.dao.framework.annotation.Table;

import java.io.Serializable;

@Table("poetry_type")
public class PoemType implements Serializable {

	private static final long serialVersionUID = -9213197939517954237L;
	
	@Column(value = "", id = true)
    public int ID = -1;

    @Column("")
    public String Name = "";

}
