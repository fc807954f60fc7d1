/*
 * Guards delivery of one response against cancellation; both methods lock the object, so a cancel
 * either lands before delivery or waits until the callback has returned.
 */
package com.bp.core.http.base;

import com.bp.core.http.callback.ResponseCallback;

public class RequestCall {
    private boolean canceled;

    public synchronized void cancel() {
        this.canceled = true;
    }

    // a null body is a failed request
    public synchronized void deliver(ResponseCallback callback, String body) {
        if (this.canceled) {
            return;
        }
        if (body == null) {
            callback.onError();
        } else {
            callback.onResponse(body);
        }
    }
}
