/*
 * Shows a three-column grid of share targets and sends the chosen one to a share action. The
 * static share method initialises Frontia, builds the dialog with the caller's target list, and
 * installs a listener. SMS opens the phone's messaging app with the text prefilled. Every other
 * target goes through actionShare, which fills a FrontiaSocialShareContent, registers per-platform
 * client IDs and hands off to Frontia's social share with the caller's result listener. Inside the
 * dialog, the adapter turns each ShareType into a labelled icon, and a click maps it to a
 * MediaType, notifies the listener and dismisses the dialog.
 */
package com.norrevel.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.norrevel.stock.app.R;
import com.norrevel.utils.Toast;

import java.util.ArrayList;

public class DialogShare extends Dialog {

	protected static final String TAG = "DialogShare";
	private GridView shareView;
	/**
	 * Set after construction; a click with no listener set only dismisses the dialog.
	 */
	private ShareListener shareListener;

	public DialogShare(Context context) {
		this(context, true, true);
	}

	/**
	 * cancelTouch controls dismissal by tapping outside and cancelPress controls dismissal by the
	 * back key. The grid starts with all six targets in this fixed order, and setShareList can
	 * replace that list later.
	 */
	public DialogShare(Context context, boolean cancelTouch,
			boolean cancelPress) {
		super(context, R.style.dialog_normal);
		setCanceledOnTouchOutside(cancelTouch);
		setCancelable(cancelPress);

		setContentView(R.layout.dialog_share_grid);

		shareView = findViewById(R.id.dialog_share_grid_view);

		MyAdapter adapter = new MyAdapter();
		ArrayList<ShareType> shareList = new ArrayList<DialogShare.ShareType>();
		shareList.add(ShareType.Wechat);
		shareList.add(ShareType.Wechat_Friend);
		shareList.add(ShareType.WeiboSina);
		shareList.add(ShareType.QQ);
		shareList.add(ShareType.Qzone);
		shareList.add(ShareType.SMS);
		adapter.setData(shareList);
		shareView.setAdapter(adapter);

		// 设置列数
		shareView.setNumColumns(3);
		shareView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read from the adapter's current list, so a list replaced through
				// setShareList is the one used here.
				ShareType type = (ShareType) shareView.getAdapter().getItem(
						position);

				// Every ShareType constant has a case below, so this WEIXIN starting value is only
				// a fallback. Wechat maps to WEIXIN_FRIEND and Wechat_Friend to WEIXIN_TIMELINE,
				// matching the labels the adapter shows for them.
				MediaType mediaType = MediaType.WEIXIN;
				switch (type) {
				case Wechat:
					mediaType = MediaType.WEIXIN_FRIEND;
					break;
				case Wechat_Friend:
					mediaType = MediaType.WEIXIN_TIMELINE;
					break;
				case QQ:
					mediaType = MediaType.QQFRIEND;
					break;
				case Qzone:
					mediaType = MediaType.QZONE;
					break;
				case WeiboSina:
					mediaType = MediaType.SINAWEIBO;
					break;
				case SMS:
					mediaType = MediaType.SMS;
					break;
				}
				if (shareListener != null) {
					shareListener.shareAction(mediaType);
				}
				// Dismisses after the listener returns, whatever the listener did.
				dismiss();
			}
		});
	}

	public void setOnShareListener(ShareListener listener) {
		shareListener = listener;
	}

	/**
	 * A null list, or a missing adapter, leaves the current targets in place. The list is stored
	 * by reference, so later changes to it show up after the next refresh.
	 */
	public void setShareList(ArrayList<ShareType> shareList) {
		MyAdapter adapter = (MyAdapter) shareView.getAdapter();
		if (adapter != null && shareList != null) {
			adapter.setData(shareList);
		}
	}

	public enum ShareType {
		Wechat, Wechat_Friend, QQ, Qzone, WeiboSina, SMS
	}

	public interface ShareListener {
		void shareAction(MediaType mediaType);
	}

	@SuppressLint("InflateParams")
	private class MyAdapter extends BaseAdapter {

		private ArrayList<ShareType> shareList;

		public void setData(ArrayList<ShareType> dataList) {
			shareList = dataList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			// With no data the grid is empty, and getItem returns null.
			return shareList == null ? 0 : shareList.size();
		}

		@Override
		public Object getItem(int position) {

			return shareList == null ? null : shareList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The click handler works from the position, not from this id, so every item returns
			// 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled views are reused. The item layout's root must be a TextView because it is
			// cast below.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_dialog_share_view, null, false);
			}

			ShareType type = (ShareType) getItem(position);
			setData(type, (TextView) convertView);
			return convertView;
		}

		/**
		 * The label becomes the text, and the icon is drawn above it as the top compound drawable.
		 */
		private void setData(ShareType type, TextView convertText) {

			String name = "";
			int iconId = 0;
			switch (type) {
			case Wechat:
				name = "微信好友";
				iconId = R.drawable.share_icon_round_wechat;
				break;
			case Wechat_Friend:
				name = "朋友圈";
				iconId = R.drawable.share_icon_round_wechat_friend;
				break;
			case QQ:
				name = "QQ好友";
				iconId = R.drawable.share_icon_round_qq;
				break;
			case Qzone:
				name = "QQ空间";
				iconId = R.drawable.share_icon_round_qzone;
				break;
			case WeiboSina:
				name = "新浪微博";
				iconId = R.drawable.share_icon_round_weibo;
				break;
			case SMS:
				name = "手机短信";
				iconId = R.drawable.share_icon_round_sms;
				break;

			}
			convertText.setText(name);
			convertText
					.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);

		}

	}

	/**
	 * Does nothing when content is null. Frontia is initialised with content.activity on every
	 * call, before the dialog opens. A null content.shareList keeps the dialog's six default
	 * targets.
	 */
	public final static void share(final ShareContent content,
			final ShareResultListener shareResultListener) {
		if (content != null) {

			Frontia.init(content.activity, "YOUR_FRONTIA_API_KEY");
			Frontia.setSlientUpdateEnabled(true);

			DialogShare dialog = new DialogShare(content.activity);
			dialog.setShareList(content.shareList);
			dialog.show();
			dialog.setOnShareListener(new ShareListener() {
				@Override
				public void shareAction(MediaType mediaType) {
					if (mediaType == MediaType.SMS) {
						// The empty smsto: URI opens the messaging app with no recipient. The text
						// goes in the sms_body extra, and the NEW_TASK flag is set on the intent.
						Uri smsToUri = Uri.parse("smsto:");
						Intent mIntent = new Intent(Intent.ACTION_SENDTO,
								smsToUri);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mIntent.putExtra("sms_body", content.content);
						content.activity.startActivity(mIntent);
					} else {
						actionShare(content, shareResultListener, mediaType);
					}
				}
			});
		}
	}

	private final static void actionShare(final ShareContent content,
			final ShareResultListener shareResultListener, MediaType mediaType) {
		FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();

		// These are starting values for a share without a caller image. The numeric type codes are
		// Frontia's own, and the QQ request type and WX type are overwritten below when a usable
		// bitmap is supplied.
		mImageContent.setQQRequestType(1);
		mImageContent.setQQFlagType(2);

		mImageContent.setWXMediaObjectType(5);

		mImageContent.setCompressDataQuality(100);

		mImageContent.setTitle(content.title);
		mImageContent.setContent(content.content);
		mImageContent.setLinkUrl(content.linkUrl);

		// A recycled bitmap can't be drawn, so it counts as missing. In that case the launcher
		// icon is sent instead and WX type 5 is kept.
		if (content.bmp != null && !content.bmp.isRecycled()) {

			mImageContent.setQQRequestType(5);
			mImageContent.setWXMediaObjectType(2);
			mImageContent.setImageData(content.bmp);
		} else {
			mImageContent.setWXMediaObjectType(5);
			mImageContent.setImageData(BitmapFactory.decodeResource(
					content.activity.getResources(), R.drawable.ic_launcher));
		}

		// For the WeChat timeline the body text replaces the title.
		if (mediaType == MediaType.WEIXIN_TIMELINE) {
			mImageContent.setTitle(content.content);// 朋友圈以内容作为标题
		} else if (mediaType == MediaType.SMS) {
			mImageContent.setImageData(null);
			mImageContent.setImageUri(null);
		}

		FrontiaSocialShare mSocialShare = Frontia.getSocialShare();
		mSocialShare.setContext(content.activity);

		// Client IDs and the client name are set on every share call, keyed by the MediaType name
		// string, for the same four platforms.
		mSocialShare.setClientId(MediaType.WEIXIN.toString(),
				"YOUR_WEIXIN_APP_ID");
		mSocialShare.setClientId(MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
		mSocialShare.setClientId(MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
		mSocialShare.setClientId(MediaType.SINAWEIBO.toString(), "YOUR_SINA_WEIBO_APP_KEY");

		String tipsName = "操盘英雄";
		mSocialShare.setClientName(MediaType.WEIXIN.toString(), tipsName);
		mSocialShare.setClientName(MediaType.QZONE.toString(), tipsName);
		mSocialShare.setClientName(MediaType.QQFRIEND.toString(), tipsName);
		mSocialShare.setClientName(MediaType.SINAWEIBO.toString(), tipsName);

		// Any exception from the share call is caught, printed and reported with a short toast
		// instead of propagating into the click handler.
		try {
			mSocialShare.share(mImageContent, mediaType.toString(),
					shareResultListener);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.showTextMiddle("分享异常", Toast.LENGTH_SHORT);
		}
	}
}
