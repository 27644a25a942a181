/*
 * Holds one shared RestClient, built when the class loads, whose calls all go through one
 * OkHttpClient. The two-argument execute passes null params and headers to the four-argument one.
 * That one parses the URL, adds the query parameters and headers, and runs the request on the
 * calling thread. It closes the response once the body has been read into a string.
 */
package com.andrestful.d;

import com.andrestful.a.HttpMethod;
import com.andrestful.a.RestClient;
import com.andrestful.a.RestResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives the REST client, which makes its calls with OkHttp. A reply that is not a success throws
 * an IOException.
 */
public class RestClientFactory {

    private static final RestClient client = new RestClient() {

        // A single OkHttpClient serves every call, so its connection pool is reused across
        // requests.
        private final OkHttpClient http = new OkHttpClient();

        @Override
        public RestResponse execute(HttpMethod method, String url) throws IOException {
            return execute(method, url, null, null);
        }

        @Override
        public RestResponse execute(HttpMethod method, String url, Map<String, Object> params, Map<String, Object> headers) throws IOException {
            // HttpUrl.parse returns null instead of throwing when it can't read the URL, so the
            // null check turns that case into an IOException.
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                throw new IOException("Bad URL: " + url);
            }
            HttpUrl.Builder address = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    // String.valueOf turns a null value into the text "null"; the builder
                    // percent-encodes keys and values.
                    address.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            // The request has no body, which OkHttp accepts for GET, the only HttpMethod constant.
            Request.Builder request = new Request.Builder().url(address.build()).method(method.name(), null);
            if (headers != null) {
                for (Map.Entry<String, Object> header : headers.entrySet()) {
                    request.header(header.getKey(), String.valueOf(header.getValue()));
                }
            }
            try (Response response = http.newCall(request.build()).execute()) {
                // Any status outside 200–299 throws before the body is read.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + url);
                }
                // string() reads the whole body into memory, and try-with-resources then closes
                // the response.
                return new RestResponse(response.body().string());
            }
        }
    };

    public static RestClient getClient() {
        return client;
    }
}
