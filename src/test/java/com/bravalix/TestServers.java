package com.bravalix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.CloudServer;
import server.OutsideServers;

/**
 * The stand-in servers of stubs/ on this machine, for the tests and the launcher: the cloud
 * server (the app's cloud is pointed at it by the setting cloud.server, read when the app starts
 * its cloud, so start this before the application is made: in a @BeforeClass), the outside hosts
 * (through the proxy setting), and the remote-config row KEY_KERNEL_URL naming the poem server.
 */
public final class TestServers {

    private static CloudServer cloud;

    private TestServers() {
    }

    public static synchronized CloudServer start() throws IOException {
        if (cloud == null) {
            cloud = CloudServer.start(0);
            OutsideServers.start();
            post("Allotment", "{\"Channel\":\"poetry\",\"Version\":0,\"Key\":\"KEY_KERNEL_URL\",\"Value\":\""
                    + OutsideServers.kernelUrl() + "\"}");
        }
        // each Robolectric sandbox loads this class anew, with its own server: the app follows this one
        System.setProperty("cloud.server", cloud.url());
        return cloud;
    }

    /** Saves a row of a cloud class on the cloud server, as the cloud's console would; gives its objectId. */
    public static String post(String className, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(cloud.url() + "/1.1/classes/" + className)
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            String reply = scanner.useDelimiter("\\A").next();
            return reply.replaceAll(".*\"objectId\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        }
    }
}
