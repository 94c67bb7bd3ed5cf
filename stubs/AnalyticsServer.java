/*
 * Stand-in for the analytics server that AppAnalyticsTracker reports sessions to (not to be had
 * here): a JDK single-file program, run as `java stubs/AnalyticsServer.java [port]`, listening on
 * this machine only (default port 8787). It reads the posted form, keeps its devices in memory,
 * gives a device without an object id a new one and answers {"status":"true","object_id":"..."};
 * a post without package_name or android_id gets {"status":"false"}. It prints each session.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsServer {
    private static final Map<String, String> objectIdsByDevice = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/session", AnalyticsServer::session);
        server.start();
        System.out.println("analytics server on " + server.getAddress());
    }

    private static synchronized void session(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        System.out.println("session " + form);
        String packageName = form.getOrDefault("package_name", "");
        String androidId = form.getOrDefault("android_id", "");
        String reply = "{\"status\":\"false\"}";
        if (!packageName.isEmpty() && !androidId.isEmpty()) {
            String objectId = form.getOrDefault("deviceObject", "");
            if (objectId.isEmpty()) {
                objectId = objectIdsByDevice.computeIfAbsent(packageName + "/" + androidId,
                        device -> "device-" + (objectIdsByDevice.size() + 1));
            }
            reply = "{\"status\":\"true\",\"object_id\":\"" + objectId + "\"}";
        }
        byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
