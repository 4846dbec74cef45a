/*
 * Part of the stand-in for Pot's backend (see PotServer): the piggy calls (records, love bill, scenes,
 * saving plan, picture upload, the pot's head picture).
 */
package com.lorvirel.pot.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PiggyApi {

    private final State s;

    PiggyApi(State s) {
        this.s = s;
        s.pub("getSceneBaseInfo", this::getSceneBaseInfo);
        s.on("getMySceneList", this::getMySceneList);
        s.on("updateScene", this::updateScene);
        s.on("updateSavingPlan", this::updateSavingPlan);
        s.on("getChangeList", this::getChangeList);
        s.on("getLoveBill", this::getLoveBill);
        s.on("getApplyFeeDetail", this::getApplyFeeDetail);
        s.on("imageUpload", this::imageUpload);
        s.on("updateChangeJarHeadImg", this::updateChangeJarHeadImg);
    }

    private JSONObject getSceneBaseInfo(JSONObject p, JSONObject u) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = s.arr("scenes");
        for (int n = 0; n < all.length(); n++) out.put(scene(all.getJSONObject(n)));
        return new JSONObject().put("sceneList", out);
    }

    /** A scene with the fields all scenes share (sceneBase); its one icon serves as each of its pictures. */
    private JSONObject scene(JSONObject b) throws Exception {
        JSONObject o = new JSONObject(s.data.getJSONObject("sceneBase").toString());
        for (String k : new String[] {"sceneId", "sceneType", "sceneName", "sceneRemark", "shareLinkWord", "isShow", "fixedItme"}) {
            o.put(k, b.get(k));
        }
        for (String k : new String[] {"unSelectedIcon", "selectedIcon", "smallIcon", "selectPic", "sharePic", "shareLinkPic"}) {
            o.put(k, b.get("icon"));
        }
        return o.put("cssClassName", "scene-" + b.getString("sceneId"));
    }

    /** The pot's scenes: the base scene with the pot's own name and shown flag. */
    private JSONObject getMySceneList(JSONObject p, JSONObject u) throws Exception {
        JSONArray mine = s.pot(p.optString("viewId"), u).getJSONArray("myScenes");
        JSONArray out = new JSONArray();
        for (int n = 0; n < mine.length(); n++) {
            JSONObject m = mine.getJSONObject(n);
            JSONObject b = scene(s.need("scenes", "sceneId", m.getString("sceneId")));
            JSONObject o = new JSONObject();
            for (String k : new String[] {"sceneId", "sceneType", "sceneName", "unSelectedIcon", "smallIcon",
                    "backgroundUrl", "sharePic", "shareLinkPic", "shareLinkWord"}) {
                o.put(k, b.get(k));
            }
            o.put("isShow", m.getString("isShow"));
            if (m.has("sceneName")) o.put("sceneName", m.getString("sceneName"));
            out.put(o);
        }
        return new JSONObject().put("sceneList", out);
    }

    private JSONObject updateScene(JSONObject p, JSONObject u) throws Exception {
        JSONArray mine = s.pot(p.optString("viewId"), u).getJSONArray("myScenes");
        for (int n = 0; n < mine.length(); n++) {
            JSONObject m = mine.getJSONObject(n);
            if (m.getString("sceneId").equals(p.optString("sceneId"))) {
                if (p.optString("sceneName").isEmpty()) throw new PotServer.Fail("场景名称为空");
                m.put("sceneName", p.getString("sceneName")).put("isShow", "Y");
                return new JSONObject();
            }
        }
        throw new PotServer.Fail("场景不存在");
    }

    private JSONObject updateSavingPlan(JSONObject p, JSONObject u) throws Exception {
        s.pot(p.optString("viewId"), u).put("planAddMoney", String.valueOf(Integer.parseInt(p.optString("planAddMoney"))));
        return new JSONObject();
    }

    /**
     * Newest first; operateType "1" gives records after logDate, "0" those before it, none the latest. A page
     * ends between two seconds (it may pass rowNum), so the next page, asked by logDate, skips none.
     */
    private JSONObject getChangeList(JSONObject p, JSONObject u) throws Exception {
        JSONObject pot = s.pot(p.optString("viewId"), u);
        List<JSONObject> all = records(pot);
        int rows = Integer.parseInt(p.optString("rowNum", "10"));
        String type = p.optString("operateType"), date = p.optString("logDate");
        List<JSONObject> hit = new ArrayList<>();
        for (JSONObject r : all) {
            int c = r.getString("logDate").compareTo(date);
            if (type.equals("1") ? c > 0 : !type.equals("0") || c < 0) hit.add(r);
        }
        boolean newer = type.equals("1");
        int from = newer ? Math.max(0, hit.size() - rows) : 0, to = newer ? hit.size() : Math.min(rows, hit.size());
        while (from > 0 && date(hit, from - 1).equals(date(hit, from))) from--;
        while (to > 0 && to < hit.size() && date(hit, to).equals(date(hit, to - 1))) to++;
        hit = hit.subList(from, to);
        JSONArray out = new JSONArray();
        String age = State.ageDesc(pot.getString("insBirthday"));
        for (JSONObject r : hit) out.put(new JSONObject(r.toString()).put("ageDesc", age));
        return new JSONObject().put("detailCount", String.valueOf(all.size())).put("detailList", out);
    }

    private static String date(List<JSONObject> l, int n) throws Exception {
        return l.get(n).getString("logDate");
    }

    /** The pot's records newest first; those of one second as they were saved, the last first. */
    private static List<JSONObject> records(JSONObject pot) throws Exception {
        JSONArray a = pot.getJSONArray("records");
        List<JSONObject> l = new ArrayList<>();
        for (int n = a.length() - 1; n >= 0; n--) l.add(a.getJSONObject(n));
        l.sort((x, y) -> y.optString("logDate").compareTo(x.optString("logDate")));
        return l;
    }

    /** operType "1": sums by month; "2": sums by scene; percent is the share of the pot's total. */
    private JSONObject getLoveBill(JSONObject p, JSONObject u) throws Exception {
        JSONObject pot = s.pot(p.optString("viewId"), u);
        boolean byScene = p.optString("operType").equals("2");
        Map<String, double[]> sums = new LinkedHashMap<>();
        double total = 0;
        List<JSONObject> all = records(pot);
        for (JSONObject r : all) {
            String key = byScene ? r.getString("sceneId") : r.getString("logDate").substring(0, 7);
            double[] v = sums.computeIfAbsent(key, k -> new double[2]);
            v[0] += r.getDouble("amount");
            v[1]++;
            total += r.getDouble("amount");
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            JSONObject o = new JSONObject().put("SUMAMOUNT", AccountApi.money(e.getValue()[0]))
                    .put("SUMCOUNT", String.valueOf((int) e.getValue()[1]))
                    .put("percent", total == 0 ? 0 : e.getValue()[0] / total);
            if (byScene) {
                o.put("SCENE_ID", e.getKey()).put("SCENE_NAME", sceneName(s, pot, e.getKey()));
            } else {
                o.put("TME", e.getKey());
            }
            out.put(o);
        }
        return new JSONObject().put(byScene ? "sceneInfoList" : "timeList", out);
    }

    /** The scene's name in the pot: its own name for a custom scene, the shared one otherwise. */
    static String sceneName(State s, JSONObject pot, String sceneId) throws Exception {
        JSONArray mine = pot.getJSONArray("myScenes");
        for (int n = 0; n < mine.length(); n++) {
            if (mine.getJSONObject(n).getString("sceneId").equals(sceneId) && mine.getJSONObject(n).has("sceneName")) {
                return mine.getJSONObject(n).getString("sceneName");
            }
        }
        JSONObject b = s.find("scenes", "sceneId", sceneId);
        return b == null ? "" : b.getString("sceneName");
    }

    /** The opening bonus offered to a user (one per user, made on first ask). */
    private JSONObject getApplyFeeDetail(JSONObject p, JSONObject u) throws Exception {
        if (!u.has("accountDetailId")) {
            u.put("accountDetailId", s.newId("D")).put("luckAmount", s.data.getString("luckAmount"));
        }
        return new JSONObject().put("accountDetailId", u.get("accountDetailId")).put("luckAmount", u.get("luckAmount"));
    }

    private JSONObject imageUpload(JSONObject p, JSONObject u) throws Exception {
        JSONArray in = p.optJSONArray("base64ImgList");
        JSONArray out = new JSONArray();
        for (int n = 0; in != null && n < in.length(); n++) {
            String id = s.storeId(in.getString(n), "jpg");
            out.put(new JSONObject().put("fileId", id).put("smallFileId", id));
        }
        return new JSONObject().put("fileIdList", out);
    }

    private JSONObject updateChangeJarHeadImg(JSONObject p, JSONObject u) throws Exception {
        JSONObject pot = s.pot(p.optString("viewId"), u);
        if (p.optString("headImg").isEmpty()) throw new PotServer.Fail("图片为空");
        pot.put("customAvatar", s.picture(p.getString("headImg")));
        return new JSONObject();
    }
}
