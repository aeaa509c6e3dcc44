/*
 * Stand-in for the app's video API server: a small working server on the
 * JDK's com.sun.net.httpserver, no libraries. It answers every host and path and dispatches on the
 * `request` query parameter only; the app reaches it through the JVM proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=<its port>). Paths /media/<file> without a `request`
 * parameter serve the placeholder files in stubs/server/media/.
 *
 * The catalogue is read from stubs/server/catalogue.tsv and the media from stubs/server/media/, both
 * relative to the working directory (the project root). Download and like counts live in memory.
 *
 * Start it alone from the project root:
 *     java stubs/server/stubserver/VideoApiServer.java 18765
 * or in the same JVM (tests, the start command):
 *     VideoApiServer server = VideoApiServer.start(0);   // 0 = a free port
 *     System.setProperty("http.proxyHost", "127.0.0.1");
 *     System.setProperty("http.proxyPort", String.valueOf(server.port()));
 *     ...
 *     server.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Construction binds the socket first so that mediaUrl can turn catalogue file names into links
 * carrying the bound port, then reads the catalogue and only then starts serving on a cached pool
 * of daemon threads. Each exchange goes through handle, which parses the query and either serves a
 * media file or asks answer for JSON, which is sent with status 200, or with 404 and an empty
 * object when answer gives null. List requests filter a snapshot of the videos, sort it, and pass
 * it to page, which applies the sort parameter and cuts out LIMIT entries per page. Snapshot and
 * count share a lock on the server, so download and like counts change only under it and each
 * answer reads copies.
 */
public final class VideoApiServer {
    /** The catalogue file, relative to the working directory. */
    static final Path CATALOGUE = Paths.get("stubs", "server", "catalogue.tsv");
    /** The folder of the media placeholders, relative to the working directory. */
    static final Path MEDIA = Paths.get("stubs", "server", "media");
    static final int LIMIT = 10;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String mediaBase;
    private final List<Category> categories = new ArrayList<>();
    private final List<Video> videos = new ArrayList<>();

    private VideoApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mediaBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
        readCatalogue();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "video-api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on port (0 = a free port) with the catalogue read from the working directory. */
    public static VideoApiServer start(int port) throws IOException {
        return new VideoApiServer(port);
    }

