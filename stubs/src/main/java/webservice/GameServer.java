// Stand-in for the game company's web server, a game's server not to be had here: the three
// /webservice/ endpoints the plugin calls, over HTTPS on loopback at the configured domain's port,
// replying {"ret":..,"msg":..,"data":..}. Its key and certificate for 127.0.0.1 are gameserver.p12 beside
// it (password gameserver), which the test JVM takes as its trust store. The run or test that starts it
// gives each player's roles.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    /** Roles per player uid: objects with roleid, rolename, level and sex. */
    public final Map<String, JSONArray> roles = new ConcurrentHashMap<>();
    private final Set<String> orders = ConcurrentHashMap.newKeySet();
    /** The secret that login and order-check signs must carry; a test may change it to refuse them. */
    public volatile String appSecret;
    private final String paySecret;
    private final HttpsServer http;

    public GameServer(String domain, String appSecret, String paySecret) throws Exception {
        this.appSecret = appSecret;
        this.paySecret = paySecret;
        String[] hostPort = domain.split(":");
        http = HttpsServer.create(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 0);
        char[] password = "gameserver".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = GameServer.class.getResourceAsStream("gameserver.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        route("/webservice/v5/verify-huawei.fhtml", this::login);
        route("/webservice/android_orderinvoker.fhtml", this::order);
        route("/webservice/v5/verify-huawei-order.fhtml", this::orderCheck);
        http.start();
    }

    private interface Endpoint {
        JSONObject answer(Map<String, String> params) throws Exception;
    }

    private void route(String path, Endpoint endpoint) {
        http.createContext(path, ex -> {
            byte[] out;
            try {
                out = endpoint.answer(form(ex)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                out = new byte[0];
            }
            ex.sendResponseHeaders(out.length > 0 ? 200 : 500, out.length > 0 ? out.length : -1);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
    }

    public void stop() {
        http.stop(0);
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        if (!signed(p, appSecret, "accessToken", "uid", "channelid", "gameid", "imei")) {
            return result(0, "sign error");
        }
        String uid = p.get("uid");
        JSONObject r = result(1, "openid=hw" + md5(uid).substring(0, 16) + "#sessionid=" + UUID.randomUUID()
                + "#gameid=" + p.get("gameid"));
        return r.putOpt("data", roles.get(uid));
    }

    private JSONObject order(Map<String, String> p) throws Exception {
        if (!signed(p, paySecret, "openid", "gameid", "amount", "channelid", "productid")) {
            return result(0, "sign error");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        orders.add(id);
        return result(1, "ok").put("data", "orderid=" + id);
    }

    private JSONObject orderCheck(Map<String, String> p) throws Exception {
        boolean ok = signed(p, appSecret, "purchaseToken", "productId", "orderId", "timestamp", "channelid", "imei")
                && orders.contains(p.get("orderId"));
        return ok ? result(1, "delivered") : result(0, "unknown order");
    }

    /** The sign is the MD5 of "k1=v1#k2=v2#...#secret=<secret>". */
    private static boolean signed(Map<String, String> p, String secret, String... keys) throws Exception {
        StringBuilder s = new StringBuilder();
        for (String k : keys) {
            s.append(k).append('=').append(p.get(k)).append('#');
        }
        return md5(s + "secret=" + secret).equals(p.get("sign"));
    }

    private static JSONObject result(int ret, String msg) throws Exception {
        return new JSONObject().put("ret", ret).put("msg", msg);
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(body);
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return p;
    }
}
