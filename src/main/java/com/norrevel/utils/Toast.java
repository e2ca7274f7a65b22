/*
 * Shows Android toasts through one static slot: each show call first cancels whatever toast is
 * held there, so a new message replaces the old one instead of queuing behind it. init must supply
 * the Application before any show call, because it is both the toast context and the source for
 * string-resource lookups. The int overloads resolve a resource ID to text and hand it to the
 * String versions, which differ only in gravity and offset.
 */
package com.norrevel.utils;

import android.app.Application;
import android.view.Gravity;

/**
 * Toast工具类,每次显示前取消上一个Toast,避免显示时间过长
 * 
 */

public class Toast {

	/**
	 * Show the view or text notification for a short period of time.
	 */
	public static final int LENGTH_SHORT = 0;

	/**
	 * Show the view or text notification for a long period of time.
	 */
	public static final int LENGTH_LONG = 1;

	private static android.widget.Toast toast = null;
	
	private static Application app;
	
	public static void init(Application app) {
		Toast.app = app;
	}
	
	public static void showText(int text, int duration) {
		String tips = app.getString(text);
		showText(tips, duration);
	}

	public static void showText(String text, int duration) {
		toastCancel();
		// Text failing CommonUtils.isValid shows nothing, yet the previous toast has already been
		// cancelled.
		if (CommonUtils.isValid(text)) {
			Toast.toast = android.widget.Toast.makeText(app, text, duration);
			toast.show();
		}
	}

	public static void showTextMiddle(int text, int duration) {
		String tips = app.getString(text);
		showTextMiddle(tips, duration);
	}

	public static void showTextMiddle(String text, int duration) {
		toastCancel();
		if (CommonUtils.isValid(text)) {
			Toast.toast = android.widget.Toast.makeText(app, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public static void showTextTop(int text, int duration, int titleHeight) {
		String tips = app.getString(text);
		showTextTop(tips, duration, titleHeight);
	}

	public static void showTextTop(String text, int duration, int titleHeight) {
		toastCancel();
		if (CommonUtils.isValid(text)) {
			// The offset is 110% of titleHeight, placing the toast just below the title bar; the
			// cast truncates, so a height of 45 gives 49.5 and then 49.
			int offsetY = (int) (titleHeight * 1.1f);
			Toast.toast = android.widget.Toast.makeText(app, text, duration);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offsetY);
			toast.show();
		}
	}

	public static void toastCancel() {
		// The slot stays null until the first toast is shown.
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * 网络错误提示
	 */
	public static void noNet() {
		showTextMiddle("\u7f51\u7edc\u65e0\u6cd5\u8fde\u63a5,\u8bf7\u8054\u7f51\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT);
	}
}
