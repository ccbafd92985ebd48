/*
 * Stand-in for the ad-config server, which can't be had here: a plain-JDK HTTP server that answers
 * SplashActivity's GET /getAdAppList?package=NAME with the file NAME.json from its data folder, and
 * 404 for a package that it doesn't hold.
 * Start: java stubs/adconfig/AdConfigServer.java [data folder, default stubs/adconfig] [port, default 8765]
 */
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdConfigServer {

    public static HttpServer start(final File dataFolder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/getAdAppList", exchange -> {
            String packageName = "";
            String query = exchange.getRequestURI().getQuery();
            for (String pair : (query == null ? "" : query).split("&")) {
                if (pair.startsWith("package=")) {
                    packageName = pair.substring("package=".length());
                }
            }
            File config = new File(dataFolder, packageName + ".json");
            if (!packageName.isEmpty() && config.isFile()) {
                byte[] body = Files.readAllBytes(config.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        File dataFolder = new File(args.length > 0 ? args[0] : "stubs/adconfig");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        start(dataFolder, port);
        System.out.println("ad-config stand-in: http://localhost:" + port + "/getAdAppList?package=NAME from " + dataFolder);
    }
}
