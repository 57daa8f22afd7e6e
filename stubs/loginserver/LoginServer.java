package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the game's login server, which is not part of this project: an HTTP server on
 * 127.0.0.1 at a free port that answers UserWrapper's token form at /login. With pid and token
 * given it answers status "ok" and an rsdk_ret made from the posted fields (pid_prefix is the
 * server name and "_", nickname the posted one or else the pid); otherwise it refuses.
 */
public class LoginServer {
    private final HttpServer server;

    public LoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/login", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer;
                try (InputStream in = exchange.getRequestBody()) {
                    answer = answer(readForm(new String(in.readAllBytes(), StandardCharsets.UTF_8)))
                            .getBytes(StandardCharsets.UTF_8);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/login";
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> readForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String field : body.split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(field.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String answer(Map<String, String> form) throws JSONException {
        String pid = form.getOrDefault("pid", "");
        String token = form.getOrDefault("token", "");
        if (pid.isEmpty() || token.isEmpty()) {
            return new JSONObject().put("status", "fail").put("msg", "pid and token are required").toString();
        }
        String nickname = form.getOrDefault("nickname", "");
        JSONObject rsdkRet = new JSONObject()
                .put("pid", pid)
                .put("pid_prefix", form.get("sdkserver_name") + "_")
                .put("user_type", form.get("user_type"))
                .put("nickname", nickname.isEmpty() ? pid : nickname)
                .put("token", token);
        return new JSONObject().put("status", "ok").put("rsdk_ret", rsdkRet).toString();
    }
}
