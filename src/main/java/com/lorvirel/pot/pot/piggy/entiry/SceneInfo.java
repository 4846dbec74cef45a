/*
 * Describes one selectable scene. It holds an id, type codes, a display name, several icon and
 * picture names, share link text, a color, a CSS class name, visibility flags and a background
 * URL. Every value is a string except fixedItme, an int that starts at 0. In the scene list
 * adapter, the id decides which row is selected, the name is the row text and the unselected icon
 * is the row background.
 */
package com.lorvirel.pot.pot.piggy.entiry;

import java.io.Serializable;

public class SceneInfo implements Serializable {

	private static final long serialVersionUID = -6753803328949812471L;
	private String sceneId;
    private String type;
    private String sceneType;
    private String sceneName;
    private String unSelectedIcon;
    private String selectedIcon;
    private String smallIcon;
    private String selectPic;
    private String sharePic;
    private String sceneRemark;
    private String sceneStatus;
    private String shareLinkPic;
    private String shareLinkWord;
    private String sceneColor;
    private String cssClassName;
    private String showItem;
    private String isShow;
    private int fixedItme;
    private String backgroundUrl;

	/**
	 * Reference values for the type field. Type is a plain string, so nothing here limits it to
	 * these two codes.
	 */
	public static final String type_01 = "01";  // 展示累计保险金额
	public static final String type_02 = "02";  // 累计出险几次
	/**
	 * The scene list adapter calls equals on this value, so a scene with a null id cannot be
	 * compared against a selected id.
	 */
	public String getSceneId() {
		return sceneId;
	}
	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSceneType() {
		return sceneType;
	}
	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}
	public String getSceneName() {
		return sceneName;
	}
	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}
	public String getUnSelectedIcon() {
		return unSelectedIcon;
	}
	public void setUnSelectedIcon(String unSelectedIcon) {
		this.unSelectedIcon = unSelectedIcon;
	}
	public String getSelectedIcon() {
		return selectedIcon;
	}
	public void setSelectedIcon(String selectedIcon) {
		this.selectedIcon = selectedIcon;
	}
	public String getSmallIcon() {
		return smallIcon;
	}
	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}
	public String getSelectPic() {
		return selectPic;
	}
	public void setSelectPic(String selectPic) {
		this.selectPic = selectPic;
	}
	public String getSharePic() {
		return sharePic;
	}
	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}
	public String getSceneRemark() {
		return sceneRemark;
	}
	public void setSceneRemark(String sceneRemark) {
		this.sceneRemark = sceneRemark;
	}
	public String getSceneStatus() {
		return sceneStatus;
	}
	public void setSceneStatus(String sceneStatus) {
		this.sceneStatus = sceneStatus;
	}
	public String getShareLinkPic() {
		return shareLinkPic;
	}
	public void setShareLinkPic(String shareLinkPic) {
		this.shareLinkPic = shareLinkPic;
	}
	public String getShareLinkWord() {
		return shareLinkWord;
	}
	public void setShareLinkWord(String shareLinkWord) {
		this.shareLinkWord = shareLinkWord;
	}
	public String getSceneColor() {
		return sceneColor;
	}
	public void setSceneColor(String sceneColor) {
		this.sceneColor = sceneColor;
	}
	public String getCssClassName() {
		return cssClassName;
	}
	public void setCssClassName(String cssClassName) {
		this.cssClassName = cssClassName;
	}
	public String getShowItem() {
		return showItem;
	}
	public void setShowItem(String showItem) {
		this.showItem = showItem;
	}
	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	/**
	 * Because this is a primitive int, an unset value reads as 0, while the unset string fields
	 * read as null.
	 */
	public int getFixedItme() {
		return fixedItme;
	}
	public void setFixedItme(int fixedItme) {
		this.fixedItme = fixedItme;
	}
	public String getBackgroundUrl() {
		return backgroundUrl;
	}
	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}
	/**
	 * Lists every field except type and sceneType.
	 */
	@Override
	public String toString() {
		return "SceneInfo [sceneId=" + sceneId + ", "
				+ " sceneName=" + sceneName + ", unSelectedIcon=" + unSelectedIcon
				+ ", selectedIcon=" + selectedIcon + ", smallIcon=" + smallIcon
				+ ", selectPic=" + selectPic + ", sharePic=" + sharePic
				+ ", sceneRemark=" + sceneRemark + ", sceneStatus="
				+ sceneStatus + ", shareLinkPic=" + shareLinkPic
				+ ", shareLinkWord=" + shareLinkWord + ", sceneColor="
				+ sceneColor + ", cssClassName=" + cssClassName + ", showItem="
				+ showItem + ", isShow=" + isShow + ", fixedItme=" + fixedItme
				+ ", backgroundUrl=" + backgroundUrl + "]";
	}

}
