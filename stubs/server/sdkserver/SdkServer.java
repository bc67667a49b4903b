// Stand-in for the SDK server, not the real one: it answers the two requests that RetrofitUtils
// posts (fusion/login, order/add) from their content, on 127.0.0.1. Needs only the JDK:
//   java stubs/server/sdkserver/SdkServer.java [port]     (port 18080, as res/values names it)
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkServer {

    public static final int PORT = 18080;

    /** A string field of a flat JSON object: "name":"value". */
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final Map<String, String> uidByOpenId = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong(10000);

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("SDK server stand-in listening on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        final SdkServer server = new SdkServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/fusion/login", exchange -> reply(exchange, server.login(read(exchange))));
        http.createContext("/order/add", exchange -> reply(exchange, server.addOrder(read(exchange))));
        http.start();
        return http;
    }

    String login(Map<String, String> request) {
        String openId = request.get("openId");
        if (isEmpty(openId) || isEmpty(request.get("token"))) {
            return answer("30002", null);
        }
        String uid = uidByOpenId.computeIfAbsent(openId, key -> String.valueOf(sequence.incrementAndGet()));
        return answer("00000", "{\"uid\":\"" + uid + "\",\"userName\":\"player" + uid
                + "\",\"token\":\"" + UUID.randomUUID() + "\"}");
    }

    String addOrder(Map<String, String> request) {
        if (isEmpty(request.get("uid"))) {
            return answer("40001", null);
        }
        try {
            if (new BigDecimal(request.get("orderAmount")).signum() <= 0) {
                return answer("40002", null);
            }
        } catch (RuntimeException notANumber) {
            return answer("40002", null);
        }
        return answer("00000", "{\"orderId\":\"JQ" + sequence.incrementAndGet() + "\"}");
    }

    private static String answer(String code, String body) {
        return "{\"head\":{\"responseCode\":\"" + code + "\"}" + (body == null ? "" : ",\"body\":" + body) + "}";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = FIELD.matcher(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2));
        }
        return fields;
    }

    public static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
