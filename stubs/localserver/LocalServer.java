// Stand-in server for the sports service and the database's REST form: a folder's files (path or path.json),
// a new key at /key, /events only for a key it issued. Run: LocalServer [port [folder]].
package localserver;

import com.sun.net.httpserver.HttpServer;
import com.weltatec.apps.ptvsports.Utils.AppConstants;

import java.io.IOException;
import java.io.OutputStream;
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

    /** Starts the server on the port (0: a free one). */
    public static HttpServer start(int port, Path folder) throws IOException {
        Set<String> keys = Collections.synchronizedSet(new HashSet<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = folder.resolve(path.substring(1)).normalize();
            if (!Files.isRegularFile(file))
                file = Paths.get(file + ".json");
            byte[] body = file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (path.equals("/key")) {
                String key = UUID.randomUUID().toString();
                keys.add(key);
                body = ("\"" + key + "\"").getBytes();
            } else if (path.equals("/events") && !keys.contains(exchange.getRequestHeaders().getFirst("apiKey"))) {
                body = null;
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null)
                    out.write(body);
            }
        });
        server.start();
        System.out.println("Serving " + folder + " at http://localhost:" + server.getAddress().getPort() + "/");
        return server;
    }
}
