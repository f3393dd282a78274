// Stand-in for xUtils 3's org.xutils.http.body.UrlEncodedParamsBody, written for this app.
package org.xutils.http.body;

import org.xutils.common.util.KeyValue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

/** application/x-www-form-urlencoded body: key=value pairs joined by '&'. */
public class UrlEncodedParamsBody implements RequestBody {

    private final byte[] content;
    private final String charset;

    public UrlEncodedParamsBody(List<KeyValue> params, String charset) throws IOException {
        this.charset = charset;
        StringBuilder sb = new StringBuilder();
        for (KeyValue kv : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(kv.key, charset)).append('=')
                    .append(URLEncoder.encode(String.valueOf(kv.value), charset));
        }
        content = sb.toString().getBytes(charset);
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded;charset=" + charset;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
