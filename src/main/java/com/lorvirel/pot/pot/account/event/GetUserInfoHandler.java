/*
 * Handles the user info response. On success it compares the new user level with the one saved on
 * disk, saves the new user, and then dispatches a GetUserInfoFinishEvent. A failed response skips
 * both steps and sends the defaults: false, empty text and props level 0.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.json.GetUserInfoRspInfo;
import com.lorvirel.pot.pot.account.op.AccountFileOp;

public class GetUserInfoHandler extends Handler {
	
	ActionEventListener ael;	

	public GetUserInfoHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		
		GetUserInfoRspInfo rspObj =	GetUserInfoRspInfo.parseJson(content);
		boolean levelIsUpdate = false;
		String levelDesc = "";
		int nowPropsLevel = 0;
		EventsHandler eventshandler = EventsHandler.getIntance();
		//用户信息先不要写回，增加逻辑判断等级的功能，然后再写回文件
		if(rspObj.errorCode == 0){
			//还没有写回文件，拿出上一次的数据中的等级
			AccountFileOp accountFileOp = new AccountFileOp();
			// Read before the save below; after that save, both sides of the comparison would hold
			// the new level.
			User lastUserInfo = accountFileOp.getUserInfo();
			//没有上一次的用户信息或等级信息时走默认流程
			if(lastUserInfo != null && lastUserInfo.getPigInfo() != null){
				if(rspObj.user != null && rspObj.user.getPigInfo() != null){
					try{
						// For example, a stored level of 3 and a new level of 4 set the flag and
						// build levelDesc as the props name plus " Lv.4". A level that fails to
						// parse jumps to the catch, leaving the flag false.
						int lastUserLevel = Integer.valueOf(lastUserInfo.getPigInfo().getUserLevel());
						int nowUserLevel = Integer.valueOf(rspObj.user.getPigInfo().getUserLevel());
						nowPropsLevel = Integer.valueOf(rspObj.user.getPigInfo().getPropsLevel());
						if(nowUserLevel>lastUserLevel){
							levelIsUpdate = true;
							levelDesc = rspObj.user.getPigInfo().getPropsName() + " Lv." + rspObj.user.getPigInfo().getUserLevel();
						}
					}catch(Exception e){
						levelIsUpdate = false;
					}
				}
			}
			//用户信息写回文件
			new AccountFileOp().saveUserInfo(rspObj.user);
		}
		
		GetUserInfoFinishEvent event = new GetUserInfoFinishEvent(rspObj.user, levelIsUpdate, nowPropsLevel, levelDesc, 
				                                                  rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler();
	}
}
