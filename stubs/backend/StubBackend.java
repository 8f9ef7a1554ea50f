// Stand-in for the app's backend, which can't be had here: an HTTP server on this machine that
// checks and keeps each feedback (POST /feedback) and answers a city's weather from a small table
// (GET /weather?city=...). Replies are JSON; an error carries its message with a status other than 200.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public final class StubBackend {
    /** Every feedback accepted, in the order received. */
    public static final List<JSONObject> FEEDBACK = new CopyOnWriteArrayList<>();

    /** City: weather text, temperature in °C, weather code. */
    private static final Map<String, Object[]> WEATHER = Map.of(
            "北京市", new Object[]{"晴", 26, 0},
            "上海市", new Object[]{"多云", 24, 4},
            "广州市", new Object[]{"阵雨", 30, 10},
            "杭州市", new Object[]{"小雨", 22, 13},
            "成都市", new Object[]{"雾", 18, 15});

    private StubBackend() {}

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/feedback", exchange -> {
            try {
                JSONObject feedback = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (feedback.optString("content").isEmpty() || feedback.optString("contactInformation").isEmpty()) {
                    reply(exchange, 400, new JSONObject().put("message", "反馈内容或者联系人不能为空"));
                } else {
                    FEEDBACK.add(feedback);
                    reply(exchange, 200, new JSONObject().put("message", "提交成功，感谢您的反馈"));
                }
            } catch (Exception e) {
                reply(exchange, 400, new JSONObject(Map.of("message", "无法读取反馈")));
            }
        });
        server.createContext("/weather", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String city = query == null || !query.startsWith("city=") ? "" : URLDecoder.decode(query.substring(5).split("&")[0], StandardCharsets.UTF_8);
            Object[] weather = WEATHER.get(city);
            reply(exchange, weather == null ? 404 : 200, weather == null ? new JSONObject(Map.of("message", "没有" + city + "的天气"))
                    : new JSONObject(Map.of("city", city, "text", weather[0], "temperature", weather[1], "code", weather[2])));
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
