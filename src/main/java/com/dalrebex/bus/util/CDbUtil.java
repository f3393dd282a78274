/*
 * Each call builds a new DaoConfig naming bus.db and returns the DbManager that x.getDb gives for
 * it.
 */
package com.dalrebex.bus.util;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * The app's local database "bus.db".
 */
public class CDbUtil {
    public static DbManager getDbManager() {
        return x.getDb(new DbManager.DaoConfig().setDbName("bus.db"));
    }
}
