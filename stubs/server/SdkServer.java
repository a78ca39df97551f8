// Stand-in for the SDK's server: a small loopback HTTP server that keeps accounts, logins, bindings,
// orders, roles, events and cp member info in memory and answers the paths the SDK posts to.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs a loopback HTTP server whose handle method strips any /api/ prefix from the path and looks
 * it up among the endpoint lambdas registered in the constructor; an unknown path or a non-POST
 * request gets a 404. A body that does not parse as a JSON object, or fails
 * RequestSignature.verify, is refused, and otherwise the endpoint gets the body and the User-Token
 * header, or "" when that header is absent. Endpoints read and change the public maps, which
 * callers can also inspect directly. A Refused becomes status_code 0 with its message, and any
 * other runtime exception becomes a bare 500.
 */
public final class SdkServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The game's product ids and the Google Play product ids they are bought as. */
    private static final Map<String, String> CATALOG = Map.of(
            "diamond_60", "diamond_60",
            "diamond_300", "diamond_300",
            "monthly_card", "monthly_card");

    /** member id -> member */
    public final Map<Integer, Member> members = new ConcurrentHashMap<>();
    /** deviceId -> ids of the members made on that device: its guest account first, then those a Google or
     * Facebook login made there */
    public final Map<String, List<Integer>> devices = new ConcurrentHashMap<>();
    /** type ("1" Google, "2" Facebook) + ":" + id_token -> member id */
    public final Map<String, Integer> bindings = new ConcurrentHashMap<>();
    /** valid login token -> member id; a member's earlier tokens are removed */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** order id -> order */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** player id -> the last reported role JSON */
    public final Map<String, String> roles = new ConcurrentHashMap<>();
    public final List<Event> events = new CopyOnWriteArrayList<>();
    /** member id + ":" + type + ":" + player id -> detail */
    public final Map<String, String> cpMemberInfo = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    // Requests run one at a time on the server's dispatcher thread.
    private int nextMemberId = 10001;
    private int nextOrder = 1;

    private interface Endpoint {
        Object handle(JsonObject body, String userToken) throws Refused;
    }

    /** A refused request: status_code 0 with this message. */
    private static final class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    private SdkServer(HttpServer http) {
        this.http = http;
        String sdk = "android_sdk/";
        endpoints.put(sdk + "auth/getAccountPasswordByEquipment", (b, t) -> deviceAccount(b));
        endpoints.put(sdk + "auth/loginWithDeviceId", (b, t) -> login(b, "password"));
        endpoints.put(sdk + "auth/loginWithMember", (b, t) -> login(b, "secret"));
        endpoints.put(sdk + "auth/registerQuickAccount", (b, t) -> login(b, "password"));
        endpoints.put(sdk + "auth/loginWithGoogle", (b, t) -> thirdPartyMembers(b, "1", true));
        endpoints.put(sdk + "auth/loginWithFaceBook", (b, t) -> thirdPartyMembers(b, "2", true));
        endpoints.put(sdk + "auth/loginMemberWithGoogle", (b, t) -> thirdPartyMembers(b, "1", false));
        endpoints.put(sdk + "auth/loginMemberWithFaceBook", (b, t) -> thirdPartyMembers(b, "2", false));
        endpoints.put(sdk + "member/getMemberThirdAccount", this::thirdAccounts);
        endpoints.put(sdk + "member/bindThirdAccount", this::bindThirdAccount);
        endpoints.put(sdk + "member/unBindThirdAccount", this::unbindThirdAccount);
        endpoints.put(sdk + "member/unBindDeviceId", (b, t) -> {
            devices.remove(str(b, "deviceId"));
            return map();
        });
        endpoints.put(sdk + "member/bindFlyer", (b, t) -> {
            requireMember(t).appsFlyerUid = str(b, "apps_flyer_uid");
            return map();
        });
        endpoints.put(sdk + "member/checkLoginStatus", (b, t) -> {
            if (!t.isEmpty() && !tokens.containsKey(t)) {
                throw new Refused("Your login has expired, please log in again");
            }
            return map();
        });
        endpoints.put(sdk + "auth/del", (b, t) -> deleteMember(t));
        endpoints.put("ios_sdk/auth/logout", (b, t) -> {
            Member member = requireMember(t);
            tokens.remove(t);
            member.token = null;
            return map();
        });
        endpoints.put(sdk + "game/info", (b, t) -> map(
                "allowed_register", true,
                "email", "support@example.com",
                "login", List.of("1", "2", "3")));
        endpoints.put(sdk + "game/agreement", (b, t) -> map(
                "game_id", str(b, "game_id"),
                "private_agreement", "<h3>Privacy Policy</h3><p>We keep only the data the game needs to run your account.</p>",
                "user_agreement", "<h3>User Agreement</h3><p>By playing you accept the rules of the game.</p>"));
        for (String event : new String[] {"report", "reportCustomEventBeforeLogin", "advertiserAmount"}) {
            String path = sdk + "in_app_event/" + event;
            endpoints.put(path, (b, t) -> {
                events.add(new Event(path, str(b, "event_name"), str(b, "event_value"), b));
                System.out.println("server keeps " + event + " " + b);
                return map();
            });
        }
        endpoints.put(sdk + "role/report", (b, t) -> reportRole(b));
        endpoints.put(sdk + "cp_member/setMemberInfo", (b, t) -> {
            cpMemberInfo.put(cpKey(requireMember(t), b), str(b, "detail"));
            return map();
        });
        endpoints.put(sdk + "cp_member/getMemberInfo", (b, t) ->
                map("detail", cpMemberInfo.getOrDefault(cpKey(requireMember(t), b), "")));
        endpoints.put(sdk + "order/create", (b, t) -> createOrder(b));
        endpoints.put(sdk + "order/payCallback", (b, t) -> payCallback(b));
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static SdkServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            SdkServer server = new SdkServer(http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the client's sdk.api.base setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public Member member(int memberId) {
        return members.get(memberId);
    }

    public Member memberByName(String username) {
        for (Member member : members.values()) {
            if (member.username.equals(username)) {
                return member;
            }
        }
        return null;
    }

    public Member memberOfDevice(String deviceId) {
        List<Integer> ids = deviceId == null ? null : devices.get(deviceId);
        return ids == null || ids.isEmpty() ? null : members.get(ids.get(0));
    }

    /** The member a valid token belongs to, else null. */
    public Member memberOfToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : members.get(id);
    }

    public boolean isTokenValid(String token) {
        return memberOfToken(token) != null;
    }

    /** The member id bound to (type, idToken), else null. */
    public Integer boundMember(String type, String idToken) {
        return bindings.get(type + ":" + idToken);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().getPath();
        String path = uri.startsWith("/api/") ? uri.substring("/api/".length()) : uri;
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
            System.out.println("server " + path + " -> 404");
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int status = 1;
        String msg = "ok";
        JsonElement data = new JsonObject();
        try {
            JsonObject body = parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (body == null || !RequestSignature.verify(body,
                    exchange.getRequestHeaders().getFirst("Sign-Type"), exchange.getRequestHeaders().getFirst("Sign"))) {
                throw new Refused("signature check failed");
            }
            String token = exchange.getRequestHeaders().getFirst("User-Token");
            data = GSON.toJsonTree(endpoint.handle(body, token == null ? "" : token));
        } catch (Refused e) {
            status = 0;
            msg = e.getMessage();
        } catch (RuntimeException e) {
            System.out.println("server " + path + " -> 500 " + e);
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", status);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        reply.add("extra", new JsonObject());
        System.out.println("server " + path + " -> " + status + " " + msg + " " + GSON.toJson(data));
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object deviceAccount(JsonObject body) throws Refused {
        String deviceId = str(body, "deviceId");
        if (deviceId.isEmpty()) {
            throw new Refused("Missing deviceId");
        }
        boolean isNew = memberOfDevice(deviceId) == null;
        if (isNew) {
            devices.put(deviceId, new CopyOnWriteArrayList<>(List.of(newMember("guest").memberId)));
        }
        List<Object> list = new ArrayList<>();
        for (int id : devices.get(deviceId)) {
            Member member = members.get(id);
            list.add(map("member_id", member.memberId, "username", member.username, "secret", member.secret));
        }
        return map("isNew", isNew, "data", list);
    }

    /** Checks name and secret (sent under secretField) and opens the member's one session. */
    private Object login(JsonObject body, String secretField) throws Refused {
        Member member = memberByName(str(body, "username"));
        if (member == null || !member.secret.equals(str(body, secretField))) {
            throw new Refused("Wrong account or password");
        }
        if (member.banned) {
            throw new Refused("This account has been banned");
        }
        if (member.token != null) {
            tokens.remove(member.token);
        }
        String token = randomHex(16) + "#" + str(body, "game_id");
        member.token = token;
        tokens.put(token, member.memberId);
        boolean isNew = !member.loggedIn;
        member.loggedIn = true;
        return map(
                "avatar", member.avatar,
                "cuid", member.cuid,
                "player_id", member.playerId,
                "user_token", token,
                "username", member.username,
                "isNew", isNew,
                "nick_name", member.nickName);
    }

    /** The members bound to (type, id_token); with create, a new member is bound when there is none. */
    private Object thirdPartyMembers(JsonObject body, String type, boolean create) throws Refused {
        String idToken = str(body, "id_token");
        if (idToken.isEmpty() || idToken.equals("googleError")) {
            throw new Refused("Third-party sign-in failed");
        }
        String key = type + ":" + idToken;
        if (create && !bindings.containsKey(key)) {
            int id = newMember(type.equals("1") ? "google" : "facebook").memberId;
            bindings.put(key, id);
            if (!str(body, "deviceId").isEmpty()) {
                devices.computeIfAbsent(str(body, "deviceId"), d -> new CopyOnWriteArrayList<>()).add(id);
            }
        }
        List<Object> list = new ArrayList<>();
        Member member = memberOfId(bindings.get(key));
        if (member != null) {
            list.add(create
                    ? map("username", member.username, "secret", member.secret)
                    : map("member_id", member.memberId, "username", member.username, "secret", member.secret));
        }
        return map("data", list);
    }

    private Object thirdAccounts(JsonObject body, String userToken) {
        Member member = memberOfToken(userToken);
        if (member == null) {
            member = memberOfDevice(str(body, "deviceId"));
        }
        TreeSet<String> types = new TreeSet<>();
        if (member != null) {
            for (Map.Entry<String, Integer> entry : bindings.entrySet()) {
                if (entry.getValue() == member.memberId) {
                    types.add(entry.getKey().substring(0, entry.getKey().indexOf(':')));
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (String type : types) {
            list.add(map("type", type));
        }
        return map("data", list);
    }

    private Object bindThirdAccount(JsonObject body, String userToken) throws Refused {
        Member member = requireMember(userToken);
        String key = bindingKey(body);
        Integer owner = bindings.get(key);
        if (owner != null && owner != member.memberId) {
            throw new Refused("This account is already bound to another member");
        }
        bindings.put(key, member.memberId);
        return map();
    }

    private Object unbindThirdAccount(JsonObject body, String userToken) throws Refused {
        Member member = requireMember(userToken);
        String key = bindingKey(body);
        Integer owner = bindings.get(key);
        if (owner == null || owner != member.memberId) {
            throw new Refused("This account is not bound");
        }
        bindings.remove(key);
        return map();
    }

    private String bindingKey(JsonObject body) throws Refused {
        String type = str(body, "type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Refused("Unknown account type");
        }
        String idToken = str(body, "id_token");
        if (idToken.isEmpty()) {
            throw new Refused("Third-party sign-in failed");
        }
        return type + ":" + idToken;
    }

    private Object deleteMember(String userToken) throws Refused {
        Member member = requireMember(userToken);
        int id = member.memberId;
        members.remove(id);
        tokens.remove(userToken);
        member.token = null;
        devices.values().forEach(ids -> ids.remove((Integer) id));
        bindings.values().removeIf(value -> value == id);
        return map();
    }

    private Object reportRole(JsonObject body) throws Refused {
        String playerId = str(body, "player_id");
        boolean known = false;
        for (Member member : members.values()) {
            known |= member.playerId.equals(playerId);
        }
        if (playerId.isEmpty() || !known) {
            throw new Refused("Unknown player");
        }
        String role = str(body, "role");
        if (parseObject(role) == null) {
            throw new Refused("The role is not valid JSON");
        }
        roles.put(playerId, role);
        return map();
    }

    private Object createOrder(JsonObject body) throws Refused {
        JsonObject order = parseObject(str(body, "order"));
        String productId = order == null ? "" : str(order, "product_id");
        String cpOrderId = order == null ? "" : str(order, "cp_order_id");
        if (productId.isEmpty() || cpOrderId.isEmpty()) {
            throw new Refused("Malformed order");
        }
        String playProductId = CATALOG.get(productId);
        if (playProductId == null) {
            throw new Refused("Unknown product: " + productId);
        }
        String orderId = "zw" + (10000000 + nextOrder++);
        orders.put(orderId, new Order(orderId, productId, playProductId, cpOrderId));
        return map("data", map("android_id", playProductId, "order_id", orderId, "pay_type", "googleplay"));
    }

    private Object payCallback(JsonObject body) throws Refused {
        Order order = orders.get(str(body, "order_id"));
        if (order == null) {
            throw new Refused("Unknown order");
        }
        String purchaseToken = str(body, "purchase_token");
        if (purchaseToken.isEmpty()) {
            throw new Refused("Missing purchase token");
        }
        if (order.status.equals("paid") && !purchaseToken.equals(order.purchaseToken)) {
            throw new Refused("Order already paid");
        }
        order.purchaseToken = purchaseToken;
        order.googleOrderId = str(body, "google_order_id");
        order.status = "paid";
        return map("order_id", order.orderId, "status", "paid");
    }

    private Member requireMember(String userToken) throws Refused {
        Member member = memberOfToken(userToken);
        if (member == null) {
            throw new Refused("Not logged in");
        }
        return member;
    }

    private Member memberOfId(Integer id) {
        return id == null ? null : members.get(id);
    }

    private Member newMember(String prefix) {
        int id = nextMemberId++;
        Member member = new Member(id, prefix + id, randomHex(8), randomHex(8), prefix + id);
        members.put(id, member);
        return member;
    }

    private static String cpKey(Member member, JsonObject body) {
        return member.memberId + ":" + str(body, "type") + ":" + str(body, "player_id");
    }

    private String randomHex(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder text = new StringBuilder();
        for (byte b : raw) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    /** A field as text (numbers keep their literal form), "" when absent. */
    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The JSON object in text, else null. */
    private static JsonObject parseObject(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
