// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves; see openapi/WXAPIFactory.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;

	/**
	 * Drops the media object; the WeChat SDK's constructor stores it in mediaObject.
	 */
	public WXMediaMessage(IMediaObject mediaObject) {
	}
}
