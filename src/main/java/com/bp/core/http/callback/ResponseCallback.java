/*
 * Receives one request's outcome: the body as text, or onError when the request failed.
 */
package com.bp.core.http.callback;

public interface ResponseCallback {
    void onResponse(String body);

    void onError();
}
