/*
 * Result event for the WeChat signature request, type code 1018, carrying the error code and
 * message plus six payment-signing strings from the reply.
 */
package com.lorvirel.pot.pot.account.event;

/**
 * Description: 调用微信签名生成接口
 * Project: POT
 */

public class WxAppPayFinishEvent extends AccountEvent {

    /**
     * The six strings are stored exactly as the handler passes them; no value is checked or
     * altered here.
     */
    public String prepay_id;
    public String app_id;
    public String partner_id;
    public String timeStamp;
    public String nonce_str;
    public String sign;


    public WxAppPayFinishEvent(String prepay_id, String app_id, String partner_id, String timeStamp, String nonce_str, String sign, int errorCode, String message) {
        super(1018);
        this.errorCode = errorCode;
        this.message = message;


        this.prepay_id = prepay_id;
        this.app_id = app_id;
        this.partner_id = partner_id;
        this.timeStamp = timeStamp;
        this.nonce_str = nonce_str;
        this.sign = sign;
    }
}
