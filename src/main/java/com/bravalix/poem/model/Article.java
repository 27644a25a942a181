/*
 * Table-mapped article record holding an HTML body and a plain-text body with title, author and
 * registration date; every field has a default, so a fresh instance is complete.
 */
package com.bravalix.poem.model;

import com.bravalix.domain.dao.framework.annotation.Column;
import com.bravalix.domain.dao.framework.annotation.Table;

import java.util.Date;

@Table("")
public class Article {

    /**
     * The key is filled at construction from TimeStamp.now(), so no caller has to assign it.
     */
    @Column(value = "", id = true)
    public String ID = com.zalvatia.k.c.TimeStamp.now();

    @Column("")
    public String Html = "";

    @Column("")
    public String Text = "";

    @Column("")
    public String Title = "";

    @Column("")
    public Date RegDate = new Date();

    @Column("")
    public String Author = "";
}
