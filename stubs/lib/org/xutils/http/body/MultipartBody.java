// Stand-in for xUtils 3's org.xutils.http.body.MultipartBody, written for this app.
package org.xutils.http.body;

import org.xutils.common.util.KeyValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

/** multipart/form-data body: File values become file parts, other values form fields. */
public class MultipartBody implements RequestBody {

    private final List<KeyValue> params;
    private final String charset;
    private final String boundary = "xUtils" + UUID.randomUUID().toString().replace("-", "");

    public MultipartBody(List<KeyValue> params, String charset) {
        this.params = params;
        this.charset = charset;
    }

    @Override
    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (KeyValue kv : params) {
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(kv.key).append('"');
            if (kv.value instanceof File) {
                File file = (File) kv.value;
                head.append("; filename=\"").append(file.getName()).append("\"\r\n");
                head.append("Content-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes(charset));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            } else {
                head.append("\r\n\r\n").append(String.valueOf(kv.value));
                out.write(head.toString().getBytes(charset));
            }
            out.write("\r\n".getBytes(charset));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
    }
}
