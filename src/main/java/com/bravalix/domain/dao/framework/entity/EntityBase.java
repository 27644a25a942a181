package com.bravalix.domain.dao.framework.entity;

import com.bravalix.domain.dao.framework.util.EntityDefaults;

import java.io.Serializable;

/**
 * <p>
 * This is the base entity class.
 */
public class EntityBase implements Serializable {
	
    /**
     * Each new entity starts at EntityDefaults.VERSION. The field is public and non-final, so
     * callers may overwrite it.
     */
    public int version = EntityDefaults.VERSION;

}
