/*
 * Shows a non-cancelable dialog with a WebView that POSTs the app id and a signed request to a
 * portal page, then lets that page call back into the app. The constructor picks the title and
 * service name. onCreate then builds the views with createUI, configures the WebView in
 * initWebView and posts with webPost. That order matters because the later steps use mWebView and
 * im_close, which createUI assigns. Page script reaches JSBridge, which changes shared BaseInfo
 * login state, writes preferences, downloads APKs, copies codes and closes the SDK UI.
 */
package com.elteza.sdk.inner.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elteza.sdk.MYXChannelSDK;
import com.elteza.sdk.inner.base.BaseInfo;
import com.elteza.sdk.inner.log.LogUtil;
import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.platform.ControlUI;
import com.elteza.sdk.inner.ui.BaseDialog;
import com.elteza.sdk.inner.ui.uiState;
import com.elteza.sdk.inner.ui.uiUtils;
import com.elteza.sdk.inner.utils.CommonFunctionUtils;
import com.elteza.sdk.inner.utils.SPUtil;

import java.io.File;

@SuppressLint("NewApi")
public class UserAgreementDialog extends BaseDialog implements View.OnClickListener{

	protected WebView mWebView;

	/**
	 * webPost appends the service name to this base as the type value. shouldOverrideUrlLoading
	 * takes the scheme and host it allows from this base.
	 */
	protected final String HTTP_FLOAT_DIALOG = "https://mp.portal.example/sdk_turn_url.php?type=";

	protected LinearLayout im_close;

	protected String mService, mTitle;
	private LinearLayout im_back;
	protected BaseInfo baseInfo;

	/**
	 * Only USER_AGREEMENT sets mTitle and mService; any other type leaves both null.
	 */
	public UserAgreementDialog(Context mContext, ControlUI.WEB_TYPE type) {
		super(TYPE.FLOAT_WEB, mContext);

		this.mContext = mContext;
		baseInfo = ControlCenter.getInstance().getBaseInfo();

		switch (type)
		{
		case USER_AGREEMENT:
			this.mTitle = "用户协议";
			this.mService = "userAgreement";
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(createUI(mContext),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));

		im_close.setOnClickListener(this);

		initWebView(mWebView);
		webPost(mService);

		// With cancelable false, the super call in onBackPressed does not dismiss the dialog, so
		// back goes through closeSDKUI instead.
		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		if (v == im_close)
		{
			// Closing does not just dismiss: the SDK UI is torn down and the registration screen
			// is started in its place.
			ControlUI.getInstance().closeSDKUI();
			ControlUI.getInstance().startUI(mContext, ControlUI.LOGIN_TYPE.REG);
		}
	}

	private LinearLayout createUI(Context mContext) {
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);

		// The title row splits its space 9 to 1 between the centred text and the close button.
		LinearLayout title = uiUtils.createLayout(uiUtils.LAYOUT.WEB_TITLE, mContext);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setGravity(Gravity.CENTER);


		LinearLayout bottom = uiUtils.createLayout(uiUtils.LAYOUT.WEB_BOTTOM, mContext);
		im_close = createImageLayout("close_web", 10, mContext);

		TextView titleText = new TextView(mContext);
		titleText.setText(mTitle);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(adjustFontSize(10));

		title.addView(titleText, getLayoutParamH(9));
		title.addView(im_close, getLayoutParamH(1));


		LinearLayout foreLayout = new LinearLayout(mContext);
		// ARGB with alpha f0: nearly opaque white behind the transparent WebView.
		foreLayout.setBackgroundColor(0xf0ffffff);
		mWebView = new WebView(mContext);
		webWeight = 12;
		// In orientation 0 the web area gets weight 8 instead of 12, against 1 for the title and
		// 0.2 for the bottom strip.
		if(uiState.screenOrientation == 0)
		{
			webWeight = 8;
		}
		foreLayout.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		content.addView(title, getLayoutParamV(1));
		content.addView(foreLayout, getLayoutParamV(webWeight));
		content.addView(bottom, getLayoutParamV(0.2f));


