// Replacement for the Google Drive server, which cannot be had here: a small HTTP server on 127.0.0.1 that keeps the
// files of the app data folder ("appDataFolder") in a folder on this machine. It answers the parts of the Drive v3
// REST API that the program's sync uses: list by name, download (alt=media), create (metadata) and upload the content
// (POST with X-HTTP-Method-Override: PATCH). Requests need an "Authorization: Bearer" token, as on Drive.
// Run it on its own with: java -cp <classes> com.google.drive.AppFolderServer <folder> <port>
package com.google.drive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppFolderServer {
    private final File folder;
    private final HttpServer server;

    public AppFolderServer(File folder, int port) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new AppFolderServer(new File(args[0]), Integer.parseInt(args[1])).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address that the sync setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // Each file is <id>.name (its name) and <id>.data (its content).
    private void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Any non-empty bearer token passes here; Drive checks the token and answers 401 when
            // it is invalid or expired.
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
                reply(ex, 401, "{\"error\":{\"code\":401,\"message\":\"Login Required\"}}");
                return;
            }
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            String method = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (method == null) {
                method = ex.getRequestMethod();
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Matcher upload = Pattern.compile("/upload/drive/v3/files/([\\w-]+)").matcher(path);
            Matcher file = Pattern.compile("/drive/v3/files/([\\w-]+)").matcher(path);
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                reply(ex, 200, list(param(query, "q")));
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                String name = new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("name");
                String id = UUID.randomUUID().toString();
                Files.write(new File(folder, id + ".name").toPath(), name.getBytes(StandardCharsets.UTF_8));
                Files.write(new File(folder, id + ".data").toPath(), new byte[0]);
                reply(ex, 200, new JSONObject().put("id", id).put("name", name).toString());
            } else if (upload.matches() && method.equals("PATCH") && exists(upload.group(1))) {
                Files.write(new File(folder, upload.group(1) + ".data").toPath(), body);
                reply(ex, 200, new JSONObject().put("id", upload.group(1)).toString());
            } else if (file.matches() && method.equals("GET") && exists(file.group(1))) {
                reply(ex, 200, Files.readAllBytes(new File(folder, file.group(1) + ".data").toPath()));
            } else {
                reply(ex, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
            }
        } catch (RuntimeException | JSONException e) {
            reply(ex, 400, "{\"error\":{\"code\":400,\"message\":\"Bad request\"}}");
        }
    }

    private boolean exists(String id) {
        return new File(folder, id + ".name").isFile();
    }

    // Understands the query form name='x' (or none: all files).
    private String list(String q) throws IOException, JSONException {
        // Only a name='x' clause is read, everything else in q is ignored, and the whole list
        // comes in one reply; Drive evaluates the full query and pages results with nextPageToken.
        Matcher m = Pattern.compile("name\\s*=\\s*'([^']*)'").matcher(q == null ? "" : q);
        String wanted = m.find() ? m.group(1) : null;
        JSONArray files = new JSONArray();
        File[] names = folder.listFiles((dir, n) -> n.endsWith(".name"));
        for (File f : names == null ? new File[0] : names) {
            String name = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            if (wanted == null || wanted.equals(name)) {
                String id = f.getName().substring(0, f.getName().length() - ".name".length());
                files.put(new JSONObject().put("id", id).put("name", name));
            }
        }
        return new JSONObject().put("files", files).toString();
    }

    private static String param(String query, String key) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        reply(ex, code, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        // Downloads are labelled JSON too; Drive sends the file's own content type.
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
