/*
 * Stand-in for the terminal's web service (okHttpRequest/HttpClient.kt): an HTTP server on 127.0.0.1 with the token
 * endpoint (POST /api/v1/login/get_token, JSON {username, password} -> {"refresh_token": ...}) and the transactions
 * endpoint (POST /api/v1/inquiry/Transactions/ with "Authorization: Bearer <token>", JSON {"list_transactions": [...]}
 * -> {"info": ...}). It hands out a fresh token per login, accepts only tokens it handed out, and keeps every
 * transaction list it receives.
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs an in-process JDK HttpServer whose two handlers run one at a time on a single daemon
 * thread, so the server does not keep the JVM alive. Each login stores a random 48-hex-digit
 * token. The transactions handler looks up the Bearer value in that token set before it parses the
 * body. A request body over 256 KiB raises an IOException instead of a JSON reply, while every
 * reply that is sent is a one-key JSON object. The accessors return copies taken under each list's
 * lock.
 */
public final class TransactionWebService implements Closeable {

    private static final int MAX_BODY = 256 * 1024;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "web-service-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom random = new SecureRandom();
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    private final List<String> logins = Collections.synchronizedList(new ArrayList<>());
    private final List<JSONObject> transactions = Collections.synchronizedList(new ArrayList<>());

    /** Serves on 127.0.0.1:port (0 picks a free port) until closed. */
    public TransactionWebService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 8);
        server.createContext("/api/v1/login/get_token", this::login);
        server.createContext("/api/v1/inquiry/Transactions/", this::receiveTransactions);
        server.setExecutor(executor);
        server.start();
    }

    /** The base URL the app's web-service setting points at, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** User names that asked for a token. */
    public List<String> logins() {
        synchronized (logins) {
            return new ArrayList<>(logins);
        }
    }

    /** Every transaction received, in arrival order. */
    public List<JSONObject> transactions() {
        synchronized (transactions) {
            return new ArrayList<>(transactions);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void login(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                reply(ex, 405, "info", "method not allowed");
                return;
            }
            JSONObject body = new JSONObject(read(ex));
            String user = body.optString("username");
            if (user.isEmpty() || body.optString("password").isEmpty()) {
                reply(ex, 401, "info", "username and password required");
                return;
            }
            byte[] raw = new byte[24];
            random.nextBytes(raw);
            StringBuilder token = new StringBuilder();
            for (byte b : raw) token.append(String.format("%02x", b & 0xff));
            tokens.add(token.toString());
            logins.add(user);
            reply(ex, 200, "refresh_token", token.toString());
        } catch (JSONException e) {
            reply(ex, 400, "info", "bad json");
        }
    }

    private void receiveTransactions(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                reply(ex, 405, "info", "method not allowed");
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                reply(ex, 401, "info", "unauthorized");
                return;
            }
            JSONArray list = new JSONObject(read(ex)).getJSONArray("list_transactions");
            for (int i = 0; i < list.length(); i++) transactions.add(list.getJSONObject(i));
            reply(ex, 200, "info", list.length() + " transaction(s) received");
        } catch (JSONException e) {
            reply(ex, 400, "info", "bad json");
        }
    }

    private static String read(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readNBytes(MAX_BODY + 1);
        if (body.length > MAX_BODY) throw new IOException("request body too large");
        return new String(body, StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String key, String value) throws IOException {
        byte[] out = ("{\"" + key + "\":" + JSONObject.quote(value) + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
