package com.lorvirel.pot.server;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Test;

/** The backend stand-in's rules that the app's login, register and saving jobs rest on. */
public class PotServerTest {

    private final PotServer server = PotServer.shared();
    private String cookie = "";

    private String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.address() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", cookie);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return c.getResponseCode() == 200
                ? new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : "HTTP " + c.getResponseCode();
    }

    private JSONObject call(String method, String param) throws Exception {
        return new JSONObject(post("/SL_LEM/mapp/appPost", "{\"msg\":{\"type\":4,\"method\":\"" + method
                + "\",\"param\":" + param + "}}")).getJSONObject("msg").getJSONObject("param");
    }

    private JSONObject pub(String method, String param) throws Exception {
        return new JSONObject(post("/SL_LEM/pub/appPost", "{\"msg\":{\"type\":4,\"method\":\"" + method
                + "\",\"param\":" + param + "}}")).getJSONObject("msg").getJSONObject("param");
    }

    private int login(String mobile, String password) throws Exception {
        JSONObject r = new JSONObject(post("/thirdPartyLogin", "{\"provider\":\"SINO_LIFE\",\"type\":\"CHANNEL_AND_PASSWORD\","
                + "\"params\":{\"channel\":\"MOBILE\",\"user\":\"" + mobile + "\",\"password\":\"" + password + "\"}}"));
        if (r.getInt("code") == 800) cookie = "SESSION=" + r.getJSONObject("cookies").getString("SESSION");
        return r.getInt("code");
    }

    @Test
    public void theSessionCookieGatesTheLoggedInPath() throws Exception {
        assertEquals("HTTP 401", post("/SL_LEM/mapp/appPost", "{\"msg\":{\"method\":\"getUserInfo\",\"param\":{}}}"));
        assertEquals(801, login("13800000001", "wrong"));
        assertEquals(800, login("13800000001", "pot12345"));
        assertEquals("1", call("getUserInfo", "{}").getJSONObject("userInfo").getString("potNum"));
        post("/logout", "");
        assertEquals("{\"status\":\"NOT_LOGGED_IN\"}", post("/loginStatus", ""));
    }

    @Test
    public void registeringNeedsTheSmsCodeSentToThatMobileOnce() throws Exception {
        post("/SL_LEM/mappPubController/sendSmsCode.do?mobile=13900000077&bizType=01", "");
        String code = server.lastSmsCode("13900000077");
        assertEquals("1", new JSONObject(post("/SL_LEM/mappPubController/checkMsgCode.do?checkCode=x" + code, "")).getString("errorCode"));
        assertEquals("0", new JSONObject(post("/SL_LEM/mappPubController/checkMsgCode.do?checkCode=" + code, "")).getString("errorCode"));
        String reg = "{\"mobile\":\"13900000077\",\"password\":\"abc12345\",\"smsCode\":\"" + code + "\"}";
        assertEquals(0, pub("registUserByMobile", reg).getInt("errorCode"));
        assertEquals(1, pub("registUserByMobile", reg.replace("77\"", "78\"")).getInt("errorCode"));
        assertEquals(800, login("13900000077", "abc12345"));
        assertEquals("0", call("getUserInfo", "{}").getJSONObject("userInfo").getString("potNum"));
    }

    @Test
    public void aSavingIsBookedOnlyWhenItsOrderIsPaid() throws Exception {
        login("13800000001", "pot12345");
        int before = call("getChangeList", "{\"viewId\":\"V1\",\"rowNum\":\"5\"}").getInt("detailCount");
        String order = call("posAddSaveSubmit", "{\"viewId\":\"V1\",\"payPrem\":\"20\",\"chooseSceneId\":\"S01\"}").getString("orderId");
        assertEquals(0, call("wxAppPay", "{\"orderId\":\"" + order + "\"}").getInt("errorCode"));
        assertEquals(before, call("getChangeList", "{\"viewId\":\"V1\",\"rowNum\":\"5\"}").getInt("detailCount"));
        assertEquals(order, server.payLastOrder());
        assertEquals(before + 1, call("getChangeList", "{\"viewId\":\"V1\",\"rowNum\":\"5\"}").getInt("detailCount"));
    }
}
