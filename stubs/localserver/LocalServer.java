// Stand-in sports service and database: a folder's files, a new key at /key, /events only with an issued key.
package localserver;

import com.sun.net.httpserver.HttpServer;
import com.weltatec.apps.ptvsports.Utils.AppConstants;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LocalServer {

    public static final int PORT = URI.create(AppConstants.sportsBaseUrl).getPort();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, Paths.get(args.length > 1 ? args[1] : "stubs/data"));
    }

    public static HttpServer start(int port, Path folder) throws IOException {
        Set<String> keys = Collections.synchronizedSet(new HashSet<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = folder.resolve(path.substring(1));
            file = Files.isRegularFile(file) ? file : Paths.get(file + ".json");
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            if (path.equals("/key")) {
                String key = UUID.randomUUID().toString();
                keys.add(key);
                body = ("\"" + key + "\"").getBytes();
            }
            if (path.equals("/events") && !keys.contains(exchange.getRequestHeaders().getFirst("apiKey")))
                body = new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
