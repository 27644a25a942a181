package com.bravalix.domain.dao.framework.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Set by the application before any DAO opens the database.
 */
public class DaoConfig {

    /**
     * The app's schema version, added to EntityDefaults.VERSION to give the database version.
     */
    public static int version = 0;

    /**
     * Entities whose tables are created with the database.
     */
    public static List<Class<?>> entityClasses = new ArrayList<>();
}
