package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

/**
 * Stand-in for Baidu Frontia's entry point (the social share service can't be had): there is no
 * service to sign in to or update, and one FrontiaSocialShare serves every share.
 */
public class Frontia {

	private static final FrontiaSocialShare socialShare = new FrontiaSocialShare();

	public static void init(Context context, String apiKey) {
	}

	public static void setSlientUpdateEnabled(boolean enabled) {
	}

	public static FrontiaSocialShare getSocialShare() {
		return socialShare;
	}
}
