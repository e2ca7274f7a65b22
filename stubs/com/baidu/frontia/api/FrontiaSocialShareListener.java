package com.baidu.frontia.api;

/**
 * Stand-in for Baidu Frontia's share result callback.
 */
public interface FrontiaSocialShareListener {

	void onSuccess();

	void onFailure(int errCode, String errMsg);

	void onCancel();
}
