/*
 * Fixes the request path to "version"; all other behaviour comes from ApiRequest.
 */
package com.bp.request;

public class VersionCheckRequest extends ApiRequest {
    public VersionCheckRequest() {
        super("version");
    }
}
