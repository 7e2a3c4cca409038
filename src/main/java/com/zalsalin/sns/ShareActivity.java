/*
 * Runs a share screen for one video. Intent extras supply ids, URLs, the cover picture and the
 * title, and the comment box is prefilled and shows how many of 98 counted words remain. Targets
 * are chosen in a grid backed by ShareAdapter. The one-key button checks the text and a non-empty
 * selectedShareRoads, then starts a ShareAsyncTask. The shareTo methods, exposed by static For
 * wrappers to that task and the listener classes, record each target's numeric id in
 * successTargets or failedTargets. buildResultMessage and joinSuccessTargets turn those ids into
 * text, and postResult hands status codes to messageHandler.
 */
package com.zalsalin.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.sns.api.CMSnsService;
import com.zalsalin.sns.util.StringUtil;
import com.zalsalin.sns.view.RemoteImageView;
import com.jiepang.api.JiePang;
import com.kaixin.connect.Kaixin;
import com.renren.api.connect.android.Renren;
import com.tencent.weibo.utils.Configuration;
import com.tencent.weibo.utils.Utils;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import unnamed.CancelDialogListener;
import unnamed.CloseDialogListener;
import unnamed.CommentTextWatcher;
import unnamed.KaixinAuthCallback;
import unnamed.OpenIdHolder;
import unnamed.RenrenShareListener;
import unnamed.ShareAdapter;
import unnamed.ShareAsyncTask;
import unnamed.ShareDialogHandler;
import unnamed.ShareQzoneCallback;
import unnamed.ShareTargetClickListener;
import unnamed.SinaShareListener;
import unnamed.WeiboAuthListener;
import unnamed.WeiboAuthListener2;

public class ShareActivity extends Activity implements View.OnClickListener {
	
	private static final String logTag = ShareActivity.class.getSimpleName();
	
	private View anchorView;
	
	/**
	 * Raw list of chosen targets. onCreate passes it to app.setPhotos, and onClick will not share
	 * while it is empty.
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList selectedShareRoads = new ArrayList();
	
	/**
	 * Hold Integer target ids for the current run. onClick clears both before each attempt, and
	 * the shareTo methods append to them.
	 */
	public ArrayList successTargets = new ArrayList();
	public ArrayList failedTargets = new ArrayList();
	
	private GridView shareEntranceGrid;
	
	private ImageView backButton;
	private ImageView oneKeyShareButton;
	
	private EditText commentBox;
	
	private TextView characterCountView;
	
	public String shareTitle;
	public String shareContent;
	
	private OpenIdHolder receiver;
	
	private String contentId;
	
	private SnsApplication app;
	private Renren renrenClient;
	private Weibo sinaWeibo;
	private Kaixin kaixinClient;
	
	private String videoPic;
	private String shareUrl;
	private StringBuilder statusBuilder;
	private String videoTitle;
	
	private String shareMessage;
	
	private RemoteImageView coverImage;
	
	private String defaultComment;
	private String defaultAppendText;
	
	private String downloadApkUrl;
	
	private String deviceId;
	
	private String version;
	
	private String contentUrl;
	
	/**
	 * Receives the messages that postResult builds. It is created together with the activity.
	 */
	private final Handler messageHandler = new ShareDialogHandler(this);
	
	/**
	 * Like the other public static methods here, a pass-through that lets classes given this
	 * activity reach a private member.
	 */
	public static GridView getShareGrid(ShareActivity activity) {
		return activity.shareEntranceGrid;
	}
	
	/**
	 * Maps ids 0 to 5 to the short names that joinSuccessTargets joins. Any other id yields an
	 * empty string.
	 */
	@SuppressWarnings("unused")
	private String getShareTargetName(int targetId) {
		String name = "";
		
		switch (targetId) {
		case 0:
			name = "sina";
			break;
		case 1:
			name = "tqq";
			break;
		case 2:
			name = "qzone";
			break;
		case 3:
			name = "renren";
			break;
		case 4:
			name = "kaixin";
			break;
		case 5:
			name = "jiepang";
			break;
		default:
			break;
		}
		
		return name;
	}
	
	public static String buildShareUrlFor(ShareActivity activity, String targetId) {
		return activity.buildShareUrl(targetId);
	}
	
	@SuppressWarnings("rawtypes")
	public static String buildResultMessageFor(ShareActivity activity, ArrayList successes, ArrayList failures) {
		return activity.buildResultMessage(successes, failures);
	}
	
