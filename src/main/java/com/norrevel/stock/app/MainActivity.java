/*
 * Hosts the site in a pull-to-refresh WebView and manages the overlays around it: a startup
 * picture that fades, a spinning ring drawable, a progress bar, an error view that switches
 * between a retry panel and a loading panel, and a share bar. onCreate wires these in order:
 * views, a connectivity receiver, the WebView and Chrome clients, settings, the startup
 * animations, and finally the first load of a URL built from the version name and the channel
 * meta-data. Page callbacks drive the overlays through showError and picAnimHidden, while network
 * changes and the retry button reload the page. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.norrevel.stock.app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.norrevel.share.DialogShare;
import com.norrevel.share.ShareContent;
import com.norrevel.share.ShareResultListener;
import com.norrevel.stock.app.ConnectivityManagerReceiver.ConnectivityManagerCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 浏览器: single screen that shows the site in a pull-to-refresh WebView, with a startup image,
 * an error or loading overlay and a share bar.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {
	protected static final String TAG = "MainActivity";
	private static final String URL_APP = "https://www.trade-site.example/?f=Android";
	public static final String KEY_WEB_URL = "url";
	public static final String KEY_TITLE_NAME = "title";
	public static final String KEY_FLAG_PAY = "flagPayQuick";
	private PullToRefreshWebView browser;
	private ProgressBar progressBar;
	private View viewError,viewErrLoading,viewErrOP,viewShare;
	private ImageView waitingImg;
	private CircularProgressDrawable progressDrawable;
	private AnimatorSet animation = new AnimatorSet();
	private ConnectivityManagerReceiver connectivityReceiver;
	/**
	 * Stays true for one second after a back press at the start of history; a second press inside
	 * that window exits.
	 */
	private boolean flagExit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any exception during the meta-data lookup leaves this empty default in place.
		String umengChannel = "";
		try {  
			PackageManager pm = getPackageManager();  
	        ApplicationInfo info = pm.getApplicationInfo(getPackageName(),  
	                PackageManager.GET_META_DATA);  
	        umengChannel = info.metaData.getString("UMENG_CHANNEL");  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    } 
		setContentView(R.layout.activity_web_browser);
		viewError = findViewById(R.id.activity_no_error);
		viewErrOP = findViewById(R.id.view_data_error_view_tips);
		viewErrLoading = findViewById(R.id.view_data_error_view_loading);
		waitingImg = findViewById(R.id.activity_web_browser_waiting_img);
		progressBar = findViewById(R.id.activity_web_browser_progress);
		browser = findViewById(R.id.activity_web_browser);
		viewShare = findViewById(R.id.activity_web_browser_bottom_view);
		browser.getLoadingLayoutProxy().setLoadingBackground(0xFFEDF0F5); 
		// Pulling is disabled in this mode, so a pull gesture does not reach the refresh listener
		// below.
		browser.setMode(Mode.DISABLED);
		connectivityReceiver = new ConnectivityManagerReceiver();
		connectivityReceiver.addConnectivityManagerCallback(new ConnectivityManagerCallback() {
			@Override
			public void netStateChange(boolean isNetAvailable) {
				// The broadcast's flag is ignored and NetUtils is asked again. On reconnect the
				// page reloads and the loading panel shows; on loss a toast appears and the retry
				// panel shows.
				if(NetUtils.isNetAvailable(MainActivity.this)){
					getBrowser().reload();
					showError(true,true);//加载中废话不多说，直接开始刷新
				}else{
					toast("网络已断开");
					showError(true,false);
				} 
			}
		});
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
		// Starts with the whole error overlay hidden.
		showError(false,false);
		browser.setOnRefreshListener(new OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				getBrowser().reload();
			}
		});

		getBrowser().setWebViewClient(new WebViewClient() {
			// Set by onReceivedError so that the following onPageFinished keeps the error overlay
			// showing. It is reset after every finish so the next load starts clear.
			private boolean loadError = false;
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				// tel: links go to the dialer in a new task and the WebView stays put (true).
				// Every other scheme loads in the WebView (false).
				if (uri.getScheme().equals("tel")) {
					Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(phoneIntent);
					return true;
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start ends any running pull-to-refresh header animation.
				browser.onRefreshComplete();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The first finished page fades out the startup picture. Later calls return early,
				// because that view is then GONE.
				picAnimHidden();
				if(!loadError) showError(false,false);
				loadError = false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				loadError = true;
				showError(true,false);
			}
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The default handler cancels the load; the retry panel is then shown.
				super.onReceivedSslError(view, handler, error);
				showError(true,false);
			}
		});
		getBrowser().setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar stays visible until progress reaches 100. The share bar is hidden on
				// every update and is only re-checked at 100.
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				viewShare.setVisibility(View.GONE);
				if(newProgress == 100){//显示分享
					String url = view.getUrl();
					// The share bar needs the union.htm page and a query string. For example,
					// ".../mine/union.htm?id=7" splits into two parts and the bar shows; without
					// "?" there is one part and it stays hidden.
					boolean flag = url.contains("www.trade-site.example/mine/union.htm");
					if(flag){
						String [] group = url.split("\\?");
						flag = group.length > 1;
					}
					viewShare.setVisibility(flag?View.VISIBLE:View.GONE);
				}
			}
		});
		WebSettings webSettings = getBrowser().getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// Every load skips the cache and goes to the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The fade-in and the spinner both run until the first page finishes, when picAnimHidden
		// hides the picture and ends the spinner set.
		picAnimShow();
		progressAnim();

		String appVerName = "";
		try { 
			PackageManager pm = getPackageManager();
	        PackageInfo pi = pm.getPackageInfo(getPackageName(),  
	                0);
	        appVerName = pi.versionName;
	    } catch (NameNotFoundException e) {  
	        e.printStackTrace();  
	    }  
		String webCurUrl = URL_APP + appVerName;
		// Channel "sih" adds nothing. Any other channel adds "-" plus the channel with each "$"
		// turned into "&u=". So version "1.5" with channel "abc$42" loads URL_APP +
		// "1.5-abc&u=42", and an empty channel leaves a trailing "-".
		if (!umengChannel.equals("sih")) {  
			webCurUrl += "-" + umengChannel.replace("$", "&u=");  
	    }
		loadWeb(webCurUrl);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(connectivityReceiver);
	}
	private WebView getBrowser() {
		// Before browser is assigned, this returns a new WebView that is not attached to the
		// layout. Once onCreate has assigned it, it returns the inner WebView of the
		// pull-to-refresh container.
		return browser == null?new WebView(this):browser.getRefreshableView();
	}

	private void loadWeb(String url) {
		Log.i(TAG,"loadWeb:"+url);
		getBrowser().loadUrl(url);
	}

	
	private void toast(String tips) {
		Toast.makeText(MainActivity.this, tips, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fades activity_web_browser_pic in from transparent over 400 ms.
	 */
	private void picAnimShow() {
		View viewPic = findViewById(R.id.activity_web_browser_pic);
		long animTime = 400;
		Animation alphaAnim = new AlphaAnimation(0, 1.0f);
		alphaAnim.setDuration(animTime);
		viewPic.startAnimation(alphaAnim);
	}

	private void picAnimHidden() {
		View viewPic = findViewById(R.id.activity_web_browser_view_pic);
		// This guard means the fade-out and the spinner stop run only once.
		if(viewPic.getVisibility() == View.GONE) return;
		long animTime = 400;
		Animation alphaAnim = new AlphaAnimation(1.0f, 0);
		alphaAnim.setDuration(animTime);
		// The animation is attached before the view goes GONE so the 400 ms fade plays while it
		// disappears.
		viewPic.setAnimation(alphaAnim);
		viewPic.setVisibility(View.GONE);
		animation.end();
	}
	/**
	 * The ring is 4 dp wide, so 4 × density pixels, for example 12 px at density 3. Three
	 * animators, each 3000 ms and repeating forever, run together: progress as floats 0→1→0,
	 * progress as ints 1, 0, -1, and the start angle 0→180→360.
	 */
	private void progressAnim(){
		long animationTotalTime = 3000;
		progressDrawable = new CircularProgressDrawable.Builder()
		        .setRingWidth((int) (4 * this.getResources().getDisplayMetrics().density))
		        .setRingColor(0xFFFFFFFF)
		        .setOutlineColor(0xFF9C9C9C)
		        .setCenterColor(0x00FFFFFF).create();
		progressDrawable.setProgressStartAngle(0);
		progressDrawable.setProgressTotalAngle(360);
		progressDrawable.setProgress(50);  
		waitingImg.setImageDrawable(progressDrawable);
		  
		ObjectAnimator animProgressAll = ObjectAnimator.ofFloat(progressDrawable, "progress", 0f, 1f, 0f);  
		animProgressAll.setDuration(animationTotalTime);  
		animProgressAll.setInterpolator(new AccelerateDecelerateInterpolator());  
		animProgressAll.setRepeatCount(ValueAnimator.INFINITE); 
		
		ObjectAnimator animProgressDirect = ObjectAnimator.ofInt(progressDrawable, "progress", 1, 0, -1);  
		animProgressDirect.setDuration(animationTotalTime);  
		animProgressDirect.setRepeatCount(ValueAnimator.INFINITE); 
		
		ObjectAnimator animProgressStartAngle= ObjectAnimator.ofInt(progressDrawable, "progressStartAngle", 0, 180, 360);  
		animProgressStartAngle.setDuration(animationTotalTime);  
		animProgressStartAngle.setRepeatCount(ValueAnimator.INFINITE); 
		animProgressStartAngle.start(); 
		
		animation.playTogether(animProgressAll,animProgressDirect,animProgressStartAngle);  
		animation.start();
	}
	@SuppressLint("NewApi")
	private void showError(boolean error,boolean loading){
		viewError.setVisibility(error?View.VISIBLE:View.GONE);
		viewErrOP.setVisibility(loading?View.GONE:View.VISIBLE);
		viewErrLoading.setVisibility(loading?View.VISIBLE:View.GONE);
	}
	/**
	 * Dispatches by view id to the share and retry buttons; other ids do nothing.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.activity_web_browser_btn_share:
			ShareContent shareContent = new ShareContent();
			shareContent.activity = this;
			shareContent.title = "操盘英雄，一天赚一万";
			String shareUrl = "https://www.trade-site.example/";
			String [] group = getBrowser().getUrl().split("\\?");
			String tempUrl = "";
			if(group.length > 1){
				tempUrl =  shareUrl + group[1];
			}
			shareContent.content = "黄金、白银、原油、股指期货合作交易平台，土豪出钱，你操盘，盈利9成归你。领红包了："+tempUrl;
			shareContent.linkUrl = tempUrl;
			DialogShare.share(shareContent,new ShareResultListener("MainActivity"));
			break;
		case R.id.view_data_error_view_tips_btn://重新加载
			// The loading panel shows first, so the user sees activity until the page callbacks
			// replace it.
			showError(true,true);
			getBrowser().reload();
			break;
		default:
			break;
		} 
	}
	@Override
	public void onBackPressed() {
		// Back moves through WebView history while the index is above 0. At index 0, the first
		// press arms flagExit and shows a toast. A second press within 1000 ms finishes the
		// activity and then kills the process 400 ms later.
		WebBackForwardList currentList = getBrowser().copyBackForwardList();
		int currentIndex = currentList.getCurrentIndex();
		if (currentIndex == 0) {
			if (flagExit) {
				super.onBackPressed();
				Timer timer = new Timer();// 设置定时器
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						android.os.Process.killProcess(android.os.Process
								.myPid()); // 获取PID
					}
				};
				timer.schedule(task, 400);
			} else {
				flagExit = true;
				toast("再次点击退出");
				Timer timer = new Timer();// 设置定时器
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						// Disarms the exit after 1000 ms and cancels this one-shot timer's thread.
						flagExit = false;
						timer.cancel();
					}
				};
				timer.schedule(task, 1000);
			}
		} else {
			getBrowser().goBack();
		}
	}

	
	
}
