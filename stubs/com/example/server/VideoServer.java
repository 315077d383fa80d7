// Stand-in for the app's video server (not to be had): on 127.0.0.1, reached as the http proxy,
// it answers /video/api.php?video_id=N from stubs/videos.tsv and other paths from stubs/files.
package com.example.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class VideoServer {

    public static void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File("stubs/files" + path);
            byte[] body = path.equals("/video/api.php") ? detail(exchange.getRequestURI().getQuery().substring(9)).getBytes("UTF-8")
                    : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    // {"HD_VIDEO":[the video, with the other videos of its category as "related"]}, empty for an unknown id
    private static String detail(String id) throws IOException {
        List<String> lines = Files.readAllLines(new File("stubs/videos.tsv").toPath());
        String[] keys = lines.get(0).split("\t");
        List<JSONObject> videos = new ArrayList<>();
        JSONArray found = new JSONArray();
        try {
            for (String line : lines.subList(1, lines.size())) {
                String[] cells = line.split("\t");
                JSONObject video = new JSONObject();
                for (int i = 0; i < keys.length; i++) {
                    video.put(keys[i], cells[i]);
                }
                videos.add(video.put("rel_vid", video.get("id")));
            }
            for (JSONObject video : videos) {
                if (video.get("id").equals(id)) {
                    JSONArray related = new JSONArray();
                    for (JSONObject other : videos) {
                        if (other != video && other.get("cat_id").equals(video.get("cat_id"))) {
                            related.put(other);
                        }
                    }
                    found.put(video.put("related", related));
                }
            }
            return new JSONObject().put("HD_VIDEO", found).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
