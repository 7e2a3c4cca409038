/*
 * Shows the launch screen and decides where the app goes next. On first launch, if the raw
 * resource holds an address after a "zalsalin=" marker, the screen opens it once in the browser
 * player and closes. Otherwise it loads the splash layout and picks a path by network type: a
 * dialog when there is no connection, a dialog on mobile data, or setupUpgradeNotification on
 * Wi-Fi, which opens the local stores and starts a login thread. checkVersion posts the client
 * version and either hands upgrade info to the handler or runs sendStartupReport, sendCdrReport
 * and sendLastQuitTime in that order. Other classes that receive this activity reach its private
 * fields and methods through the static accessors, and progress is signalled back through handler
 * messages.
 */
package com.zalsalin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zalsalin.player.BrowerPlayerActivity;
import com.mobclick.android.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.MobileInfoUtils;
import unnamed.HttpRequestHelper;
import unnamed.ServerXmlParser;
import unnamed.ConfigItem;
import unnamed.LoginThread2;
import unnamed.ApkDownloadTask;
import unnamed.SplashHandler;
import unnamed.SplashInitThread;
import unnamed.ExitDialogListener;
import unnamed.RetryDialogListener;
import unnamed.WirelessSettingsListener;
import unnamed.AppVersion;
import unnamed.VideoHub;
import unnamed.LocalDatabase;
import unnamed.HttpPoster;
import unnamed.NetworkInfo2;
import unnamed.ResponseParser;
import unnamed.AreaInfo;
import unnamed.AppConfig;

/**
 * 启动界面窗口。用于检查升级、上报信息并加载栏目。
 */
public class SplashActivity extends Activity{

