/*
 * Part of the stand-in for Pot's backend (see PotServer): the in-memory state every area's API shares,
 * seeded from seed.json, and the routing of requests to the registered methods.
 */
package com.lorvirel.pot.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class State {

    static final String COOKIE = "SESSION";

    /** A route for a path outside the appPost envelopes: (body, query, session) to the reply text. */
    interface Route {
        String call(String body, Map<String, String> query, String session) throws Exception;
    }

    static class Stored {
        final String type;
        final byte[] data;

        Stored(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    final String base;
    /** Everything the server holds, under the names of seed.json: users, pots, scenes, themes, ... */
    final JSONObject data;
    final Map<String, Stored> files = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSent = new HashMap<>();
    final Map<String, String> checkedCodes = new HashMap<>();

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, PotServer.Method> methods = new HashMap<>();
    private final Set<String> pubMethods = new HashSet<>();
    private final Map<String, PotServer.Method> masMethods = new HashMap<>();
    private final Map<String, PotServer.Method> payHooks = new HashMap<>();
    private int nextId = 1000;

    State(String base) {
        this.base = base;
        try {
            String seed = readSeed().replace("${host}", base);
            data = new JSONObject(seed);
            JSONObject pics = data.getJSONObject("files");
            for (Iterator<String> it = pics.keys(); it.hasNext(); ) {
                String name = it.next();
                files.put(name, new Stored("image/png", png(Color.decode(pics.getString(name)))));
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed", e);
        }
    }

    private static String readSeed() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(PotServer.readAll(in), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(new File("stubs/server/com/lorvirel/pot/server/seed.json").toPath()),
                StandardCharsets.UTF_8);
    }

    private static byte[] png(Color c) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- registration (each area's Api class registers its own) ----

    void route(String path, Route r) {
        routes.put(path, r);
    }

    /** A method of /SL_LEM/mapp/appPost (needs a session). */
    void on(String name, PotServer.Method m) {
        methods.put(name, m);
    }

    /** A method also served on /SL_LEM/pub/appPost (no login needed). */
    void pub(String name, PotServer.Method m) {
        methods.put(name, m);
        pubMethods.add(name);
    }

    /** A method of /SL_MAS/bbc/(lg/)appPost; its reply carries "error". */
    void mas(String name, PotServer.Method m) {
        masMethods.put(name, m);
    }

    /** What paying an order of this kind books (called with the order and its user). */
    void onPaid(String kind, PotServer.Method m) {
        payHooks.put(kind, m);
    }

    // ---- routing ----

    /** The reply text, or null when a logged-in path has no valid session (or the path is unknown). */
    String route(String path, String body, Map<String, String> query, String session) throws Exception {
        JSONObject user = user(session);
        Route r = routes.get(path);
        if (r != null) return r.call(body, query, session);
        switch (path) {
            case "/SL_LEM/mapp/appPost":
                return user == null ? null : envelope(methods, new JSONObject(body), user, "errorCode");
            case "/SL_LEM/pub/appPost": {
                JSONObject req = new JSONObject(body);
                if (!pubMethods.contains(req.getJSONObject("msg").optString("method"))) {
                    return reply(new JSONObject().put("errorCode", 401).put("message", "会话失效"));
                }
                return envelope(methods, req, user, "errorCode");
            }
            case "/SL_MAS/bbc/lg/appPost":
                if (user == null) return null;
                // fall through
            case "/SL_MAS/bbc/appPost":
                return envelope(masMethods, new JSONObject(PotServer.form(body).get("body")), user, "error");
            default:
                return null;
        }
    }

    private String envelope(Map<String, PotServer.Method> table, JSONObject req, JSONObject user, String codeKey)
            throws Exception {
        JSONObject msg = req.getJSONObject("msg");
        PotServer.Method m = table.get(msg.optString("method"));
        JSONObject param = msg.optJSONObject("param");
        JSONObject out;
        if (m == null) {
            out = new JSONObject().put(codeKey, 404).put("message", "未知方法" + msg.optString("method"));
        } else {
            try {
                out = m.call(param == null ? new JSONObject() : param, user);
                if (!out.has(codeKey)) out.put(codeKey, 0);
                if (!out.has("message")) out.put("message", "成功");
            } catch (PotServer.Fail f) {
                out = new JSONObject().put(codeKey, f.code).put("message", f.getMessage());
            }
        }
        return reply(out);
    }

    private static String reply(JSONObject param) throws Exception {
        return new JSONObject().put("msg", new JSONObject().put("param", param)).toString();
    }

    // ---- helpers for the Api classes ----

    JSONObject user(String session) throws Exception {
        String id = session == null ? null : sessions.get(session);
        return id == null ? null : find("users", "userId", id);
    }

    JSONArray arr(String name) throws Exception {
        JSONArray a = data.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return a;
    }

    /** The first object of data[name] whose key equals value, or null. */
    JSONObject find(String name, String key, String value) throws Exception {
        JSONArray a = arr(name);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && o.optString(key).equals(value)) return o;
        }
        return null;
    }

    /** The objects of data[name] that belong to the user u. */
    List<JSONObject> mine(String name, JSONObject u) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = arr(name);
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getString("userId").equals(u.getString("userId"))) l.add(a.getJSONObject(i));
        }
        return l;
    }

    JSONObject need(String name, String key, String value) throws Exception {
        JSONObject o = value == null ? null : find(name, key, value);
        if (o == null) throw new PotServer.Fail(key + "不存在");
        return o;
    }

    void remove(String name, JSONObject o) throws Exception {
        removeFrom(arr(name), o);
    }

    void removeFrom(JSONArray a, JSONObject o) {
        for (int i = 0; i < a.length(); i++) {
            if (a.opt(i) == o) {
                a.remove(i);
                return;
            }
        }
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Keeps a base64 picture or voice (optionally "data:...;base64," prefixed); returns its file id. */
    String storeId(String base64, String ext) throws Exception {
        String type = ext.equals("jpg") ? "image/jpeg" : "audio/" + ext;
        int comma = base64.startsWith("data:") ? base64.indexOf(',') : -1;
        if (comma > 0) {
            String head = base64.substring(5, comma);
            type = head.contains(";") ? head.substring(0, head.indexOf(';')) : head;
        }
        String name = newId("f") + "." + ext;
        files.put(name, new Stored(type, Base64.getMimeDecoder().decode(base64.substring(comma + 1))));
        return name;
    }

    /** Like storeId, but returns the file's absolute URL. */
    String store(String base64, String ext) throws Exception {
        return base + "/files/" + storeId(base64, ext);
    }

    /** A picture the client sent: URLs are kept, base64 is stored. */
    String picture(String value) throws Exception {
        if (value == null || value.isEmpty() || value.startsWith("http")) return value;
        return store(value, "jpg");
    }

    /** Login types of a user, as getUserInfo and bindAccount give them. */
    JSONArray loginTypes(JSONObject u) throws Exception {
        JSONArray a = new JSONArray();
        if (!u.optString("mobile").isEmpty()) {
            a.put(new JSONObject().put("loginName", "MOBILE").put("loginDesc", "手机号")
                    .put("nickName", u.optString("mobile")).put("currType", "N"));
        }
        if (!u.optString("wxCode").isEmpty()) {
            a.put(new JSONObject().put("loginName", "WECHAT3").put("loginDesc", "微信")
                    .put("nickName", u.optString("nickName")).put("currType", "N"));
        }
        return a;
    }

    /** Uses up an SMS code that checkMsgCode.do accepted for this mobile. */
    void useCode(String mobile, String smsCode) throws Exception {
        if (smsCode == null || !smsCode.equals(checkedCodes.get(mobile))) throw new PotServer.Fail("验证码错误");
        checkedCodes.remove(mobile);
    }

    static String ageDesc(String birthday) {
        java.time.Period age = java.time.Period.between(java.time.LocalDate.parse(birthday), java.time.LocalDate.now());
        return age.getYears() + "岁" + age.getMonths() + "个月";
    }

    /** Moves pig points from the user to another user (a reward). */
    void givePigPoints(JSONObject from, String toUserId, String num) throws Exception {
        int n = Integer.parseInt(num);
        int have = Integer.parseInt(from.optString("pigPointNum", "0"));
        if (n <= 0 || n > have) throw new PotServer.Fail("猪点不足");
        JSONObject to = need("users", "userId", toUserId);
        from.put("pigPointNum", String.valueOf(have - n));
        to.put("pigPointNum", String.valueOf(Integer.parseInt(to.optString("pigPointNum", "0")) + n));
    }

    /** The pot viewId of the user u, or a failure. */
    JSONObject pot(String viewId, JSONObject u) throws Exception {
        JSONObject pot = need("pots", "viewId", viewId);
        if (!pot.getString("userId").equals(u.getString("userId"))) throw new PotServer.Fail("不是您的存钱罐");
        return pot;
    }

    // ---- orders (paid only through PotServer.payLastOrder) ----

    JSONObject newOrder(String kind, JSONObject user, JSONObject fields) throws Exception {
        JSONObject o = fields.put("orderId", newId("O")).put("kind", kind).put("userId", user.getString("userId"))
                .put("paid", false).put("createTime", now());
        arr("orders").put(o);
        return o;
    }

    /** What the app hands WeChat to pay the order o. */
    JSONObject wxPay(JSONObject o) throws Exception {
        JSONObject wx = data.getJSONObject("wxPay");
        JSONObject r = new JSONObject().put("app_id", wx.getString("app_id")).put("partner_id", wx.getString("partner_id"))
                .put("prepay_id", "wx" + o.getString("orderId")).put("nonce_str", Long.toHexString(System.nanoTime()))
                .put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        return r.put("sign", Integer.toHexString(r.toString().hashCode()));
    }

    String payLastOrder() throws Exception {
        JSONArray a = arr("orders");
        for (int i = a.length() - 1; i >= 0; i--) {
            JSONObject o = a.getJSONObject(i);
            if (!o.getBoolean("paid")) {
                o.put("paid", true);
                try {
                    payHooks.get(o.getString("kind")).call(o, find("users", "userId", o.getString("userId")));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return o.getString("orderId");
            }
        }
        return null;
    }
}