    /** The port the server listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        VideoApiServer s = start(port);
        System.out.println("Video API stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- catalogue ----

    private static final class Category {
        String id, name, image, order, status;
    }

    private static final class Video {
        String id, name, thumbnail, link, tag, status, categoryId, categoryName, datetime;
        int downloads, views, shares, likes;
    }

    private void readCatalogue() throws IOException {
        Map<String, String> categoryNames = new HashMap<>();
        for (String line : Files.readAllLines(CATALOGUE, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            if (f[0].equals("category")) {
                Category c = new Category();
                c.id = f[1];
                c.name = f[2];
                c.image = mediaUrl(f[3]);
                c.order = f[4];
                c.status = f[5];
                categories.add(c);
                categoryNames.put(c.id, c.name);
            } else if (f[0].equals("video")) {
                Video v = new Video();
                v.id = f[1];
                v.name = f[2];
                v.thumbnail = mediaUrl(f[3]);
                v.link = mediaUrl(f[4]);
                v.tag = f[5];
                v.downloads = Integer.parseInt(f[6]);
                v.views = Integer.parseInt(f[7]);
                v.shares = Integer.parseInt(f[8]);
                v.likes = Integer.parseInt(f[9]);
                v.status = f[10];
                v.categoryId = f[11];
                v.datetime = f[12];
                videos.add(v);
            }
        }
        for (Video v : videos) {
            String name = categoryNames.get(v.categoryId);
            v.categoryName = name == null ? "" : name;
        }
    }

    /** A file name becomes a link to this server's /media/; a full link stays as it is. */
    private String mediaUrl(String value) {
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        return mediaBase + value;
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String request = params.get("request");
            String path = exchange.getRequestURI().getPath();
            if (request == null && path != null && path.startsWith("/media/")) {
                serveMedia(exchange, path.substring("/media/".length()));
                return;
            }
            String json = answer(request == null ? "" : request, params);
            if (json == null) {
                send(exchange, 404, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** The JSON answer to one API request, or null for an unknown request. */
    private String answer(String request, Map<String, String> params) {
        switch (request) {
            case "category_video":
                return categoriesJson();
            case "latest_video": {
                String categoryId = params.get("category_id");
                List<Video> list = new ArrayList<>();
                for (Video v : snapshot()) {
                    if (categoryId == null || categoryId.isEmpty() || v.categoryId.equals(categoryId)) {
                        list.add(v);
                    }
                }
                list.sort(NEWEST_FIRST);
                return page(list, params);
            }
            case "fullscreenvideo": {
                List<Video> list = new ArrayList<>();
                for (Video v : snapshot()) {
                    if (isFullScreen(v)) {
                        list.add(v);
                    }
                }
                list.sort(NEWEST_FIRST);
                return page(list, params);
            }
            case "popular_video": {
                List<Video> list = snapshot();
                list.sort(Comparator.comparingInt((Video v) -> v.views).reversed());
                return page(list, params);
            }
            case "search_video":
            case "searchfullscreenvideo": {
                boolean fullScreenOnly = request.equals("searchfullscreenvideo");
                String text = params.getOrDefault("tag", "").toLowerCase();
                List<Video> list = new ArrayList<>();
                for (Video v : snapshot()) {
                    if (fullScreenOnly && !isFullScreen(v)) {
                        continue;
                    }
                    if (v.tag.toLowerCase().contains(text) || v.name.toLowerCase().contains(text)) {
                        list.add(v);
                    }
                }
                list.sort(NEWEST_FIRST);
                return page(list, params);
            }
            case "downloadstatus":
                return count(params.get("id"), true);
            case "likestatus":
                return count(params.get("id"), false);
            default:
                return null;
        }
    }

    private static final Comparator<Video> NEWEST_FIRST = Comparator.comparing((Video v) -> v.datetime).reversed();

    private static boolean isFullScreen(Video v) {
        return v.categoryName.contains("Full Screen");
    }

    /** Copies of the videos with their current counts, so an answer never reads a changing row. */
    private synchronized List<Video> snapshot() {
        List<Video> copy = new ArrayList<>();
        for (Video v : videos) {
            Video c = new Video();
            c.id = v.id;
            c.name = v.name;
            c.thumbnail = v.thumbnail;
            c.link = v.link;
            c.tag = v.tag;
            c.status = v.status;
            c.categoryId = v.categoryId;
            c.categoryName = v.categoryName;
            c.datetime = v.datetime;
            c.downloads = v.downloads;
            c.views = v.views;
            c.shares = v.shares;
            c.likes = v.likes;
            copy.add(c);
        }
        return copy;
    }

    private synchronized String count(String id, boolean download) {
        for (Video v : videos) {
            if (v.id.equals(id)) {
                if (download) {
                    v.downloads++;
                } else {
                    v.likes++;
                }
                return "{\"sucess\":\"1\"}";
            }
        }
        return "{\"sucess\":\"0\"}";
    }

    /** Orders list by the sort parameter (sort_normal keeps its order) and answers the asked page. */
    private static String page(List<Video> list, Map<String, String> params) {
        String sort = params.getOrDefault("sort", "sort_normal");
        switch (sort) {
            case "sort_downloads":
                list.sort(Comparator.comparingInt((Video v) -> v.downloads).reversed());
                break;
            case "sort_views":
                list.sort(Comparator.comparingInt((Video v) -> v.views).reversed());
                break;
            case "sort_likes":
                list.sort(Comparator.comparingInt((Video v) -> v.likes).reversed());
                break;
            case "sort_shares":
                list.sort(Comparator.comparingInt((Video v) -> v.shares).reversed());
                break;
            case "sort_random":
                Collections.shuffle(list);
                break;
            default:
                break;
        }
        int page = 1;
        try {
            page = Integer.parseInt(params.getOrDefault("page", "1").trim());
        } catch (NumberFormatException e) {
            page = 1;
        }
        if (page < 1) {
            page = 1;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{\"page\":").append(quote(String.valueOf(page)));
        sb.append(",\"total_record\":").append(quote(String.valueOf(list.size())));
        sb.append(",\"limit\":").append(quote(String.valueOf(LIMIT)));
        sb.append(",\"data\":[");
        long from = (long) (page - 1) * LIMIT;
        for (long i = from; i < list.size() && i < from + LIMIT; i++) {
            if (i > from) {
                sb.append(',');
            }
            videoJson(sb, list.get((int) i));
        }
        sb.append("]}");
        return sb.toString();
    }

    private static void videoJson(StringBuilder sb, Video v) {
        sb.append('{');
        field(sb, "id", v.id).append(',');
        field(sb, "video_name", v.name).append(',');
        field(sb, "video_thumbnail", v.thumbnail).append(',');
        field(sb, "video_link", v.link).append(',');
        field(sb, "video_tag", v.tag).append(',');
        field(sb, "downloadstatus", String.valueOf(v.downloads)).append(',');
        field(sb, "viewstatus", String.valueOf(v.views)).append(',');
        field(sb, "sharestatus", String.valueOf(v.shares)).append(',');
        field(sb, "status", v.status).append(',');
        field(sb, "likestatus", String.valueOf(v.likes)).append(',');
        field(sb, "category_name", v.categoryName).append(',');
        field(sb, "datetime", v.datetime);
        sb.append('}');
    }

    private String categoriesJson() {
        StringBuilder sb = new StringBuilder("{\"data\":[");
        for (int i = 0; i < categories.size(); i++) {
            Category c = categories.get(i);
            if (i > 0) {
                sb.append(',');
            }
            sb.append('{');
            field(sb, "category_id", c.id).append(',');
            field(sb, "category_name", c.name).append(',');
            field(sb, "category_image", c.image).append(',');
            field(sb, "category_order", c.order).append(',');
            field(sb, "category_status", c.status);
            sb.append('}');
        }
        sb.append("]}");
        return sb.toString();
    }

    private static StringBuilder field(StringBuilder sb, String key, String value) {
        return sb.append(quote(key)).append(':').append(quote(value));
    }

    /**
     * A JSON string literal. Besides quotes, backslashes and control characters, '<', '>' and '&' are
     * written as \\u escapes, since one of the app's readers passes the answer through Html.fromHtml.
     */
    private static String quote(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (ch < 0x20 || ch == '<' || ch == '>' || ch == '&') {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.append('"').toString();
    }

    // ---- media ----

    private static void serveMedia(HttpExchange exchange, String name) throws IOException {
        Path file = name.isEmpty() ? MEDIA : MEDIA.resolve(Paths.get(decode(name)).getFileName().toString());
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = "application/octet-stream";
        if (name.endsWith(".png")) {
            type = "image/png";
        } else if (name.endsWith(".mp4")) {
            type = "video/mp4";
        }
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
