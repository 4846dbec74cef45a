/*
 * Part of the stand-in for Pot's backend (see PotServer): the web pages the app opens in WebViewActivity, plain
 * HTML showing what the state holds for the page and its query, with links that call the app's bridge
 * androidAppJsObj where the page's job goes on in the app; and the electronic policy of each pot, a PDF served
 * under /files/policy-<policyNo>.pdf, which my pot opens through openPdfFileReq.
 */
package com.lorvirel.pot.server;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class WebApi {

    private static final String APP = "/SL_LEM/grown/grown_app/";
    /** The share pages /SL_LEM/share/<shareType>.html?bizKey=: shareType, the list and the key of what is shared. */
    private static final String[][] SHARED = {{"tongYanTheme", "themes", "themeId"}, {"tongYanVioce", "articles", "articleId"},
            {"appPhotoAblum", "albums", "photoalbumNo"}, {"appFootPrintDetail", "footprints", "articleId"},
            {"appFootPrintWall", "footprintThemes", "themeId"}};

    private final State s;

    WebApi(State s) {
        this.s = s;
        JSONArray pots = s.data.optJSONArray("pots");
        for (int i = 0; i < pots.length(); i++) policy(pots.optJSONObject(i).optString("policyNo"));
        s.onPaid("open", this::opened);
    }

    private void policy(String no) {
        s.files.put("policy-" + no + ".pdf", new State.Stored("application/pdf", pdf("Policy " + no)));
    }

    /** The page at path for the user u (null when not logged in), given its query and form fields q; null if none. */
    String page(String path, Map<String, String> q, JSONObject u) throws Exception {
        JSONObject text = s.data.getJSONObject("pages").optJSONObject(path.replace(APP, ""));
        if (text != null) return html(text.getString("title"), p(text.getString("text")));
        JSONObject m = s.find("messages", "pageUrl", path);
        String me = u == null ? "" : u.getString("userId");
        if (m != null && (m.optString("userId").isEmpty() || m.getString("userId").equals(me))) {
            return html(m.getString("msgTitle"), p(m.getString("createDate")) + p(m.optString("msgContent")));
        }
        // the wall list shares all walls, with no key
        if (path.equals("/SL_LEM/share/appFootPrintWall.html") && q.getOrDefault("bizKey", "").isEmpty()) return walls();
        for (String[] shared : SHARED) {
            JSONObject o = s.find(shared[1], shared[2], q.getOrDefault("bizKey", ""));
            if (o == null || !path.equals("/SL_LEM/share/" + shared[0] + ".html")) continue;
            String wall = shared[1].equals("footprintThemes") ? footprints("themeId", o.getString("themeId")) : "";
            return html(s.data.getJSONObject("share").getString("title"), item(o) + album(o) + wall);
        }
        String name = path.startsWith(APP) ? path.substring(APP.length()) : "";
        JSONObject a = s.find("albums", "url", s.base + path);
        if (a != null) return html(a.getString("photoTitle"), item(a) + album(a));
        if (name.isEmpty()) return null;
        if (u == null) return html("请先登录", "");
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "myPiggy/my_piggy.html":
                for (JSONObject pot : s.mine("pots", u)) {
                    JSONObject i = AccountApi.potInfo(pot);
                    String no = pot.getString("policyNo");
                    b.append("<h2>").append(esc(pot.getString("insNickName"))).append("</h2>").append(p(i.getString("ageDesc")))
                            .append(p("保单号 " + no + "，开罐于 " + pot.getString("openJarTime")))
                            .append(p("已存 " + i.getString("investAmount") + " 元"))
                            .append(p("16周岁时累计可得 " + i.getString("calSum") + " 元"))
                            .append(js("查看电子保单", "openPdfFileReq", s.base + "/files/policy-" + no + ".pdf"));
                }
                return html("我的存钱罐", b.length() == 0 ? p("还没有存钱罐") : b.toString());
            case "bankCardManagement/myBankCard.html":
                return html("我的银行卡", p(u.optString("bankCard").isEmpty() ? "还没有绑定银行卡" : u.getString("bankCard")));
            case "pig/level.html": {
                JSONObject l = AccountApi.level(s, u);
                return html("存钱罐等级", img(l.getString("propsPic")) + p(l.getString("propsName") + " LV." + l.getString("userLevel"))
                        + p("本级已完成 " + l.getString("propsPercent") + "%")
                        + p("所有存钱罐每存满 " + s.data.get("levelStep") + " 元升一级"));
            }
            case "openPiggy/apply_validate.html":
                return open(q, u);
            case "footprintPhoto/photoScan.html":
                return gallery(q, u);
            case "find/wall.html":
                return walls();
            default:
                return null;
        }
    }

    /** Every theme wall with its footprints. */
    private String walls() throws Exception {
        StringBuilder b = new StringBuilder();
        JSONArray walls = s.arr("footprintThemes");
        for (int n = 0; n < walls.length(); n++) {
            JSONObject wall = walls.getJSONObject(n);
            b.append("<hr>").append(item(wall)).append(footprints("themeId", wall.getString("themeId")));
        }
        return html("照片墙", b.toString());
    }

    /** Opening a pot: the child's name and birthday, then an order paid through WeChat; paid, it opens the pot. */
    private String open(Map<String, String> q, JSONObject u) throws Exception {
        String name = q.getOrDefault("insNickName", "").trim(), birthday = q.getOrDefault("insBirthday", "");
        String prem = s.data.getString("openPrem");
        if (name.isEmpty() || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return html("开通存钱罐", p("开罐红包 " + q.getOrDefault("bonus_prem", "0") + " 元，首存 " + prem + " 元")
                    + form(field("孩子昵称", "insNickName", "text") + field("孩子生日", "insBirthday", "date"), "下一步"));
        }
        JSONObject o = s.newOrder("open", u, new JSONObject().put("payPrem", prem).put("insNickName", name)
                .put("insBirthday", birthday).put("luckMoney_detId", q.getOrDefault("luckMoney_detId", "")));
        JSONObject w = s.wxPay(o);
        return html("开通存钱罐", p("为" + name + "开通存钱罐，首存 " + prem + " 元")
                + js("微信支付", "weChatPayReq", w.getString("app_id"), w.getString("partner_id"), w.getString("prepay_id"),
                        w.getString("nonce_str"), w.getString("timeStamp"), w.getString("sign"), "payDone")
                + "<p id=\"paid\"></p><script>function payDone(code, msg) { document.getElementById('paid').textContent = msg; }</script>"
                + js("去看存钱罐", "goMainActivityReq", 1));
    }

    /** A paid opening order: the pot, its first record (with the opening bonus if the order names the user's) and policy. */
    private JSONObject opened(JSONObject o, JSONObject u) throws Exception {
        JSONObject pot = new JSONObject(s.data.getJSONObject("newPot").toString()).put("viewId", s.newId("V"))
                .put("userId", u.getString("userId")).put("policyNo", s.newId("P")).put("insNickName", o.getString("insNickName"))
                .put("insBirthday", o.getString("insBirthday")).put("openJarTime", State.now().substring(0, 10));
        double amount = o.getDouble("payPrem");
        if (o.getString("luckMoney_detId").equals(u.optString("accountDetailId"))) {
            amount += u.getDouble("luckAmount");
            u.put("luckAmount", "0");
        }
        pot.getJSONArray("records").put(new JSONObject().put("bizKey", o.getString("orderId")).put("bizType", "")
                .put("sceneId", pot.getJSONArray("sceneList").getJSONObject(0).getString("sceneId")).put("text", "开罐")
                .put("amount", AccountApi.money(amount)).put("logDate", State.now()).put("articleContent", "")
                .put("picCount", "0").put("picList", new JSONArray()));
        s.arr("pots").put(pot);
        policy(pot.getString("policyNo"));
        return o;
    }

    /** A new album of the chosen footprints: they show, and the form keeps them as the user's album. */
    private String gallery(Map<String, String> q, JSONObject u) throws Exception {
        String ids = q.getOrDefault("articleIdList", ""), title = q.getOrDefault("photoTitle", "").trim();
        if (title.isEmpty()) {
            return html("生成相册", form(field("相册名称", "photoTitle", "text") + field("相册描述", "photoDesc", "text"), "生成相册")
                    + footprints("articleId", ids.split(",")));
        }
        String index = "";
        for (String id : ids.split(",")) {
            JSONObject f = s.find("footprints", "articleId", id);
            JSONArray pics = f == null ? new JSONArray() : f.getJSONArray("articlePicList");
            if (index.isEmpty() && pics.length() > 0) index = pics.getJSONObject(0).getString("smallPicUrl");
        }
        String no = s.newId("AL");
        JSONObject a = new JSONObject().put("photoalbumNo", no).put("userId", u.getString("userId")).put("photoTitle", title)
                .put("photoDesc", q.getOrDefault("photoDesc", "")).put("photoDate", State.now()).put("indexPic", index)
                .put("url", s.base + APP + "album/" + no + ".html").put("articleIdList", ids);
        s.arr("albums").put(a);
        return html(title, item(a) + album(a) + js("看我的历史相册", "gobackHistoryPhotos"));
    }

    private String album(JSONObject a) throws Exception {
        return footprints("articleId", a.optString("articleIdList").split(","));
    }

    /** The footprints whose key is one of values, each as item shows it. */
    private String footprints(String key, String... values) throws Exception {
        StringBuilder b = new StringBuilder();
        JSONArray all = s.arr("footprints");
        for (int n = 0; n < all.length(); n++) {
            JSONObject f = all.getJSONObject(n);
            if (List.of(values).contains(f.getString(key))) b.append("<hr>").append(item(f));
        }
        return b.toString();
    }

    /** A theme, voice article, album, wall or footprint: its words, its pictures and its voice. */
    private static String item(JSONObject o) throws Exception {
        StringBuilder b = new StringBuilder();
        for (String k : new String[] {"themeName", "photoTitle", "themeDesc", "photoDesc", "photoDate", "releaseDate", "articleContent"}) {
            if (!o.optString(k).isEmpty()) b.append(p(o.getString(k)));
        }
        for (String k : new String[] {"themePicUrl", "indexPic"}) {
            if (o.optString(k).startsWith("http")) b.append(img(o.getString(k)));
        }
        for (String k : new String[] {"articlePicList", "picList"}) {
            JSONArray pics = o.optJSONArray(k);
            for (int n = 0; pics != null && n < pics.length(); n++) {
                String url = pics.getJSONObject(n).optString("bigPicUrl");
                if (url.startsWith("http")) b.append(img(url));
            }
        }
        if (o.has("voiceUrl")) b.append("<p><a href=\"").append(esc(o.getString("voiceUrl"))).append("\">听录音</a></p>");
        return b.toString();
    }

    // ---- a tiny HTML helper ----

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String p(Object text) {
        return "<p>" + esc(text) + "</p>";
    }

    static String img(String url) {
        return "<img src=\"" + esc(url) + "\" width=\"240\">";
    }

    /** A link that calls androidAppJsObj.method(args), strings quoted. */
    static String js(String label, String method, Object... args) {
        StringBuilder call = new StringBuilder("javascript:androidAppJsObj." + method + "(");
        for (int i = 0; i < args.length; i++) {
            call.append(i > 0 ? "," : "").append(args[i] instanceof String ? "'" + args[i] + "'" : args[i]);
        }
        return "<p><a href=\"" + esc(call + ")") + "\">" + esc(label) + "</a></p>";
    }

    /** A form posted back to the page's own address (its query kept). */
    static String form(String fields, String submit) {
        return "<form method=\"post\">" + fields + "<p><input type=\"submit\" value=\"" + esc(submit) + "\"></p></form>";
    }

    static String field(String label, String name, String type) {
        return "<p>" + esc(label) + " <input type=\"" + type + "\" name=\"" + name + "\"></p>";
    }

    /** A one-page PDF showing text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 50 750 Td (" + text.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : at) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
