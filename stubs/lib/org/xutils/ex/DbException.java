// Stand-in for xUtils 3's org.xutils.ex.DbException, written for this app.
package org.xutils.ex;

import java.io.IOException;

public class DbException extends IOException {

    public DbException(Throwable cause) {
        super(cause);
    }
}
