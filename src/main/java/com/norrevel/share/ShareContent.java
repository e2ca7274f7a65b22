/*
 * Plain holder of what to share and from which activity. DialogShare.share and actionShare read
 * every field.
 */
package com.norrevel.share;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class ShareContent {
	/**
	 * 当前窗口
	 */
	public Activity activity;
	/**
	 * 图片
	 */
	public Bitmap bmp;
	/**
	 * 内容
	 */
	public String content;
	/**
	 * 跳转地址
	 */
	public String linkUrl;
	/**
	 * 待分享的应用列表
	 */
	public ArrayList<DialogShare.ShareType> shareList;
	/**
	 * 标题
	 */
	public String title;
}
