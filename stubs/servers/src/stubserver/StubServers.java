// Starts the two stand-in servers (the app's backend and the music-mix API, see backend/ and mix/)
// on one HttpServer bound to 127.0.0.1. Each outside host is the first path segment:
// https://HOST/path is served at http://127.0.0.1:PORT/HOST/path.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubserver.backend.BackendServer;
import stubserver.mix.MixServer;

public final class StubServers {

    /** One server: answers the requests of its hosts. Calls are serialized per service. */
    public interface Service {
        Reply handle(Request request) throws Exception;
    }

    /** Starts both servers on the given port (0 = any free port). */
    public static Handle start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        BackendServer backend = new BackendServer();
        MixServer mix = new MixServer(MixServer.loadCatalogue());
        for (String host : BackendServer.HOSTS) {
            register(server, host, backend);
        }
        for (String host : MixServer.HOSTS) {
            register(server, host, mix);
        }
        server.createContext("/", exchange -> respond(exchange, Reply.error(404, "Unknown host")));
        ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        return new Handle(server, executor);
    }

    public static void main(String[] args) throws IOException {
        Handle handle = start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
        System.out.println("Stub servers listening on " + handle.url());
    }

    /** A running pair of servers. */
    public static final class Handle {
        private final HttpServer server;
        private final ExecutorService executor;

        Handle(HttpServer server, ExecutorService executor) {
            this.server = server;
            this.executor = executor;
        }

        public int port() {
            return server.getAddress().getPort();
        }

        /** The value for the app's fwl.stub.url setting. */
        public String url() {
            return "http://127.0.0.1:" + port();
        }

        public void stop() {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    private static void register(HttpServer server, String host, Service service) {
        server.createContext("/" + host + "/", exchange -> {
            Reply reply;
            try {
                Request request = new Request(exchange, host);
                synchronized (service) {
                    reply = service.handle(request);
                }
            } catch (IllegalArgumentException e) {
                reply = Reply.error(400, e.getMessage());
            } catch (NoSuchElementException e) {
                reply = Reply.error(404, e.getMessage());
            } catch (Exception e) {
                reply = Reply.error(500, String.valueOf(e));
            }
            respond(exchange, reply);
        });
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private static void respond(HttpExchange exchange, Reply reply) throws IOException {
        int status = reply.status;
        byte[] bytes = reply.bytes;
        // Resumed downloads ask for the rest of a file.
        Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        // Only the single forms bytes=FIRST- and bytes=FIRST-LAST are honoured. A suffix range
        // such as bytes=-500 or a list of several ranges gets the full body with 200, where HTTP
        // would answer 206. A first byte at or past the end also gets the full body with 200,
        // where HTTP would answer 416.
        if (status == 200 && range.matches() && Integer.parseInt(range.group(1)) < bytes.length) {
            int from = Integer.parseInt(range.group(1));
            int to = range.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(range.group(2)), bytes.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            bytes = Arrays.copyOfRange(bytes, from, to + 1);
            status = 206;
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + status);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** One request, with its path taken after "/HOST/" and its query and form fields merged. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String body;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String host) throws IOException {
            this.exchange = exchange;
            // A HEAD request is answered as its GET, without the body.
            this.method = exchange.getRequestMethod().equals("HEAD") ? "GET" : exchange.getRequestMethod();
            this.host = host;
            this.path = exchange.getRequestURI().getPath().substring(host.length() + 2);
            this.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            addParams(exchange.getRequestURI().getRawQuery());
            if (String.valueOf(header("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                addParams(body);
            }
        }

        /** A repeated field (a Retrofit list) comes back joined with commas. */
        private void addParams(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.merge(key, value, (a, b) -> a + "," + b);
            }
        }

        public Map<String, String> params() {
            return params;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public String require(String name) {
            String value = param(name, null);
            if (value == null) {
                throw new IllegalArgumentException("Missing parameter " + name);
            }
            return value;
        }

        public int requireInt(String name) {
            try {
                return Integer.parseInt(require(name).trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Parameter " + name + " is not a number");
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON body as an object. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> jsonBody() {
            Object value = Json.parse(body);
            if (!(value instanceof Map)) {
                throw new IllegalArgumentException("Expected a JSON object");
            }
            return (Map<String, Object>) value;
        }

        /** The address this request came in on, for absolute URLs in replies. */
        public String baseUrl() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        }
    }

    public record Reply(int status, String type, byte[] bytes) {
        public static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply ok(Object value) {
            return json(200, value);
        }

        public static Reply error(int status, String message) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("error", message);
            return json(status, body);
        }

        public static Reply bytes(String type, byte[] bytes) {
            return new Reply(200, type, bytes);
        }
    }
}
