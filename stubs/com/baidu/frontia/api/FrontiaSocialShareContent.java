/*
 * Each setter stores its argument without any check, and each getter returns it; unset ints read
 * back as 0 and unset objects as null.
 */
package com.baidu.frontia.api;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for Baidu Frontia's share content: keeps what is set so that it can be read back.
 */
public class FrontiaSocialShareContent {

	private int qqRequestType, qqFlagType, wxMediaObjectType, compressDataQuality;
	private String title, content, linkUrl;
	private Bitmap imageData;
	private Uri imageUri;

	public void setQQRequestType(int type) { qqRequestType = type; }
	public int getQQRequestType() { return qqRequestType; }

	public void setQQFlagType(int type) { qqFlagType = type; }
	public int getQQFlagType() { return qqFlagType; }

	public void setWXMediaObjectType(int type) { wxMediaObjectType = type; }
	public int getWXMediaObjectType() { return wxMediaObjectType; }

	public void setCompressDataQuality(int quality) { compressDataQuality = quality; }
	public int getCompressDataQuality() { return compressDataQuality; }

	public void setTitle(String title) { this.title = title; }
	public String getTitle() { return title; }

	public void setContent(String content) { this.content = content; }
	public String getContent() { return content; }

	public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
	public String getLinkUrl() { return linkUrl; }

	public void setImageData(Bitmap imageData) { this.imageData = imageData; }
	public Bitmap getImageData() { return imageData; }

	public void setImageUri(Uri imageUri) { this.imageUri = imageUri; }
	public Uri getImageUri() { return imageUri; }
}
