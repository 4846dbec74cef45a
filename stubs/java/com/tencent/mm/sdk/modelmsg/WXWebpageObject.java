// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk.jar), which no registry serves; see openapi/WXAPIFactory.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	public WXWebpageObject(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}
}
