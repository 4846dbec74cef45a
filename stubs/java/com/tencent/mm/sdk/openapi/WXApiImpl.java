// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves; see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

class WXApiImpl implements IWXAPI {
	private static final String TYPE = "type";
	private static final String ERR_CODE = "errCode";
	private static final String CODE = "code";

	private final Context context;

	WXApiImpl(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		// The WeChat SDK passes req to the WeChat app. This stub instead starts the entry activity
		// at once with a fixed answer, so req's transaction and other fields are not carried.
		int type = req.getType();
		String pkg = context.getPackageName();
		Intent intent = new Intent().setClassName(pkg, pkg + (type == ConstantsAPI.COMMAND_PAY_BY_WX
				? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(TYPE, type);
		int errCode = BaseResp.ErrCode.ERR_OK;
		if (type == ConstantsAPI.COMMAND_PAY_BY_WX && !WXAPIFactory.paid) {
			errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		} else if (type == ConstantsAPI.COMMAND_SENDAUTH) {
			intent.putExtra(CODE, "wx-" + WXAPIFactory.OPEN_ID);
		}
		intent.putExtra(ERR_CODE, errCode);
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		BaseResp resp;
		switch (intent.getIntExtra(TYPE, 0)) {
		case ConstantsAPI.COMMAND_SENDAUTH:
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.code = intent.getStringExtra(CODE);
			resp = auth;
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			resp = new SendMessageToWX.Resp();
			break;
		case ConstantsAPI.COMMAND_PAY_BY_WX:
			resp = new PayResp();
			break;
		default:
			return false;
		}
		resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
		handler.onResp(resp);
		return true;
	}
}
