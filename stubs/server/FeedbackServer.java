// Stand-in for the maker's feedback server: takes the app's POST /feedback (form fields message, mail,
// version), prints each feedback on one line and appends it to a file. Run: java server.FeedbackServer [port [file]]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

public class FeedbackServer {
    private final HttpServer http;
    private final File store;
    private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

    private FeedbackServer(HttpServer http, File store) {
        this.http = http;
        this.store = store;
    }

    /** Port 0 picks a free port. */
    public static FeedbackServer start(int port, File store) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        FeedbackServer server = new FeedbackServer(http, store);
        http.createContext("/feedback", server::handle);
        http.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .lines().collect(Collectors.joining());
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String line = (new Date() + " version=" + fields.get("version") + " mail=" + fields.get("mail")
                + " message=" + fields.get("message")).replace("\r", "").replace("\n", "\\n");
        System.out.println(line);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(store, true), StandardCharsets.UTF_8)) {
            out.write(line + "\n");
        }
        received.add(fields);
        byte[] ok = "OK".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, ok.length);
        exchange.getResponseBody().write(ok);
        exchange.close();
    }

    public List<Map<String, String>> received() {
        return received;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File store = new File(args.length > 1 ? args[1] : "feedback.txt");
        System.out.println("Feedback server on port " + start(port, store).getPort() + ", storing to " + store);
    }
}
