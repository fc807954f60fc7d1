/*
 * Fixes the request path to "moreapps"; all other behaviour comes from ApiRequest.
 */
package com.bp.request;

public class MoreAppsRequest extends ApiRequest {
    public MoreAppsRequest() {
        super("moreapps");
    }
}
