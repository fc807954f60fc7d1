/*
 * Base for the app's GET calls to the server. A subclass fixes the path. execute builds the URL
 * from the api_base_url resource, the path and the URL-encoded parameters, blocks for the reply
 * and returns the body as UTF-8 text. enqueue runs execute on a new thread and passes the body, or
 * null on failure, to RequestCall.deliver.
 */
package com.bp.request;

import com.bp.core.http.base.AppContextProvider;
import com.bp.core.http.base.RequestCall;
import com.bp.core.http.callback.ResponseCallback;
import com.bp.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import tx.com.live.wallpaper.galaxybear.R;

public abstract class ApiRequest {
    private final String path;
    /**
     * Starts empty, so a request without setParams gets no query string.
     */
    private HashMap<String, String> params = new HashMap<>();

    protected ApiRequest(String path) {
        this.path = path;
    }

    public void setParams(HashMap<String, String> params) {
        // Replaces the map by reference, so later changes to the caller's map show up in the next
        // execute.
        this.params = params;
    }

    // the GET on the calling thread: the body, or an IOException
    public String execute() throws IOException {
        StringBuilder url = new StringBuilder(AppContextProvider.getAppContext().getString(R.string.api_base_url)).append(this.path);
        char separator = '?';
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            // For example, {type=1} on path "moreapps" gives base + "moreapps?type=1", and a space
            // in a value is encoded as "+". Parameter order follows HashMap iteration and is not
            // fixed.
            url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        // Ten seconds each for connecting and for waiting on data; exceeding either throws an
        // IOException to the caller.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs whether reading succeeds or throws.
            connection.disconnect();
        }
    }

    public RequestCall enqueue(ResponseCallback callback) {
        RequestCall call = new RequestCall();
        new Thread(() -> {
            String body = null;
            try {
                // A failure is only logged, so deliver is still reached, with a null body.
                body = execute();
            } catch (IOException e) {
                LogUtil.exception(e);
            }
            call.deliver(callback, body);
        }).start();
        // Returned at once, before the thread has finished the request.
        return call;
    }
}
