// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves; see openapi/WXAPIFactory.
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicUrl;
	public String musicDataUrl;
}
