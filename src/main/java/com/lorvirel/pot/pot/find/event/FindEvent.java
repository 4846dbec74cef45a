/*
 * Common base for the find-module result events. Each subclass passes one of these type codes to
 * the constructor, which records it with the inherited setEventType. The subclass then fills the
 * errorCode and message fields it inherits from ActionEvent.
 */
package com.lorvirel.pot.pot.find.event;

import com.lorvirel.pot.common.event.ActionEvent;

public class FindEvent extends ActionEvent {
	
	/**事件类型为OK完成获取足迹*/
	public static final int getMyFootprintList_FINISH_EVENT = 11002;
	
	/**添加足迹完成事件 */
	public static final int addFootprint_FINISH_EVENT = 11003;
	
	public static final int deleteFootprint_FINISH_EVENT = 11004;
	
	public static final int updateFootprint_FINISH_EVENT = 11005;
	
	/**添加足迹讨论完成事件 */
	public static final int addFootprintDiscuss_FINISH_EVENT = 11006;
	
	/**申请精华帖完成事件 */
	public static final int applyEssenceFootprint_FINISH_EVENT = 11007;
	
	/**点赞完成事件 */
	public static final int addLikeFootprint_FINISH_EVENT = 11008;
	
	/**模块列表完成事件 */
	public static final int getModuleList_FINISH_EVENT = 11009;
	
	//获取足迹详情事件
	public static final int getFootPrintDetail_FINISH_EVENT = 11010;
	
	public static final int getHistoryGallery_FINISH_EVENT = 11011;
	
	public static final int queryThemeList_FINISH_EVENT = 11012;
	
	public static final int getThemeArtDetail_FINISH_EVENT = 11013;
	
	public static final int savaThemeArt_FINISH_EVENT = 11014;
	
	public static final int getThemeListForDrop_FINISH_EVENT = 11015;
	
	public static final int rewardFootPrint_FINISH_EVENT = 11016;
	
	public static final int detelePhotoalbum_FINISH_EVENT = 11017;
	
	/**
	 * The codes run from 11002 to 11017 with no repeats, so the type alone tells which result
	 * event an instance is.
	 */
	public FindEvent(int type) {
		setEventType(type);
	}
}