	RelativeLayout layoutContainer = null;
	private ProgressBar downloadProgressBar;
	private TextView resultTextView;
	private TextView downloadingTextView;
	/**
	 * Replaced in sendUaInfo with the fields parsed from the startup response, before message 9 is
	 * sent, so the handler sees the new list.
	 */
	public ArrayList columnList = new ArrayList();
	private ConfigItem upgradeInfo;
	/**
	 * Bound to this activity at construction; all status codes (1, 2, 5, 6, 9) go through it.
	 */
	private Handler handler = new SplashHandler(this); 
	/**
	 * Kept so onDestroy can interrupt the login thread if it is still running.
	 */
	private Thread upgradeThread;
	/**
	 * Kept so onDestroy can interrupt the init thread if it is still running.
	 */
	private Thread updateThread;
	private RemoteViews upgradeRemoteViews;
	private Notification upgradeNotification;
	private NotificationManager notificationManager;
	/**
	 * Evaluated once, when the activity object is constructed; it is not refreshed if storage is
	 * mounted or removed later.
	 */
	boolean isSdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	private String pendingUrl = null;
	/**
	 * 从服务器返回的xml中解析设备号。
	 */
	public String parseDeviceId(String xml) throws IOException, XmlPullParserException
	{
		// Walks every event to the end of the document, so if several deviceId elements appear the
		// last one wins; returns null when none is present.
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(xml));
		String ret = null;
		// The first next() moves past START_DOCUMENT, so the loop starts at the root element.
		int eventType = parser.next();
		while(eventType != XmlPullParser.END_DOCUMENT)
		{
			switch(eventType)
			{
			case XmlPullParser.START_TAG:
				if("deviceId".equals(parser.getName()))
				{
					ret = parser.nextText();
				}
			}
			eventType = parser.next();
		}
		return ret;
	}

	/**
	 * 检查客户端版本更新。
	 */
	public void checkVersion()
	{

		// The request carries only the client version name and a fixed mobile_system value.
		List parameters = new ArrayList();
		parameters.add(new BasicNameValuePair("version_number", AppVersion.versionName));
		parameters.add(new BasicNameValuePair("mobile_system","1"));
		try{
			HttpResponse response = HttpRequestHelper.post(VideoHub.getVersionUrl(), parameters);
			// A non-200 reply skips all three reports and sends message 1 at once.
			if(response.getStatusLine().getStatusCode() == 200){
				// 版本信息解析
				ConfigItem info = ServerXmlParser.parseVersionInfo(EntityUtils.toString(response.getEntity()));
				// 检查升级状态
				if(info.getId() == 2)
				{
					Message msg = handler.obtainMessage(5, info);
					handler.sendMessage(msg);
				}
				else if(info.getId() == 1)
				{
					Message msg = handler.obtainMessage(6, info);
					handler.sendMessage(msg);
				}
				else
				{
					// These reports run one after another on the caller's thread, and message 1 is
					// queued 5 ms after the last one returns.
					sendStartupReport();
					sendCdrReport();
					sendLastQuitTime();
					handler.sendEmptyMessageDelayed(1, 5);
				}
			}
			else
			{
				handler.sendEmptyMessage(1);
			}
		}
		catch(ClientProtocolException e)
		{
			// Every failure path still sends message 1, so a failed version check never blocks
			// startup.
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}
		catch(IOException e)
		{
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}
		catch (XmlPullParserException e) 
		{
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}
	}
	
	// 跳转至主界面。
	public void gotoMain()
	{
		Intent intent = new Intent(this, Main.class);
		startActivity(intent);
		// Finishing removes the splash screen from the back stack, so Back from Main does not
		// return here.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		// The "isplayed" flag is 0 until the one-time redirect below has happened.
		SharedPreferences p = getSharedPreferences("browserisplayed", MODE_PRIVATE);
		int isplay = p.getInt("isplayed", 0);
		//从raw资源中读取cmmobi=之后的串，作为播放地址
        StringBuffer buffer = new StringBuffer();
        String cmmobValue = "";
        BufferedReader in;
		try {
			in = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.zalsalin)));
			String line;                
	        while((line = in.readLine()) != null) 
	        { 
	            buffer.append(line); 
	        }
	        if(buffer.lastIndexOf("zalsalin=") >= 0)
	        	cmmobValue = buffer.substring(buffer.lastIndexOf("zalsalin=") + "zalsalin=".length());
	        in.close();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//只跳转一次
        if(isplay == 0 && cmmobValue != null && !"".equals(cmmobValue.trim())){
        	SharedPreferences.Editor e = p.edit();
	        e.putInt("isplayed", 1);
	        e.commit();	
	        Intent intent = new Intent(this, BrowerPlayerActivity.class);
	        intent.setData(Uri.parse(cmmobValue.trim()));
	        startActivity(intent);    
	        SplashActivity.this.finish();    	
        }
        else
        {
			setContentView(R.layout.splash); 	
			// 引入布局文件
			layoutContainer = (RelativeLayout)this.findViewById(R.id.splash_RelativeLayout);
			DisplayMetrics dm = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(dm);  
			// A null network type means no connection: only dialog 3 is shown, and setup, the
			// notification and the view lookups are skipped.
			if(NetworkInfo2.getInstance().getNetworkType(this) == null)//无网络
			{				
				showDialog(3);
			}
			else
			{
				// Any non-Wi-Fi type shows dialog 4 instead of starting setup; only the Wi-Fi
				// branch calls setupUpgradeNotification here.
				if(NetworkInfo2.getInstance().getNetworkType(this) != null && !"wifi".equals(NetworkInfo2.getInstance().getNetworkType(this).toLowerCase()))//数据网络
				{
					showDialog(4);
				}
				else//wifi
				{
					setupUpgradeNotification();			
				}
				
				MobclickAgent.onError(this);
				// These views are looked up only on the connected paths, so their static accessors
				// return null after the no-network path.
				downloadProgressBar = (ProgressBar)this.findViewById(R.id.download_progressbar);
				resultTextView = (TextView)this.findViewById(R.id.result);
				downloadingTextView = (TextView)this.findViewById(R.id.downloading);
			}
        }
		

	}
	
	/**
	 * 发送最后退出时间
	 */
	private void sendLastQuitTime()
	{
		List parameters = new ArrayList();		
		parameters.add(new BasicNameValuePair(VideoHub.deviceIdKey,VideoHub.deviceIdValue));
		// Null when no quit time has been stored.
		String lastQuitTime = getLastQuitTime();
		Log.i("SplashActivity", "----------SplashActivity, lastquittime is:"+lastQuitTime);
		parameters.add(new BasicNameValuePair("lastquittime",lastQuitTime));
		try{
			// Posts to the tag of the ads channel, and parses the reply only when the status is
			// 200.
			HttpResponse response = HttpRequestHelper.postWithSignature(VideoHub.getAdsChannel().tag, parameters);
			if(response.getStatusLine().getStatusCode() == 200){
				ServerXmlParser.parseXml(EntityUtils.toString(response.getEntity()));
			}
		}
		catch(Exception e)
		{
			// Any failure, including a parse error, sends message 2.
			handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
	
	
	
	private String getLastQuitTime()
	{
		SharedPreferences prefsRead = PreferenceManager.getDefaultSharedPreferences(this);
		String lastquitTime = null;
		// -1 marks a missing value; a stored value becomes its decimal text, e.g. 1500 gives
		// "1500".
		long lastquitLong = prefsRead.getLong("lastquittime", -1);
		if (lastquitLong != -1)
		{
			lastquitTime = ""+lastquitLong;
		}
		return lastquitTime;
	}
	/**
	 * 发送启动报告，包含本地日志、设备信息及栏目版本。
	 * 如果本地没有columns.xml文件，栏目版本发送空串。
	 */
	private void sendStartupReport()
	{		
		// A stored unique id overrides VideoHub.deviceIdValue; when none is stored, the current
		// value is kept.
		String deviceId = VideoHub.userManager.getUniqueId();
		if (deviceId != null) 
		{
			VideoHub.deviceIdValue = deviceId;
		}
		StringBuffer commonCdr = MobileInfoUtils.buildDeviceInfo(this);
		StringBuffer cdr_common = new StringBuffer("");
		// Each of the three payloads starts with the same device info block and ends with the
		// "Over" terminator.
		cdr_common.append(commonCdr).append(VideoHub.userManager.getCommonLogText()).append(VideoHub.userManager.getAppLogText()).append(VideoHub.userManager.getVideoLogText()).append("Over");
		StringBuffer cdrMovie = new StringBuffer("");			
		cdrMovie.append(commonCdr).append(AppConfig.currentPlayer.exportVideoLog()).append(AppConfig.currentPlayer.exportCommonLog()).append("Over");
		
		StringBuffer cdrAd = new StringBuffer("");
		cdrAd.append(commonCdr).append(VideoHub.userManager.getAdClickLogText()).append("Over");
		
		List parameters = new ArrayList();
		parameters.add(new BasicNameValuePair("cdr",cdr_common.toString()));
		parameters.add(new BasicNameValuePair("cdr_movie",cdrMovie.toString()));
		parameters.add(new BasicNameValuePair("cdr_ad",cdrAd.toString()));
		parameters.add(new BasicNameValuePair("IMEI",MobileInfoUtils.getDeviceId2(this)));
		parameters.add(new BasicNameValuePair("IMSI",MobileInfoUtils.getSubscriberId2(this)));
		parameters.add(new BasicNameValuePair("resolution",MobileInfoUtils.getScreenSize(this)));
		parameters.add(new BasicNameValuePair(VideoHub.deviceIdKey,VideoHub.deviceIdValue));
		parameters.add(new BasicNameValuePair("channel_number",MobileInfoUtils.getChannelName(this)));
		parameters.add(new BasicNameValuePair("internetway",NetworkInfo2.getInstance().getNetworkType(this)));
		parameters.add(new BasicNameValuePair("systemversionid", "android_" +MobileInfoUtils.getReleaseVersion()));
		parameters.add(new BasicNameValuePair("devicetype", MobileInfoUtils.getModel()));
		parameters.add(new BasicNameValuePair("mac",MobileInfoUtils.getMacAddress2(this)));
		parameters.add(new BasicNameValuePair("ip", MobileInfoUtils.getIpAddress()));
		parameters.add(new BasicNameValuePair("basestationInfo",MobileInfoUtils.getCellInfo(this)));
		parameters.add(new BasicNameValuePair("GPS",""));
		parameters.add(new BasicNameValuePair("clientversion",AppVersion.versionName));			
		String columnsVersion = VideoHub.userManager.getColumnsVersion();	
		if(columnsVersion == null) columnsVersion = "";
		// VideoHub.currentAccount is set to the stored version, or to "", whether or not the cache
		// file exists.
		VideoHub.currentAccount = columnsVersion;
		File xmlFile = new File(this.getCacheDir(),"columns.xml");
		if(xmlFile.exists())
		{
			parameters.add(new BasicNameValuePair("columnsversion",columnsVersion));
		}
		else
		{
			parameters.add(new BasicNameValuePair("columnsversion",""));
		}
		parameters.add(new BasicNameValuePair("clientversion",AppVersion.versionName));
		sendUaInfo(VideoHub.getUaUrl(), parameters);
	}
	
	private void startUpdateThread()
	{
		// SplashInitThread gets this activity; the reference is kept for onDestroy.
		updateThread = new SplashInitThread(this);
		updateThread.start();
	}
	/*
	 * 发送播放日志及设备信息
	 */
	private void sendCdrReport()
	{
		StringBuffer commonCdr = MobileInfoUtils.buildDeviceInfo(this);
		StringBuffer cdr = new StringBuffer("");
		Log.d("SplashActivity", 
				new StringBuilder(String.valueOf(AppConfig.currentPlayer.exportVideoLog())).append("NULLNULL============").append(AppConfig.currentPlayer.exportCommonLog()).
				toString());
		cdr.append(commonCdr).append(AppConfig.currentPlayer.exportVideoLog()).append(AppConfig.currentPlayer.exportCommonLog()).append("Over");
		Log.d("SplashActivity", "cdr.toString====="+cdr.toString()); 
		// A stored user id replaces AppConfig.currentTitle; when it is null the previous title is
		// sent unchanged.
		String userName = AppConfig.currentPlayer.getUserId();
		if(userName != null)
		{
			AppConfig.currentTitle = userName;
		}
		List parameters = new ArrayList();
		parameters.add(new BasicNameValuePair("IMEI",MobileInfoUtils.getDeviceId2(this)));
		parameters.add(new BasicNameValuePair("IMSI",MobileInfoUtils.getSubscriberId2(this)));
		parameters.add(new BasicNameValuePair("resolution",MobileInfoUtils.getScreenSize(this)));		
		parameters.add(new BasicNameValuePair("channel_number",MobileInfoUtils.getChannelName(this)));
		// This pair uses AppConfig's key and title, while the startup report uses VideoHub's key
		// and id.
		parameters.add(new BasicNameValuePair(AppConfig.deviceIdKey,AppConfig.currentTitle));
		parameters.add(new BasicNameValuePair("basestationInfo",MobileInfoUtils.getCellInfo(this)));
		parameters.add(new BasicNameValuePair("GPS",""));
		parameters.add(new BasicNameValuePair("ip",MobileInfoUtils.getIpAddress()));
		parameters.add(new BasicNameValuePair("mac",MobileInfoUtils.getMacAddress2(this)));		
		parameters.add(new BasicNameValuePair("devicetype", MobileInfoUtils.getModel()));	
		parameters.add(new BasicNameValuePair("systemversionid", "android_" +MobileInfoUtils.getReleaseVersion()));
		parameters.add(new BasicNameValuePair("internetway",NetworkInfo2.getInstance().getNetworkType(this)));	
		parameters.add(new BasicNameValuePair("siteid",AppConfig.flag));
		parameters.add(new BasicNameValuePair("clientversion",AppVersion.versionName));
		sendConfigRequest(AppConfig.getUaUrl(), parameters);
	}
	
	/**
	 * 发送设备信息并保存服务器返回的设备号
	 */
	private void sendConfigRequest(String urlPath, List parameters)
	{
		try{
			HttpResponse response = HttpPoster.post(urlPath, parameters);
			if(response.getStatusLine().getStatusCode() == 200){
				String protocolXml = EntityUtils.toString(response.getEntity());
				String deviceid = ResponseParser.parseDeviceId(protocolXml);
				// The id is replaced, by a clear then a save, only when it is non-empty and
				// differs from the current title.
				if(!"".equals(deviceid) && deviceid != null && !deviceid.equals(AppConfig.currentTitle))
				{
					AppConfig.currentPlayer.clearUserId();
					AppConfig.currentPlayer.saveUserId(deviceid);
				}
				// Area data is parsed from every 200 reply, whether or not the device id changed.
				ResponseParser.parseAreas(protocolXml);
			}
		}
		catch(Exception e)
		{
			// Any failure sends message 2; a non-200 reply sends nothing.
			handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
	
	/**
	 * 无网络及非wifi网络时的提示对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog;
		// Managed dialogs are built once per id by showDialog and reused afterwards.
		switch(id)
		{
			case 3:
				// Cannot be cancelled, so the settings button is the only way out.
				dialog = new AlertDialog.Builder(this).setTitle(R.string.network_exception)
				.setMessage(R.string.network_message).setCancelable(false)
				.setNeutralButton(R.string.set_internet, new WirelessSettingsListener(this)).create();
				break;
			case 4:
				LayoutInflater factory = LayoutInflater.from(this); 
				View textEntryView = factory.inflate(R.layout.warm_suggestion, null);
				// Also cannot be cancelled; the confirm and exit buttons go to their own
				// listeners, which receive this activity.
				dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.warm_suggestion_title)
				.setCancelable(false)
				.setView(textEntryView)
				.setPositiveButton(R.string.warm_suggestion_confirm, new RetryDialogListener(this))
				.setNegativeButton(R.string.warm_suggestion_exit, new ExitDialogListener(this))
				.create();
				break;
			default:
				// Any other id falls back to the Activity default.
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	
	/**
	 * 发送启动报告，处理服务器返回的设备号及栏目信息
	 * @param urlPath
	 * @param parameters
	 */
	private void sendUaInfo(String urlPath, List parameters)
	{
		try{
			HttpResponse response = HttpRequestHelper.postWithSignature(urlPath, parameters);
			if(response.getStatusLine().getStatusCode() == 200){
				String protocolXml = EntityUtils.toString(response.getEntity());
				Log.i("SplashActivity", "-----------sendUAInfo,protocolXML is:"+protocolXml);
				
				//处理deviceid
				String deviceid = null;
				// The same response body supplies the device id, the message fields and the column
				// catalog.
				deviceid = parseDeviceId(protocolXml);
		        Log.d("SplashActivity", "deviceId: "+deviceid);
				columnList = ServerXmlParser.parseMessageFields(protocolXml);
				Message uiUpdateMsg = new Message();
				uiUpdateMsg.what = 9;
				handler.sendMessage(uiUpdateMsg);
				//处理列表
				ServerXmlParser.parseColumnCatalog(protocolXml);   
				// Both tree titles must be non-blank after parsing for the response to be cached;
				// otherwise the catalog is parsed again from the cached columns.xml.
				if(VideoHub.recordTree.title != null && !"".equals(VideoHub.recordTree.title.trim())
					&& VideoHub.relationTree.title != null && !"".equals(VideoHub.relationTree.title.trim()))
				{
					
					// VideoHub.currentUserName is stored as the new columns version only when it
					// is non-empty.
					if(!"".equals(VideoHub.currentUserName) && VideoHub.currentUserName != null)
					{
						VideoHub.userManager.clearColumnsVersion();
						VideoHub.userManager.saveColumnsVersion(VideoHub.currentUserName);
					}
					//更新到缓存栏目信息
					File[] files = getCacheDir().listFiles();
					for(File filetmp : files)
					{
						if(filetmp.exists())
							filetmp.delete();
					}
					File originalXml = new File(getCacheDir(),"columns.xml");
					if(originalXml.exists())
					{
						originalXml.delete();
						originalXml.createNewFile();
					}
					else
						originalXml.createNewFile();
					// The whole response, not just the catalog part, is written, so the fallback
					// branch parses a full reply.
					FileOutputStream fos = new FileOutputStream(originalXml);
					fos.write(protocolXml.getBytes());
					fos.close();
				}
				else
				{
					// 使用缓存的栏目信息
					File originalXml = new File(this.getCacheDir(),"columns.xml");
					// The buffer is sized from the file length and filled with one read call.
					byte[] buf = new byte[(int)originalXml.length()];
					FileInputStream fis = new FileInputStream(originalXml);
					fis.read(buf);
					fis.close();
					ServerXmlParser.parseColumnCatalog(new String(buf,"UTF-8"));
				}
				
				// Logs are cleared when the returned id is empty, missing or equal to the current
				// one; when a different id comes back, the logs are kept and the new id is stored
				// instead.
				if("".equals(deviceid) || deviceid == null || deviceid.equals(VideoHub.deviceIdValue))//本地无device id
				{
					//清空本地log日志
					VideoHub.userManager.clearAppLog();
					VideoHub.userManager.clearCommonLog();
					VideoHub.userManager.clearVideoLog();
					VideoHub.userManager.clearAdClickLog();	
					AppConfig.currentPlayer.clearVideoLog();
					AppConfig.currentPlayer.clearCommonLog();
				}
				else//保存device id
				{
					VideoHub.userManager.clearUniqueId();
					VideoHub.userManager.saveUniqueId(deviceid);
				}
				 
				
			} // end if response == 200
		} catch (Exception e)
		{
			// Any failure, including cache file I/O, sends message 2; steps already done, such as
			// replacing columnList, stay in effect.
			handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
	
	/**
	 * These static accessors give other classes that hold this activity access to its private
	 * state; the notification values stay null until setupUpgradeNotification runs.
	 */
	public static RemoteViews getUpgradeRemoteViews(SplashActivity splashActivity)
	{
		return splashActivity.upgradeRemoteViews;
	}
	
	public static Notification getUpgradeNotification(SplashActivity splashActivity)
	{
		return splashActivity.upgradeNotification;
	}
	
	public static Handler getHandler(SplashActivity splashActivity)
	{
		return splashActivity.handler;
	}
	
	public static ProgressBar getDownloadProgressBar(SplashActivity splashActivity)
	{
		return splashActivity.downloadProgressBar;
	}
	
	public static NotificationManager getNotificationManager(SplashActivity splashActivity)
	{
		return splashActivity.notificationManager;
	}
	public static TextView getResultTextView(SplashActivity splashActivity)
	{
		return splashActivity.resultTextView;
	}
	
	public static TextView getDownloadingTextView(SplashActivity splashActivity)
	{
		return splashActivity.downloadingTextView;
	}
	public static ConfigItem getUpgradeInfo(SplashActivity splashActivity)
	{
		return splashActivity.upgradeInfo;
	}
	
	public static void setUpgradeInfo(SplashActivity splashActivity, ConfigItem configItem)
	{
		splashActivity.upgradeInfo = configItem;
	}
	
	/**
	 * Starts a separate download thread for the given URL and target file.
	 */
	public static void startDownload(SplashActivity splashActivity, String url, File apk)
	{
		splashActivity.downloadFile(url, apk);		
	}
	
	public static void callStartUpdateThread(SplashActivity splashActivity)
	{
		splashActivity.startUpdateThread();
	}
	
	public static void callSetupUpgradeNotification(SplashActivity splashActivity)
	{
		splashActivity.setupUpgradeNotification();
	}
	
	public static void callSendStartupReport(SplashActivity splashActivity)
	{
		splashActivity.sendStartupReport();
	}
	
	public static void callSendCdrReport(SplashActivity splashActivity)
	{
		splashActivity.sendCdrReport();
	}
	
	public static void callSendLastQuitTime(SplashActivity splashActivity)
	{
		splashActivity.sendLastQuitTime();
	}
	
	/**
	 * 设置升级提示栏信息
	 */
	private void setupUpgradeNotification() {
		notificationManager = (NotificationManager)getSystemService(SplashActivity.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		// Notification channels exist from API 26 on; the "upgrade" channel uses low importance.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel("upgrade", getString(R.string.version_upgrade), NotificationManager.IMPORTANCE_LOW));
			builder.setChannelId("upgrade");
		}
		upgradeNotification = builder.setSmallIcon(R.drawable.icon).setTicker(getString(R.string.upgradedownloading)).setWhen(System.currentTimeMillis()).build();
		// Assigning the flags replaces any flags set by the builder with ongoing only.
		upgradeNotification.flags = Notification.FLAG_ONGOING_EVENT;
		Intent notifyIntent = new Intent();
		// The intent is empty, so tapping the notification opens no specific screen;
		// FLAG_IMMUTABLE keeps it from being changed by its receiver.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
		upgradeRemoteViews = new RemoteViews(getPackageName(), R.layout.upgrade_notification);
		// The custom layout becomes the notification body, and the download code updates it
		// through getUpgradeRemoteViews.
		upgradeNotification.contentView = upgradeRemoteViews;
		upgradeNotification.contentIntent = contentIntent;
		// The version name and both local stores are set here, before the login thread starts, and
		// the later reports read VideoHub.userManager and AppConfig.currentPlayer.
		AppVersion.loadVersionName(this);
		VideoHub.userManager = LocalDatabase.create(this);
		AppConfig.currentPlayer = AreaInfo.openDatabase(this);
		upgradeThread = new LoginThread2(this, "splashactivity");
		upgradeThread.start();		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting only requests a stop; a thread blocked in network I/O may not end at once.
		if(upgradeThread != null && upgradeThread.isAlive()) {
			upgradeThread.interrupt();
		}
		if(updateThread != null && updateThread.isAlive())
		{
			updateThread.interrupt();
		}
		
	}
	
	@Override
	protected void onResume() {	
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	private void downloadFile(String urlPath, File outputFile)
	{
		// Each call starts a new untracked thread, so onDestroy does not interrupt downloads.
		Thread downloadThread = new Thread(new ApkDownloadTask(this,urlPath,outputFile));
		downloadThread.start();
	}
	
	@Override
	protected void onStart() {		
		super.onStart();
	}
	
}
