// Stand-in for the app's crime-report server, which is not here: a small HTTP server on
// localhost that computes its answers from crimes.csv and keeps the report mails it accepts.
package com.ixvavel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CrimeServer {

    /** One crime report: address, district, city, hour, victim age, victim gender. */
    private final List<String[]> reports = new ArrayList<>();
    /** The form fields of each report mail accepted. */
    public final List<Map<String, String>> outbox = new ArrayList<>();
    private final HttpServer server;

    /** Starts serving on a free port of localhost. */
    public CrimeServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                CrimeServer.class.getResourceAsStream("/crimes.csv"), StandardCharsets.UTF_8))) {
            in.lines().skip(1).forEach(line -> reports.add(line.split(",")));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/report_bar", exchange -> reply(exchange, reportBar()));
        server.createContext("/chart_gender", exchange -> reply(exchange,
                counts(query(exchange), 5, new String[] {"male", "female"})));
        server.createContext("/chart_age", exchange -> reply(exchange,
                counts(query(exchange), 4, new String[] {"0", "15", "30", "45"})));
        server.createContext("/chart_time", exchange -> reply(exchange,
                counts(query(exchange), 3, new String[] {"0", "6", "12", "18"})));
        server.createContext("/reportmail", this::reportMail);
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The five addresses with the most reports, most first. */
    private String reportBar() {
        Map<String, Long> byAddress = reports.stream()
                .collect(Collectors.groupingBy(r -> r[0], LinkedHashMap::new, Collectors.counting()));
        return byAddress.entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .limit(5)
                .map(e -> "{\"address\":\"" + e.getKey() + "\",\"crime_count\":\"" + e.getValue() + "\"}")
                .collect(Collectors.joining(",", "[", "]"));
    }

    /**
     * Counts the reports of the query's district and city (either may be empty: all) by the
     * column's value: a gender, or the bucket whose lower bound is the last one not above it.
     */
    private String counts(Map<String, String> query, int column, String[] buckets) {
        long[] counts = new long[buckets.length];
        for (String[] report : reports) {
            if (!matches(query.get("district"), report[1]) || !matches(query.get("city"), report[2])) {
                continue;
            }
            for (int i = buckets.length - 1; i >= 0; i--) {
                boolean numeric = Character.isDigit(buckets[i].charAt(0));
                if (numeric ? Integer.parseInt(report[column]) >= Integer.parseInt(buckets[i])
                        : report[column].equals(buckets[i])) {
                    counts[i]++;
                    break;
                }
            }
        }
        return java.util.Arrays.toString(counts).replace(" ", "");
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(value);
    }

    /** Accepts a mail that has emails and a message. */
    private void reportMail(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parse(body);
        boolean ok = !form.getOrDefault("emails", "").isEmpty() && !form.getOrDefault("message", "").isEmpty();
        if (ok) {
            synchronized (outbox) {
                outbox.add(form);
            }
        }
        reply(exchange, "{\"status\":\"" + ok + "\"}");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return parse(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
