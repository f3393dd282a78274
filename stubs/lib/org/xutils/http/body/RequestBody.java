// Stand-in for xUtils 3's org.xutils.http.body.RequestBody, written for this app.
package org.xutils.http.body;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {

    String getContentType();

    void writeTo(OutputStream out) throws IOException;
}
