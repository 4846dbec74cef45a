package com.lorvirel.pot.pot.find.entiry;

import java.io.Serializable;
import android.graphics.drawable.Drawable;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.util.BitmapUtil;

public class Reward implements Serializable {

	private static final long serialVersionUID = 1L;
	private String headImgUrl;
	private String nickName;
	private String operateTime;
	private String rewardFlag;
	private String rewardNum;
	private String content;

	public String getHeadImgUrl() {
		return headImgUrl;
	}
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getOperateTime() {
		return operateTime;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
	public String getRewardFlag() {
		return rewardFlag;
	}
	public void setRewardFlag(String rewardFlag) {
		this.rewardFlag = rewardFlag;
	}
	public String getRewardNum() {
		return rewardNum;
	}
	public void setRewardNum(String rewardNum) {
		this.rewardNum = rewardNum;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Drawable getRewardTypeImage() {
		if ("1".equals(rewardFlag)) {
			return BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_zuji_pig_point);
		}
		if ("2".equals(rewardFlag)) {
			return BitmapUtil.resId2BitmapDrawable(R.drawable.png_find_zuji_redbag);
		}
		return null;
	}
}
