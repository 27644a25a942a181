// Stand-in for the outside servers that the app calls, other than the LeanCloud cloud: one HTTP
// server on loopback holds the poem server (PoemServer), the wallpaper lists and files
// (WallpaperServer), the font lists and files (FontServer) and the update service (UpdateServer).
// It is also a plain HTTP proxy for the outside hosts that the code names: start() sets Java's
// http.proxyHost/http.proxyPort, so a request for http://lab.zuimeia.com/... or
// http://203.0.113.10:8080/... (OkHttp, HttpURLConnection, Jsoup, Universal Image Loader) comes
// here with an absolute URI and is answered here; those hosts are never contacted. Loopback stays
// direct (Java's default http.nonProxyHosts), so the poem server's own URL is asked directly.
package server;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class OutsideServers {

    /** The outside hosts that the code names; a request through the proxy for any other fails. */
    private static final List<String> HOSTS = Arrays.asList("lab.zuimeia.com", "static.example", "203.0.113.10", "203.0.113.6");

    private static ServerSocket socket;
    /** The servers by the start of the paths they answer. */
    private static final Map<String, Route> routes = new LinkedHashMap<>();

    private OutsideServers() {
    }

    /** One of the servers: the answer to a GET or POST for a path with its query's parameters. */
    interface Route {
        Reply answer(String path, Map<String, String> query) throws IOException;
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply text(int code, String type, String text) {
            return new Reply(code, type, text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply missing() {
            return text(404, "text/plain", "Not found");
        }
    }

    /**
     * Starts the servers once (on a free loopback port), points Java's HTTP proxy at them and
     * returns the port.
     */
    public static synchronized int start() throws IOException {
        if (socket == null) {
            WallpaperServer wallpapers = new WallpaperServer();
            FontServer fonts = new FontServer();
            routes.put("/poem", new PoemServer());
            routes.put("/wallpaper/", wallpapers);
            routes.put("/backs/", wallpapers);
            routes.put("/fonts/", fonts);
            routes.put("/FontManager/", fonts);
            routes.put("/UpdateService/", new UpdateServer());
            final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            socket = server;
            daemon(() -> {
                while (!server.isClosed()) {
                    try {
                        final Socket client = server.accept();
                        daemon(() -> serve(client));
                    } catch (IOException closed) {
                        // stop() closed the socket
                    }
                }
            });
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return port();
    }

    public static synchronized void stop() throws IOException {
        if (socket != null) {
            socket.close();
            socket = null;
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    public static synchronized int port() {
        return socket.getLocalPort();
    }

    /** The poem server's URL: the value of the remote-config key KEY_KERNEL_URL. */
    public static String kernelUrl() {
        return "http://127.0.0.1:" + port() + "/poem";
    }

    /** The latest version that the update service offers, and what it brings. */
    public static void setUpdate(String version, String detail) {
        UpdateServer.version = version;
        UpdateServer.detail = detail;
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "outside-servers");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * One request and its answer, then the connection closes. The request line is taken as sent
     * (PoemFetcher's %uXXXX escapes are no valid URI), with an absolute URI when it comes through
     * the proxy.
     */
    private static void serve(Socket client) {
        try (Socket open = client) {
            InputStream in = new BufferedInputStream(open.getInputStream());
            String[] request = line(in).split(" ");
            int length = 0;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            for (int i = 0; i < length && in.read() >= 0; i++) {
                // the body is not read by any server
            }
            Reply reply;
            try {
                String target = request[1];
                String host = null;
                if (target.startsWith("http://")) {
                    int slash = target.indexOf('/', 7);
                    host = target.substring(7, slash < 0 ? target.length() : slash).replaceAll(":\\d+$", "");
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                int split = target.indexOf('?');
                String path = split < 0 ? target : target.substring(0, split);
                Route route = null;
                for (Map.Entry<String, Route> entry : routes.entrySet()) {
                    route = path.startsWith(entry.getKey()) ? entry.getValue() : route;
                }
                reply = host != null && !HOSTS.contains(host) ? Reply.text(502, "text/plain", "No route to " + host)
                        : route == null ? Reply.missing() : route.answer(path, query(split < 0 ? "" : target.substring(split + 1)));
            } catch (RuntimeException e) {
                reply = Reply.text(400, "text/plain", String.valueOf(e));
            }
            OutputStream out = open.getOutputStream();
            out.write(("HTTP/1.1 " + reply.code + (reply.code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + reply.type
                    + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The query's parameters, values left as sent. */
    private static Map<String, String> query(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            int split = pair.indexOf('=');
            values.put(split < 0 ? pair : pair.substring(0, split), split < 0 ? "" : pair.substring(split + 1));
        }
        return values;
    }

    /** A plain image of one colour, as "png" or "jpg". */
    static byte[] image(String format, int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
