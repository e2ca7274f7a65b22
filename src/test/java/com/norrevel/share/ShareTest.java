/*
 * Robolectric tests of the share flow. They open the share dialog from the union page's share
 * button, click targets in its grid, and check the result through shadows and the Frontia stub,
 * which keeps the last content and media type. DialogShare.share is also called directly to reopen
 * the dialog with a narrowed shareList or other content, and grid() then reads the newest dialog.
 * The failure text and log are driven by calling ShareResultListener.onFailure directly.
 */
package com.norrevel.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.norrevel.share.DialogShare.ShareType;
import com.norrevel.stock.app.MainActivity;
import com.norrevel.stock.app.R;
import com.norrevel.utils.Log;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test, so every test gets its own fully set-up activity.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** Opens the share dialog from the share button on the union page, as a user does. */
	private GridView openFromShareButton() {
		PullToRefreshWebView browser = activity.findViewById(R.id.activity_web_browser);
		// Loads the union page with a query, which is the page where MainActivityTest shows the
		// share bar.
		browser.getRefreshableView().loadUrl("https://www.trade-site.example/mine/union.htm?uid=7");
		activity.findViewById(R.id.activity_web_browser_btn_share).performClick();
		// Runs the pending main-looper tasks so that the dialog is showing before grid() looks it
		// up.
		shadowOf(activity.getMainLooper()).idle();
		return grid();
	}

	private static GridView grid() {
		// Takes the most recently shown dialog. The cast fails if the last dialog was not a
		// DialogShare.
		DialogShare dialog = (DialogShare) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog.findViewById(R.id.dialog_share_grid_view);
	}

	private static void pick(GridView grid, ShareType type) {
		ListAdapter adapter = grid.getAdapter();
		// Clicks every position whose item is the given type, compared by identity. With no match,
		// nothing is clicked.
		for (int position = 0; position < adapter.getCount(); position++) {
			if (adapter.getItem(position) == type) {
				grid.performItemClick(adapter.getView(position, null, grid), position, 0);
			}
		}
	}

	private ShareContent content(Bitmap bmp, ShareType... targets) {
		ShareContent content = new ShareContent();
		content.activity = activity;
		content.title = "title";
		content.content = "content";
		content.linkUrl = "https://www.trade-site.example/uid=7";
		content.bmp = bmp;
		// No targets gives a null shareList rather than an empty list.
		content.shareList = targets.length == 0 ? null : new ArrayList<ShareType>(Arrays.asList(targets));
		return content;
	}

	@Test
	public void shareButtonOpensSixLabelledTargetsInThreeColumnsAndShareListNarrowsThem() {
		GridView grid = openFromShareButton();
		assertEquals(3, grid.getNumColumns());
		assertEquals(6, grid.getAdapter().getCount());
		// Item views are TextViews with the icon as the top compound drawable, which is index 1 of
		// left, top, right and bottom.
		TextView first = (TextView) grid.getAdapter().getView(0, null, grid);
		assertEquals("微信好友", first.getText().toString());
		assertNotNull(first.getCompoundDrawables()[1]);

		// Reopening with only QQ and SMS shows exactly those two items in the newest dialog.
		DialogShare.share(content(null, ShareType.QQ, ShareType.SMS), new ShareResultListener("test"));
		assertEquals(2, grid().getAdapter().getCount());
	}

	@Test
	public void smsOpensTheComposerWithTheContentAsBody() {
		GridView grid = openFromShareButton();
		pick(grid, ShareType.SMS);
		// The composer is the next activity started. Its body is a fixed text followed by the
		// share link, and choosing a target dismisses the dialog.
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals("黄金、白银、原油、股指期货合作交易平台，土豪出钱，你操盘，盈利9成归你。领红包了：https://www.trade-site.example/uid=7",
				sms.getStringExtra("sms_body"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void socialTargetsShareTheBuiltContentAndToastTheResult() throws Exception {
		GridView grid = openFromShareButton();
		pick(grid, ShareType.Wechat_Friend);
		FrontiaSocialShareContent moments = Frontia.getSocialShare().getLastContent();
		// Wechat_Friend is sent as the WEIXIN_TIMELINE media type, with title equal to content and
		// an image set.
		assertEquals("WEIXIN_TIMELINE", Frontia.getSocialShare().getLastMediaType());
		assertEquals(moments.getContent(), moments.getTitle());
		assertEquals("https://www.trade-site.example/uid=7", moments.getLinkUrl());
		assertEquals(5, moments.getWXMediaObjectType());
		assertNotNull(moments.getImageData());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// With a given bitmap, QQ receives that same Bitmap instance and WX media object type 2
		// instead of 5.
		DialogShare.share(content(bmp), new ShareResultListener("test"));
		pick(grid(), ShareType.QQ);
		FrontiaSocialShareContent qq = Frontia.getSocialShare().getLastContent();
		assertEquals("QQFRIEND", Frontia.getSocialShare().getLastMediaType());
		assertEquals("title", qq.getTitle());
		assertEquals(5, qq.getQQRequestType());
		assertEquals(2, qq.getWXMediaObjectType());
		assertSame(bmp, qq.getImageData());

		// With a null listener, the pick ends in the exception toast.
		DialogShare.share(content(null), null);
		pick(grid(), ShareType.WeiboSina);
		assertEquals("分享异常", ShadowToast.getTextOfLatestToast());

		// Log must point at the temporary folder before onFailure so that shareAction.log is
		// written there.
		Log.init(folder.getRoot().getPath());
		new ShareResultListener("test").onFailure(2, "busy");
		// The toast joins the known message for code 2 with the code. The log line ends with the
		// code, '#', and the raw message.
		assertEquals("分享失败，错误原因：服务暂不可用_错误代码：2", ShadowToast.getTextOfLatestToast());
		String log = new String(Files.readAllBytes(new File(Log.getLogPath(), "shareAction.log").toPath()), "UTF-8");
		assertTrue(log.endsWith(":share errCode:2#busy\n"));
	}

	@Test
	public void returnFromWechatHandlesTheIntentAndFinishes() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent(Intent.ACTION_VIEW)).setup().get();
		// The WeChat return activity, given a VIEW intent, must already be finishing once setup
		// returns.
		assertTrue(entry.isFinishing());
	}

	@Test
	public void errorTextCoversKnownCodesAndOnlyTheCodeOtherwise() {
		assertEquals("服务暂不可用_错误代码：2", FrontiaShareErrorCode.getErrorStr(FrontiaShareErrorCode.SERVICE_TEMPORARILY_UNAVAILABLE));
		// An unknown code such as 110 leaves the message part empty, keeping only the separator
		// and code.
		assertEquals("_错误代码：110", FrontiaShareErrorCode.getErrorStr(110));
	}
}
