// Stand-in for xUtils 3's TaskController (x.task()), written for this app.
package org.xutils.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskController {

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xUtils-task");
            t.setDaemon(true);
            return t;
        }
    });

    /** Runs the runnable on a background thread. */
    public void run(Runnable runnable) {
        executor.execute(runnable);
    }
}