	/**
	 * Adds one line per id, all successes before all failures, and ends each line with the two
	 * characters \n\r. Null or empty lists add nothing, and ids outside 0 to 5 are skipped. For
	 * successes [0] and failures [3] the text has two lines, the success line first.
	 */
	@SuppressWarnings("rawtypes")
	private String buildResultMessage(ArrayList successes, ArrayList failures) {
		StringBuilder builder = new StringBuilder("");
		
		if(successes != null && successes.size() > 0) {
			for(int i = 0; i < successes.size(); i++) {
				// Elements must be Integer, or this cast throws ClassCastException.
				switch ((Integer)successes.get(i)) {
				case 0:
					builder.append("新浪微博：分享成功" + "\n\r");
					break;
				case 1:
					builder.append("腾讯微博：分享成功" + "\n\r");
					break;
				case 2:
					builder.append("QQ空间：分享成功" + "\n\r");
					break;
				case 3:
					builder.append("人人网：分享成功" + "\n\r");
					break;
				case 4:
					builder.append("开心网：分享成功" + "\n\r");
					break;
				case 5:
					builder.append("街旁：分享成功" + "\n\r");
					break;
				default:
					break;
				}
			}
		}
		
		if(failures != null && failures.size() > 0) {
			for(int i = 0; i < failures.size(); i++) {
				switch ((Integer)failures.get(i)) {
				case 0:
					builder.append("新浪微博：分享失败" + "\n\r");
					break;
				case 1:
					builder.append("腾讯微博：分享失败" + "\n\r");
					break;
				case 2:
					builder.append("QQ空间：分享失败" + "\n\r");
					break;
				case 3:
					builder.append("人人网：分享失败" + "\n\r");
					break;
				case 4:
					builder.append("开心网：分享失败" + "\n\r");
					break;
				case 5:
					builder.append("街旁：分享失败" + "\n\r");
					break;
				default:
					break;
				}
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * Message.obtain takes a message from the pool. status goes in what and code in arg1, for
	 * ShareDialogHandler to read.
	 */
	private void postResult(int status, int code) {
		Message msg = Message.obtain();
		msg.what = status;
		msg.arg1 = code;
		messageHandler.sendMessage(msg);
	}
	
	public static void postResultFor(ShareActivity activity, int status, int code) {
		activity.postResult(status, code);
	}
	
	public static void setAnchorView(ShareActivity activity, View view) {
		activity.anchorView = view;
	}
	
	public static void setStatusBuilder(ShareActivity activity, StringBuilder builder) {
		activity.statusBuilder = builder;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.one_key_share:
			// Results are cleared before validation, so an attempt that is rejected still leaves
			// both lists empty.
			successTargets.clear();
			failedTargets.clear();
			if(validateContent(commentBox.getText())) {
				// Sharing starts only if the text passed validation and at least one target is
				// selected. Otherwise a toast explains why.
				if(selectedShareRoads != null && selectedShareRoads.size() > 0) {
					startShareTask();
				}
				else {
				   Toast.makeText(this, R.string.sns_no_share_roads_choosed, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false, with a toast, for empty text or more than 98 counted words. refreshWordCount
	 * uses the same StringUtil.getWordCount, so the limit and the remaining count shown always
	 * agree. Exactly 98 passes; 99 fails.
	 */
	private boolean validateContent(CharSequence editable) {
		
		boolean result = true;
		
		if(TextUtils.isEmpty(editable)) {
			
			result = false;
			
			Toast.makeText(this, R.string.sns_no_content_entered, Toast.LENGTH_SHORT).show();
		}
		else {
			int count = StringUtil.getWordCount(editable);
			
			if(count > 98) {// 当前微博支持最大字数
				result = false;
				
				Toast.makeText(getApplicationContext(), R.string.sns_words_input_too_long, Toast.LENGTH_SHORT).show();
			}
		}
		
		return result;
	}
	
	/**
	 * 生成视频分享的URL
	 * @param targetId 渠道的ID
	 * @return URL字符串
	 */
	private String buildShareUrl(String targetId) {
		// contentUrl must be non-null, because StringBuilder(String) throws NullPointerException
		// on null. With contentUrl base and targetId 3 the result is base/3/1/v.htm?<current
		// millis>, and the timestamp makes each call's URL distinct.
		StringBuilder builder = new StringBuilder(contentUrl);
		builder.append("/").append(targetId).append("/").append("1");
		builder.append("/").append("v.htm");
		builder.append("?").append(System.currentTimeMillis());
		return builder.toString();
	}
	
	public static void refreshWordCountOf(ShareActivity activity) {
		activity.refreshWordCount();
	}
	
	/**
	 * Writes shareUrl, the same field that getPendingText returns.
	 */
	public static void setPendingText(ShareActivity activity, String url) {
		activity.shareUrl = url;
	}
	
	public static View getAnchorView(ShareActivity activity) {
		return activity.anchorView;
	}
	
	public static void setShareMessage(ShareActivity activity, String message) {
		activity.shareMessage = message;
	}
	
	public static SnsApplication getApp(ShareActivity activity) {
		return activity.app;
	}

	/**
	 * A new task is built on every click because an AsyncTask instance can be executed only once.
	 */
	private void startShareTask() {
		
		final ShareAsyncTask shareTask = new ShareAsyncTask(this);
		shareTask.execute();
	}

	public static String getLogTag() {
		return logTag;
	}
	
	private void startTencentOauth() {
		CMSnsService.oauthTenc(ShareActivity.this, new WeiboAuthListener(this));
	}
	
	public static void startSinaOauthFor(ShareActivity activity) {
		activity.startSinaOauth();
	}
	
	public static void startRenrenOauthFor(ShareActivity activity) {
		activity.startRenrenOauth();
	}
	
	public static void startTencentOauthFor(ShareActivity activity) {
		activity.startTencentOauth();
	}
	
	public static void startQzoneOauthFor(ShareActivity activity) {
		activity.startQzoneOauth();
	}
	
	public static void startKaixinOauthFor(ShareActivity activity) {
		activity.startKaixinOauth();
	}
	
	public static EditText getCommentBox(ShareActivity activity) {
		return activity.commentBox;
	}
	
	public static String getDefaultAppendText(ShareActivity activity) {
		return activity.defaultAppendText;
	}
	
	public static String getDownloadApkUrl(ShareActivity activity) {
		return activity.downloadApkUrl;
	}
	
	public static StringBuilder getStatusBuilder(ShareActivity activity) {
		return activity.statusBuilder;
	}
	
	public static String getPendingText(ShareActivity activity) {
		return activity.shareUrl;
	}
	
	/**
	 * Each start...Oauth method hands CMSnsService the matching client, where one exists, plus a
	 * listener built on this activity.
	 */
	private void startSinaOauth() {
		CMSnsService.oauthSina(sinaWeibo, this, new WeiboAuthListener2(this));
	}
	
	private void startRenrenOauth() {
		CMSnsService.oauthRenren(renrenClient, this, new RenrenShareListener(this));
	}
	
	private void startKaixinOauth() {
		CMSnsService.oauthKaixin(kaixinClient, ShareActivity.this, new KaixinAuthCallback(this));
	}
	
	public static void shareToSinaFor(ShareActivity activity) {
		activity.shareToSina();
	}
	
	public static void shareToRenrenFor(ShareActivity activity) {
		activity.shareToRenren();
	}
	
	public static void shareToTencentFor(ShareActivity activity) {
		activity.shareToTencent();
	}
	
	public static void shareToQzoneFor(ShareActivity activity) {
		activity.shareToQzone();
	}
	
	public static void shareToKaixinFor(ShareActivity activity) {
		activity.shareToKaixin();
	}
	
	public static void shareToJiepangFor(ShareActivity activity) {
		activity.shareToJiepang();
	}
	
	public static String getJoinedSuccessTargets(ShareActivity activity) {
		return activity.joinSuccessTargets();
	}
	
	public static String getShareMessage(ShareActivity activity) {
		return activity.shareMessage;
	}
	
	public static String getDeviceId(ShareActivity activity) {
		return activity.deviceId;
	}
	
	public static String getContentId(ShareActivity activity) {
		return activity.contentId;
	}
	
	public static String getVersion(ShareActivity activity) {
		return activity.version;
	}
	
	public static String getContentUrl(ShareActivity activity) {
		return activity.contentUrl;
	}
	
	/**
	 * This method records only a WeiboException, as a failure. It adds no success entry itself.
	 */
	private void shareToSina() {
		try {
			CMSnsService.share2Sinaweibo(sinaWeibo, this, shareMessage, videoPic, new SinaShareListener(ShareActivity.this));
		} catch (WeiboException e) {
			e.printStackTrace();
			// Ids are SHARE_TO ordinals. buildResultMessage and getShareTargetName decode them by
			// the numbers 0 to 5, so the enum order and those switches must stay in step.
			failedTargets.add(CMSnsService.SHARE_TO.SINA.ordinal());
		}
	}
	
	private void shareToTencent() {
		// The boolean returned by the call decides which list gets the TENC id.
		boolean isSuccess = CMSnsService.share2TencentWeibo(ShareActivity.this, shareMessage, videoPic);
		
		Log.i(logTag, "----share2TencentWeibo, isSuccess is:" + isSuccess );
		
		if(isSuccess) {
			successTargets.add(CMSnsService.SHARE_TO.TENC.ordinal());
		}
		else {
			failedTargets.add(CMSnsService.SHARE_TO.TENC.ordinal());
		}
	}
	
	private void shareToRenren() {
		try {
			
			Boolean isSuccess = false;
			// contentUrl is taken as a prefix with "2" appended; a WeiboException prints its trace
			// and records a failure.
			isSuccess = CMSnsService.share2Renren(renrenClient, contentUrl + "2", shareMessage);
			
			Log.i(logTag, "-------isSuccess is:" + isSuccess);
			
			if(isSuccess) {
				successTargets.add(CMSnsService.SHARE_TO.RENR.ordinal());
			}
			else {
				failedTargets.add(CMSnsService.SHARE_TO.RENR.ordinal());
			}
		} catch (WeiboException e) {
			e.printStackTrace();
			failedTargets.add(CMSnsService.SHARE_TO.RENR.ordinal());
		}
	}

	private void shareToKaixin() {
		// in stays null if videoPic is not a valid URL or the stream cannot be opened. Both
		// exceptions are only printed, and share2kaixin is still called with that null.
		InputStream in = null;
		try {
			URL url = new URL(videoPic);
			try {
				in = url.openStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		Log.i(logTag, "-----share2Kaixin, in is:" + in);
		
		if(CMSnsService.share2kaixin(kaixinClient, this, shareMessage, in)){
			successTargets.add(CMSnsService.SHARE_TO.KAIXIN.ordinal());
		}
		else {
			failedTargets.add(CMSnsService.SHARE_TO.KAIXIN.ordinal());
		}
	}
	
	/**
	 * Joins names with commas, then deletes the trailing comma, so successes [0, 3] give
	 * sina,renren. At least one success must be present: with none, the index passed to
	 * deleteCharAt is -1 and it throws StringIndexOutOfBoundsException.
	 */
	private String joinSuccessTargets() {
		StringBuilder builder = new StringBuilder("");
		int length = successTargets.size();
		
		for(int i = 0; i < length; i++) {
			builder.append(getShareTargetName((Integer) successTargets.get(i))).append(",");
		}
		
		builder.deleteCharAt(builder.toString().length() - 1);
		
		return builder.toString();
	}
	
	private void startQzoneOauth() {
		// Unlike the other authorizations, this one passes no listener object. The app id, scope
		// and callback come from SnsConfigs.
		CMSnsService.oauthQzone(this, SnsConfigs.QZONE_APPID, SnsConfigs.QZONE_SCOPE, "_self", SnsConfigs.QZONE_CALLBACK);
	}
	
	private void shareToQzone() {
		// The result arrives through ShareQzoneCallback rather than a return value. The link is
		// contentUrl with 5 appended, just as the Renren share appends 2.
		CMSnsService.share2qzone(ShareActivity.this, videoTitle, shareMessage, videoPic, contentUrl + "5", new ShareQzoneCallback(this));
	}
	
	private void shareToJiepang() {
        // Uses the static access token held on JiePang, not a client taken from the application
        // instance.
        if(CMSnsService.share2Jiepang(shareMessage, JiePang.jiepang_access_token)) {
        	successTargets.add(CMSnsService.SHARE_TO.JIEPANG.ordinal());
        }
        else {
        	failedTargets.add(CMSnsService.SHARE_TO.JIEPANG.ordinal());
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// receiver is set only by registerShareReceiver in onCreate, and the null check skips
		// unregistering if that never happened.
		if (receiver != null) {
			unregisterShareReceiver();
		}
	}
	
	private void unregisterShareReceiver() {
		this.unregisterReceiver(receiver);
	}
	
	/**
	 * 用于获取wifi的ip地址
	 * 
	 */
	public void updateWifiIp() {
		// Utils.intToIp turns the int from getIpAddress into text. The result is stored in the
		// static Configuration.wifiIp, so it outlives this activity.
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		int ip = info.getIpAddress();
		String ipStr = Utils.intToIp(ip);
		Configuration.wifiIp = ipStr;

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// renrenClient is assigned in onCreate, which always runs before onResume. It is
		// initialised again on every resume.
		renrenClient.init(this);
	}
	
	public void showMessageDialog(String content) {  
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setMessage(content);  
        builder.setTitle("提示");  
        builder.setPositiveButton("确认", new CancelDialogListener(this));  
        builder.setNegativeButton("取消", new CloseDialogListener(this));  
        builder.create().show();  
    }
	
	public boolean isQzoneAuthorized() {
		// Qzone counts as authorized when a non-empty qzone_open_id is stored in the default
		// shared preferences. A missing key gives the empty default, and so false.
		String openId = PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getString("qzone_open_id", "");
		if(TextUtils.isEmpty(openId)) {
			return false;
		}
		else {
			return true;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	
	    // Every result, whatever its requestCode, is passed on to renrenClient.authorizeCallback.
	    if (renrenClient != null) {
	        renrenClient.authorizeCallback(requestCode, resultCode, data);
	    }
	}
	
	private void readIntentExtras() {
		// Missing extras come back as null. contentUrl feeds buildShareUrl and the Renren and
		// Qzone links, and a missing videoTitle shows up as the text null inside the quotes of the
		// default comment.
		Intent intent = getIntent();
		
		deviceId = intent.getStringExtra("deviceId");
		
		contentId = intent.getStringExtra("contentId");
		
		version = intent.getStringExtra("version");
		
		contentUrl = intent.getStringExtra("CONTENT_URL");
		
		videoPic = intent.getStringExtra("video_pic");
		
		videoTitle = intent.getStringExtra("videoTitle");
		
		downloadApkUrl = intent.getStringExtra("url_to_download_apk");
	}
	
	private void addCommentWatcher() {
		commentBox.addTextChangedListener(new CommentTextWatcher(this));
	}
	
	private void refreshWordCount() {
		int count = StringUtil.getWordCount(commentBox.getText());
		// Shows the remaining allowance out of 98, so 90 counted words show 8 and 100 show -2.
		characterCountView.setText(String.valueOf(98 - count));
	}
	
	private void initViews() {

	    // Relies on onCreate having already read videoPic, videoTitle and defaultComment, all of
	    // which are used below.
	    shareEntranceGrid = (GridView) findViewById(R.id.share_entrance);
		coverImage = (RemoteImageView) findViewById(R.id.video_cover);
		coverImage.setImageUrl(videoPic);
		characterCountView = (TextView) findViewById(R.id.character_count);
		commentBox = (EditText) findViewById(R.id.comment_box);
		// The quoted title is the single format argument given to the defaultComment string.
		String content = String.format(defaultComment, "\"" + videoTitle + "\"");
		commentBox.setText(content);
		
		// 初始化可输入字数
		refreshWordCount();
		
		// The watcher is attached only after setText. That is why the count for the prefilled text
		// comes from the direct refreshWordCount call above.
		addCommentWatcher();
		
		backButton = (ImageView) findViewById(R.id.back);
		oneKeyShareButton = (ImageView) findViewById(R.id.one_key_share);
		backButton.setOnClickListener(this);
		oneKeyShareButton.setOnClickListener(this);
		
		ShareAdapter adapter = new ShareAdapter(this);
		shareEntranceGrid.setAdapter(adapter);
		shareEntranceGrid.setOnItemClickListener(new ShareTargetClickListener(this));
		
	}
	
	private void registerShareReceiver() {
		receiver = new OpenIdHolder(ShareActivity.this);
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action reach the OpenIdHolder receiver. onDestroy unregisters
		// it.
		filter.addAction("com.tencent.auth.BROWSER");
			
		registerReceiver(receiver, filter);
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_share);
        
        Log.i(logTag, "---onCreate....");
        
        // Extras and default strings are loaded before initViews, which reads them to build the
        // comment and cover.
        readIntentExtras();
        
        defaultComment = getResources().getString(R.string.sns_share_comment_default);
        defaultAppendText = getResources().getString(R.string.sns_share_append_default);
        
        app = SnsApplication.getInstance();
        // The selection list and the three clients are taken from the application instance before
        // the grid and listeners are created.
        app.setPhotos(selectedShareRoads);
        sinaWeibo = app.getWeibo();
        renrenClient = app.getRenren();
        kaixinClient = app.getKaixin();
        
        initViews();
        
        updateWifiIp();
        
        registerShareReceiver();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		
		// Id 0 gives a progress dialog with the sns_requesting text, and id 1 one with the
		// in-progress sharing text. Any other id returns null.
		Dialog dialog = null;
		String message = "";
		
		switch (id) {
		case 0:
			dialog = new ProgressDialog(this);
			message = getResources().getString(R.string.sns_requesting);
			((ProgressDialog) dialog).setMessage(message);
			break;
		case 1:
			message = "正在分享...";
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage(message);
		default:
			break;
		}
		
		return dialog;
		
	}
}
