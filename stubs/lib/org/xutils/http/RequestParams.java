// Stand-in for xUtils 3's org.xutils.http.RequestParams, written for this app.
package org.xutils.http;

import org.xutils.common.util.KeyValue;
import org.xutils.http.body.RequestBody;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String uri;
    private boolean multipart;
    private RequestBody requestBody;
    private final List<KeyValue> headers = new ArrayList<KeyValue>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void addHeader(String name, String value) {
        headers.add(new KeyValue(name, value));
    }

    public List<KeyValue> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return uri;
    }
}
