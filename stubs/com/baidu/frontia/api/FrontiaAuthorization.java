package com.baidu.frontia.api;

/**
 * Stand-in for Baidu Frontia's authorization class: only the media types that shares name.
 */
public class FrontiaAuthorization {

	public enum MediaType {
		WEIXIN, WEIXIN_FRIEND, WEIXIN_TIMELINE, QQFRIEND, QZONE, SINAWEIBO, SMS
	}
}
