/*
 * Stand-in for the maker's update server (not its software), which cannot be had. It serves, on
 * 127.0.0.1, the answer to the app's update check and the package to download, both computed from
 * a release folder: release.properties (versionName, updateType, delayDays, updateDesc, package)
 * and the package file it names.
 *   GET /update?product=P&version=V  {"result":0,"data":{...}}: the release's updateType,
 *                                    versionName, updateDesc, delayDays, this server's time as
 *                                    hintTime and the package's URL when versionName is newer than
 *                                    V (dotted numbers), else updateType 0. No version: result 1.
 *   GET /<package>                   the package file.
 * The app reaches it through the system property udisk.update.url (UpdateRequest.URL).
 * Usage: java stubs/update/updateserver/UpdateStandIn.java RELEASE_DIR [PORT]   (port 8090 by default)
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class UpdateStandIn {

    private final File releaseDir;
    private final HttpServer server;

    public UpdateStandIn(File releaseDir, int port) throws IOException {
        this.releaseDir = releaseDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Properties release = new Properties();
            try (InputStream in = new FileInputStream(new File(releaseDir, "release.properties"))) {
                release.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/update")) {
                String version = query(exchange, "version");
                String json;
                if (version == null) {
                    json = "{\"result\":1}";
                } else {
                    String latest = release.getProperty("versionName");
                    boolean newer = compare(latest, version) > 0;
                    json = "{\"result\":0,\"data\":{\"updateType\":"
                            + (newer ? Integer.parseInt(release.getProperty("updateType", "1")) : 0)
                            + ",\"versionName\":\"" + latest + "\",\"updateDesc\":\""
                            + release.getProperty("updateDesc", "").replace("\\", "\\\\").replace("\"", "\\\"")
                                    .replace("\n", "\\n")
                            + "\",\"delayDays\":" + Integer.parseInt(release.getProperty("delayDays", "0"))
                            + ",\"hintTime\":" + System.currentTimeMillis() + ",\"downloadUrl\":\"http://"
                            + exchange.getRequestHeaders().getFirst("Host") + "/" + release.getProperty("package")
                            + "\"}}";
                }
                send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/" + release.getProperty("package"))
                    && new File(releaseDir, release.getProperty("package")).isFile()) {
                send(exchange, 200, Files.readAllBytes(new File(releaseDir, release.getProperty("package")).toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /** Compares dotted version numbers part by part; a missing or non-numeric part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        UpdateStandIn standIn = new UpdateStandIn(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println("update stand-in on 127.0.0.1:" + standIn.getPort() + ", release folder " + args[0]);
    }
}
