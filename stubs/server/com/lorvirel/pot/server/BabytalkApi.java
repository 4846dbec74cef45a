/*
 * Part of the stand-in for Pot's backend (see PotServer): the babytalk calls (videos, themes, fodder,
 * children's recordings with their plays, comments, collections, rewards and reports).
 */
package com.lorvirel.pot.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class BabytalkApi {

    private static final int PAGE = 10;

    private final State s;

    BabytalkApi(State s) {
        this.s = s;
        s.on("getVedioList", this::getVedioList);
        s.on("getThemeList", this::getThemeList);
        s.on("getThemeInfo", this::getThemeInfo);
        s.on("getBaseFodder", this::getBaseFodder);
        s.on("addChildArticle", this::addChildArticle);
        s.on("getChildArticle", this::getChildArticle);
        s.on("addDiscussInfo", this::addDiscussInfo);
        s.on("addTipoff", this::addTipoff);
        s.on("operateCollect", this::operateCollect);
        s.on("rewardPigPoint", this::rewardPigPoint);
        s.on("queryArticleList", this::queryArticleList);
        s.on("queryOtherArticleList", this::queryOtherArticleList);
        s.on("deleteArticle", this::deleteArticle);
        s.on("listenVoice", this::listenVoice);
        s.on("sendLuckMoney", this::sendLuckMoney);
        s.onPaid("luck", this::luckPaid);
    }

    private JSONObject getVedioList(JSONObject p, JSONObject u) throws Exception {
        JSONArray v = s.arr("videos");
        return new JSONObject().put("vedioNum", v.length()).put("vedioList", v);
    }

    private List<JSONObject> articles(String key, String value) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = s.arr("articles");
        for (int n = 0; n < a.length(); n++) {
            if (a.getJSONObject(n).optString(key).equals(value)) l.add(a.getJSONObject(n));
        }
        return l;
    }

    /** The recordings a theme shows: each author's latest one on it. */
    private List<JSONObject> inTheme(String themeId) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : articles("themeId", themeId)) {
            if (a.getBoolean("inTheme")) l.add(a);
        }
        return l;
    }

    private JSONObject getThemeList(JSONObject p, JSONObject u) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray t = s.arr("themes");
        for (int n = 0; n < t.length(); n++) {
            JSONObject o = new JSONObject(t.getJSONObject(n).toString());
            out.put(o.put("joinNum", String.valueOf(inTheme(o.getString("themeId")).size())));
        }
        return new JSONObject().put("activityNum", out.length()).put("themeList", out);
    }

    /** operateType "01" most played, "02" newest, "03" mine; pageNum from 1. */
    private JSONObject getThemeInfo(JSONObject p, JSONObject u) throws Exception {
        JSONObject t = s.need("themes", "themeId", p.optString("themeId"));
        List<JSONObject> all = inTheme(t.getString("themeId"));
        boolean joined = false;
        for (JSONObject a : all) joined |= a.getString("userId").equals(u.getString("userId"));
        String type = p.optString("operateType");
        if (type.equals("03")) all.removeIf(a -> !a.optString("userId").equals(u.optString("userId")));
        all.sort((a, b) -> type.equals("01") ? b.optInt("playTimes") - a.optInt("playTimes")
                : b.optString("createTime").compareTo(a.optString("createTime")));
        JSONArray list = new JSONArray();
        for (JSONObject a : page(all, p.optString("pageNum"))) {
            JSONObject author = s.need("users", "userId", a.getString("userId"));
            list.put(new JSONObject().put("articleId", a.get("articleId")).put("headImgUrl", author.get("headImgUrl"))
                    .put("nickName", author.optString("nickName")).put("playTimes", String.valueOf(a.getInt("playTimes")))
                    .put("createTime", a.get("createTime")));
        }
        JSONObject out = new JSONObject().put("articleNum", all.size()).put("articleList", list)
                .put("joinNum", String.valueOf(inTheme(t.getString("themeId")).size())).put("flag", joined ? "1" : "0");
        for (String k : new String[] {"beginTime", "endTime", "pigPoint", "status", "themePicUrl", "fodderSubList"}) {
            out.put(k, t.get(k));
        }
        return out;
    }

    private static List<JSONObject> page(List<JSONObject> all, String pageNum) {
        int from = (Math.max(1, pageNum.isEmpty() ? 1 : Integer.parseInt(pageNum)) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private JSONObject getBaseFodder(JSONObject p, JSONObject u) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray f = s.arr("fodders");
        for (int n = 0; n < f.length(); n++) {
            if (f.getJSONObject(n).getString("fodderType").equals(p.optString("fodderType"))) out.put(f.getJSONObject(n));
        }
        return new JSONObject().put("fodderNum", out.length()).put("fodderList", out);
    }

    /** Pictures and voice come as URLs or base64; a theme keeps only the author's newest recording. */
    private JSONObject addChildArticle(JSONObject p, JSONObject u) throws Exception {
        String voice = p.optString("voiceContent");
        if (voice.isEmpty()) throw new PotServer.Fail("没有录音");
        String themeId = p.optString("themeId");
        if (!themeId.isEmpty()) {
            s.need("themes", "themeId", themeId);
            for (JSONObject a : articles("themeId", themeId)) {
                if (a.getString("userId").equals(u.getString("userId"))) a.put("inTheme", false);
            }
        }
        JSONArray pics = new JSONArray();
        JSONArray in = p.optJSONArray("picList");
        for (int n = 0; in != null && n < in.length(); n++) {
            JSONObject pic = in.getJSONObject(n);
            String url = pic.optString("picUrl");
            pics.put(new JSONObject().put("bigPicUrl", url.isEmpty() ? pic.optString("picContent") : s.picture(url)));
        }
        String id = s.newId("B");
        s.arr("articles").put(new JSONObject().put("articleId", id).put("userId", u.getString("userId"))
                .put("articleType", p.optString("articleType")).put("articleContent", p.optString("articleContent"))
                .put("picList", pics).put("voiceId", s.newId("VC"))
                .put("voiceUrl", voice.startsWith("http") ? voice : s.store(voice, "amr"))
                .put("activityId", p.optString("activityId")).put("themeId", themeId).put("inTheme", !themeId.isEmpty())
                .put("createTime", State.now()).put("playTimes", 0).put("discussList", new JSONArray())
                .put("rewardList", new JSONArray()).put("collectList", new JSONArray()));
        return new JSONObject().put("articleId", id);
    }

    private JSONObject collect(JSONObject a, JSONObject u) throws Exception {
        JSONArray c = a.getJSONArray("collectList");
        for (int n = 0; n < c.length(); n++) {
            if (c.getJSONObject(n).getString("userId").equals(u.getString("userId"))) return c.getJSONObject(n);
        }
        return null;
    }

    private String activityName(JSONObject a) throws Exception {
        JSONObject t = s.find("themes", "themeId", a.optString("themeId"));
        return t == null ? "" : t.getString("activityName");
    }

    private JSONObject getChildArticle(JSONObject p, JSONObject u) throws Exception {
        JSONObject a = s.need("articles", "articleId", p.optString("articleId"));
        JSONObject author = s.need("users", "userId", a.getString("userId"));
        JSONObject t = s.find("themes", "themeId", a.optString("themeId"));
        JSONObject pot = s.find("pots", "userId", author.getString("userId"));
        JSONArray collects = new JSONArray();
        JSONArray c = a.getJSONArray("collectList");
        for (int n = 0; n < c.length(); n++) {
            JSONObject who = s.need("users", "userId", c.getJSONObject(n).getString("userId"));
            collects.put(new JSONObject(c.getJSONObject(n).toString()).put("headImgUrl", who.get("headImgUrl"))
                    .put("nickName", who.optString("nickName")));
        }
        JSONObject d = new JSONObject().put("headImgUrl", author.get("headImgUrl")).put("nickName", author.optString("nickName"))
                .put("rewardTimes", String.valueOf(a.getJSONArray("rewardList").length()))
                .put("collectTimes", String.valueOf(c.length())).put("collectFlag", collect(a, u) != null ? "1" : "0")
                .put("discussTimes", String.valueOf(a.getJSONArray("discussList").length()))
                .put("voiceId", a.get("voiceId")).put("voiceUrl", a.get("voiceUrl")).put("activityName", activityName(a))
                .put("beginTime", t == null ? "" : t.get("beginTime")).put("endTime", t == null ? "" : t.get("endTime"))
                .put("userFlag", author.getString("userId").equals(u.getString("userId")) ? "Y" : "N")
                .put("insName", pot == null ? author.optString("nickName") : pot.getString("insNickName"))
                .put("thirdLoginId", author.get("userId")).put("thirdLoginName", author.optString("nickName"))
                .put("articleContent", a.get("articleContent")).put("picNum", a.getJSONArray("picList").length())
                .put("picList", a.get("picList")).put("rewardNum", a.getJSONArray("rewardList").length())
                .put("rewardList", a.get("rewardList")).put("collectNum", c.length()).put("collectList", collects)
                .put("discussNum", a.getJSONArray("discussList").length()).put("discussList", a.get("discussList"));
        return new JSONObject().put("data", d);
    }

    private JSONObject addDiscussInfo(JSONObject p, JSONObject u) throws Exception {
        JSONObject a = s.need("articles", "articleId", p.optString("articleId"));
        if (p.optString("content").trim().isEmpty()) throw new PotServer.Fail("评论内容为空");
        JSONArray list = a.getJSONArray("discussList");
        String target = "", to = p.optString("efsDiscussId");
        for (int n = 0; n < list.length(); n++) {
            if (list.getJSONObject(n).getString("discussId").equals(to)) target = list.getJSONObject(n).getString("nickName");
        }
        String id = s.newId("DS");
        list.put(new JSONObject().put("discussId", id).put("headImgUrl", u.get("headImgUrl"))
                .put("nickName", u.optString("nickName")).put("operateTime", State.now())
                .put("content", p.getString("content")).put("targetNickName", target).put("efsDisCussId", to));
        return new JSONObject().put("discussId", id);
    }

    private JSONObject addTipoff(JSONObject p, JSONObject u) throws Exception {
        s.need("articles", "articleId", p.optString("articleId"));
        s.arr("tipoffs").put(new JSONObject(p.toString()).put("userId", u.getString("userId")).put("time", State.now()));
        return new JSONObject();
    }

    /** operateType "01" collects, "02" uncollects. */
    private JSONObject operateCollect(JSONObject p, JSONObject u) throws Exception {
        JSONObject a = s.need("articles", "articleId", p.optString("articleId"));
        JSONObject c = collect(a, u);
        if (p.optString("operateType").equals("01")) {
            if (c != null) throw new PotServer.Fail("已收藏");
            a.getJSONArray("collectList").put(new JSONObject().put("userId", u.getString("userId"))
                    .put("operateTime", State.now()).put("collectionId", s.newId("C")));
        } else {
            if (c == null) throw new PotServer.Fail("未收藏");
            s.removeFrom(a.getJSONArray("collectList"), c);
        }
        return new JSONObject();
    }

    /** Moves pig points from the user to the author. */
    private JSONObject rewardPigPoint(JSONObject p, JSONObject u) throws Exception {
        JSONObject a = s.need("articles", "articleId", p.optString("articleId"));
        s.givePigPoints(u, a.getString("userId"), p.optString("pigpointNum"));
        a.getJSONArray("rewardList").put(new JSONObject().put("headImgUrl", u.get("headImgUrl"))
                .put("nickName", u.optString("nickName")).put("rewardType", p.optString("rewardType"))
                .put("operateTime", State.now()).put("content", p.optString("content")));
        return new JSONObject();
    }

    private JSONObject row(JSONObject a, JSONObject u) throws Exception {
        JSONObject author = s.need("users", "userId", a.getString("userId"));
        JSONArray pics = a.getJSONArray("picList");
        return new JSONObject().put("articleId", a.get("articleId"))
                .put("picUrl", pics.length() > 0 ? pics.getJSONObject(0).getString("bigPicUrl") : "")
                .put("articleContent", a.get("articleContent")).put("headImgUrl", author.get("headImgUrl"))
                .put("nickName", author.optString("nickName"))
                .put("rewardTimes", String.valueOf(a.getJSONArray("rewardList").length()))
                .put("collectTimes", String.valueOf(a.getJSONArray("collectList").length()))
                .put("collectFlag", collect(a, u) != null ? "1" : "0")
                .put("discussTimes", String.valueOf(a.getJSONArray("discussList").length()))
                .put("voiceId", a.get("voiceId")).put("voiceUrl", a.get("voiceUrl"))
                .put("playTimes", String.valueOf(a.getInt("playTimes"))).put("createTime", a.get("createTime"))
                .put("activityName", activityName(a)).put("themeId", a.get("themeId")).put("articleType", a.get("articleType"));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> l) {
        l.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
        return l;
    }

    /** operateType "01" my recordings, "02" the ones I collected. */
    private JSONObject queryArticleList(JSONObject p, JSONObject u) throws Exception {
        List<JSONObject> mine = newestFirst(articles("userId", u.getString("userId")));
        List<JSONObject> collected = new ArrayList<>();
        JSONArray a = s.arr("articles");
        for (int n = 0; n < a.length(); n++) {
            if (collect(a.getJSONObject(n), u) != null) collected.add(a.getJSONObject(n));
        }
        newestFirst(collected);
        List<JSONObject> list = p.optString("operateType").equals("02") ? collected : mine;
        JSONArray out = new JSONArray();
        for (JSONObject o : page(list, p.optString("pageNum"))) out.put(row(o, u));
        return new JSONObject().put("tongyanSum", mine.size()).put("collectSum", collected.size())
                .put("childArticleNum", list.size()).put("childArticleList", out);
    }

    /** The recordings and children of the author of otherArticleId. */
    private JSONObject queryOtherArticleList(JSONObject p, JSONObject u) throws Exception {
        JSONObject other = s.need("articles", "articleId", p.optString("otherArticleId"));
        List<JSONObject> list = newestFirst(articles("userId", other.getString("userId")));
        JSONArray out = new JSONArray();
        for (JSONObject o : page(list, p.optString("pageNum"))) out.put(row(o, u));
        JSONArray pots = new JSONArray();
        JSONArray all = s.arr("pots");
        for (int n = 0; n < all.length(); n++) {
            JSONObject pot = all.getJSONObject(n);
            if (pot.getString("userId").equals(other.getString("userId"))) {
                pots.put(new JSONObject().put("headImgUrl", pot.optString("customAvatar", s.data.getString("defaultHeadImgUrl")))
                        .put("nickName", pot.get("insNickName")).put("ageDesc", State.ageDesc(pot.getString("insBirthday"))));
            }
        }
        return new JSONObject().put("childArticleNum", list.size()).put("tongyanSum", list.size())
                .put("childArticleList", out).put("potList", pots);
    }

    private JSONObject deleteArticle(JSONObject p, JSONObject u) throws Exception {
        JSONObject a = s.need("articles", "articleId", p.optString("articleId"));
        if (!a.getString("userId").equals(u.getString("userId"))) throw new PotServer.Fail("不能删除别人的童言");
        s.remove("articles", a);
        return new JSONObject();
    }

    private JSONObject listenVoice(JSONObject p, JSONObject u) throws Exception {
        JSONObject a = s.need("articles", "voiceId", p.optString("voiceId"));
        a.put("playTimes", a.getInt("playTimes") + 1);
        return new JSONObject();
    }

    /** A red packet for a recording or a footprint (bizKey): an order that stays unpaid until paid. */
    private JSONObject sendLuckMoney(JSONObject p, JSONObject u) throws Exception {
        String key = p.optString("bizKey");
        if (s.find("articles", "articleId", key) == null) s.need("footprints", "articleId", key);
        if (!(Double.parseDouble(p.optString("luckAmount", "0")) > 0)) throw new PotServer.Fail("金额不正确");
        JSONObject o = new JSONObject(p.toString());
        return new JSONObject().put("orderId", s.newOrder("luck", u, o).getString("orderId"));
    }

    /** A paid red packet shows in the rewards of its recording or footprint. */
    private JSONObject luckPaid(JSONObject o, JSONObject u) throws Exception {
        JSONObject a = s.find("articles", "articleId", o.getString("bizKey"));
        boolean big = o.optString("luckMoneyClass").equals("2");
        JSONObject r = new JSONObject().put("headImgUrl", u.get("headImgUrl")).put("nickName", u.optString("nickName"))
                .put("operateTime", State.now()).put("content", o.optString("remark"));
        if (a != null) {
            a.getJSONArray("rewardList").put(r.put("rewardType", big ? "01" : "03"));
        } else {
            s.need("footprints", "articleId", o.getString("bizKey")).getJSONArray("rewardList")
                    .put(r.put("rewardFlag", "2").put("rewardNum", o.optString("luckAmount")));
        }
        return o;
    }
}
