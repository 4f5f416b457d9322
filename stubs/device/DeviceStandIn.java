/*
 * Stand-in for the Wi-Fi storage device that the app manages (not the device's own software). One
 * process on 127.0.0.1 (port 80 by default, because SocketHttpClient always dials 80) serves:
 *   /webdav/disk-a1/*       Tomcat's WebdavServlet over the share folder (the device's disk),
 *   POST /cgi-bin/SysInfo   getSysInfo / setSysInfo XML (body "data=<xml>", URL-encoded),
 *   GET /cgi-bin/getsysinfo the bind/net/disk status as JSON.
 * Every answer is computed from the state file (a properties file, read anew when it has changed,
 * also before a set, and saved after each set) and the share folder.
 * Usage: java -cp <classes>:<tomcat-embed-core> DeviceStandIn SHARE_DIR STATE_FILE [PORT]
 */
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.apache.catalina.Context;
import org.apache.catalina.Wrapper;
import org.apache.catalina.servlets.WebdavServlet;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.StandardRoot;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.stream.Stream;

public class DeviceStandIn extends HttpServlet {

    private final File share;
    private final File stateFile;
    private final Properties state = new Properties();
    private long loaded;

    DeviceStandIn(File share, File stateFile) throws IOException {
        this.share = share;
        this.stateFile = stateFile;
        reload();
    }

    public static void main(String[] args) throws Exception {
        File share = new File(args[0]).getAbsoluteFile();
        File stateFile = new File(args[1]).getAbsoluteFile();
        share.mkdirs();
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(new File(stateFile.getParentFile(), "tomcat").getPath());
        tomcat.setPort(args.length > 2 ? Integer.parseInt(args[2]) : 80);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        Context ctx = tomcat.addContext("", share.getPath());
        StandardRoot root = new StandardRoot(ctx);
        root.setCachingAllowed(false); // the share may change behind the server's back
        ctx.setResources(root);
        Wrapper dav = Tomcat.addServlet(ctx, "dav", new WebdavServlet());
        dav.addInitParameter("readonly", "false");
        dav.addInitParameter("listings", "true"); // HEAD on a folder answers 200 only with listings
        ctx.addServletMappingDecoded("/webdav/disk-a1/*", "dav");
        Tomcat.addServlet(ctx, "cgi", new DeviceStandIn(share, stateFile));
        ctx.addServletMappingDecoded("/cgi-bin/*", "cgi");
        tomcat.start();
        tomcat.getServer().await();
    }

    /** The state file may be changed from outside (e.g. a bind made on the web): read it anew. */
    private void reload() throws IOException {
        if (stateFile.lastModified() != loaded) {
            loaded = stateFile.lastModified();
            try (InputStream in = Files.newInputStream(stateFile.toPath())) {
                state.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
            }
        }
    }

