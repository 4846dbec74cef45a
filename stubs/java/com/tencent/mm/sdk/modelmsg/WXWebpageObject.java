// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves; see openapi/WXAPIFactory.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	/**
	 * Drops the URL; the WeChat SDK's constructor stores it in webpageUrl.
	 */
	public WXWebpageObject(String webpageUrl) {
	}
}
