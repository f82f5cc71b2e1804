/*
 * Stand-in for the SDK host's server: one small HTTP server on 127.0.0.1 that answers the rank API
 * (rankapi2.php) and push (push.php) requests from what it was sent. Ranks keep each player's best
 * score per app, tag and level, all-time and for the week that began on Monday. A POST to push.php
 * leaves a message for an app; a GET gives that app its message ("{}" for none).
 */
package sdkhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkHost {
    private final HttpServer server;
    private final Map<String, Map<String, Integer>> boards = new HashMap<String, Map<String, Integer>>();
    private final Map<String, String> pushes = new HashMap<String, String>();

    public SdkHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobile/rankapi2.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, rank(query(exchange)).toString());
            }
        });
        server.createContext("/mobile/push.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, push(query(exchange).get("appid"), exchange));
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized String push(String appid, HttpExchange exchange) {
        if ("POST".equals(exchange.getRequestMethod())) {
            pushes.put(appid, new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
        }
        String message = pushes.get(appid);
        return message == null ? "{}" : message;
    }

    private synchronized JSONObject rank(Map<String, String> q) {
        JSONObject result = new JSONObject();
        try {
            String allTime = q.get("appid") + "/" + q.get("tag") + "/" + q.get("level");
            String week = allTime + "/" + LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            String uid = q.get("uid");
            if ("set".equals(q.get("act"))) {
                int score = Integer.parseInt(q.get("score"));
                for (String key : new String[] { allTime, week }) {
                    if (!boards.containsKey(key)) boards.put(key, new HashMap<String, Integer>());
                    Integer best = boards.get(key).get(uid);
                    if (best == null || score > best) boards.get(key).put(uid, score);
                }
                return result.put("ret", 0);
            }
            Map<String, Integer> board = boards.get("1".equals(q.get("weekly")) ? week : allTime);
            final Map<String, Integer> scores = board == null ? new HashMap<String, Integer>() : board;
            List<String> ranked = new ArrayList<String>(scores.keySet());
            Collections.sort(ranked, (a, b) -> scores.get(b) - scores.get(a));
            if ("my".equals(q.get("act"))) {
                return result.put("ret", 0).put("rank", ranked.indexOf(uid) + 1).put("score", scores.containsKey(uid) ? scores.get(uid) : 0);
            }
            int start = Integer.parseInt(q.get("start"));
            int end = Math.min(ranked.size(), start + Integer.parseInt(q.get("count")));
            JSONArray list = new JSONArray();
            for (int i = start; i < end; i++) {
                list.put(new JSONObject().put("rank", i + 1).put("uid", ranked.get(i)).put("score", scores.get(ranked.get(i))));
            }
            return result.put("ret", 0).put("list", list);
        } catch (Exception ex) {
            return new JSONObject(Collections.singletonMap("ret", -1));
        }
    }
}