    private String get(String key) {
        try {
            reload();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return state.getProperty(key, "");
    }

    private void save() throws IOException {
        try (OutputStream out = Files.newOutputStream(stateFile.toPath())) {
            state.store(new java.io.OutputStreamWriter(out, StandardCharsets.UTF_8), "device stand-in state");
        }
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        if (!"/getsysinfo".equals(req.getPathInfo())) {
            resp.sendError(404);
            return;
        }
        String json;
        synchronized (this) {
            json = "{" + pair("result", "0")
                    + "," + pair("is_net_ok", "0".equals(get("remote.status")) ? "1" : "0")
                    + "," + pair("is_license_ok", "1")
                    + "," + pair("is_bind_ok", get("bind"))
                    + "," + pair("bind_active_key", get("ssid.mac").replace(":", "").toUpperCase())
                    + "," + pair("is_disk_ok", share.isDirectory() && share.canWrite() ? "1" : "0")
                    + "," + pair("version", get("fw1"))
                    + "," + pair("user_name", get("user"))
                    + "," + pair("is_ever_binded", get("everbind"))
                    + "," + pair("box_name", get("ssid.name").replace(' ', '_')) + "}";
        }
        reply(resp, "application/json", json);
    }

    private static String pair(String key, String value) {
        return "\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        if (!"/SysInfo".equals(req.getPathInfo())) {
            resp.sendError(404);
            return;
        }
        // The raw socket form has no Content-Type and encodes "data=" too: decode the whole body once.
        String body = URLDecoder.decode(new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8),
                StandardCharsets.UTF_8).trim();
        if (body.startsWith("data=")) body = body.substring(5).trim();
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        } catch (Exception e) {
            resp.sendError(400);
            return;
        }
        StringBuilder out = new StringBuilder();
        synchronized (this) {
            if (root.getTagName().equals("getSysInfo")) {
                for (Element child : children(root)) out.append(read(child.getTagName()));
            } else if (root.getTagName().equals("setSysInfo")) {
                boolean ok = true;
                reload(); // a set applies to the state as it is now, edits made to the file included
                for (Element child : children(root)) ok &= write(child);
                save();
                out.append(element("Return", "status", String.valueOf(ok), "delay", get("delay")));
            } else {
                resp.sendError(400);
                return;
            }
        }
        // One line: SocketHttpClient keeps only the first line that starts with "<?".
        reply(resp, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root.getTagName() + ">"
                + out + "</" + root.getTagName() + ">");
    }

    private static void reply(HttpServletResponse resp, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        resp.setContentType(type + "; charset=UTF-8");
        resp.setContentLength(bytes.length);
        resp.getOutputStream().write(bytes);
    }

    private String read(String type) throws IOException {
        switch (type) {
            case "Storage": {
                long total = share.getTotalSpace(), free = share.getUsableSpace(), used = total - free;
                if (!get("disk.capacity").isEmpty()) { // a smaller disk: what the share holds is used
                    total = Long.parseLong(get("disk.capacity"));
                    used = treeSize(share.toPath());
                    free = Math.max(0, total - used);
                }
                return "<Storage>" + element("Section", "volume", "disk-a1", "fstype",
                        Files.getFileStore(share.toPath()).type(), "total", human(total), "used", human(used),
                        "free", human(free), "total_byte", String.valueOf(total), "used_byte", String.valueOf(used),
                        "free_byte", String.valueOf(free)) + "</Storage>";
            }
            case "APList": {
                StringBuilder list = new StringBuilder("<APList>");
                for (String ap : get("aps").split("\\|")) {
                    String[] f = (ap + ";;;;;;").split(";", -1); // name;encrypt;tkip_aes;channel;rssi;mac;secret
                    if (!f[0].isEmpty()) list.append(element("AP", "name", f[0], "encrypt", f[1], "tkip_aes", f[2],
                            "channel", f[3], "rssi", f[4], "mac", f[5]));
                }
                return list + "</APList>";
            }
            case "RemoteAP":
                return element("RemoteAP", "name", get("remote.name"), "encrypt", get("remote.encrypt"),
                        "channel", get("remote.channel"), "password", get("remote.password"),
                        "status", get("remote.status"), "reserved", "");
            case "SSID":
                return element("SSID", "name", get("ssid.name"), "encrypt", get("ssid.encrypt"),
                        "channel", get("ssid.channel"), "password", get("ssid.password"), "mac", get("ssid.mac"),
                        "encrypt_len", "", "format", "", "reserved", "");
            case "Version":
                return element("Version", "fw1", get("fw1"), "fw2", get("fw2"));
            default:
                return "";
        }
    }

    private boolean write(Element e) {
        switch (e.getTagName()) {
            case "SSID": {
                String name = e.getAttribute("name"), encrypt = e.getAttribute("encrypt"),
                        password = e.getAttribute("password");
                boolean open = encrypt.equalsIgnoreCase("NONE");
                if (name.isEmpty() || name.length() > 32 || encrypt.isEmpty()
                        || (!open && (password.length() < 8 || password.length() > 32))) return false;
                state.setProperty("ssid.name", name);
                state.setProperty("ssid.encrypt", encrypt);
                state.setProperty("ssid.password", open ? "" : password);
                return true;
            }
            case "JoinWireless": {
                Element ap = children(e).stream().filter(c -> c.getTagName().equals("AP")).findFirst().orElse(null);
                if (ap == null) return false;
                String joined = "1";
                for (String visible : get("aps").split("\\|")) {
                    String[] f = (visible + ";;;;;;").split(";", -1);
                    if (f[0].equals(ap.getAttribute("name")) && (f[1].equalsIgnoreCase("NONE")
                            || f[6].equals(ap.getAttribute("password")))) joined = "0";
                }
                state.setProperty("remote.name", ap.getAttribute("name"));
                state.setProperty("remote.encrypt", ap.getAttribute("encrypt"));
                state.setProperty("remote.channel", ap.getAttribute("channel"));
                state.setProperty("remote.password", ap.getAttribute("password"));
                state.setProperty("remote.status", joined);
                return true;
            }
            case "Time": {
                try {
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(e.getAttribute("value"));
                } catch (java.text.ParseException ex) {
                    return false;
                }
                state.setProperty("time", e.getAttribute("value"));
                state.setProperty("zone", e.getAttribute("zone"));
                return true;
            }
            default:
                return false;
        }
    }

    private static java.util.List<Element> children(Element parent) {
        java.util.List<Element> list = new java.util.ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) list.add((Element) n);
        return list;
    }

    private static String element(String name, String... attributes) {
        StringBuilder sb = new StringBuilder("<").append(name);
        for (int i = 0; i < attributes.length; i += 2)
            sb.append(' ').append(attributes[i]).append("=\"").append(attributes[i + 1].replace("&", "&amp;")
                    .replace("\"", "&quot;").replace("<", "&lt;")).append('"');
        return sb.append("/>").toString();
    }

    private static String human(long bytes) {
        return String.format(java.util.Locale.ROOT, "%.1fG", bytes / (1024.0 * 1024 * 1024));
    }

    private static long treeSize(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        }
    }
}
