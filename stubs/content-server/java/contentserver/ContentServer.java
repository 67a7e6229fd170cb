/*
 * Stand-in for the app's content server (not available here): a small HTTP file server that
 * answers GET /<folder>/<file> with the file from a folder (pictures, audio, descriptions and the
 * dictionary list), 404 when there is none. It counts the requests per path, so tests can tell
 * whether a file was fetched. By hand: java contentserver.ContentServer stubs/content-server/files 8765
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContentServer {
    private static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private static HttpServer server;

    /** Serves the sample files on the class path (folder content-server/) on 127.0.0.1:port. */
    public static void start(int port) throws IOException {
        try {
            start(port, Paths.get(ContentServer.class.getClassLoader().getResource("content-server").toURI()));
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Serves the files under folder on 127.0.0.1:port; stops a running server and resets the counts. */
    public static synchronized void start(int port, Path folder) throws IOException {
        stop();
        counts.clear();
        Path root = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(exchange, root));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** How many requests came for path (e.g. "images/cat.png"; a leading "/" is ignored). */
    public static int requestCount(String path) {
        return counts.getOrDefault(path.replaceFirst("^/+", ""), 0);
    }

    private static void serve(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        counts.merge(path, 1, Integer::sum);
        Path file = root.resolve(path).normalize();
        boolean found = file.startsWith(root) && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : ("Not found: " + path).getBytes("UTF-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java contentserver.ContentServer [folder] [port]: folder defaults to the class path files, port to 8765. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        if (args.length > 0) start(port, Paths.get(args[0])); else start(port);
        System.out.println("Content server on http://127.0.0.1:" + port + "/");
    }
}
