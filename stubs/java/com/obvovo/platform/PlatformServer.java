/*
 * Stand-in for the game platform's server, which can't be had here: an HTTP server on 127.0.0.1
 * with its own small state, answering each path the SDK calls in the shape the SDK parses
 * ({"returnCode":"000000","message":...,"resultData":...}). start() sets the system property
 * "cpsdk.server" that points the SDK's requests at it (MiguUrl.toServer). Where the client encrypts
 * (the mgHeaders header, or peekaboo 1) it decrypts the request and encrypts the answer through
 * AESSecretUtil. It is also the billing and sign-in service: a token for any user id, orders that
 * stay unpaid; and the anti-addiction service: real name by id card, remaining time and pay limits
 * by age. Each request is kept in requests, as the server read it. The media service (uploads,
 * copy records, video rings) is MediaStore, the TV match gateway TvMatchGateway.
 */
package com.obvovo.platform;

import cn.telvebex.gamehall.util.AESSecretUtil;

import com.obvovo.cpsdk.tvmatch.http.AESSecrettvUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class PlatformServer {

    /**
     * One request as the server read it: header names in lower case, mgHeaders' entries among them;
     * the body decrypted when the client had encrypted it (secret), a form's text fields as JSON.
     */
    public static class Request {
        public final String path;
        public final Map<String, String> headers;
        public final String body;
        public final boolean secret;

        Request(String path, Map<String, String> headers, String body, boolean secret) {
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.secret = secret;
        }
    }

    public static final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Orders by id, with their payStatus ("0" unpaid). */
    static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** Real names by user id: fullName, idCard, age. */
    static final Map<String, JSONObject> certs = new ConcurrentHashMap<>();
    /** The server's clock: minors may play on Friday, Saturday and Sunday from 20:00 to 21:00. */
    public static volatile Clock clock = Clock.systemDefaultZone();
    /** The package update on offer (url, totalSize, apkname), or null. */
    public static volatile JSONObject upgrade;
    /** Files handed out as they are, by path (an update's package). */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static String address;

    public static synchronized String start() throws Exception {
        if (address == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", PlatformServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "PlatformServer");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            address = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("cpsdk.server", address);
        }
        return address;
    }

    /** Records a user's real name, as a commit from the real-name dialog does. */
    public static JSONObject certify(String userId, String fullName, String idCard) throws JSONException {
        LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        JSONObject cert = new JSONObject().put("fullName", fullName).put("idCard", idCard)
                .put("age", Period.between(birth, LocalDate.now(clock)).getYears());
        certs.put(userId, cert);
        return cert;
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            String mgHeaders = headers.get("mgheaders");
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            // A client that could not encrypt (its key not yet at hand) sends plain JSON.
            boolean secret = (mgHeaders != null || "1".equals(headers.get("peekaboo")))
                    && !body.isEmpty() && !body.startsWith("{") && !body.startsWith("[");
            if (mgHeaders != null) {
                JSONObject inner = new JSONObject(decrypt(mgHeaders));
                inner.keys().forEachRemaining(k -> headers.put(k.toLowerCase(), inner.optString(k)));
            }
            if (secret) {
                body = decrypt(body);
            }
            String contentType = headers.getOrDefault("content-type", "");
            Map<String, byte[]> form = contentType.startsWith("multipart/") ? MediaStore.form(raw, contentType) : null;
            if (form != null) {
                body = MediaStore.fields(form).toString();
            } else if (path.endsWith("/gateway/post/json")) {
                // The TV match gateway has an AES key of its own.
                body = AESSecrettvUtil.decryption(body);
                secret = true;
            }
            requests.add(new Request(path, headers, body, secret));
            String type = "application/json; charset=utf-8";
            String out;
            int status = 200;
            if (path.equals("/pay/page")) {
                type = "text/html; charset=utf-8";
                out = "<html><body><h3>订单 " + exchange.getRequestURI().getQuery() + "</h3><p>待支付</p></body></html>";
            } else if (files.containsKey(path)) {
                type = "application/octet-stream";
                out = null;
            } else if (form != null) {
                out = MediaStore.patchUpload(new JSONObject(body), form.get("file")).toString();
            } else if (path.endsWith("/gateway/post/json")) {
                out = AESSecrettvUtil.encryption(TvMatchGateway.answer(headers, new JSONObject(body)).toString());
            } else {
                JSONObject answer = answer(path, headers, body.isEmpty() ? new JSONObject() : new JSONObject(body));
                if (answer == null) {
                    status = 404;
                    answer = fail("404", "no such path");
                }
                out = secret ? AESSecretUtil.Encrypt(answer.toString(), AESSecretUtil.k3(null), AESSecretUtil.k2()) : answer.toString();
            }
            byte[] bytes = out == null ? files.get(path) : out.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    /** The protocol's AES, with the key and IV that the libkey stand-in hands out. */
    private static String decrypt(String text) {
        return AESSecretUtil.Decrypt(text, AESSecretUtil.k3(null), AESSecretUtil.k2());
    }

    static JSONObject ok(Object resultData) throws JSONException {
        return new JSONObject().put("returnCode", "000000").put("message", "").put("resultData", resultData);
    }

    static JSONObject fail(String code, String message) throws JSONException {
        return new JSONObject().put("returnCode", code).put("message", message);
    }

    private static JSONObject answer(String path, Map<String, String> headers, JSONObject body) throws JSONException {
        String userId = headers.getOrDefault("userid", "");
        JSONObject cert = certs.get(userId);
        int age = cert == null ? 0 : cert.getInt("age");
        if (path.endsWith("/getToken")) {
            String user = headers.getOrDefault("token", "");
            if (user.isEmpty()) {
                return fail("100001", "用户未登录");
            }
            return ok(new JSONObject().put("token", UUID.randomUUID().toString().replace("-", "")));
        } else if (path.endsWith("/propertySubscribeWebWithPrice")) {
            String orderId = body.optString("orderId");
            if (orderId.isEmpty()) {
                return fail("100002", "订单号为空");
            }
            orders.put(orderId, body.put("payStatus", "0"));
            return ok(new JSONObject().put("gwURL", address + "/pay/page?orderId=" + orderId));
        } else if (path.endsWith("/queryPropSubStatus")) {
            JSONObject order = orders.get(body.optString("orderId"));
            return order == null ? fail("100003", "订单不存在") : ok(new JSONObject().put("payStatus", order.getString("payStatus")));
        } else if (path.endsWith("/commitUserCertification")) {
            String idCard = body.optString("idCard");
            if (!idCard.matches("\\d{17}[\\dXx]")) {
                return ok(new JSONObject().put("code", "1").put("msg", "身份证号码格式不正确"));
            }
            certify(userId, body.optString("fullName"), idCard);
            return ok(new JSONObject().put("code", "0").put("msg", "认证成功")
                    .put("fullName", body.optString("fullName")).put("idCard", idCard));
        } else if (path.endsWith("/queryUserCertification")) {
            return ok(cert == null ? new JSONObject().put("adultFlag", 0)
                    : new JSONObject(cert.toString()).put("adultFlag", age >= 18 ? 2 : 1));
        } else if (path.endsWith("/queryRemainingTime")) {
            if (userId.isEmpty()) {
                return ok(new JSONObject().put("status", 1).put("adultFlag", 0).put("message", ""));
            } else if (cert == null) {
                return ok(new JSONObject().put("status", 2).put("adultFlag", 0).put("message", ""));
            } else if (age >= 18) {
                return ok(new JSONObject().put("status", -1).put("adultFlag", 2));
            }
            LocalDateTime now = LocalDateTime.now(clock);
            long left = Duration.between(now, now.toLocalDate().atTime(21, 0)).getSeconds();
            boolean open = now.getDayOfWeek().getValue() >= 5 && now.getHour() == 20;
            return ok(new JSONObject().put("status", open ? 0 : 3).put("adultFlag", 1).put("remainTime", open ? left : 0)
                    .put("message", "根据国家防沉迷规定，未成年人仅可在周五、周六、周日20时至21时进行游戏。"));
        } else if (path.endsWith("/queryPayLimit")) {
            int amount = Integer.parseInt(body.optString("amount", "0"));
            if (cert == null) {
                return fail("020106", "");
            } else if (age < 8) {
                return fail("020107", "");
            } else if (age < 16 && amount > 5000) {
                return fail("020108", "");
            } else if (age < 18 && amount > 10000) {
                return fail("020110", "");
            }
            return ok(new JSONObject().put("canpay", true));
        } else if (path.endsWith("/checkUpgrade")) {
            JSONObject offer = upgrade;
            return ok(offer == null ? new JSONObject().put("forceUpgradeFlag", false)
                    : new JSONObject(offer.toString()).put("forceUpgradeFlag", true));
        } else if (MediaStore.serves(path)) {
            return MediaStore.answer(path, headers, body);
        } else if (path.endsWith("/data/receive") || path.endsWith("/commitPayRecord")
                || path.endsWith("/addClientEvent") || path.endsWith("/reportGameBehavior")
                || path.endsWith("/recordLog")) {
            return ok(new JSONObject());
        }
        return null;
    }
}
