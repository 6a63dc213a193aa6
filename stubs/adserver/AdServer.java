// Stand-in for the ad service that the app asks for promoted apps and reports downloads and clicks
// to. Run from the project's root: java stubs/adserver/AdServer.java PORT [DATA_DIR]. Its apps are
// in DATA_DIR/apps.tsv (default stubs/adserver), their icons in DATA_DIR/icons. It prints each
// request with how often that same request came.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class AdServer {

    static final Map<String, Integer> counts = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args.length > 1 ? args[1] : "stubs/adserver");
        List<String[]> apps = Files.readAllLines(dir.resolve("apps.tsv")).stream()
                .filter(line -> !line.startsWith("#") && !line.isBlank())
                .map(line -> line.split("\t")).toList();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/getad.php", exchange -> {
            Map<String, String> form = report(exchange);
            StringBuilder data = new StringBuilder();
            for (String[] app : apps) {
                if (app[0].equals(form.get("adtype")) && !app[2].equals(form.get("packagename"))) {
                    data.append(data.length() == 0 ? "" : ",").append("{\"app_name\":").append(quote(app[1]))
                            .append(",\"package_name\":").append(quote(app[2])).append(",\"app_icon\":")
                            .append(quote("http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/" + app[3]))
                            .append('}');
                }
            }
            send(exchange, 200, "application/json", (data.length() == 0 ? "{\"success\":0}"
                    : "{\"success\":1,\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/updatedownloadcount.php", exchange -> {
            report(exchange);
            send(exchange, 200, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/updatecount.php", exchange -> {
            report(exchange);
            send(exchange, 200, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> {
            Path icon = dir.resolve("icons").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(icon)) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        System.out.println("ad service listening on port " + server.getAddress().getPort());
    }

    /** Reads the form body, prints the request with its running count and returns the form. */
    static Map<String, String> report(HttpExchange exchange) throws IOException {
        Map<String, String> form = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String request = exchange.getRequestURI().getPath().substring(1) + " " + form;
        System.out.println(request + " count=" + counts.merge(request, 1, Integer::sum));
        return form;
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
