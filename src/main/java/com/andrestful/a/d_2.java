package com.andrestful.a;

/**
 * Response of a REST call.
 */
public class d_2 {

    private final String body;

    public d_2(String body) {
        this.body = body;
    }

    /**
     * The body as text.
     */
    public String getBody() {
        return body;
    }
}
