// Local stand-in for the sports service and the Firebase database's REST form: serves a data folder's files
// (path, or path + ".json"), a new key at /key, and /events only to a key it issued.
// Run: LocalServer [port [folder]]; by default the app's port and stubs/data.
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

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(AppConstants.sportsBaseUrl).getPort();
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/data"));
    }

    /** Starts the server on the port (0: any free one). */
    public static HttpServer start(int port, Path folder) throws IOException {
        Set<String> keys = Collections.synchronizedSet(new HashSet<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = folder.resolve(path.substring(1)).normalize();
            if (!Files.isRegularFile(file))
                file = Paths.get(file + ".json");
            byte[] body = file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            int status = body == null ? 404 : 200;
            if (path.equals("/key")) {
                String key = UUID.randomUUID().toString();
                keys.add(key);
                body = ("\"" + key + "\"").getBytes();
                status = 200;
            } else if (path.equals("/events") && !keys.contains(exchange.getRequestHeaders().getFirst("apiKey"))) {
                status = 401;
            }
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200)
                    out.write(body);
            }
        });
        server.start();
        System.out.println("Serving " + folder + " on http://localhost:" + server.getAddress().getPort() + "/");
        return server;
    }
}
