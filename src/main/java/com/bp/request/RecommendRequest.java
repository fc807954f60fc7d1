/*
 * Fixes the request path to "recommend"; all other behaviour comes from ApiRequest.
 */
package com.bp.request;

public class RecommendRequest extends ApiRequest {
    public RecommendRequest() {
        super("recommend");
    }
}
