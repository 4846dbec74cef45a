/*
 * Part of the stand-in for Pot's backend (see PotServer): the "my" tab and account calls
 * (user info, messages, bindings, share, saving orders and their WeChat pay data).
 */
package com.lorvirel.pot.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.Period;

/**
 * Handlers for the backend's account calls. Each is registered by method name on the shared State
 * and called with the request's param object p and the signed-in user's record u, which handlers
 * change in place. The returned JSON is the reply, and refusals are thrown as PotServer.Fail with
 * a message.
 */
class AccountApi {

    /** What a yuan saved at the child's age (0 to 15) is worth at 16, as the app's PotUtil has it. */
    private static final String[] CAL_SUM = {"2", "1.922", "1.848", "1.776", "1.707", "1.641", "1.577", "1.516", "1.458",
            "1.401", "1.347", "1.295", "1.201", "1.161", "1.122", "1.084"};

    /**
     * Shared store of users, pots, messages, orders and seed data; every handler reads and writes
     * through it.
     */
    private final State s;

    AccountApi(State s) {
        this.s = s;
        s.on("getUserInfo", this::getUserInfo);
        s.on("updateAppAccountInfo", this::updateAppAccountInfo);
        s.on("isNewMessage", this::isNewMessage);
        s.on("getMessageNum", this::getMessageNum);
        s.on("getMessageList", this::getMessageList);
        s.on("updateMessage", this::updateMessage);
        s.on("bindAccount", this::bindAccount);
        s.on("verifyUserAccount", this::verifyUserAccount);
        s.on("getShareData", this::getShareData);
        s.on("addShare", this::addShare);
        s.on("saveArticleForDraft", this::saveArticleForDraft);
        s.on("posAddSaveSubmit", this::posAddSaveSubmit);
        s.on("wxAppPay", this::wxAppPay);
        // Not a call. saved is registered to run when an order of kind save is paid.
        s.onPaid("save", this::saved);
    }

    private JSONObject getUserInfo(JSONObject p, JSONObject u) throws Exception {
        JSONObject i = new JSONObject();
        // Only listed fields that are present and non-empty are copied, so a user without an email
        // gets no email key rather than an empty one.
        for (String k : new String[] {"headImgUrl", "userId", "nickName", "appAccountName", "clientName", "idType",
                "idNo", "sexCode", "mobile", "email", "invieCode", "myInvieCode", "pigPointNum"}) {
            if (!u.optString(k).isEmpty()) i.put(k, u.get(k));
        }
        JSONObject level = level(s, u);
        for (String k : new String[] {"userLevel", "propsCode", "propsName", "propsPic", "propsJumpUrl", "propsLevel",
                "propsPercent"}) {
            // org.json drops a key whose value is null, so level fields the chosen seed level
            // lacks are left out.
            i.put(k, level.opt(k));
        }
        i.put("simpleFlag", u.optString("simpleFlag", "N"));
        JSONArray pots = new JSONArray();
        for (JSONObject pot : s.mine("pots", u)) pots.put(potInfo(pot));
        // potNum is the pot count as a string; loginTypeList comes from State.loginTypes.
        i.put("potNum", String.valueOf(pots.length())).put("potList", pots).put("loginTypeList", s.loginTypes(u));
        return new JSONObject().put("userInfo", i);
    }

