// Stand-in for xUtils 3's org.xutils.http.request.UriRequest, written for this app.
package org.xutils.http.request;

/** The answered request as handed to ResponseParser.checkResponse. */
public class UriRequest {

    private final String requestUri;
    private final int responseCode;

    public UriRequest(String requestUri, int responseCode) {
        this.requestUri = requestUri;
        this.responseCode = responseCode;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
