/*
 * Declares the find section's server operations that FindHttpOp implements, one method per
 * request. Every method takes the request fields as plain arguments and returns nothing, because
 * FindHttpOp delivers replies to handlers that report to a listener.
 */
package com.lorvirel.pot.pot.find.op;

import java.util.ArrayList;

public interface FindHttpOpInterface {
	void getMyFootprintListReq(String logDate,String year);
	void addFootprintReq(String title,String articleContent,String releaseDate,ArrayList<String> articlePicList);
	void updateFootprintListReq(String themeId,String title,String articleContent,String articleId,String releaseDate,ArrayList<String> articlePicList);
	void deleteFootprintListReq(String articleId);
	void addFootprintDiscussReq(String articleId,String content,String efsDiscussId);
	void applyEssenceFootprintReq(String articleId);
	void addLikeFootprintReq(String articleId,String eventId);
	void getModuleListsReq(String moduleType);
	void getFootPrintDetailReq(String articleId);
	void getHistoryGalleryReq();
	void queryThemeList();
	void getThemeArtDetail(String themeId,String searchTxt,String pagestr);
	void getThemeListForDropSelect(String articleId);
	void savaThemeArt(String themeId,String articleContent,String releaseDate,String activityKey,ArrayList<String> articlePicList);
	void rewardFootPrint(String articleId,String pigpointNum,String rewardType,String content);
    /**
     * This is the only method with an int argument, and the implementation passes that position to
     * its handler instead of sending it.
     */
    void detelePhotoalbumReq(String photoalbumNo,int position);
}