    /**
     * The level rule: every levelStep yuan saved in all the user's pots is one level, from 1; propsPercent is the
     * way to the next level; the props are those of the highest seed level whose propsLevel is reached.
     */
    static JSONObject level(State s, JSONObject u) throws Exception {
        // Sums each pot's investAmount string, already rounded to cents. For example, with
        // levelStep 100 and 250 yuan saved across all pots, userLevel is 1 + 2 = 3, and
        // propsPercent is round(50 * 1000 / 100) / 10 = 50.0, sent as "50.0".
        double saved = 0, step = s.data.getDouble("levelStep");
        for (JSONObject pot : s.mine("pots", u)) saved += potInfo(pot).getDouble("investAmount");
        int userLevel = 1 + (int) (saved / step);
        JSONArray levels = s.arr("levels");
        // Starts from the first seed level and keeps the last one, in array order, whose
        // propsLevel is at most userLevel. If none qualifies, the first level is still used.
        JSONObject l = levels.getJSONObject(0);
        for (int n = 0; n < levels.length(); n++) {
            if (levels.getJSONObject(n).getInt("propsLevel") <= userLevel) l = levels.getJSONObject(n);
        }
        // The chosen level is copied through its JSON text, so the puts below do not change the
        // seed data. propsLevel is sent as a string.
        return new JSONObject(l.toString()).put("propsLevel", l.optString("propsLevel")).put("userLevel", String.valueOf(userLevel))
                .put("propsPercent", String.valueOf(Math.round(saved % step * 1000 / step) / 10.0));
    }

    /** A pot as getUserInfo gives it: sums computed from its records. */
    static JSONObject potInfo(JSONObject pot) throws Exception {
        // putOpt skips absent keys, so only the pot fields that exist are passed on.
        JSONObject o = new JSONObject();
        for (String k : new String[] {"viewId", "policyNo", "planAddMoney", "insNickName", "insBirthday",
                "openJarTime", "customAvatar", "sceneList"}) {
            o.putOpt(k, pot.opt(k));
        }
        double sum = 0, month = 0;
        BigDecimal cal = BigDecimal.ZERO;
        JSONArray records = pot.getJSONArray("records");
        // The first seven characters of State.now(). A record counts toward this month's amount
        // when its logDate starts with them.
        String thisMonth = State.now().substring(0, 7);
        // insBirthday and the first ten characters of each logDate are parsed as ISO dates, so
        // both must begin yyyy-MM-dd or parsing throws.
        LocalDate born = LocalDate.parse(pot.getString("insBirthday"));
        for (int n = 0; n < records.length(); n++) {
            JSONObject r = records.getJSONObject(n);
            double a = r.getDouble("amount");
            sum += a;
            if (r.getString("logDate").startsWith(thisMonth)) month += a;
            // the app's estimate (PotUtil.getCalSumBySum) of each save at the child's age when it was made
            int at = Period.between(born, LocalDate.parse(r.getString("logDate").substring(0, 10))).getYears();
            // The child's age in whole years at the save picks the factor, clamped into 0 to 15. A
            // save dated before the birthday uses 2, and any save from age 15 on uses 1.084. For
            // example, 100 yuan saved at age 2 adds 100 × 1.848 = 184.80.
            BigDecimal factor = new BigDecimal(CAL_SUM[Math.max(0, Math.min(15, at))]);
            // Each product is rounded to cents, half up, before it is added. The amount is read
            // from its string, so no double error enters calSum.
            cal = cal.add(new BigDecimal(r.getString("amount")).multiply(factor).setScale(2, RoundingMode.HALF_UP));
        }
        // insAge uses the system date, while the monthly sum uses State.now().
        Period age = Period.between(born, LocalDate.now());
        return o.put("investAmount", money(sum)).put("calSum", money(cal.doubleValue())).put("investMonthAmount", money(month))
                .put("touchTimes", String.valueOf(records.length())).put("insAge", String.valueOf(age.getYears()))
                .put("ageDesc", State.ageDesc(pot.getString("insBirthday")));
    }

