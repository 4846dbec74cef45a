/*
 * Base class for the baby-talk completion events. Each subclass passes its own type constant to
 * this constructor, which records it with setEventType, and fills the inherited errorCode and
 * message fields itself.
 */
package com.lorvirel.pot.pot.babytalk.event;

import com.lorvirel.pot.common.event.ActionEvent;

public class BabyTalkEvent   extends ActionEvent{

	/**
	 * The codes run without gaps from 100002 to 100019, one for each kind of request. A new kind
	 * needs an unused value, so that a listener can tell events apart by type.
	 */
	public static final int getVedioList_FINISH_EVENT =100002; //获取视频列表的请求已经完成
	public static final int getThemeList_FINISH_EVENT =100003;//获取主题列表的请求已经完成
	public static final int getThemeInfo_FINISH_EVENT=100004;//获取主题信息的请求已经完成
	public static final int getRuleInfo_FINISH_EVENT=100005;//获取规则信息的请求已经完成
	public static final int addChildArticle_FINISH_EVENT=100006;//发表宝宝说动态的请求已经完成
	public static final int getChildArticle_FINISH_EVENT=100007;//获取宝宝说动态信息的请求已经完成
	public static final int addDiscussInfo_FINISH_EVENT=100008;//发表宝宝说评论的请求已经完成
	public static final int addTipoff_FINISH_EVENT=100009;//添加举报信息的请求已经完成
	public static final int operateCollect_FINISH_EVENT=100010;//添加移除收藏的请求已经完成
	public static final int rewardPigPoint_FINISH_EVENT=100011;//奖赏猪玩币的请求已经完成
	public static final int queryArticleList_FINISH_EVENT=100012;//查询当前用户所有宝宝说动态的请求已经完成
	public static final int deleteArticle_FINISH_EVENT=100013;//删除当前用户某条宝宝说动态的请求已经完成
	public static final int queryOtherArticleList_FINISH_EVENT=100014;//其他用户查询宝宝说动态的请求已经完成
	public static final int queryArticlePageList_FINISH_EVENT=100015;//查询当前用户所有宝宝说动态的请求已经完成   分页
	public static final int listenVoice_FINISH_EVENT =100016;//收听语音的请求已经完成
	public static final int getBaseFodder_FINISH_EVENT =100017;//获取素材库信息的请求已经完成
	public static final int audio_FINISH_EVENT =100018;//音频转码接口
	public static final int sendLuckMoney_FINISH_EVENT =100019;//发送红包的请求已经完成

	public BabyTalkEvent(int type) {
		super();
		// setEventType runs after the ActionEvent constructor has finished, so the type passed in
		// is the one the event carries once it is built.
		setEventType(type);
	}
	
}
