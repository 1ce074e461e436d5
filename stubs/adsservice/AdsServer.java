// Stand-in for the app maker's ads service (the base URL libMakSekure gives): version check, promoted apps and their icons, from a JSON file.
package adsservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AdsServer {
    // The apps the service knows (package, name, icon file under icons/, version_code); a test may change them
    public static JSONArray apps;
    // Each request received, as "path {name=value, ...}" from its query or form body
    public static final List<String> received = new CopyOnWriteArrayList<>();
    private static HttpServer server;
    private static Path icons;

    // Starts the server once per JVM at the port of -Dads.service.url; each call (re)loads the data file (-Dads.data) and clears `received`
    public static synchronized HttpServer start() throws Exception {
        Path data = Paths.get(System.getProperty("ads.data", "stubs/ads-data.json")).toAbsolutePath();
        icons = data.resolveSibling("icons");
        apps = new JSONArray(new String(Files.readAllBytes(data), UTF_8));
        received.clear();
        if (server == null) {
            URI url = URI.create(System.getProperty("ads.service.url", "http://localhost:8765/"));
            server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
            server.createContext("/", AdsServer::handle);
            server.start();
        }
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestMethod().equals("POST")
                ? new String(exchange.getRequestBody().readAllBytes(), UTF_8) : exchange.getRequestURI().getRawQuery();
        Map<String, String> form = new TreeMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        received.add(path + " " + form);
        int status = 200;
        String type = "application/json";
        byte[] body;
        try {
            if (path.equals("/check_version_code")) {
                int posted = Integer.parseInt(form.get("version_code"));
                JSONObject app = find(form.get("package_name"));
                body = new JSONObject().put("flag", app != null && app.getInt("version_code") > posted).toString().getBytes(UTF_8);
            } else if (path.equals("/apps")) {
                // Every known app but the one asking, its icon as a full URL on this server
                JSONArray list = new JSONArray();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    if (!app.getString("package").equals(form.get("package_name"))) {
                        list.put(new JSONObject().put("package", app.getString("package")).put("name", app.getString("name"))
                                .put("icon", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/" + app.getString("icon")));
                    }
                }
                body = list.toString().getBytes(UTF_8);
            } else if (path.startsWith("/icons/")) {
                body = Files.readAllBytes(icons.resolve(Paths.get(path).getFileName().toString()));
                type = "image/png";
            } else {
                throw new NoSuchFileException(path);
            }
        } catch (NoSuchFileException e) {
            status = 404;
            body = new byte[0];
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e).getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject find(String packageName) throws Exception {
        for (int i = 0; i < apps.length(); i++) {
            if (apps.getJSONObject(i).getString("package").equals(packageName)) {
                return apps.getJSONObject(i);
            }
        }
        return null;
    }
}
