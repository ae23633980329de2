// Stand-in for the SSO (single sign-on) server the app's com.lannedor.sso module talks to: a plain
// sign-in service with its four endpoints under /sso/. It logs users in (registering new mobile
// numbers), issues login tokens and recognises them when a token for a scope is asked, and checks
// mobile numbers with a code it "sends" by printing it (standing in for the SMS).
// Run: java stubs/server/SsoServer.java [port]   (default 8089; the app's sso_server_host_name
// points at http://127.0.0.1:8089/sso/)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SsoServer {

    private final Map<String, String> userOfLoginToken = new ConcurrentHashMap<>();
    private final Map<String, String> codeOfMobile = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextCodeId = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SsoServer sso = new SsoServer();
        server.createContext("/sso/", exchange -> {
            try {
                sso.handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 500, error("500", String.valueOf(e.getMessage())));
            }
        });
        server.start();
        System.out.println("SSO stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/sso/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/sso/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        switch (path) {
            case "loginOrRegister": {
                String mobile = field(body, "mobileNumber");
                if (mobile.isEmpty() || field(body, "userIdentifier").isEmpty() || field(body, "trustedSource").isEmpty()) {
                    reply(exchange, 400, error("400", "mobileNumber, userIdentifier and trustedSource are required"));
                    return;
                }
                reply(exchange, 200, "{\"token\":\"" + loginToken(mobile) + "\"}");
                return;
            }
            case "tokenForScope": {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String user = auth == null ? null : userOfLoginToken.get(auth.replaceFirst("^Bearer ", ""));
                String scope = query(exchange, "scope");
                if (user == null) {
                    reply(exchange, 401, error("401", "login token not recognised"));
                } else if (scope.isEmpty()) {
                    reply(exchange, 400, error("400", "scope is required"));
                } else {
                    reply(exchange, 200, "{\"token\":\"" + scope + "." + UUID.randomUUID() + "\"}");
                }
                return;
            }
            case "declareMobileNumber": {
                String mobile = field(body, "mobileNumber");
                if (mobile.isEmpty() || header(exchange, "deviceId").isEmpty()) {
                    reply(exchange, 400, error("400", "mobileNumber and deviceId are required"));
                    return;
                }
                String code = String.format("%05d", random.nextInt(100000));
                int id;
                synchronized (this) {
                    id = nextCodeId++;
                }
                codeOfMobile.put(mobile, code);
                System.out.println("SMS to " + mobile + ": validation code " + code);
                reply(exchange, 200, "{\"mobileValidationCodeId\":" + id + ",\"operationStatus\":1}");
                return;
            }
            case "validateMobileNumber": {
                String mobile = field(body, "mobileNumber");
                String code = codeOfMobile.get(mobile);
                if (code == null || !code.equals(field(body, "validationCode"))) {
                    reply(exchange, 400, error("INVALID_CODE", "wrong validation code"));
                    return;
                }
                codeOfMobile.remove(mobile);
                reply(exchange, 200, "{\"token\":\"" + loginToken(mobile) + "\",\"operationStatus\":1}");
                return;
            }
            default:
                reply(exchange, 404, error("404", "no such endpoint"));
        }
    }

    private String loginToken(String mobile) {
        String token = UUID.randomUUID().toString();
        userOfLoginToken.put(token, mobile);
        return token;
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static String query(HttpExchange exchange, String name) {
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null)
            for (String pair : q.split("&"))
                if (pair.startsWith(name + "="))
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        return "";
    }

    private static String error(String code, String message) {
        return "{\"errorCode\":\"" + code + "\",\"displayMessage\":\"" + message.replace("\"", "'") + "\"}";
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
