// Part of the stand-in for the app's backend (stubs/server): a small HTTP server on 127.0.0.1 ports
// 80 and 81 that answers the app's calls by the end of their path, whatever region prefix comes
// before it: ".../public/ydf/...jsmeb", ".../ydf/...jsmeb", ".../public/getQyTree.jsmeb",
// ".../rpc/<Service>/<method>.jsmeb", ".../upload.do", ".../download.do", and the update package
// at the path of the url its newest version announces.
// Tests start it in-process with StubServer.start(); main() runs it as a process.
package easyscore.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {

    public static final int[] PORTS = {80, 81};
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static StubServer running;

    private final State state;
    private final Calls calls;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private final AtomicInteger serving = new AtomicInteger();
    private volatile long lastServed;

    private StubServer(State state) {
        this.state = state;
        this.calls = new Calls(state);
    }

    /** Starts the server on 127.0.0.1:80 and :81, or returns the one already running in this JVM. */
    public static synchronized StubServer start() {
        if (running != null) {
            return running;
        }
        StubServer s = new StubServer(new State(seedFile()));
        try {
            for (int port : PORTS) {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                http.createContext("/", s);
                http.start();
                s.servers.add(http);
            }
        } catch (IOException e) {
            s.stop();
            throw new RuntimeException("cannot listen on 127.0.0.1 ports 80 and 81", e);
        }
        running = s;
        return s;
    }

    /** The seed file: system property easyscore.seed, else stubs/server/seed.json of the working directory. */
    static File seedFile() {
        return new File(System.getProperty("easyscore.seed", "stubs/server/seed.json"));
    }

    public synchronized void stop() {
        for (HttpServer http : servers) {
            http.stop(0);
        }
        servers.clear();
        synchronized (StubServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** The server's in-memory state (seeded data, sessions, SMS codes, templates, exams). */
    public State state() {
        return state;
    }

    /** Milliseconds since the server last answered a call; 0 while it serves one. */
    public long idleMillis() {
        return serving.get() > 0 ? 0 : System.currentTimeMillis() - lastServed;
    }

    public static void main(String[] args) {
        StubServer s = start();
        State st = s.state();
        System.out.println("Stand-in for the app's backend, seeded from " + seedFile().getAbsolutePath());
        System.out.println("Listening on http://127.0.0.1:80 and http://127.0.0.1:81 (any path prefix), serving:");
        System.out.println("  POST .../public/getQyTree.jsmeb                       region tree");
        System.out.println("  POST .../public/ydf/check.jsmeb                       pen check (always false)");
        System.out.println("  POST .../public/ydf/user/{checkMobile,getAuthCode,checkAuthCode,resetPassword}.jsmeb");
        System.out.println("  POST .../public/ydf/register/{getXdKm,getSx,getXx,register}.jsmeb");
        System.out.println("  POST .../public/ydf/mb/{newTestMb,getTtestMbByFxm}.jsmeb");
        System.out.println("  POST .../ydf/user/{changePassword,changeMobile}.jsmeb            (token)");
        System.out.println("  POST .../ydf/teachInfo/{getInfo,getXd,getTeachBj,getBjStudent,addTeachBj,"
                + "addStudent,updateKs,deleteKsBj}.jsmeb (token)");
        System.out.println("  POST .../ydf/dataUpload/{getTeachBj,getTests,joinTestAndUpload,newTestAndUpload}.jsmeb (token)");
        System.out.println("  POST .../upload.do, GET .../download.do                          (token)");
        System.out.println("  POST .../rpc/{AndroidLoginService,UserService,CacheService,UpdateService}/<method>.jsmeb");
        System.out.println("  GET  " + st.version.get("url").getAsString() + "  update package (versionFile of the seed)");
        for (State.Teacher t : st.teachers) {
            System.out.println("Account: " + t.mobile + " / " + t.password + " (" + t.xm + ")");
        }
        System.out.println("SMS codes are printed here as: [sms] <mobile> <code>");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        serving.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            synchronized (state) {
                if (path.endsWith("/upload.do")) {
                    upload(ex, query, body);
                } else if (path.endsWith("/download.do")) {
                    download(ex, query);
                } else if (path.endsWith(".jsmeb") && path.contains("/rpc/")) {
                    rpc(ex, path, body);
                } else if (path.endsWith(".jsmeb")) {
                    jsmeb(ex, path, query, body);
                } else if (state.version.has("url") && path.equals(URI.create(state.version.get("url").getAsString()).getPath())) {
                    send(ex, 200, "application/vnd.android.package-archive", state.versionPackage);
                } else {
                    send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes("UTF-8"));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sendJson(ex, error(-32603, "服务器内部错误：" + t));
        } finally {
            ex.close();
            lastServed = System.currentTimeMillis();
            serving.decrementAndGet();
        }
    }

    private void jsmeb(HttpExchange ex, String path, Map<String, String> query, byte[] body) throws IOException {
        String p = path.substring(0, path.length() - ".jsmeb".length());
        String key;
        int i = p.lastIndexOf("/ydf/");
        if (p.endsWith("/public/getQyTree")) {
            key = "public/getQyTree";
        } else if (i >= 0) {
            key = (p.substring(0, i).endsWith("/public") ? "public/" : "") + p.substring(i + 1);
        } else {
            key = p;
        }
        State.Session session = query.get("token") == null ? null : state.sessionByToken(query.get("token"));
        State.Teacher user = session == null ? null : state.teacher(session.teacherId);
        if (user == null && !key.startsWith("public/")) {
            sendJson(ex, error(-32001, Calls.SESSION_LOST));
            return;
        }
        String text = new String(body, "UTF-8").trim();
        if (text.isEmpty() && query.get("jseb") != null) {
            text = query.get("jseb");
        }
        try {
            JsonElement result = calls.jsmeb(key, args(text), user);
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            sendJson(ex, reply);
        } catch (Calls.ApiException e) {
            sendJson(ex, error(e.code, e.getMessage()));
        }
    }

    private void rpc(HttpExchange ex, String path, byte[] body) throws IOException {
        String[] sm = path.substring(path.indexOf("/rpc/") + 5, path.length() - ".jsmeb".length()).split("/");
        String cookie = null;
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                for (String c : line.split(";")) {
                    if (c.trim().startsWith("JSESSIONID=")) {
                        cookie = c.trim().substring("JSESSIONID=".length());
                    }
                }
            }
        }
        try {
            if (sm.length != 2) {
                throw new Calls.ApiException(Calls.NO_SERVICE, "服务器没有部署该方法");
            }
            Calls.RpcReply r = calls.rpc(sm[0], sm[1], args(new String(body, "UTF-8").trim()), cookie,
                    ex.getRemoteAddress().getAddress().getHostAddress(), ex.getLocalAddress().getPort());
            if (r.opened != null) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.opened.jsessionId + "; Path=/");
            }
            JsonObject reply = new JsonObject();
            reply.add("result", r.result);
            sendJson(ex, reply);
        } catch (Calls.ApiException e) {
            sendJson(ex, error(e.code, e.getMessage()));
        }
    }

    private void upload(HttpExchange ex, Map<String, String> query, byte[] body) throws IOException {
        State.Session session = query.get("token") == null ? null : state.sessionByToken(query.get("token"));
        State.Teacher user = session == null ? null : state.teacher(session.teacherId);
        if (user == null) {
            sendJson(ex, error(-32001, Calls.SESSION_LOST));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!m.find()) {
            sendJson(ex, error(-1, "需要 multipart/form-data"));
            return;
        }
        Map<String, String> fields = new HashMap<String, String>();
        String fileName = null;
        String fileType = null;
        byte[] file = null;
        for (byte[][] part : parts(body, m.group(1))) {
            String headers = new String(part[0], "UTF-8");
            String name = header(headers, "(?:^|;)\\s*name=\"([^\"]*)\"");
            String filename = header(headers, "filename=\"([^\"]*)\"");
            if (filename != null) {
                fileName = filename;
                fileType = header(headers, "(?im)^content-type:\\s*([^\\r\\n]+)");
                file = part[1];
            } else if (name != null) {
                fields.put(name, new String(part[1], "UTF-8"));
            }
        }
        if (fileType == null || fileType.trim().isEmpty()) {
            fileType = URLConnection.guessContentTypeFromName(fileName == null ? "" : fileName);
        }
        try {
            JsonObject reply = new JsonObject();
            reply.add("result", calls.upload(user, fields, fileName, fileType == null ? null : fileType.trim(), file));
            sendJson(ex, reply);
        } catch (Calls.ApiException e) {
            sendJson(ex, error(e.code, e.getMessage()));
        }
    }

    private void download(HttpExchange ex, Map<String, String> query) throws IOException {
        State.Session session = query.get("token") == null ? null : state.sessionByToken(query.get("token"));
        if (session == null) {
            send(ex, 403, "application/json; charset=UTF-8", OUT.toJson(error(-32001, Calls.SESSION_LOST)).getBytes("UTF-8"));
            return;
        }
        State.Image image = calls.download(query);
        if (image == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "no such image".getBytes("UTF-8"));
            return;
        }
        String type = image.contentType;
        if (type == null || type.isEmpty()) {
            type = URLConnection.guessContentTypeFromName(image.fileName == null ? "" : image.fileName);
        }
        send(ex, 200, type == null ? "application/octet-stream" : type, image.bytes);
    }

    // ---------------------------------------------------------------- HTTP helpers

    /** The positional arguments: a JSON array, or nothing; anything else is taken as one argument. */
    private static JsonArray args(String text) {
        JsonArray a = new JsonArray();
        if (text == null || text.isEmpty()) {
            return a;
        }
        JsonElement e = JsonParser.parseString(text);
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        if (!e.isJsonNull()) {
            a.add(e);
        }
        return a;
    }

    private static JsonObject error(int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("error", err);
        return reply;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception e) {
                // left as sent (a raw JSON array may hold a bare '%')
            }
            q.put(k, v);
        }
        return q;
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** The parts of a multipart body, each as {header bytes, content bytes}. */
    private static List<byte[][]> parts(byte[] body, String boundary) throws IOException {
        List<byte[][]> parts = new ArrayList<byte[][]>();
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        byte[] next = ("\r\n--" + boundary).getBytes("ISO-8859-1");
        byte[] blank = "\r\n\r\n".getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int end = indexOf(body, next, start);
            if (end < 0) {
                break;
            }
            int h = indexOf(body, blank, start);
            if (h >= 0 && h < end) {
                parts.add(new byte[][]{Arrays.copyOfRange(body, start, h), Arrays.copyOfRange(body, h + 4, end)});
            }
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", OUT.toJson(reply).getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
