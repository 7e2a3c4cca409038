/*
 * Full-screen, title-less activity that carries out an ad click described by its launching Intent.
 * The "adclicktype" extra picks the action: 1 shows adclickurl1 in a WebView, 2 opens an external
 * link, 3 shows the adclickpic2 bitmap, 4 asks before dialling, 5 shows a landing page and 9 plays
 * a video. For types other than 1, adclickurl1 is the report URL, queued as task type "2" once the
 * action succeeds. Paths that show nothing here, including type 2 after it hands off the link,
 * finish the activity at once.
 */
package com.brarelix.android.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.brarelix.android.ads.device.TaskStore;
import com.brarelix.android.ads.device.ViewUtils;

public class FtadShowActivity extends Activity {

	static final String TAG = FtadShowActivity.class.getSimpleName();

	private WebView webView;

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's history; it leaves the activity only when there is no
		// history or no page was shown.
		if (this.webView != null && this.webView.canGoBack())
			this.webView.goBack();
		else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any setContentView, so the window is set up before
		// the click is handled.
		super.onCreate(savedInstanceState);

		// 无标题、全屏的窗体
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Log.d(TAG, "onCreate");

		/**
		 * 打开action窗口，主要为用户展示webView或者loadUrl等action
		 */
		Intent intentFromAdInsert = this.getIntent();
		if (intentFromAdInsert != null) {
			String clickAction = intentFromAdInsert.getStringExtra("adclicktype");
			String clickUrl = intentFromAdInsert.getStringExtra("adclickurl1");
			Bitmap clickPic = (Bitmap) intentFromAdInsert.getParcelableExtra("adclickpic2");
			// The "adclickurl3" extra is read as a phone number for type 4, and as the target URL
			// for types 2, 5 and 9.
			String phone = intentFromAdInsert.getStringExtra("adclickurl3");

			if (clickAction != null) {
				/**
				 * WEBVIEW 类型的广告
				 */
				if (clickAction.equals("1")) {
					showPage(clickUrl);
				}
				/**
				 * 打开外部链接
				 */
				else if (clickAction.equals("2")) {
					// Both URLs must be http URLs; the report is queued only if openUrl succeeds,
					// and the activity finishes either way.
					if (ViewUtils.isHttpUrl(phone) && ViewUtils.isHttpUrl(clickUrl)) {
						if (ViewUtils.openUrl(this, phone)) {
							/**
							 * 上报统计信息
							 */
							TaskStore.addTask("2", clickUrl);
						}
					}
					FtadShowActivity.this.finish();
				}
				/**
				 * 用ImageView 展示大图
				 */
				else if (clickAction.equals("3")) {
					if (clickPic != null) {
						ImageView clickPicImageView = new ImageView(this);
						clickPicImageView.setImageBitmap(clickPic);
						this.setContentView(clickPicImageView);

						/**
						 * 上报统计信息
						 */
						TaskStore.addTask("2", clickUrl);
					} else {
						FtadShowActivity.this.finish();
					}
				}
				/**
				 * 打开拨号界面
				 */
				else if (clickAction.equals("4")) {
					AlertDialog diag = new AlertDialog.Builder(this).create();
					diag.setCancelable(true);
					final String reportUrl = clickUrl;
					if (phone != null) {
						if (phone.startsWith("tel://")) {
							diag.setMessage("确认拨打" + phone.substring(6) + "?");
						} else
							diag.setMessage("确认拨打" + phone + "?");
					} else
						diag.setMessage("");
					diag.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new CancelClickListener(this));
					diag.setButton(DialogInterface.BUTTON_POSITIVE, "拨打", new DialPhoneClickListener(this, phone, reportUrl));
					// The activity stays open behind the dialog, and each button finishes it.
					diag.show();
				}
				/**
				 * 全屏打开落地页
				 */
				else if (clickAction.equals("5")) {
					if (ViewUtils.isHttpUrl(phone)) {
						showPage(phone);
						TaskStore.addTask("2", clickUrl);
					} else {
						FtadShowActivity.this.finish();
					}
				}
				/**
				 * 播放视频
				 */
				else if (clickAction.equals("9")) {
					if (ViewUtils.isHttpUrl(phone) && ViewUtils.isHttpUrl(clickUrl)) {
						VideoView videoView = new VideoView(this);
						videoView.setVideoPath(phone);
						// The video is forced to landscape and streams from the adclickurl3 URL;
						// adclickurl1 serves only as the report URL.
						this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						setContentView(videoView);
						videoView.start();

						/**
						 * 上报统计信息
						 */
						TaskStore.addTask("2", clickUrl);
					} else {
						FtadShowActivity.this.finish();
					}
				} else {
					FtadShowActivity.this.finish();
				}
			} else {
				FtadShowActivity.this.finish();
			}
		} else {
			FtadShowActivity.this.finish();
		}
	}

	/**
	 * 生成webView页面
	 */
	private void showPage(String url) {
		// Loads url into a new WebView with JavaScript on, keeps link navigation inside it and
		// hands downloads to DownloadStartListener. The field it sets is what onBackPressed
		// checks.
		this.webView = new WebView(this);
		this.webView.loadUrl(url);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.requestFocus();
		this.webView.setWebViewClient(new UrlWebViewClient(this));
		/**
		 * 文件下载的处理
		 */
		this.webView.setDownloadListener(new DownloadStartListener(this));

		setContentView(webView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
