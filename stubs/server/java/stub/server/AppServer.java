// Stand-in for the app's own server and file hosts: every https://*.example name the app's code
// uses (listed in stubs/server/net/hosts) answered by one HTTPS server on 127.0.0.1:443, with the
// self-signed certificate stubs/server/net/server.p12.
//   /api/<endpoint>  the ApiService endpoints (Api)
//   /files/...       images, sounds and the dictionary zips (Content, uploaded profile images)
//   /stub/...        the server's own control endpoints, for tests and a person (Api.control)
//   anything else    the web pages in content/pages ("/" -> index.html, "/ShowOption/1" -> ShowOption/1.html)
// Tests: ServerRunListener starts it before the first test. A person, from the project root, as
// root (port 443), as the README says:
//   mvn -B -q test-compile exec:java -Dexec.mainClass=stub.server.AppServer -Dexec.classpathScope=test
// clients need -Djdk.net.hosts.file=stubs/server/net/hosts and the trust store stubs/server/net/trust.p12.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AppServer {

    private static final String CONTROL = "https://appserver.example/stub/";
    private static boolean started;
    private static HttpsServer server;
    private static boolean verbose;

    private final Content content;
    private final Api api;

    private AppServer(Content content) {
        this.content = content;
        this.api = new Api(content);
    }

    public static void main(String[] args) throws Exception {
        verbose = true;
        start();
        if (server == null) {
            System.exit(1);
        }
        Path net = root().resolve("net");
        System.out.println("Stand-in app server on https://127.0.0.1:443 for: " + Files.readString(net.resolve("hosts")).trim());
        System.out.println("Content: " + root().resolve("content").toAbsolutePath());
        System.out.println("Clients: -Djdk.net.hosts.file=" + net.resolve("hosts") + " -Djavax.net.ssl.trustStore="
                + net.resolve("trust.p12") + " -Djavax.net.ssl.trustStorePassword=changeit");
        System.out.println("Control: " + CONTROL + "{sms?mobile=, answer?support_request_id=&message=, support?user_uid=,"
                + " version?versionName=&versionCode=&forceUpdate= | version?reset=1, purchases?user_id=, user?id=, fail?path=&status= | fail}");
        Thread.currentThread().join();
    }

    /**
     * Starts the server once; later calls do nothing. When port 443 is already taken (e.g. by a
     * person's AppServer) it returns without a server of its own. The SSLContext is SunJSSE's and
     * is used once here, before Robolectric puts Conscrypt first among the providers.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            Path root = root();
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(root.resolve("net/server.p12").toFile())) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            ssl.createSSLEngine();
            HttpsServer s;
            try {
                s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            } catch (BindException e) {
                System.out.println("AppServer: 127.0.0.1:443 is taken, using the server already there");
                return;
            }
            AppServer app = new AppServer(new Content(root));
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", app::handle);
            s.start();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("AppServer did not start", e);
        }
    }

    static Path root() {
        return Paths.get(System.getProperty("stub.server.root", "stubs/server"));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> p = params(ex);
            String failing = api.failPath;
            if (failing != null && path.startsWith(failing)) {
                if (api.failStatus == 0) {
                    ex.close();
                    return;
                }
                reply = Reply.status(api.failStatus);
            } else if (path.startsWith("/api/")) {
                reply = api.answer(path.substring(5), p, token(ex.getRequestHeaders().getFirst("Authorization")));
            } else if (path.startsWith("/stub/")) {
                reply = api.control(path.substring(6), p);
            } else {
                reply = file(path);
            }
        } catch (NumberFormatException e) {
            reply = Reply.status(400);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500);
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " -> " + reply.status);
        }
        if (reply.type != null) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Accepts "Bearer <token>" and a bare "<token>". */
    private static String token(String authorization) {
        if (authorization == null) {
            return null;
        }
        String t = authorization.trim();
        return t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Files on any of the hosts: the same paths the app builds its image/sound/zip/page URLs from. */
    private Reply file(String path) throws IOException {
        if (path.startsWith("/files/image/user/")) {
            byte[] image;
            synchronized (api) {
                image = api.userImages.get(path.substring(18));
            }
            return image == null ? Reply.status(404) : new Reply(200, "image/jpeg", image);
        }
        Path found = null;
        if (path.startsWith("/files/dictionary/")) {
            found = content.dictionaries.get(path.substring(18));
        } else if (path.startsWith("/files/")) {
            found = content.file(path.substring(1));
            // The entry data lists the daily sentences' images by name only; the app fetches them
            // from /files/image/<name>.
            if (found == null && path.lastIndexOf('/') == "/files/image".length()) {
                found = content.file("files/image/sentence" + path.substring(12));
            }
        } else {
            found = content.file("pages" + (path.endsWith("/") ? path + "index.html" : path + ".html"));
        }
        if (found == null) {
            return Reply.status(404);
        }
        String name = found.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".zip") ? "application/zip" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(found));
    }

    /** A response: status, content type (null for none) and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", new Gson().toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int status) {
            return new Reply(status, null, new byte[0]);
        }
    }

    // Client helpers for tests: they call the running server's control endpoints over HTTPS, so
    // they work from Robolectric's sandbox too, where this class is a separate copy without state.

    /** The last login code sent to this mobile number and not used yet, or null. */
    public static String smsCode(String mobile) {
        return control("sms?mobile=" + encode(mobile));
    }

    /** Support answers a request: adds an admin message and sets its status to "answered". Returns the message JSON. */
    public static String answerSupport(int supportRequestId, String message) {
        return control("answer?support_request_id=" + supportRequestId + "&message=" + encode(message));
    }

    /** The support requests stored for this UID, each with its "messages", as JSON. */
    public static String supportRequests(String userUid) {
        return control("support?user_uid=" + encode(userUid));
    }

    /** Makes get_last_version answer this version record. */
    public static void setVersion(String versionName, int versionCode, int forceUpdate) {
        control("version?versionName=" + encode(versionName) + "&versionCode=" + versionCode + "&forceUpdate=" + forceUpdate);
    }

    /** Makes get_last_version answer the content's version record again. */
    public static void resetVersion() {
        control("version?reset=1");
    }

    /** What store_purchase_package recorded for this user, as the JSON get_user_purchase_data answers. */
    public static String purchases(int userId) {
        return control("purchases?user_id=" + userId);
    }

    /** The user as stored (name, profile_image, mobile, email, type, signed_in), as JSON, or null. */
    public static String user(int userId) {
        return control("user?id=" + userId);
    }

    /**
     * Requests whose path starts with path (e.g. "/api/get_entry_data" or "/files/sound/") answer HTTP
     * status, or with status 0 lose their connection, until fail(null, 0) clears it.
     */
    public static void fail(String path, int status) {
        control(path == null ? "fail" : "fail?path=" + encode(path) + "&status=" + status);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String control(String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(CONTROL + query).openConnection();
            if (c.getResponseCode() == 404) {
                return null;
            }
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException(query + " -> HTTP " + c.getResponseCode());
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
