// Stand-in for the app's remote server, the "/hk/v1/learningapp/..." HTTP API called through
// apis/ApiInterface.kt (account creation, push registration, purchases, lesson score sync and
// notification texts). It runs on this machine on the loopback address; the app is pointed at it
// with the system property namastehindi.api.url (see RetrofitApiClient.BASE_URL_LIVE).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps users in memory. Every call except createuser must carry the header
 * x-hk-token = "uid:signature", the signature being the HmacSHA1 of the request path (with
 * "?query" for GET) keyed by the user's token, Base64 with '+', '/', '=' replaced by 'a', 'b', 'c'.
 * Notification texts come from the data file server/notifications.json.
 */
public class ApiServer {

    private static final String BASE = "/hk/v1/learningapp/";

    /** Everything the server remembers about one account. */
    private static class User {
        final String uid;
        final String token;
        String registrationId;
        final Set<String> unlocked = new LinkedHashSet<>();
        int totalCoins;
        // Latest details per lessonId, and every history row in the order received.
        final Map<String, JsonObject> lessonScoreDetails = new LinkedHashMap<>();
        final List<JsonObject> lessonScoreHistory = new ArrayList<>();

        User(String uid, String token) {
            this.uid = uid;
            this.token = token;
        }
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> notifications;
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private int lastUid = 0;

    private ApiServer(HttpServer http, Map<String, JsonObject> notifications) {
        this.http = http;
        this.notifications = notifications;
        http.createContext(BASE + "account/createuser", this::createUser);
        http.createContext(BASE + "sync/gcmregisteration", this::gcmRegistration);
        http.createContext(BASE + "payment/transactionInfo", this::transactionInfo);
        http.createContext(BASE + "account/lessonsync", this::lessonSync);
        http.createContext(BASE + "dailylearn/notification/get", this::notification);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiServer server = new ApiServer(http, loadNotifications());
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port).url());
    }

    private static Map<String, JsonObject> loadNotifications() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/server/notifications.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/server/notifications.json"));
        }
        Map<String, JsonObject> byId = new HashMap<>();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement e : new Gson().fromJson(reader, JsonArray.class)) {
                JsonObject n = e.getAsJsonObject();
                byId.put(n.get("id").getAsString(), n);
            }
        }
        return byId;
    }

    // POST account/createuser: the user with this email, or a new one (always new without email).
    private void createUser(HttpExchange ex) throws IOException {
        JsonObject body = readBody(ex);
        JsonElement emailElement = body.get("email");
        String email = emailElement == null || emailElement.isJsonNull() ? "" : emailElement.getAsString();
        JsonObject answer;
        synchronized (this) {
            User user = email.isEmpty() ? null : usersByEmail.get(email);
            if (user == null) {
                byte[] secret = new byte[24];
                random.nextBytes(secret);
                lastUid++;
                user = new User(String.valueOf(lastUid),
                        Base64.getUrlEncoder().withoutPadding().encodeToString(secret));
                usersById.put(user.uid, user);
                if (!email.isEmpty()) {
                    usersByEmail.put(email, user);
                }
            }
            answer = loginResponse(user);
        }
        sendJson(ex, answer);
    }

    // The LoginResponseVO fields the app reads.
    private JsonObject loginResponse(User user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", user.uid);
        answer.addProperty("token", user.token);
        JsonArray unlocked = new JsonArray();
        for (String sku : user.unlocked) {
            unlocked.add(sku);
        }
        answer.add("unlocked", unlocked);
        answer.addProperty("totalCoinsEarned", user.totalCoins);
        JsonArray details = new JsonArray();
        for (JsonObject d : user.lessonScoreDetails.values()) {
            details.add(d);
        }
        answer.add("lessonScoreDetails", details);
        JsonArray history = new JsonArray();
        for (JsonObject h : user.lessonScoreHistory) {
            history.add(h);
        }
        answer.add("lessonScoreHistory", history);
        return answer;
    }

    // POST sync/gcmregisteration {"resgisteredId", "deviceId"}
    private void gcmRegistration(HttpExchange ex) throws IOException {
        User user = signedUser(ex);
        if (user == null) {
            return;
        }
        JsonObject body = readBody(ex);
        JsonElement id = body.get("resgisteredId");
        synchronized (this) {
            user.registrationId = id == null || id.isJsonNull() ? null : id.getAsString();
        }
        sendJson(ex, new JsonObject());
    }

    // POST payment/transactionInfo {"mSku", "mOrderId", ...}: the bought item becomes unlocked.
    private void transactionInfo(HttpExchange ex) throws IOException {
        User user = signedUser(ex);
        if (user == null) {
            return;
        }
        JsonObject body = readBody(ex);
        synchronized (this) {
            user.unlocked.add(body.get("mSku").getAsString());
        }
        sendJson(ex, new JsonObject());
    }

    // POST account/lessonsync {"totalCoins", "lessonScoreDetails":[...], "lessonScoreHistory":[...]}
    private void lessonSync(HttpExchange ex) throws IOException {
        User user = signedUser(ex);
        if (user == null) {
            return;
        }
        JsonObject body = readBody(ex);
        synchronized (this) {
            if (body.has("totalCoins")) {
                user.totalCoins = body.get("totalCoins").getAsInt();
            }
            if (body.has("lessonScoreDetails")) {
                for (JsonElement e : body.getAsJsonArray("lessonScoreDetails")) {
                    JsonObject details = e.getAsJsonObject();
                    JsonElement lessonId = details.get("lessonId");
                    user.lessonScoreDetails.put(lessonId == null ? null : lessonId.getAsString(), details);
                }
            }
            if (body.has("lessonScoreHistory")) {
                for (JsonElement e : body.getAsJsonArray("lessonScoreHistory")) {
                    user.lessonScoreHistory.add(e.getAsJsonObject());
                }
            }
        }
        sendJson(ex, new JsonObject());
    }

    // GET dailylearn/notification/get?id=N
    private void notification(HttpExchange ex) throws IOException {
        if (signedUser(ex) == null) {
            return;
        }
        String id = null;
        String query = ex.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("id=")) {
                    id = pair.substring(3);
                }
            }
        }
        JsonObject n = id == null ? null : notifications.get(id);
        if (n == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        sendJson(ex, n);
    }

    /**
     * The user named in x-hk-token when its signature matches the path the app signed; otherwise
     * answers 401 and returns null.
     */
    private User signedUser(HttpExchange ex) throws IOException {
        String header = ex.getRequestHeaders().getFirst("x-hk-token");
        User user = null;
        if (header != null && header.lastIndexOf(':') > 0) {
            String uid = header.substring(0, header.lastIndexOf(':'));
            String signature = header.substring(header.lastIndexOf(':') + 1);
            synchronized (this) {
                user = usersById.get(uid);
            }
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getQuery();
            if (query != null) {
                path = path + "?" + query;
            }
            if (user != null && !signature.equals(sign(user.token, path))) {
                user = null;
            }
        }
        if (user == null) {
            ex.getRequestBody().close();
            ex.sendResponseHeaders(401, -1);
            ex.close();
        }
        return user;
    }

    private static String sign(String token, String path) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(path.getBytes(StandardCharsets.UTF_8)));
            return signature.replace("+", "a").replace("/", "b").replace("=", "c");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    private void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
