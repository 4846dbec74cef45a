/*
 * Part of the stand-in for Pot's backend (see PotServer): the MAS calls (update check, exception and
 * feedback reports). Their replies carry msg.param.error instead of errorCode.
 */
package com.lorvirel.pot.server;

import org.json.JSONObject;

class MasApi {

    private final State s;

    MasApi(State s) {
        this.s = s;
        s.route("/SL_MAS/base/checkUpdate.do", (body, q, session) -> checkUpdate(q.get("version")).toString());
        s.mas("exceptionReport", this::exceptionReport);
        s.mas("feedbackReport", this::feedbackReport);
    }

    /** Flat reply: status "0" up to date, "1" newer version, "2" the sent version is below the lowest supported. */
    private JSONObject checkUpdate(String version) throws Exception {
        JSONObject v = s.data.getJSONObject("appVersion");
        String status = compare(version, v.getString("latest")) >= 0 ? "0"
                : compare(version, v.getString("lowest")) < 0 ? "2" : "1";
        return new JSONObject().put("status", status).put("content", v.getString("content")).put("url", v.getString("url"));
    }

    private static int compare(String a, String b) throws Exception {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private JSONObject exceptionReport(JSONObject p, JSONObject u) throws Exception {
        if (p.optString("errLog").isEmpty()) throw new PotServer.Fail("errLog为空");
        s.arr("exceptionReports").put(new JSONObject(p.toString()).put("time", State.now()));
        return new JSONObject().put("flag", "Y");
    }

    private JSONObject feedbackReport(JSONObject p, JSONObject u) throws Exception {
        if (p.optString("questionDetail").isEmpty()) throw new PotServer.Fail("请填写内容");
        s.arr("feedbacks").put(new JSONObject(p.toString()).put("userId", u.getString("userId")).put("time", State.now()));
        return new JSONObject().put("flag", "Y").put("message", "提交成功");
    }
}
