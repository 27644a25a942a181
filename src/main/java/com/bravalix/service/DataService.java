package com.bravalix.service;

import com.zalvatia.application.AfApp;
import com.bravalix.domain.dao.framework.EntityDao;

/**
 * Prepares the local data at start: opens the database, which creates the tables of the entities
 * registered in DaoConfig.
 */
public class DataService {

    public static void init() {
        EntityDao.open(AfApp.get());
    }
}