    static String money(double d) {
        // Whole amounts print without decimals and others with two: 250.0 gives "250", and 12.5
        // gives "12.50".
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    private JSONObject updateAppAccountInfo(JSONObject p, JSONObject u) throws Exception {
        // Each pair is the request key, then the stored key, so appCountName updates the stored
        // appAccountName. Only keys sent change, and a key sent empty is stored empty.
        String[][] keys = {{"nickName", "nickName"}, {"appCountName", "appAccountName"}, {"clientName", "clientName"},
                {"idNo", "idNo"}, {"sexCode", "sexCode"}, {"email", "email"}};
        for (String[] k : keys) {
            if (p.has(k[0])) u.put(k[1], p.getString(k[0]));
        }
        // An empty or absent headImg leaves the picture alone; otherwise it goes through s.picture
        // and is stored as headImgUrl.
        if (!p.optString("headImg").isEmpty()) u.put("headImgUrl", s.picture(p.getString("headImg")));
        return new JSONObject();
    }

    private boolean mine(JSONObject m, JSONObject u) throws Exception {
        // A message with no userId, or an empty one, is for every user.
        return m.optString("userId").isEmpty() || m.getString("userId").equals(u.getString("userId"));
    }

    private boolean read(JSONObject m, JSONObject u) throws Exception {
        // Read state lives on the user as a list of msgIds; a user who has read nothing has no
        // list yet.
        JSONArray r = u.optJSONArray("readMessages");
        for (int n = 0; r != null && n < r.length(); n++) {
            if (r.getString(n).equals(m.getString("msgId"))) return true;
        }
        return false;
    }

    private JSONObject isNewMessage(JSONObject p, JSONObject u) throws Exception {
        // Answers "1" as soon as one of the user's messages is unread, otherwise "0".
        JSONArray all = s.arr("messages");
        for (int n = 0; n < all.length(); n++) {
            JSONObject m = all.getJSONObject(n);
            if (mine(m, u) && !read(m, u)) return new JSONObject().put("isNewMessage", "1");
        }
        return new JSONObject().put("isNewMessage", "0");
    }

    /** One row per message type: its newest message and the unread count. */
    private JSONObject getMessageNum(JSONObject p, JSONObject u) throws Exception {
        // Messages are walked from the end of the array, so the first one seen for a type, which
        // fills its row, is the last one stored, and rows keep that order. For example, A (type 1,
        // read), B (type 2, unread) and C (type 1, unread) give a type 1 row from C with count 1,
        // then a type 2 row from B with count 1.
        JSONArray out = new JSONArray();
        JSONArray all = s.arr("messages");
        java.util.Map<String, JSONObject> rows = new java.util.LinkedHashMap<>();
        for (int n = all.length() - 1; n >= 0; n--) {
            JSONObject m = all.getJSONObject(n);
            if (!mine(m, u)) continue;
            JSONObject row = rows.get(m.getString("msgType"));
            if (row == null) {
                row = new JSONObject().put("noReadMessageNum", 0);
                for (String k : new String[] {"msgType", "createDate", "typeDesc", "msgTitle", "pageUrl", "showIcon"}) {
                    row.put(k, m.get(k));
                }
                rows.put(m.getString("msgType"), row);
                out.put(row);
            }
            if (!read(m, u)) row.put("noReadMessageNum", row.getInt("noReadMessageNum") + 1);
        }
        for (int n = 0; n < out.length(); n++) {
            // Counts are kept as ints while counting and turned into strings only at the end.
            out.getJSONObject(n).put("noReadMessageNum", String.valueOf(out.getJSONObject(n).getInt("noReadMessageNum")));
        }
        return new JSONObject().put("messageTypeList", out);
    }

    private JSONObject getMessageList(JSONObject p, JSONObject u) throws Exception {
        // pageSize and pageNo default to 10 and 1 and must be numeric strings, or parseInt throws.
        int size = Integer.parseInt(p.optString("pageSize", "10")), no = Integer.parseInt(p.optString("pageNo", "1"));
        JSONArray out = new JSONArray();
        JSONArray all = s.arr("messages");
        int skip = (no - 1) * size;
        for (int n = all.length() - 1; n >= 0 && out.length() < size; n--) {
            JSONObject m = all.getJSONObject(n);
            // Short-circuiting means skip counts down only on the user's messages of the asked
            // type. For pageNo 2 and pageSize 10, the newest 10 matches are passed over and the
            // next 10 returned, newest first.
            if (!mine(m, u) || !m.getString("msgType").equals(p.optString("msgType")) || skip-- > 0) continue;
            // noReadMessageNum is "1" for an unread message and "0" for a read one. The list goes
            // out under messageTypeList, the same key getMessageNum uses.
            out.put(new JSONObject().put("noReadMessageNum", read(m, u) ? "0" : "1").put("msgType", m.get("msgType"))
                    .put("createDate", m.get("createDate")).put("typeDesc", m.get("typeDesc"))
                    .put("msgTitle", m.get("msgTitle")));
        }
        return new JSONObject().put("messageTypeList", out);
    }

    private JSONObject updateMessage(JSONObject p, JSONObject u) throws Exception {
        JSONArray all = s.arr("messages");
        // Created on first use, so the puts below have a list to add to.
        if (!u.has("readMessages")) u.put("readMessages", new JSONArray());
        for (int n = 0; n < all.length(); n++) {
            JSONObject m = all.getJSONObject(n);
            // The type arrives as appmsgType. Every unread message of that type the user can see
            // is marked read, and the read check keeps ids from being added twice.
            if (mine(m, u) && m.getString("msgType").equals(p.optString("appmsgType")) && !read(m, u)) {
                u.getJSONArray("readMessages").put(m.getString("msgId"));
            }
        }
        return new JSONObject();
    }

    private JSONObject bindAccount(JSONObject p, JSONObject u) throws Exception {
        String mobile = p.optString("mobile");
        // operatype 1 binds a WeChat login code, 2 binds a mobile together with a new password,
        // and 3 binds a mobile only. Both mobile cases pass the SMS code to useCode, and any other
        // value is refused.
        switch (p.optString("operatype")) {
            case "1":
                // Searches all users, this one included, so a code already on the user's own
                // record is refused too.
                if (s.find("users", "wxCode", p.optString("code")) != null) throw new PotServer.Fail("该微信已绑定其他账号");
                u.put("wxCode", p.getString("code"));
                break;
            case "2":
            case "3":
                // The taken-number check comes before useCode, so an SMS code is only passed on
                // for a free number.
                if (s.find("users", "mobile", mobile) != null) throw new PotServer.Fail("此手机号不能绑定");
                s.useCode(mobile, p.optString("smsCode"));
                u.put("mobile", mobile);
                if (p.optString("operatype").equals("2")) u.put("password", p.optString("password"));
                break;
            default:
                throw new PotServer.Fail("operatype不正确");
        }
        // Answers the user's updated login types under loginType.
        return new JSONObject().put("loginType", s.loginTypes(u));
    }

    private JSONObject verifyUserAccount(JSONObject p, JSONObject u) throws Exception {
        // A user with no password always fails, whatever is sent.
        if (u.optString("password").isEmpty() || !u.getString("password").equals(p.optString("password"))) {
            throw new PotServer.Fail("密码错误");
        }
        return new JSONObject();
    }

    private JSONObject getShareData(JSONObject p, JSONObject u) throws Exception {
        // Every request records a new share event, marked not yet shared, for addShare to find by
        // eventId.
        JSONObject e = new JSONObject().put("eventId", s.newId("E")).put("userId", u.getString("userId"))
                .put("shareType", p.optString("shareType")).put("bizType", p.optString("bizType"))
                .put("bizKey", p.optString("bizKey")).put("shared", false);
        s.arr("shareEvents").put(e);
        JSONObject text = s.data.getJSONObject("share");
        // The link points at this server's share page for the share type, keyed by bizKey. The
        // image, title and text come from the seed share entry.
        return new JSONObject().put("eventId", e.getString("eventId"))
                .put("link", s.base + "/SL_LEM/share/" + e.getString("shareType") + ".html?bizKey=" + e.getString("bizKey"))
                .put("imgUrl", text.getString("imgUrl")).put("title", text.getString("title"))
                .put("desc", text.getString("desc"));
    }

    private JSONObject addShare(JSONObject p, JSONObject u) throws Exception {
        // Marks the event from getShareData as shared and stamps the time. There is no check for
        // an earlier share, so a repeat call moves shareTime.
        JSONObject e = s.need("shareEvents", "eventId", p.optString("eventId"));
        e.put("shared", true).put("shareTime", State.now());
        return new JSONObject();
    }

    private JSONObject saveArticleForDraft(JSONObject p, JSONObject u) throws Exception {
        String id = s.newId("A");
        // A missing picture list is stored as an empty array, so saved can read it with
        // getJSONArray.
        s.arr("drafts").put(new JSONObject().put("articleId", id).put("userId", u.getString("userId"))
                .put("viewId", p.optString("viewId")).put("articleContent", p.optString("articleContent"))
                .put("articlePicList", p.optJSONArray("articlePicList") == null ? new JSONArray() : p.getJSONArray("articlePicList")));
        return new JSONObject().put("articleId", id);
    }

    private JSONObject posAddSaveSubmit(JSONObject p, JSONObject u) throws Exception {
        // The pot is looked up first, through s.pot with the user, then the amount, then the
        // scene, so a bad viewId is reported before a bad amount.
        JSONArray mine = s.pot(p.optString("viewId"), u).getJSONArray("myScenes");
        // !(x > 0) refuses zero, negatives and NaN. A payPrem that is not a number throws
        // NumberFormatException instead of Fail.
        if (!(Double.parseDouble(p.optString("payPrem", "0")) > 0)) throw new PotServer.Fail("金额不正确");
        boolean known = false;
        // The chosen scene must be one of the pot's myScenes.
        for (int n = 0; n < mine.length(); n++) known |= mine.getJSONObject(n).getString("sceneId").equals(p.optString("chooseSceneId"));
        if (!known) throw new PotServer.Fail("请选择存钱场景");
        JSONObject o = new JSONObject();
        // Fields are stored as strings, and absent ones as empty strings. The order is created as
        // kind save, so paying it later runs saved.
        for (String k : new String[] {"viewId", "policyNo", "payPrem", "chooseSceneId", "articleId", "bizType", "bizKey"}) {
            o.put(k, p.optString(k));
        }
        return new JSONObject().put("orderId", s.newOrder("save", u, o).getString("orderId"));
    }

    private JSONObject wxAppPay(JSONObject p, JSONObject u) throws Exception {
        JSONObject o = s.need("orders", "orderId", p.optString("orderId"));
        // Another user's order and an order already paid are refused alike, with the same message.
        if (!o.getString("userId").equals(u.getString("userId")) || o.getBoolean("paid")) {
            throw new PotServer.Fail("订单无效");
        }
        return s.wxPay(o);
    }

    /** A paid saving order becomes a record of its pot, with the draft's words and pictures. */
    private JSONObject saved(JSONObject o, JSONObject u) throws Exception {
        // Runs when a save order is paid. The pot must exist, but the draft is optional.
        JSONObject pot = s.need("pots", "viewId", o.getString("viewId"));
        JSONObject draft = s.find("drafts", "articleId", o.optString("articleId"));
        JSONArray pics = new JSONArray();
        // Without a draft, the record gets articleContent "" and picCount "0".
        JSONArray fileIds = draft == null ? new JSONArray() : draft.getJSONArray("articlePicList");
        for (int n = 0; n < fileIds.length(); n++) {
            JSONObject f = fileIds.getJSONObject(n);
            // Each picture gets small and big URLs under this server's /files/ path, built from
            // the draft's file ids.
            pics.put(new JSONObject().put("smallPicUrl", s.base + "/files/" + f.optString("smallFileId"))
                    .put("bigPicUrl", s.base + "/files/" + f.optString("fileId")));
        }
        // The new record, stamped with State.now(), is what potInfo later sums. It adds payPrem to
        // the pot's total, to this month's amount, and to calSum at the child's age now.
        pot.getJSONArray("records").put(new JSONObject().put("bizKey", o.getString("orderId"))
                .put("bizType", o.optString("bizType")).put("sceneId", o.optString("chooseSceneId"))
                .put("text", PiggyApi.sceneName(s, pot, o.getString("chooseSceneId")))
                .put("amount", o.getString("payPrem"))
                .put("logDate", State.now()).put("articleContent", draft == null ? "" : draft.getString("articleContent"))
                .put("picCount", String.valueOf(pics.length())).put("picList", pics));
        return o;
    }
}