		return content;
	}
	/**
	 * Only createUI reads this field, and it sets it just before use.
	 */
	private float webWeight;


	/**
	 * With appId 123 the body is "&username=&sid=&appid=123&sign=…". username and sid are sent
	 * empty, and the signature is computed from type and two empty strings. The load is posted to
	 * the main looper because a WebView must be driven from the UI thread.
	 */
	protected void webPost(String type)
	{
		String appId = baseInfo.gAppId;

		final String url = HTTP_FLOAT_DIALOG + type;
		final String postContent = "&username=&sid=&appid="+appId+
				"&sign="+CommonFunctionUtils.getSignFloat(type, "","");
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable() {  
            @Override  
            public void run() {  
            	mWebView.postUrl(url, postContent.getBytes());  
            }  
        });
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void initWebView(final WebView mWebView)
	{
	    WebSettings webSettings = mWebView.getSettings();
	    
	    webSettings.setJavaScriptEnabled(true);
	    // A zero colour is fully transparent, so the white foreLayout background shows through.
	    mWebView.setBackgroundColor(0);
	    mWebView.requestFocus();
	    mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	    mWebView.setVisibility(View.VISIBLE);
	    webSettings.setUseWideViewPort(true);
		// LOAD_NO_CACHE makes each load go to the network rather than the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
	    // Page script sees JSBridge as the global object qiqu_float. It can call only the methods
	    // marked @JavascriptInterface.
	    mWebView.addJavascriptInterface(new JSBridge(), "qiqu_float");
	    webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setLoadsImagesAutomatically(true);
		// Downloads are not saved by the WebView itself. The URL is handed to any activity for
		// ACTION_VIEW, and if none can start, the exception is only logged.
		mWebView.setDownloadListener( new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				LogUtil.d("download", "开始下载");
				try {
					Uri uri = Uri.parse(url);
					LogUtil.e("NotSupportURL", uri.toString());
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					mWebView.getContext().startActivity(intent);
				} catch (Exception e) {				
					LogUtil.e("DownLoadEorror", e.toString());
				}

			} 
		} );

		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The allowed prefix is the base URL's scheme, "://", host and "/". A link on that
				// host loads in place; a link on another host or another scheme opens externally.
				// Both branches return true, so the WebView never loads the URL on its own.
				Uri portal = Uri.parse(HTTP_FLOAT_DIALOG);
				if (!url.startsWith(portal.getScheme() + "://" + portal.getHost() + "/")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						mWebView.getContext().startActivity(intent);
					} catch (Exception e) {
						LogUtil.e("LoadUrlError", e.toString());
					}
				}else{
					view.loadUrl(url);
				}
				return true;
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On a load error the WebView is hidden, leaving only the background of its
				// container.
				mWebView.setVisibility(View.GONE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		// Each override only defers to the default WebChromeClient behaviour.
		mWebView.setWebChromeClient(new WebChromeClient() {


			@Override
			public void onCloseWindow(WebView view) {
				super.onCloseWindow(view);
			}
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
		});
	}

	public class JSBridge {




		@JavascriptInterface
		public void jumpPage(String url) {
			// jumpPage only shows the URL it receives as a toast.
			Toast.makeText(UserAgreementDialog.this.mContext, url, Toast.LENGTH_SHORT).show();
		}



		@JavascriptInterface
		public void toast(String content) {
			LogUtil.d("MYXLog", "调用到了toast");
			Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void changePsd(String code, String message)
		{
			// Integer.valueOf throws for a non-numeric code. Code 1 clears the saved password of
			// the current login, persists the login list, logs out and closes the SDK UI. Any
			// other code only shows the page's message.
			if (Integer.valueOf(code) == 1)
			{
				baseInfo.login.setP("");
				CommonFunctionUtils.setLoginListToSharePreferences(mContext, baseInfo.loginList);
				MYXChannelSDK.getInstance().wdLogout();
				ControlUI.getInstance().closeSDKUI();
				Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
			} else
			{
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}

		@JavascriptInterface
		public void changeNick(String nickName)
		{
			// The nickname is changed in memory only; nothing here persists it.
			baseInfo.nickName = nickName;
		}

		@JavascriptInterface
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void downLoadApk(final String fileUrl)
		{
			final String apkName = fileUrl.substring(fileUrl.lastIndexOf(System.getProperty("user.dir"))+1);
			// A name already among uiState.downloadList values counts as an active download.
			// Otherwise a file of that name in the download folder is installed directly. If there
			// is no such file, the user must confirm before the download is queued.
			if (uiState.downloadList.size() > 0 && uiState.downloadList.values().contains(apkName))
			{
				Toast.makeText(mContext, "apk已在下载中", Toast.LENGTH_SHORT).show();

			} else
			{
				final File file = new File(Environment.getExternalStorageDirectory() + "/download/" + apkName);
				if (file.exists())
				{
					CommonFunctionUtils.install(file, mContext);
				} else
				{
					AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage("您确定要下载此游戏吗？").setCancelable(false).setPositiveButton("确定",
							new DialogInterface.OnClickListener()
							{
								@TargetApi(Build.VERSION_CODES.GINGERBREAD)
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									LogUtil.d("download", "开始下载");
									DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
									DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
									request.setMimeType("application/vnd.android.package-archive");
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
                                    long downloadId = manager.enqueue(request);

                                    // Recording the download id against the name lets a repeat
                                    // call for the same APK be caught by the check above.
                                    uiState.downloadList.put(downloadId, apkName);

								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{

                        }
					}).create();

					dialog.show();

				}
			}

		}

		@JavascriptInterface
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void clipGiftCode(String code)
		{

        	ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			// This uses android.content.ClipboardManager, whose setText stores plain text.
			cm.setText(code);
			Toast.makeText(mContext, "复制成功，请到游戏中使用！", Toast.LENGTH_SHORT).show();

		}

		@JavascriptInterface
		public void closeTrueName(int flag)
		{
			// The username from baseInfo.login is stored with value "1" in the trueNameList
			// preferences. The login result is then marked verified, and adult when flag is
			// non-zero. Bridge calls arrive on a WebView background thread, so the UI is closed on
			// the main thread.
			new SPUtil(mContext, "trueNameList").putString(baseInfo.login.getU(), "1");
			baseInfo.loginResult.setTrueName(true);
			baseInfo.loginResult.setAdult(flag != 0);
			ControlCenter.getInstance().onIDVerification();
			ControlCenter.getInstance().runOnMainThread(new Runnable () {
				@Override
				public void run() {
					ControlUI.getInstance().closeSDKUI();
				}
			});
        }
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back leaves the whole SDK UI, not only this dialog.
		ControlUI.getInstance().closeSDKUI();
	}

}
