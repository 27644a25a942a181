package com.andrestful.a;

/**
 * HTTP method of a REST call.
 */
public enum HttpMethod {
    GET
}
