// Stand-in for xUtils 3's org.xutils.x (entry point), written for this app.
package org.xutils;

import android.app.Application;

import org.xutils.common.TaskController;
import org.xutils.http.HttpManager;
import org.xutils.image.ImageManager;

import java.util.HashMap;
import java.util.Map;

public final class x {

    private static Application app;
    private static boolean debug;
    private static final HttpManager HTTP = new HttpManager();
    private static final TaskController TASK = new TaskController();
    private static final ImageManager IMAGE = new ImageManager();
    private static final Map<String, DbManager> DBS = new HashMap<String, DbManager>();

    private x() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static TaskController task() {
        return TASK;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    /** One DbManager per database name, opened in the app's database directory. */
    public static DbManager getDb(DbManager.DaoConfig config) {
        synchronized (DBS) {
            DbManager db = DBS.get(config.getDbName());
            if (db == null) {
                db = new DbManager(app, config.getDbName());
                DBS.put(config.getDbName(), db);
            }
            return db;
        }
    }

    public static class Ext {

        private Ext() {
        }

        public static void init(Application application) {
            app = application;
            // A new Application (e.g. a new test) gets fresh database handles.
            synchronized (DBS) {
                for (DbManager db : DBS.values()) {
                    db.close();
                }
                DBS.clear();
            }
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
