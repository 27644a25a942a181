package com.andrestful.a;

/**
 * Response of a REST call.
 */
public class RestResponse {

    private final String body;

    public RestResponse(String body) {
        this.body = body;
    }

    /**
     * The body as text.
     */
    public String getBody() {
        return body;
    }
}
