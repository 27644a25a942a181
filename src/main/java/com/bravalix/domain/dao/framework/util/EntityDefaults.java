package com.bravalix.domain.dao.framework.util;

/**
 * Defaults of the entity layer.
 */
public class EntityDefaults {

    /**
     * Version of the entity layer (and of the database, before DaoConfig.version is added).
     */
    public static final int VERSION = 1;
}
