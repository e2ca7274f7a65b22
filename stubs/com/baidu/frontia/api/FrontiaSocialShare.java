package com.baidu.frontia.api;

import android.content.Context;

/**
 * Stand-in for Baidu Frontia's social share (no share service can be reached): it keeps the last
 * content and media type it was handed and reports success to the listener. Context and client ids
 * and names have no service to go to.
 */
public class FrontiaSocialShare {

	private FrontiaSocialShareContent lastContent;
	private String lastMediaType;

	public void setContext(Context context) {
	}

	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void share(FrontiaSocialShareContent content, String mediaType,
			FrontiaSocialShareListener listener) {
		lastContent = content;
		lastMediaType = mediaType;
		listener.onSuccess();
	}

	public FrontiaSocialShareContent getLastContent() {
		return lastContent;
	}

	public String getLastMediaType() {
		return lastMediaType;
	}
}
