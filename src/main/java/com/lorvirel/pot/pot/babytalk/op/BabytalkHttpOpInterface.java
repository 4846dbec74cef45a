/*
 * Declares the babytalk network requests, one method per call, each taking string arguments (plus
 * a picture Vector when posting) and returning nothing. AddTipOffActivity gets an instance by
 * passing a BabytalkHttpOp built with itself to LocalProxy.newInstance and casting the result to
 * this interface. It learns the outcome through an ActionEvent rather than a return value.
 */
package com.lorvirel.pot.pot.babytalk.op;

import com.lorvirel.pot.pot.babytalk.entiry.ArticleLisety;

import java.util.Vector;

public interface BabytalkHttpOpInterface {

    public abstract void getRuleInfoReq(String type);

    public abstract void sendLuckMoneyReq(String babyId, String identityId, String phone, String totalMoney, String count, String content, String name, String telPhone, String address, String bankType, String bankCode,String remark);

    public abstract void getBaseFodderReq(String type);

    public abstract void getChildArticleReq(String articleId);



    public abstract void operateCollectReq(String articleId, String type);

    //获取专辑列表
    public abstract void getThemeListReq();

    //获取视频列表
    public abstract void getVedioListReq();

    public abstract void getThemeReq(String babyId, String themeId,String pageSize);

    public abstract void rewardPigPointReq(String babyId,String identityId,String articleId,String amount);
    //删除文章
    public void deleteArticleReq(String articleId);

    public abstract void queryArticleListReq(String pageSize, String identityId);

    public abstract void queryOtherArticleListReq(String pageSize, String themeId);

    public abstract void addDiscussInfoReq(final String articleId, final String discussInfo, final String identityId);

    //发表文章
    public void addChildArticleReq(String articleId, String text, String pictures, Vector<ArticleLisety> picList, String radio, String radioTime, String vedio);

    //添加举报信息
    public void addTipoffReq(String babyId, String identityId, String reason);

    //试听语音
    public void listenVoiceReq(String articleId);
}
