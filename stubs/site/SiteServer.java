// Stands in for the provider sites that the providers read (and for the update feed): a small
// HTTP server on loopback that serves the catalogue of site.json beside this file, page by page,
// as the JSON pages SiteProvider reads, and the files of media/. "{site}" in the data becomes the
// server's own address. What the data doesn't hold is answered with 404.
// Run (needs org.json, e.g. android-all, on the class path): java site.SiteServer [port] [dir]
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class SiteServer implements HttpHandler {
    private static final int PAGE_SIZE = 2;

    private final File dir;
    private final JSONObject data;
    private final HttpServer server;

    private SiteServer(File dir, int port) throws Exception {
        this.dir = dir;
        data = new JSONObject(new String(Files.readAllBytes(new File(dir, "site.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * Port 0 takes a free port.
     */
    public static SiteServer start(File dir, int port) throws Exception {
        return new SiteServer(dir, port);
    }

    public static SiteServer start() throws Exception {
        return start(new File("stubs/site"), 0);
    }

    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        SiteServer site = start(new File(args.length > 1 ? args[1] : "stubs/site"), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(site.getUrl());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/", 4);
        String query = exchange.getRequestURI().getQuery();
        byte[] body = null;

        try {
            if (parts.length == 3 && parts[1].equals("media")) {
                body = Files.readAllBytes(new File(dir, "media/" + parts[2]).toPath());
            } else if (parts.length == 2 && parts[1].equals("updates.xml")) {
                body = withSite(new String(Files.readAllBytes(new File(dir, parts[1]).toPath()), StandardCharsets.UTF_8));
            } else if (parts.length >= 3 && data.has(parts[1])) {
                int page = query != null && query.startsWith("page=") ? Integer.parseInt(query.substring(5)) : 1;
                JSONObject result = answer(data.getJSONArray(parts[1]), parts[2], parts.length > 3 ? parts[3] : "", page);
                body = result == null ? null : withSite(result.toString());
            }
        } catch (Exception e) {
            // A missing file or a malformed request is not held either
        }

        exchange.sendResponseHeaders(body == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK,
                body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private byte[] withSite(String text) {
        return text.replace("{site}", getUrl()).getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject answer(JSONArray entries, String action, String arg, int page) throws Exception {
        if (action.equals("list")) {
            return new JSONObject().put("entries", matching(entries, false, ""));
        } else if (action.equals("search") || action.equals("letter")) {
            JSONArray found = matching(entries, action.equals("letter"), arg.toLowerCase(Locale.ROOT));
            JSONArray items = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.length() && i < page * PAGE_SIZE; i++) {
                items.put(found.get(i));
            }
            return new JSONObject().put("pages", Math.max(1, (found.length() + PAGE_SIZE - 1) / PAGE_SIZE)).put("entries", items);
        }

        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            JSONArray episodes = entry.getJSONArray("episodes");

            if (action.equals("info") && entry.getString("id").equals(arg)) {
                return new JSONObject().put("description", entry.get("description")).put("image", entry.get("image"));
            } else if (action.equals("episodes") && entry.getString("id").equals(arg)) {
                JSONArray items = new JSONArray();
                for (int j = 0; j < episodes.length(); j++) {
                    JSONObject episode = episodes.getJSONObject(j);
                    items.put(new JSONObject().put("id", episode.get("id")).put("number", episode.get("number")).put("title", episode.get("title")));
                }
                return new JSONObject().put("episodes", items);
            }

            for (int j = 0; action.equals("links") && j < episodes.length(); j++) {
                if (episodes.getJSONObject(j).getString("id").equals(arg)) {
                    return new JSONObject().put("links", episodes.getJSONObject(j).get("links"));
                }
            }
        }

        return null;
    }

    /**
     * The id, title and image of the entries whose title contains the text (search) or starts
     * with it (letter), in lower case.
     */
    private JSONArray matching(JSONArray entries, boolean prefix, String text) throws Exception {
        JSONArray found = new JSONArray();

        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String title = entry.getString("title").toLowerCase(Locale.ROOT);

            if (prefix ? title.startsWith(text) : title.contains(text)) {
                found.put(new JSONObject().put("id", entry.get("id")).put("title", entry.get("title")).put("image", entry.get("image")));
            }
        }

        return found;
    }
}
