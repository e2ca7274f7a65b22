/*
 * Reports Frontia's share outcome to the user with a short toast for success, failure or cancel.
 * Failures are also written to shareAction.log with the raw code and message, and are explained
 * through FrontiaShareErrorCode.getErrorStr.
 */
package com.norrevel.share;

import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.norrevel.utils.Log;
import com.norrevel.utils.Toast;

public class ShareResultListener implements FrontiaSocialShareListener {

	protected String TAG = "ShareResultListener";

	public ShareResultListener(String Tag) {
		TAG = Tag;
	}

	@Override
	public void onSuccess() {
		Toast.showTextMiddle("分享成功", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFailure(final int errCode, final String errMsg) {
		Log.writeLog("shareAction.log", "share errCode:" + errCode + "#"
				+ errMsg);
		Toast.showTextMiddle(
				"分享失败，错误原因："
						+ FrontiaShareErrorCode.getErrorStr(errCode),
				Toast.LENGTH_SHORT);

	}

	@Override
	public void onCancel() {
		Toast.showTextMiddle("分享取消", Toast.LENGTH_SHORT);
	}

}
