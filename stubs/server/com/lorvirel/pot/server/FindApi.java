/*
 * Part of the stand-in for Pot's backend (see PotServer): the find calls (footprints with comments,
 * likes and rewards, theme walls, modules, history photo albums).
 */
package com.lorvirel.pot.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FindApi {

    private static final int PAGE = 10;

    private final State s;

    FindApi(State s) {
        this.s = s;
        s.on("getModuleList", this::getModuleList);
        s.on("getMyFootPrintList", this::getMyFootPrintList);
        s.on("addFootPrint", (p, u) -> {
            s.arr("footprints").put(footprint(p, u, ""));
            return new JSONObject();
        });
        s.on("savaThemeArt", (p, u) -> {
            s.need("footprintThemes", "themeId", p.optString("themeId"));
            s.arr("footprints").put(footprint(p, u, p.getString("themeId")).put("activityKey", p.optString("activityKey")));
            return new JSONObject();
        });
        s.on("updateFootPrint", this::updateFootPrint);
        s.on("deleteFootPrint", (p, u) -> {
            s.remove("footprints", mine(p, u));
            return new JSONObject();
        });
        s.on("addFootPrintDiscuss", this::addFootPrintDiscuss);
        s.on("applyEssenceFootPrint", (p, u) -> {
            JSONObject f = mine(p, u);
            if (f.getString("reviewStatus").equals("03")) f.put("reviewStatus", "01");
            return new JSONObject().put("reviewStatus", f.getString("reviewStatus"));
        });
        s.on("addLikeFootPrint", this::addLikeFootPrint);
        s.on("getFootPrintDetail", this::getFootPrintDetail);
        s.on("rewardFootPrint", this::rewardFootPrint);
        s.on("queryThemeList", this::queryThemeList);
        s.on("getThemeArtDetail", this::getThemeArtDetail);
        s.on("getThemeListForDropSelect", this::getThemeListForDropSelect);
        s.on("getHistoyPhotoalbum", this::getHistoyPhotoalbum);
        s.on("detelePhotoalbum", (p, u) -> {
            JSONObject a = s.need("albums", "photoalbumNo", p.optString("photoalbumNo"));
            if (!a.getString("userId").equals(u.getString("userId"))) throw new PotServer.Fail("不能删除别人的相册");
            s.remove("albums", a);
            return new JSONObject();
        });
    }

    private JSONObject getModuleList(JSONObject p, JSONObject u) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray m = s.arr("modules");
        for (int n = 0; n < m.length(); n++) {
            if (m.getJSONObject(n).getString("moduleType").equals(p.optString("moduleType"))) out.put(m.getJSONObject(n));
        }
        return new JSONObject().put("moduleNum", String.valueOf(out.length())).put("moduleList", out);
    }

    private JSONArray pictures(JSONObject p) throws Exception {
        JSONArray in = p.optJSONArray("base64ImgList");
        JSONArray out = new JSONArray();
        for (int n = 0; in != null && n < in.length(); n++) {
            String url = s.picture(in.getString(n));
            out.put(new JSONObject().put("picNo", String.valueOf(n + 1)).put("smallPicUrl", url).put("bigPicUrl", url));
        }
        return out;
    }

    private JSONObject footprint(JSONObject p, JSONObject u, String themeId) throws Exception {
        if (p.optString("articleContent").isEmpty() && p.optJSONArray("base64ImgList") == null) {
            throw new PotServer.Fail("内容为空");
        }
        return new JSONObject().put("articleId", s.newId("FP")).put("userId", u.getString("userId"))
                .put("themeId", themeId).put("title", p.optString("title")).put("articleContent", p.optString("articleContent"))
                .put("releaseDate", p.optString("releaseDate", State.now().substring(0, 10)))
                .put("articlePicList", pictures(p)).put("reviewStatus", "03").put("discussList", new JSONArray())
                .put("likeList", new JSONArray()).put("rewardList", new JSONArray()).put("createTime", State.now());
    }

    private JSONObject mine(JSONObject p, JSONObject u) throws Exception {
        JSONObject f = s.need("footprints", "articleId", p.optString("articleId"));
        if (!f.getString("userId").equals(u.getString("userId"))) throw new PotServer.Fail("不是您的足迹");
        return f;
    }

    private JSONObject updateFootPrint(JSONObject p, JSONObject u) throws Exception {
        JSONObject f = mine(p, u);
        for (String k : new String[] {"themeId", "title", "articleContent", "releaseDate"}) {
            if (p.has(k)) f.put(k, p.getString(k));
        }
        if (p.has("base64ImgList")) f.put("articlePicList", pictures(p));
        return new JSONObject();
    }

    private JSONObject like(JSONObject f, JSONObject u) throws Exception {
        JSONArray l = f.getJSONArray("likeList");
        for (int n = 0; n < l.length(); n++) {
            if (l.getJSONObject(n).getString("userId").equals(u.getString("userId"))) return l.getJSONObject(n);
        }
        return null;
    }

    private int redPackets(JSONObject f) throws Exception {
        int n = 0;
        JSONArray r = f.getJSONArray("rewardList");
        for (int i = 0; i < r.length(); i++) if (r.getJSONObject(i).getString("rewardFlag").equals("2")) n++;
        return n;
    }

    private List<JSONObject> footprints(String key, String value) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = s.arr("footprints");
        for (int n = 0; n < a.length(); n++) {
            if (a.getJSONObject(n).getString(key).equals(value)) l.add(a.getJSONObject(n));
        }
        l.sort((a1, b1) -> b1.optString("releaseDate").compareTo(a1.optString("releaseDate")) != 0
                ? b1.optString("releaseDate").compareTo(a1.optString("releaseDate"))
                : b1.optString("createTime").compareTo(a1.optString("createTime")));
        return l;
    }

    /** The user's footprints, newest first: of one year if given, before logDate if given; a page. */
    private JSONObject getMyFootPrintList(JSONObject p, JSONObject u) throws Exception {
        String before = p.optString("logDate"), year = p.optString("year");
        JSONArray out = new JSONArray();
        for (JSONObject f : footprints("userId", u.getString("userId"))) {
            String d = f.getString("releaseDate");
            if ((!before.isEmpty() && d.compareTo(before) >= 0) || (!year.isEmpty() && !d.startsWith(year))) continue;
            if (out.length() == PAGE) break;
            out.put(new JSONObject().put("articleId", f.get("articleId")).put("releaseDate", d)
                    .put("articleContent", f.get("articleContent")).put("articlePicList", f.get("articlePicList"))
                    .put("discussNum", String.valueOf(f.getJSONArray("discussList").length()))
                    .put("likeNum", String.valueOf(f.getJSONArray("likeList").length()))
                    .put("isLike", like(f, u) != null ? "1" : "0").put("redPakagNum", String.valueOf(redPackets(f)))
                    .put("relationFlag", "1").put("reviewStatus", f.get("reviewStatus")).put("appSex", u.optString("sexCode")));
        }
        return new JSONObject().put("footprintList", out);
    }

    private JSONObject addFootPrintDiscuss(JSONObject p, JSONObject u) throws Exception {
        JSONObject f = s.need("footprints", "articleId", p.optString("articleId"));
        if (p.optString("content").trim().isEmpty()) throw new PotServer.Fail("评论内容为空");
        JSONArray list = f.getJSONArray("discussList");
        String to = p.optString("efsDiscussId"), toName = "";
        for (int n = 0; n < list.length(); n++) {
            if (list.getJSONObject(n).getString("discussId").equals(to)) toName = list.getJSONObject(n).getString("nickName");
        }
        String id = s.newId("FD");
        list.put(new JSONObject().put("discussId", id).put("nickName", u.optString("nickName"))
                .put("headImgUrl", u.get("headImgUrl")).put("discussContent", p.getString("content"))
                .put("discussTime", State.now()).put("efsDiscussId", to).put("efsNickName", toName));
        return new JSONObject().put("discussId", id);
    }

    /** Likes, or takes back the like. */
    private JSONObject addLikeFootPrint(JSONObject p, JSONObject u) throws Exception {
        JSONObject f = s.need("footprints", "articleId", p.optString("articleId"));
        JSONObject l = like(f, u);
        if (l != null) {
            s.removeFrom(f.getJSONArray("likeList"), l);
        } else {
            f.getJSONArray("likeList").put(new JSONObject().put("likeId", s.newId("L")).put("userId", u.getString("userId"))
                    .put("discussTime", State.now()));
        }
        return new JSONObject();
    }

    private JSONObject getFootPrintDetail(JSONObject p, JSONObject u) throws Exception {
        JSONObject f = s.need("footprints", "articleId", p.optString("articleId"));
        JSONObject author = s.need("users", "userId", f.getString("userId"));
        JSONObject pot = s.find("pots", "userId", author.getString("userId"));
        JSONArray likes = new JSONArray();
        JSONArray l = f.getJSONArray("likeList");
        for (int n = 0; n < l.length(); n++) {
            JSONObject who = s.need("users", "userId", l.getJSONObject(n).getString("userId"));
            likes.put(new JSONObject().put("likeId", l.getJSONObject(n).get("likeId")).put("nickName", who.optString("nickName"))
                    .put("headImgUrl", who.get("headImgUrl")).put("discussTime", l.getJSONObject(n).get("discussTime"))
                    .put("myself", who.getString("userId").equals(u.getString("userId")) ? "1" : "0"));
        }
        double red = 0;
        JSONArray r = f.getJSONArray("rewardList");
        for (int n = 0; n < r.length(); n++) {
            if (r.getJSONObject(n).getString("rewardFlag").equals("2")) red += r.getJSONObject(n).getDouble("rewardNum");
        }
        JSONObject article = new JSONObject().put("articleId", f.get("articleId")).put("articleContent", f.get("articleContent"))
                .put("releaseDate", f.get("releaseDate")).put("articlePicList", f.get("articlePicList"))
                .put("bindUserId", author.get("userId"))
                .put("loginName", author.optString("nickName").isEmpty() ? author.optString("mobile") : author.getString("nickName"));
        return new JSONObject().put("insNickName", pot == null ? author.optString("nickName") : pot.getString("insNickName"))
                .put("article", article).put("discussList", f.get("discussList")).put("likeList", likes)
                .put("rewardList", r).put("rewardAccount", AccountApi.money(red)).put("isLikeFlag", like(f, u) != null ? "1" : "0")
                .put("isFire", f.getString("reviewStatus").equals("02") ? "1" : "0")
                .put("relationFlag", author.getString("userId").equals(u.getString("userId")) ? "1" : "0")
                .put("appSex", author.optString("sexCode"));
    }

    private JSONObject rewardFootPrint(JSONObject p, JSONObject u) throws Exception {
        JSONObject f = s.need("footprints", "articleId", p.optString("articleId"));
        s.givePigPoints(u, f.getString("userId"), p.optString("pigpointNum"));
        f.getJSONArray("rewardList").put(new JSONObject().put("headImgUrl", u.get("headImgUrl"))
                .put("nickName", u.optString("nickName")).put("operateTime", State.now()).put("rewardFlag", "1")
                .put("rewardNum", p.optString("pigpointNum")).put("content", p.optString("content")));
        return new JSONObject();
    }

    private int joined(List<JSONObject> l) {
        Set<String> users = new HashSet<>();
        for (JSONObject f : l) users.add(f.optString("userId"));
        return users.size();
    }

    private JSONObject queryThemeList(JSONObject p, JSONObject u) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray t = s.arr("footprintThemes");
        for (int n = 0; n < t.length(); n++) {
            JSONObject th = t.getJSONObject(n);
            List<JSONObject> l = footprints("themeId", th.getString("themeId"));
            JSONArray pics = new JSONArray();
            for (JSONObject f : l) {
                JSONArray fp = f.getJSONArray("articlePicList");
                for (int i = 0; i < fp.length() && pics.length() < 4; i++) pics.put(fp.get(i));
            }
            out.put(new JSONObject().put("themeId", th.get("themeId")).put("themeName", th.get("themeName"))
                    .put("themeDesc", th.get("themeDesc")).put("joinPeoNum", String.valueOf(joined(l)))
                    .put("articlePicList", pics));
        }
        return new JSONObject().put("themeList", out);
    }

    /** A theme wall's footprints, newest first, filtered by searchTxt (words or name), pagestr from 1. */
    private JSONObject getThemeArtDetail(JSONObject p, JSONObject u) throws Exception {
        JSONObject th = s.need("footprintThemes", "themeId", p.optString("themeId"));
        List<JSONObject> all = footprints("themeId", th.getString("themeId"));
        String q = p.optString("searchTxt");
        JSONArray out = new JSONArray();
        int skip = (Math.max(1, Integer.parseInt(p.optString("pagestr", "1"))) - 1) * PAGE;
        for (JSONObject f : all) {
            JSONObject author = s.need("users", "userId", f.getString("userId"));
            JSONObject pot = s.find("pots", "userId", author.getString("userId"));
            if (!q.isEmpty() && !f.getString("articleContent").contains(q) && !author.optString("nickName").contains(q)) continue;
            if (skip-- > 0) continue;
            if (out.length() == PAGE) break;
            JSONArray pics = f.getJSONArray("articlePicList");
            out.put(new JSONObject().put("articleId", f.get("articleId")).put("articleContent", f.get("articleContent"))
                    .put("releaseDate", f.get("releaseDate")).put("nickName", author.optString("nickName"))
                    .put("wxHeadPic", author.get("headImgUrl"))
                    .put("groupName", pot == null ? "" : pot.getString("insNickName"))
                    .put("smallPicUrl", pics.length() > 0 ? pics.getJSONObject(0).getString("smallPicUrl") : "")
                    .put("redPakagNum", String.valueOf(redPackets(f))));
        }
        return new JSONObject().put("fireArticles", out).put("isOpenJar", s.find("pots", "userId", u.getString("userId")) != null ? "1" : "0")
                .put("theme", new JSONObject().put("themeName", th.get("themeName")).put("themeDesc", th.get("themeDesc"))
                        .put("joinPeoNum", String.valueOf(joined(all))));
    }

    private JSONObject getThemeListForDropSelect(JSONObject p, JSONObject u) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray t = s.arr("footprintThemes");
        for (int n = 0; n < t.length(); n++) {
            JSONObject th = t.getJSONObject(n);
            out.put(new JSONObject().put("themeId", th.get("themeId")).put("themeName", th.get("themeName"))
                    .put("themetype", th.get("themetype")).put("Themesubname", th.get("Themesubname")));
        }
        return new JSONObject().put("themeList", out);
    }

    private JSONObject getHistoyPhotoalbum(JSONObject p, JSONObject u) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray a = s.arr("albums");
        for (int n = 0; n < a.length(); n++) {
            if (a.getJSONObject(n).getString("userId").equals(u.getString("userId"))) out.put(a.getJSONObject(n));
        }
        return new JSONObject().put("historyPhotos", out);
    }
}
