// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves; see openapi/WXAPIFactory.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -3;
	}

	public int errCode;

	public abstract int getType();
}
