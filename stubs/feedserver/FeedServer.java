/*
 * Stand-in for the announcement feed server: a small local HTTP server serving the feed files of a
 * folder, one per language, as <base>/<lang>/cards-android.json. The app reads from it when the
 * system property "announcements.base" is set to its address, e.g. http://127.0.0.1:8080.
 * Usage: java feedserver.FeedServer <port> <folder>   (stubs/feedserver/feed holds a sample feed)
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {

    /**
     * Starts serving the folder on the loopback address; port 0 takes a free port, which
     * getAddress().getPort() then gives.
     */
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(folder, path);
                // Only files inside the folder are served.
                if (path.contains("..") || !file.isFile()) {
                    System.out.println("404 " + path);
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                System.out.println("200 " + path);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage: FeedServer <port> <folder>");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " at http://127.0.0.1:" + server.getAddress().getPort());
    }
}
