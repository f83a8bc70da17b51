/*
 * Stand-in for the app's server, which cannot be had: a plain HTTP server on 127.0.0.1 that
 * answers a request with the JSON file of its path from a data folder given at its start, and
 * 404 where there is none. It computes no answer: it serves only the files it is given.
 * The rule that maps a request to a file is in stubs/backend/README.md.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {

    /** One request as the app sent it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " body: " + body);
        }
    }

    private final Path data;
    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();

    /** Starts serving the given data folder on a free port of 127.0.0.1. */
    public BackendServer(String dataFolder) throws IOException {
        data = Paths.get(dataFolder).toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The address to set as the app's data root, e.g. http://127.0.0.1:40123 (no trailing /). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests received so far, in order. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The number of requests being answered right now. */
    public int inFlight() {
        return inFlight.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = readAll(exchange.getRequestBody());
            Request request = new Request(exchange.getRequestMethod(), path, query, body);
            requests.add(request);

            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean formBody = contentType != null
                    && contentType.startsWith("application/x-www-form-urlencoded");
            Path file = find(path, query, formBody ? body : null);
            System.out.println("backend: " + request + " -> "
                    + (file == null ? "404" : data.relativize(file).toString()));
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Path headers = file.resolveSibling(file.getFileName() + ".headers");
            if (Files.isRegularFile(headers)) {
                for (String line : Files.readAllLines(headers, StandardCharsets.UTF_8)) {
                    int colon = line.indexOf(':');
                    if (colon > 0 && !line.startsWith("#")) {
                        exchange.getResponseHeaders().add(line.substring(0, colon).trim(),
                                line.substring(colon + 1).trim());
                    }
                }
            }
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
            inFlight.decrementAndGet();
        }
    }

    /**
     * base@name=value.json for each query (then form body) parameter in order, else base.json,
     * where base is the path without a trailing ".json". Null where none exists.
     */
    private Path find(String rawPath, String query, String formBody) {
        String base = decode(rawPath);
        if (base.endsWith(".json")) {
            base = base.substring(0, base.length() - ".json".length());
        }
        List<String> names = new ArrayList<>();
        for (String params : new String[] {query, formBody}) {
            if (params == null || params.isEmpty()) continue;
            for (String pair : params.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    names.add(base + "@" + decode(pair.substring(0, eq)) + "="
                            + decode(pair.substring(eq + 1)) + ".json");
                }
            }
        }
        names.add(base + ".json");
        for (String name : names) {
            Path file = data.resolve(name.replaceFirst("^/+", "")).normalize();
            if (file.startsWith(data) && Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
