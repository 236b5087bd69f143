/*
 * Stand-in (stubs/youtube-info): the video-info server that the app asks for a stream URL, which
 * can't be had here. JDK only; run it as
 *     java stubs/youtube-info/YoutubeInfoServer.java PORT MEDIA_DIR
 * It answers the app's POST (vid_name, audio_only, quality) with the URL of a file of MEDIA_DIR
 * that it serves itself under /media/: ID.m4a for audio, ID-QUALITY.mp4 for video, where ID is the
 * page's video id (its v= parameter, else the last part of its path) and QUALITY is lowest,
 * mediumres or highest. With no such file it answers a line that does not start with http.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeInfoServer {
    private static final Pattern VIDEO_PARAMETER = Pattern.compile("[?&]v=([^&#]+)");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        File mediaDir = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/media/", exchange -> {
            File file = new File(mediaDir, new File(exchange.getRequestURI().getPath()).getName());
            if (!file.isFile()) {
                send(exchange, 404, "No such file");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".m4a") ? "audio/mp4" : "video/mp4");
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        });
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2)
                    form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
            String page = form.getOrDefault("vid_name", "");
            String id = videoId(page);
            String name = "1".equals(form.get("audio_only")) ? id + ".m4a" : id + "-" + form.get("quality") + ".mp4";
            if (!id.isEmpty() && new File(mediaDir, name).isFile())
                send(exchange, 200, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/" + name);
            else
                send(exchange, 200, "Error: no video found at " + page);
        });
        server.start();
        System.out.println("Video-info stand-in at http://127.0.0.1:" + port + "/, serving " + mediaDir);
    }

    static String videoId(String page) {
        Matcher parameter = VIDEO_PARAMETER.matcher(page);
        if (parameter.find())
            return parameter.group(1);
        String[] parts = page.replaceAll("[?#].*", "").split("/");
        return parts.length > 3 ? parts[parts.length - 1] : "";
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
