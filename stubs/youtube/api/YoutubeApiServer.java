package youtube.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the YouTube Data API v3, which cannot be reached here: a small local server that
 * answers search, playlistItems, channels and playlists from its data file (data.json beside this
 * file), with paging by pageToken. The app finds it through R.string.youtube_api_base_url.
 */
public final class YoutubeApiServer {
    private final HttpServer server;
    private final JSONObject data;

    private YoutubeApiServer(int port, JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/youtube/v3/", this::handle);
        server.start();
    }

    public static YoutubeApiServer start(int port, File dataFile) throws Exception {
        return new YoutubeApiServer(port, new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    /**
     * No API key or part parameter is checked, and answers hold only the fields built here, unlike
     * the real API.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String method = exchange.getRequestURI().getPath().substring("/youtube/v3/".length());
        byte[] body;
        int status = 200;
        try {
            body = answer(method, query).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure gives 400 with only a message. The real API instead answers an unknown
            // channel id with no items and a missing playlist with a not-found error.
            status = 400;
            body = ("{\"error\":{\"message\":\"" + e.getMessage() + "\"}}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String method, Map<String, String> query) throws Exception {
        JSONArray videos = data.getJSONArray("videos");
        List<JSONObject> found = new ArrayList<>();
        switch (method) {
            case "search": {
                String q = query.get("q") == null ? null : query.get("q").toLowerCase(Locale.ROOT);
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject video = videos.getJSONObject(i);
                    boolean inChannel = query.get("channelId") == null || query.get("channelId").equals(video.getString("channelId"));
                    // Only titles are matched, by lowercase substring, and results keep data-file
                    // order unless order is date; the real search ranks by relevance by default.
                    boolean matches = q == null || video.getString("title").toLowerCase(Locale.ROOT).contains(q);
                    if (inChannel && matches) {
                        found.add(video);
                    }
                }
                if ("date".equals(query.get("order"))) {
                    found.sort((a, b) -> b.optString("publishedAt").compareTo(a.optString("publishedAt")));
                }
                return page(found, query, false);
            }
            case "playlistItems": {
                JSONArray ids = find(data.getJSONArray("playlists"), query.get("playlistId")).getJSONArray("videos");
                for (int i = 0; i < ids.length(); i++) {
                    found.add(find(videos, ids.getString(i)));
                }
                return page(found, query, true);
            }
            case "channels":
            case "playlists": {
                JSONObject item = find(data.getJSONArray(method), query.get("id"));
                return new JSONObject().put("items", new JSONArray().put(new JSONObject().put("id", item.getString("id"))
                        .put("snippet", new JSONObject().put("title", item.getString("title")))));
            }
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    private static JSONObject find(JSONArray items, String id) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("No item " + id);
    }

    /** One page of results; pageToken is the offset of the page, nextPageToken is absent after the last. */
    private static JSONObject page(List<JSONObject> found, Map<String, String> query, boolean asPlaylistItems) throws Exception {
        // Unlike the real API, maxResults is not held to 0 to 50 and tokens are readable offsets.
        // With 25 matches and 20 per page, the first page carries nextPageToken "20" and the
        // second, items 20 to 24, carries none.
        int size = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
        int offset = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
        JSONArray items = new JSONArray();
        for (int i = offset; i < Math.min(found.size(), offset + size); i++) {
            JSONObject video = found.get(i);
            JSONObject snippet = new JSONObject()
                    .put("publishedAt", video.getString("publishedAt"))
                    .put("channelId", video.getString("channelId"))
                    .put("channelTitle", video.getString("channelTitle"))
                    .put("title", video.getString("title"))
                    .put("thumbnails", new JSONObject().put("medium", new JSONObject().put("url", "https://i.ytimg.com/vi/" + video.getString("id") + "/mqdefault.jpg")));
            if (asPlaylistItems) {
                snippet.put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", video.getString("id")));
                items.put(new JSONObject().put("kind", "youtube#playlistItem").put("id", "item" + i).put("snippet", snippet));
            } else {
                items.put(new JSONObject().put("kind", "youtube#searchResult")
                        .put("id", new JSONObject().put("kind", "youtube#video").put("videoId", video.getString("id"))).put("snippet", snippet));
            }
        }
        JSONObject result = new JSONObject().put("items", items)
                .put("pageInfo", new JSONObject().put("totalResults", found.size()).put("resultsPerPage", size));
        if (offset + size < found.size()) {
            result.put("nextPageToken", String.valueOf(offset + size));
        }
        return result;
    }
}
