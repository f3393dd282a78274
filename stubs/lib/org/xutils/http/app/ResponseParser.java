// Stand-in for xUtils 3's org.xutils.http.app.ResponseParser, written for this app.
package org.xutils.http.app;

import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

public interface ResponseParser {

    void checkResponse(UriRequest request) throws Throwable;

    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
