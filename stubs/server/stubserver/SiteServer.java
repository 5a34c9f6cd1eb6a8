// Stand-in for the site's web server, which cannot be reached from here: a small working replacement
// that the tests and the start command run on 127.0.0.1. It routes by path (the host is ignored) and
// answers from the seed data beside it (seed/*.json, one file a part of the site), keeping what the
// app posts. Each part of the site registers its paths from its own class in this folder.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SiteServer {

    /** A reply to a request: the parameters of the form or query, and the request JSON for appController. */
    public interface Route {
        Object answer(Map<String, String> params, JSONObject req) throws JSONException;
    }

    public final JSONObject data;
    private final HttpServer http;
    private final Map<String, Route> files = new HashMap<>();
    private final Map<String, Route> controller = new HashMap<>();

    public SiteServer(int port, String seedDir) throws IOException, JSONException {
        data = new JSONObject();
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(Paths.get(seedDir), "*.json")) {
            for (Path seed : seeds) {
                JSONObject part = new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
                for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, part.get(key));
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        routes();
    }

    /** Starts a server on a free port with the seed data beside this file. */
    public static SiteServer start() throws IOException, JSONException {
        SiteServer server = new SiteServer(0, "stubs/server/seed");
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Answers a path of the site, by its file name (e.g. "lista_stiri.php"), or by its folder and file
     * name (e.g. "simptome/controller.php") where one file name stands in several folders.
     */
    public void file(String name, Route route) {
        files.put(name, route);
    }

    /** Answers an appController request, by its "req" name. */
    public void call(String req, Route route) {
        controller.put(req, route);
    }

    private void routes() {
        call("custom_home_data", (p, r) -> home());
        call("get_judete", (p, r) -> data.getJSONArray("judete"));
        file("get_articole_home.php", (p, r) -> home());
        AnunturiSite.register(this);
        AzileSite.register(this);
        ArticlesSite.register(this);
        ContSite.register(this);
        OwnSite.register(this);
        ForumSite.register(this);
        ServiciiSite.register(this);
        GhidSite.register(this);
    }

    /** The records of the seed data under the given key; what the app posts is added to them. */
    public JSONArray list(String key) throws JSONException {
        if (!data.has(key)) {
            data.put(key, new JSONArray());
        }
        return data.getJSONArray(key);
    }

    /** The records whose field equals the value. */
    public static JSONArray where(JSONArray items, String field, String value) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(field).equals(value)) {
                out.put(items.get(i));
            }
        }
        return out;
    }

    /** The records whose field holds the text, in any case. */
    public static JSONArray matching(JSONArray items, String field, String text) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(field).toLowerCase().contains(text.toLowerCase())) {
                out.put(items.get(i));
            }
        }
        return out;
    }

    /** The record with the given id, or null. */
    public static JSONObject byId(JSONArray items, String id) throws JSONException {
        JSONArray found = where(items, "id", id);
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    /** Page number n (counted from 0) of the records, size records a page. */
    public static JSONArray page(JSONArray items, int n, int size) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = n * size; i < Math.min(items.length(), (n + 1) * size); i++) {
            out.put(items.get(i));
        }
        return out;
    }

    /** The guide articles marked for the home page, with the fields the home slider reads. */
    private JSONArray home() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray articles = data.getJSONArray("ghid_articole");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = articles.getJSONObject(i);
            if (a.optBoolean("home")) {
                out.put(new JSONObject().put("id", a.getString("id")).put("titlu", a.getString("titlu"))
                        .put("link", a.optString("pic")).put("titlu_sectiune", a.getString("titlu_sectiune")));
            }
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String body = read(exchange.getRequestBody());
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        }
        int status = 200;
        String reply;
        try {
            synchronized (this) {
                if (name.equals("appController.php")) {
                    JSONObject req = new JSONObject(params.containsKey("req") ? params.get("req") : body);
                    Route route = controller.get(req.optString("req"));
                    reply = route == null ? null : new JSONObject().put("response", route.answer(params, req)).toString();
                } else {
                    String folder = path.substring(0, path.lastIndexOf('/'));
                    Route route = files.getOrDefault(folder.substring(folder.lastIndexOf('/') + 1) + "/" + name, files.get(name));
                    reply = route == null ? null : String.valueOf(route.answer(params, null));
                }
            }
            if (reply == null) {
                status = 404;
                reply = "";
            }
        } catch (JSONException e) {
            status = 400;
            reply = e.getMessage();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Runs the server alone: java stubserver.SiteServer [port]. */
    public static void main(String[] args) throws Exception {
        SiteServer server = new SiteServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, "stubs/server/seed");
        server.http.start();
        System.out.println(server.url());
    }
}
