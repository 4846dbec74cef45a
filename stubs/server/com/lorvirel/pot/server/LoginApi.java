/*
 * Part of the stand-in for Pot's backend (see PotServer): login, session and registration calls
 * (/thirdPartyLogin, /logout, /loginStatus, the SMS code paths, and the register methods).
 */
package com.lorvirel.pot.server;

import org.json.JSONObject;

import java.util.Random;

class LoginApi {

    private final State s;
    private final Random random = new Random();

    LoginApi(State s) {
        this.s = s;
        s.route("/thirdPartyLogin", (body, q, session) -> login(new JSONObject(body)).toString());
        s.route("/logout", (body, q, session) -> {
            s.sessions.remove(session);
            return new JSONObject().put("code", 800).put("message", "已退出").toString();
        });
        s.route("/loginStatus", (body, q, session) -> new JSONObject()
                .put("status", s.user(session) != null ? "LOGGED_IN" : "NOT_LOGGED_IN").toString());
        s.route("/SL_LEM/mappPubController/sendSmsCode.do", (body, q, session) -> sendSmsCode(q.get("mobile")));
        s.route("/SL_LEM/mappPubController/checkMsgCode.do", (body, q, session) -> checkMsgCode(q.get("checkCode")));
        s.pub("checkMobileIsExist", this::checkMobileIsExist);
        s.pub("registUserByMobile", this::registUserByMobile);
        s.pub("authentication", this::authentication);
        s.pub("resetPassword", this::resetPassword);
        s.pub("validateInvitationCode", this::validateInvitationCode);
    }

    private JSONObject login(JSONObject req) throws Exception {
        JSONObject params = req.getJSONObject("params");
        JSONObject u;
        if ("WECHAT".equals(req.optString("provider"))) {
            // The stand-in can't ask WeChat for the user behind the auth code: the code names the user.
            String code = params.getString("code");
            u = s.find("users", "wxCode", code);
            if (u == null) {
                u = newUser().put("wxCode", code).put("nickName", "微信用户");
                s.arr("users").put(u);
            }
        } else {
            u = s.find("users", "mobile", params.optString("user"));
            if (u == null || !u.getString("password").equals(params.optString("password"))) {
                return new JSONObject().put("code", 801).put("message", "手机号或密码错误").put("cookies", new JSONObject());
            }
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        s.sessions.put(token, u.getString("userId"));
        return new JSONObject().put("code", 800).put("message", "登录成功")
                .put("cookies", new JSONObject().put(State.COOKIE, token));
    }

    private JSONObject newUser() throws Exception {
        String id = s.newId("U");
        return new JSONObject().put("userId", id).put("mobile", "").put("password", "").put("nickName", "")
                .put("headImgUrl", s.data.getString("defaultHeadImgUrl")).put("pigPointNum", "0")
                .put("myInvieCode", id.substring(1));
    }

    private String sendSmsCode(String mobile) throws Exception {
        JSONObject r = new JSONObject();
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return r.put("smsFlag", "N").put("resultMsg", "手机号不正确").toString();
        }
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (s.smsCodes.containsValue(code));
        s.smsCodes.put(mobile, code);
        s.lastSent.put(mobile, code);
        // The code is only printed to the server's console, and no text message goes to the phone,
        // yet the reply still says it was sent; Pot's backend sends the code to the phone by SMS.
        System.out.println("[pot-server] SMS code for " + mobile + ": " + code);
        return r.put("smsFlag", "Y").put("resultMsg", "验证码发送成功").toString();
    }

    /** The request names no mobile: the code picks the mobile it was sent to, once. */
    private String checkMsgCode(String code) throws Exception {
        for (java.util.Map.Entry<String, String> e : s.smsCodes.entrySet()) {
            if (e.getValue().equals(code)) {
                s.checkedCodes.put(e.getKey(), code);
                s.smsCodes.remove(e.getKey());
                return new JSONObject().put("errorCode", "0").put("message", "验证通过").toString();
            }
        }
        return new JSONObject().put("errorCode", "1").put("message", "验证码输入错误").toString();
    }

    private JSONObject checkMobileIsExist(JSONObject p, JSONObject me) throws Exception {
        JSONObject u = s.find("users", "mobile", p.optString("mobile"));
        if (u == null) return new JSONObject().put("flag", "2").put("message", "该手机号未注册");
        boolean full = !u.optString("clientName").isEmpty() && !u.optString("idNo").isEmpty();
        return new JSONObject().put("flag", full ? "1" : "0").put("message", "该手机号已注册");
    }

    private JSONObject registUserByMobile(JSONObject p, JSONObject me) throws Exception {
        String mobile = p.optString("mobile");
        if (s.find("users", "mobile", mobile) != null) throw new PotServer.Fail("该手机号已注册");
        s.useCode(mobile, p.optString("smsCode"));
        s.arr("users").put(newUser().put("mobile", mobile).put("password", p.getString("password")));
        return new JSONObject().put("message", "注册成功");
    }

    private JSONObject authentication(JSONObject p, JSONObject me) throws Exception {
        JSONObject u = s.need("users", "mobile", p.optString("mobile"));
        if (!u.optString("clientName").equals(p.optString("clientName"))
                || !u.optString("idNo").equalsIgnoreCase(p.optString("clientNo"))) {
            throw new PotServer.Fail("姓名或证件号码不符");
        }
        return new JSONObject();
    }

    private JSONObject resetPassword(JSONObject p, JSONObject me) throws Exception {
        JSONObject u = s.need("users", "mobile", p.optString("mobile"));
        s.useCode(u.getString("mobile"), p.optString("smsCode"));
        u.put("password", p.getString("password"));
        return new JSONObject();
    }

    private JSONObject validateInvitationCode(JSONObject p, JSONObject me) throws Exception {
        JSONObject inviter = s.find("users", "myInvieCode", p.optString("invieCode"));
        if (inviter == null) throw new PotServer.Fail("邀请码不存在");
        return new JSONObject().put("nickName", inviter.optString("nickName"));
    }
}
