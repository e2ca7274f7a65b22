/*
 * Robolectric tests of MainActivity's browser screen. start() fully sets up the activity, and
 * show() keeps it together with its inner WebView for the helpers. Tests drive the page by calling
 * the WebChromeClient and WebViewClient the activity registered, read through the WebView shadow.
 * They then check view visibility, loaded URLs, reload and back counts, started intents and
 * toasts. field() reads the startup ring's private state to check its animators.
 */
package com.norrevel.stock.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.norrevel.utils.Log;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private WebView webView;

	private void start() {
		show(Robolectric.buildActivity(MainActivity.class).setup());
	}

	private void show(ActivityController<MainActivity> controller) {
		activity = controller.get();
		webView = ((PullToRefreshWebView) activity.findViewById(R.id.activity_web_browser)).getRefreshableView();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * Loads the URL, then reports full progress and the finished page to the activity's clients,
	 * as a completed load would.
	 */
	private void finishPage(String url) {
		webView.loadUrl(url);
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
	}

	/**
	 * Only fields declared on the object's own class are found, with access checks turned off.
	 * Primitives come back boxed, so 360 compares as an Integer and -1f as a Float.
	 */
	private static Object field(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	@Test
	public void startLoadsVersionAndChannelAndAnimatesTheStartup() throws Exception {
		// After create() alone the startup picture already has its alpha animation. The remaining
		// lifecycle steps run before the loaded URL is read.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		show(controller);
		assertTrue(activity.findViewById(R.id.activity_web_browser_pic).getAnimation() instanceof AlphaAnimation);
		controller.start().resume().visible();
		// The first URL carries a query parameter f built from the app's version and channel.
		assertEquals("https://www.trade-site.example/?f=Android1.5-百度手机助手",
				shadowOf(webView).getLastLoadedUrl());
		Object ring = ((ImageView) activity.findViewById(R.id.activity_web_browser_waiting_img)).getDrawable();
		assertTrue(ring instanceof CircularProgressDrawable);
		// Robolectric runs the animators' bounded cycles at once; their last values show that
		// each property setter was found by name.
		assertEquals(360, field(ring, "progressStartAngle"));
		assertEquals(-1f, field(ring, "progress"));
		Log.d("Start", "recorded", true);
		// Log.d with true as its third argument leaves exactly one file in the files directory's
		// log folder.
		assertEquals(1, new File(activity.getFilesDir(), "log").listFiles().length);
	}

	@Test
	public void pageLoadFollowsProgressAndHidesStartupAndOverlay() {
		start();
		// At 40 the progress bar shows. After a finished page, the bar, the startup picture and
		// the error overlay are all gone.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, visibility(R.id.activity_web_browser_progress));
		finishPage("https://www.trade-site.example/");
		assertEquals(View.GONE, visibility(R.id.activity_web_browser_progress));
		assertEquals(View.GONE, visibility(R.id.activity_web_browser_view_pic));
		assertEquals(View.GONE, visibility(R.id.activity_no_error));
	}

	@Test
	public void loadErrorShowsTipsAndRetryReloadsBehindTheLoadingPanel() {
		start();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// An error reported before onPageFinished makes the finish show the error overlay and tips
		// instead of the page.
		client.onReceivedError(webView, -2, "offline", "https://www.trade-site.example/");
		client.onPageFinished(webView, "https://www.trade-site.example/");
		assertEquals(View.VISIBLE, visibility(R.id.activity_no_error));
		assertEquals(View.VISIBLE, visibility(R.id.view_data_error_view_tips));

		// Retry swaps the tips for the loading panel and reloads once. The next finish with no
		// error clears the overlay.
		activity.findViewById(R.id.view_data_error_view_tips_btn).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.view_data_error_view_loading));
		assertEquals(View.GONE, visibility(R.id.view_data_error_view_tips));
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		client.onPageFinished(webView, "https://www.trade-site.example/");
		assertEquals(View.GONE, visibility(R.id.activity_no_error));

		SslErrorHandler handler = new SslErrorHandler() {
			@Override
			public void cancel() {
			}
		};
		// A handler whose cancel does nothing is passed, along with a null SslError, and the tips
		// show again.
		client.onReceivedSslError(webView, handler, null);
		assertEquals(View.VISIBLE, visibility(R.id.view_data_error_view_tips));
	}

	@Test
	public void networkChangeReloadsWhenUpAndShowsTipsWhenDown() {
		start();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// With the default active network, the broadcast reloads once and shows the loading panel.
		// After the active network is cleared, the same broadcast toasts the disconnect, shows the
		// tips and does not reload again.
		activity.sendBroadcast(change);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		assertEquals(View.VISIBLE, visibility(R.id.view_data_error_view_loading));

		ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
		shadowOf(manager).setActiveNetworkInfo(null);
		activity.sendBroadcast(change);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, visibility(R.id.view_data_error_view_tips));
		assertEquals(1, shadowOf(webView).getReloadInvocations());
	}

	@Test
	public void telLinksGoToTheDialerAndOthersStayInTheWebView() {
		start();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// tel: links return true and go to the dialer. Other links return false so the WebView
		// loads them itself.
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4001234567"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.trade-site.example/a.htm"));
	}

	@Test
	public void shareBarShowsOnlyOnTheUnionPageWithAQuery() {
		start();
		// The bar stays hidden on the union page without a query and shows once the URL has one.
		finishPage("https://www.trade-site.example/mine/union.htm");
		assertEquals(View.GONE, visibility(R.id.activity_web_browser_bottom_view));
		finishPage("https://www.trade-site.example/mine/union.htm?uid=7");
		assertEquals(View.VISIBLE, visibility(R.id.activity_web_browser_bottom_view));
	}

	@Test
	public void backGoesBackThenNeedsTwoPressesAtTheFirstEntry() throws Exception {
		start();
		ShadowWebView history = shadowOf(webView);
		// With two history entries, back goes back one step. At the first entry, one press only
		// toasts, and a second press finishes the activity.
		history.pushEntryToHistory("https://www.trade-site.example/");
		history.pushEntryToHistory("https://www.trade-site.example/a.htm");
		activity.onBackPressed();
		assertEquals(1, history.getGoBackInvocations());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Polls up to 40 times at 50 ms, about two seconds, because the process kill may come
		// after finishing.
		for (int wait = 0; wait < 40 && !ShadowProcess.wasKilled(android.os.Process.myPid()); wait++) {
			Thread.sleep(50);
		}
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
