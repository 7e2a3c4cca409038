/*
 * Plays one video stream in an activity built on a SurfaceView and a MediaPlayer, next to a panel
 * of detail, recommendation and episode tabs with voting, sharing and favourites. onCreate reads
 * the album from the intent, picks a stream URL by definition code and, for a SpecialAlbum, swaps
 * in the chosen episode; playback starts only once the surface exists, through surfaceCreated,
 * preparePlayer and onPrepared. onCompletion moves on through the parent album's episodes, and
 * stopPlayback logs and releases the player before each switch or exit. Network posts run on plain
 * threads and report back through mHanler or runOnUiThread, while helper listener and task classes
 * reach private state through the static accessors near the end.
 */
package com.zalsalin.player;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Region;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalsalin.R;
import com.zalsalin.util.UserOperationLogUtils;
import com.zalsalin.view.PopTextView;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.PlayerDismissListener;
import unnamed.PlayerVolumeTouchListener;
import unnamed.PlayerSwitchClickListener;
import unnamed.PlayerSeekTouchListener;
import unnamed.PlayerNoopTouchListener;
import unnamed.AlbumClickListener;
import unnamed.HttpRequestHelper;
import unnamed.SeekBarListener;
import unnamed.InitialProgressTask;
import unnamed.PlayerMessageHandler;
import unnamed.ServerXmlParser;
import unnamed.ShareItem;
import unnamed.ChannelInfo;
import unnamed.VideoAlbum;
import unnamed.PlayerDataThread;
import unnamed.VideoHub;
import unnamed.PlayerProgressTask2;
import unnamed.AlbumLoadTask;
import unnamed.GestureHandler;
import unnamed.SpecialAlbum;
import unnamed.AppUtils;

public class PlayerActivity extends Activity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
		SurfaceHolder.Callback, View.OnClickListener, AbsListView.OnScrollListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	public final static String TAG_A = PlayerActivity.class.getSimpleName();

	/**
	 * Play states kept in currentPlayState; surfaceDestroyed and the play toggle read them to tell
	 * a user pause apart from a playing stream.
	 */
	private static final int STATE_PLAYER_IDLE = 0;
	private static final int STATE_PLAYER_PREPARING = 1;
	private static final int STATE_PLAYER_PLAYING = 3;
	private static final int STATE_PLAYER_PAUSE = 4;

	/**
	 * Id passed to showDialog while a vote is being posted; onCreateDialog and onPrepareDialog
	 * switch on it.
	 */
	private static final int PLAYER_DIALOG_COMMIT_RECOMMEND = 1;

	private MediaPlayer mMediaPlayer;		
	private RelativeLayout mRelativeLayout;	
	private SurfaceView mSurfaceView;
	private ImageView backimge;
	private RelativeLayout mCtrlPanel;
	private RelativeLayout loadingPannel;
	private TextView percent;
	private SeekBar volumebar;
	private SeekBar brightbar;
	private ToggleButton togglebutton;
	private Button backbutton;
	private LinearLayout mVolumelayout;						//音量控制栏
	private ToggleButton playerswichton;
	private Button togbtn;									//设置按钮

	int currentVolume;
	private int maxVolume;
	private AudioManager audioManager;
	private SeekBar mProgressBar;								//拖动条
	private PopTextView mProgressBarTextView;

	/**
	 * Set to PREPARING in preparePlayer, PLAYING in onPrepared or when the toggle is checked,
	 * PAUSE when the toggle is unchecked or in onPause, and IDLE when the player is released.
	 */
	private int currentPlayState = STATE_PLAYER_IDLE;
	/**
	 * Position in milliseconds saved by surfaceDestroyed; onPrepared seeks to it and then zeroes
	 * it, so a value above zero means a resume rather than a fresh start.
	 */
	private int currentPosition = 0;
	/**
	 * Runs mTimerTask every 250 ms once the player is prepared; stopPlaybackMitigation replaces
	 * both the timer and the task after cancelling.
	 */
	private Timer mTimer = new Timer();
	/**
	 * True while the brightness bar is shown in place of the volume bar; togbtn flips it.
	 */
	private boolean islight = false;

	/**
	 * Receives message 0 on volume keys, 1 when a vote post ends and 1002 when a server answer has
	 * an empty body.
	 */
	private Handler mHanler = new PlayerMessageHandler(this);

	/**
	 * Tracks whether the control and detail panels are shown; onTouchEvent inverts it on each
	 * touch down.
	 */
	private boolean mFullScreenFlag = false;

	/**
	 * Stream address in use; it must be non-blank, or preparePlayer does nothing and no player is
	 * created.
	 */
	private String mPlayUrlSrc = "internet";				//播放路径

	int screenWidth;
	int screenHeight;
	public int displayWidth;
	public String displayUrl;
	long beginPrepareTime;

	boolean islive = true;

	private boolean isEmbded = true;								

	private AlbumLoadTask task;
	private long timeStarted;
	
	/**
	 * detail is the item that preparePlayer will load next, curvideoalbum is the item currently
	 * loaded, and fatherAlbum is set only when the intent carried a SpecialAlbum and holds the
	 * episode list.
	 */
	private VideoAlbum detail;
	private VideoAlbum curvideoalbum;
	private VideoAlbum fatherAlbum;							

	private LayoutInflater inflater;
	private String path;
	/**
	 * Written and read only through setResumePosition and getResumePosition.
	 */
	private int mPlayPosition;
	private int duration;
	private boolean isSeeking;
	/**
	 * Id of the album from the intent; it is the key for the related-album load and the label of
	 * the stopplay event, even after an episode replaces detail.
	 */
	private int mCurrentItemId;
	private String shareUrl = "";
	private String channelName = "";
	/**
	 * Definition code of the chosen stream: 1000, 1001 or 1002 when picked from the extras, -1
	 * when the intent gave none, 0 while onCompletion searches again.
	 */
	private int definition;
	/**
	 * Zero-based index of the current episode within fatherAlbum.items.
	 */
	private int videlen;

	private int maxBright;
	private int currentBright;

	private ProgressDialog progressDialog;

	private TextView title;
	private TextView videoTitle;
	private TextView videoDuration;
	private TextView videoDescription;
	private TextView album_title;
	private TextView album_episodes;
	private TextView album_type;
	private TextView album_year;
	private TextView album_description;

	private Button btn_tip, btn_step, btn_share, btn_selections, btn_fav,
			btn_hd;								
	private Button btn_detail, btn_recommend;			
	private Button btn_tip_album, btn_step_album;		
	/**
	 * The open tab is remembered as its button, the unselected background to restore and the area
	 * it shows; lastTabRes also tells onClick which tab is open, so a second click on the same tab
	 * closes it.
	 */
	private Button lastTab;									
	private int lastTabRes;
	private View lastTabView;  //当前tab对应的区域
	private ScrollView detailScroll, episodesScroll, recommendScroll, selectionsScroll;
	private LinearLayout episoderes, recommendres;
	private RelativeLayout detailrl;

	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBarListener(this);
	/**
	 * True until the first buffering update reaches its threshold; while true, a low buffer shows
	 * the loading panel with its background and hides the controls.
	 */
	private boolean mIsFirstFlush = true;
	/**
	 * The first task scheduled by onPrepared; after a stop it is replaced by a
	 * PlayerProgressTask2, because a TimerTask can be scheduled only once.
	 */
	TimerTask mTimerTask = new InitialProgressTask(this);
	private GestureHandler mGestureHandler = new GestureHandler(this);
	/**
	 * Cleared by updateProgressHandle before it feeds synthetic touches to the drag handle; other
	 * classes set it through setDragSeekPending.
	 */
	private boolean mIsDragSeekPending = false;
	private View.OnTouchListener progressHandlerTouchListener = new PlayerSeekTouchListener(this);
	private View.OnClickListener episodeSelectListener = new PlayerSwitchClickListener(this);
	private View.OnClickListener selectionClickListener = new AlbumClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every findViewById below depends on this layout being set first.
		setContentView(R.layout.player);
		inflater = LayoutInflater.from(this);
		
		WindowManager MyWindowManager = getWindowManager();

		// Screen size in pixels at creation; updateVideoLayout centres and sizes the surface
		// against these values.
		screenWidth = MyWindowManager.getDefaultDisplay().getWidth();
		screenHeight = MyWindowManager.getDefaultDisplay().getHeight();
		
		// The drag handle uses the same touch listener that updateProgressHandle later feeds with
		// synthetic events.
		mProgressBarTextView = (PopTextView) findViewById(R.id.new_player_drap_handle);
		mProgressBarTextView.setOnTouchListener(progressHandlerTouchListener);
		// Full display width in pixels; minus 132 dp it gives the pixel width of the progress
		// track.
		displayWidth = getResources().getDisplayMetrics().widthPixels;
		mRelativeLayout = (RelativeLayout) findViewById(R.id.video_screen);
		mRelativeLayout.gatherTransparentRegion(new Region(0, 0, screenWidth, screenHeight));
		mSurfaceView = (SurfaceView) findViewById(R.id.video_view);
		// 设置Surface不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到用户面前
		mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		backimge = (ImageView) findViewById(R.id.backimge);
		btn_tip = (Button) findViewById(R.id.player_video_tip);
		btn_tip.setOnClickListener(this);
		btn_tip_album = (Button) findViewById(R.id.player_video_tip_album);
		btn_tip_album.setOnClickListener(this);
		btn_step = (Button) findViewById(R.id.player_video_step);
		btn_step.setOnClickListener(this);
		btn_step_album = (Button) findViewById(R.id.player_video_step_album);
		btn_step_album.setOnClickListener(this);
		btn_share = (Button) findViewById(R.id.player_share);
		btn_share.setOnClickListener(this);
		
		mCtrlPanel = (RelativeLayout) findViewById(R.id.ctrl_panel);
		loadingPannel = (RelativeLayout) findViewById(R.id.loading_panel);
		percent = (TextView) findViewById(R.id.percent);
		volumebar = (SeekBar) findViewById(R.id.volumebar);
		brightbar = (SeekBar) findViewById(R.id.brightnessbar);
		togglebutton = (ToggleButton) findViewById(R.id.togglebutton);
		togglebutton.setOnClickListener(this);
		backbutton = (Button) findViewById(R.id.backbutton);
		backbutton.setOnClickListener(this);
		togbtn = (Button) findViewById(R.id.player_setting_select_tb);
		togbtn.setOnClickListener(this);

		mVolumelayout = (LinearLayout) findViewById(R.id.play_volumelayout);
		playerswichton = (ToggleButton) findViewById(R.id.play_botton);
		playerswichton.setOnCheckedChangeListener(this);

		videoTitle = (TextView) findViewById(R.id.player_video_detail_title);
		videoDuration = (TextView) findViewById(R.id.player_video_detail_duration);
		videoDescription = (TextView) findViewById(R.id.player_video_detail_description);
		album_title = (TextView) findViewById(R.id.player_album_detail_title);
		album_episodes = (TextView) findViewById(R.id.player_album_detail_episodes);
		album_type = (TextView) findViewById(R.id.player_album_detail_type);
		album_year = (TextView) findViewById(R.id.player_album_detail_year);
		album_description = (TextView) findViewById(R.id.player_album_detail_description_tv);
		episoderes = (LinearLayout) findViewById(R.id.player_episodesinfo);
		recommendres = (LinearLayout) findViewById(R.id.player_recommend_xfeng);
		btn_detail = (Button) findViewById(R.id.player_detail);
		btn_detail.setOnClickListener(this);
		btn_recommend = (Button) findViewById(R.id.player_recommend);
		btn_recommend.setOnClickListener(this);
		btn_selections = (Button) findViewById(R.id.player_selections);
		btn_selections.setOnClickListener(this);
		btn_fav = (Button) findViewById(R.id.player_favourite);
		btn_fav.setOnClickListener(this);
		btn_hd = (Button) findViewById(R.id.player_hd);
		btn_hd.setOnClickListener(this);

		detailScroll = (ScrollView) findViewById(R.id.player_video_detail_info);
		episodesScroll = (ScrollView) findViewById(R.id.player_album_detail_info);
		recommendScroll = (ScrollView) findViewById(R.id.player_album_detail_recommendinfo);
		selectionsScroll = (ScrollView) findViewById(R.id.player_album_detail_episodesinfo);
		detailrl = (RelativeLayout) findViewById(R.id.player_detail_rl);

		// Both bars are set to their current system values before their listener is attached, so
		// setting the initial progress does not reach mSeekBarChangeListener.
		initVolumeBar();

		initBrightnessBar();

		volumebar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		brightbar.setOnSeekBarChangeListener(mSeekBarChangeListener);

		mProgressBar = (SeekBar) findViewById(R.id.player_progressBar);		
		mProgressBar.setPadding(0, 0, 0, 0);
		mProgressBar.getPaddingLeft();
		
		title = (TextView) findViewById(R.id.player_title);					
		// Registering the callback is what later starts playback, since surfaceCreated calls
		// preparePlayer.
		mSurfaceView.getHolder().addCallback(this);
		Intent intent = getIntent();
		detail = (VideoAlbum) intent.getSerializableExtra("videoalbum");
		// A missing or empty share URL is stored as "-10000" and a missing subtitle as "其它", so
		// the logging calls always get a non-empty value.
		if( detail.getShareUrl() != null && !"".equals(detail.getShareUrl()) ) {
			shareUrl = detail.getShareUrl();
		} else {
			shareUrl = "-10000";
		}
		if( detail.getSubtitle() != null && !"".equals(detail.getSubtitle()) ) {
			channelName = detail.getSubtitle();
		} else {
			channelName = "其它";
		}
	    mCurrentItemId = detail.getId(); 

		// For a SpecialAlbum the header texts and the episode grid come from the whole album,
		// which is kept in fatherAlbum, and detail becomes the item at the index from "episodesid"
		// (0 if absent).
		if (detail instanceof SpecialAlbum) {
			videlen = getIntent().getIntExtra("episodesid", 0);
			album_title.setText(detail.getName());
			album_episodes.setText(String.format(getString(R.string.specialalbum_episodes), ((SpecialAlbum)detail).getDirector()));
			album_type.setText(String.format(getString(R.string.specialalbum_type), ((SpecialAlbum)detail).getName3()));
			album_year.setText(String.format(getString(R.string.specialalbum_year), ((SpecialAlbum)detail).getActors()));
			album_description.setText(detail.getDescription());
			populateEpisodes(episoderes, (SpecialAlbum)detail);
			fatherAlbum = detail;
			detail = (VideoAlbum) ((SpecialAlbum)detail).items.get(videlen);
			btn_selections.setVisibility(View.VISIBLE);
		} else {
			btn_selections.setVisibility(View.GONE);
		}
			// After setFullScreen(false) hides both panels, the detail panel is shown again and
			// onClick(btn_detail) opens the detail tab; with no tab open yet, that click always
			// selects it.
			requestInitialPage();
			mSurfaceView.setOnTouchListener(new PlayerNoopTouchListener(this));
			mVolumelayout.setOnTouchListener(new PlayerVolumeTouchListener(this));
			setFullScreen(false);
			detailrl.setVisibility(View.VISIBLE);
			onClick(btn_detail);
		
		
		// Each extra holds a definition code in imageUrl, a stream URL in title and toast text in
		// id; a code from the intent picks the first extra whose code is equal to it.
		definition = intent.getIntExtra("videodefinition", -1);
		if (definition != -1) {
			for (ShareItem share : (ArrayList<ShareItem>) detail.extras) {
				if (definition == Integer.parseInt(share.imageUrl)) {
					AppUtils.showToast(this, share.id);
					displayUrl = share.title;
					break;
				}
			}
		} else {
			// prefer definition 1000, then 1001, then 1002
			for(ShareItem share : (ArrayList<ShareItem>) detail.extras){
				// Trace for extras [1002, 1001]: 1002 is taken while definition is still -1, then
				// 1001 overrides it; for [1001, 1002] the 1002 is skipped. A 1000 ends the loop at
				// once, and every override shows its own toast.
				if("1000".equals(share.imageUrl)){				
					AppUtils.showToast(this, share.id);
					displayUrl = share.title;
					definition = Integer.parseInt("1000");
					break;
				}else if("1001".equals(share.imageUrl)){	
					if(definition != Integer.parseInt("1000")){
						AppUtils.showToast(this, share.id);
						displayUrl = share.title;
						definition = Integer.parseInt("1001");
						continue;
					}else{
						continue;
					}
				}else if("1002".equals(share.imageUrl)){
					if(definition != Integer.parseInt("1000") && definition != Integer.parseInt("1001")){
						AppUtils.showToast(this, share.id);
						displayUrl = share.title;
						definition = Integer.parseInt("1002");
						continue;
					}else{
					    continue;
					}
				}

			}
		}
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, for example 40 dp at density
	 * 1.5 gives 60.5 and so 60 px.
	 */
	public int dpToPx(Context context, int dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	// maps a playback position onto the width of the progress bar
	private int progressToPixelX(int progress, int durationInMilliSec) {
		 // Example: displayWidth 800 at density 1.5 leaves an 800 - 198 = 602 px track; 50000 ms
		 // into a 100000 ms video maps to 301. Its range matches the max set on mProgressBar in
		 // onSeekComplete.
		 return  (int) (((float)(displayWidth - dpToPx(this, 132)) / (float)durationInMilliSec) * progress);
	}

	/**
	 * Only tab index -15 does anything: it starts an AlbumLoadTask for the related channel when
	 * that channel is not yet selected and its index is still -1, so repeat calls from scrolling
	 * start nothing more once the index has moved.
	 */
	private void loadPage(int tabindex) {
		if (tabindex == -15) {
			ChannelInfo chInfo = VideoHub.getPlayVideoRelationChannel();
			if (!chInfo.selected) {
				task = new AlbumLoadTask(chInfo);
				if (chInfo.index == -1) {
					task.execute(mHanler, "0,16",
							Integer.valueOf(mCurrentItemId));
				}
			}
		}
	}

	private void requestInitialPage() {
		loadPage(-15);
	}

	/**
	 * The bar uses 0–255, the range of the system brightness setting; if that setting is missing,
	 * the bar keeps its default progress.
	 */
	private void initBrightnessBar() {
		try {
			maxBright = 255;
			brightbar.setMax(maxBright);
			currentBright = Settings.System.getInt(getContentResolver(), 
			        Settings.System.SCREEN_BRIGHTNESS);
			brightbar.setProgress(currentBright);
			
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * true shows the control panel and the detail panel and closes any open tab; false hides the
	 * controls but keeps their space and removes the detail panel from the layout.
	 */
	private void setControlsVisible(boolean visible){
		if (visible) {
			mCtrlPanel.setVisibility(View.VISIBLE);
			detailrl.setVisibility(View.VISIBLE);
			clearSelectedTab();
		} else {
			mCtrlPanel.setVisibility(View.INVISIBLE);
			detailrl.setVisibility(View.GONE);
		}
	}
	
	public void setFullScreen(boolean visable){
		
		if( visable == true ) {
			Log.d("TMPLAYER_demo", "set FullScreen");
			setControlsVisible(true);
			mFullScreenFlag = true;
		} else {
			setControlsVisible(false);
			mFullScreenFlag = false;
		}
	}

	/**
	 * The bar follows the music stream, which is the stream the player is set to use in
	 * preparePlayer.
	 */
	private void initVolumeBar() {
		if(audioManager == null){
			audioManager =(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取最大音乐音量
		volumebar.setMax(maxVolume);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前音乐音量
		volumebar.setProgress(currentVolume);
	}

	private void setVolume(int volume) {
		currentVolume = volume;
		if(audioManager == null){
			audioManager =(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		// Flag 1 is AudioManager.FLAG_SHOW_UI, so the system volume indicator appears on each
		// change.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 1);
	}

	/**
	 * Centers the surface. Example: on an 800x480 screen, a 640x360 video gets margins of 80 left
	 * and 60 top. fillScreen uses the whole screen and ignores the aspect ratio. Without a player
	 * there is no video to size, and nothing changes.
	 */
	private void updateVideoLayout(boolean fillScreen) {
		if (mMediaPlayer == null) {
			return;
		}
		// Before the video size is known these are 0, which gives a zero-sized surface unless
		// fillScreen is true.
		int videoWidth = mMediaPlayer.getVideoWidth();
		int videoHeight = mMediaPlayer.getVideoHeight();
		if (fillScreen) {
			videoWidth = screenWidth;
			videoHeight = screenHeight;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
		layoutParams.leftMargin = (screenWidth - videoWidth) / 2;
		layoutParams.topMargin = (screenHeight - videoHeight) / 2;
		mSurfaceView.setLayoutParams(layoutParams);
		mSurfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
		mRelativeLayout.updateViewLayout(mSurfaceView, layoutParams);
	}

	private void pausePlayback() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				try {
					mMediaPlayer.pause();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Logs the end of viewing before the player is released, since the logging reads duration and
	 * position from it. Example: duration 120000 and position 119500 leave 500 ms, under 1000, so
	 * the last field is "1" (finished), otherwise "0". With no player it does nothing, so a second
	 * call after back or finish neither logs again nor fails.
	 */
	private void stopPlayback() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition() < 1000) {
				UserOperationLogUtils.logOperationExtended(VideoHub.userManager, "06", VideoHub.formatDuration(System.currentTimeMillis()-timeStarted), String.valueOf(curvideoalbum.getId()), "103", String.valueOf(definition), channelName, shareUrl, "1");
			} else {
				UserOperationLogUtils.logOperationExtended(VideoHub.userManager, "06", VideoHub.formatDuration(System.currentTimeMillis()-timeStarted), String.valueOf(curvideoalbum.getId()), "103", String.valueOf(definition), channelName, shareUrl, "0");
			}
			UserOperationLogUtils.recordEventWithLabel(this, "stopplay",
					String.valueOf(mCurrentItemId));
			new PlayerDataThread(this, null).start();
			
			stopPlaybackMitigation();
		}
	}

	/**
	 * Releases the player and resets the state to IDLE; then the cancelled Timer, which cannot
	 * schedule again, is replaced together with a new task so the next onPrepared can schedule
	 * them.
	 */
	private void stopPlaybackMitigation() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			currentPlayState = STATE_PLAYER_IDLE;
		}
		
		if (mTimer != null) {
			mTimer.cancel();
			mTimerTask = null;
			mTimer = null;
			mTimerTask = new PlayerProgressTask2(this);
			mTimer = new Timer();
		}		
	}
	
	private void resumePlayback() {
		if (mMediaPlayer != null) {
			if (!mMediaPlayer.isPlaying()) {
				try {
					mMediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Acts only when all three parts of the open tab are remembered, and then forgets them so no
	 * tab counts as open.
	 */
	private void clearSelectedTab() {
		if (lastTab != null && lastTabRes != 0 && lastTabView != null) {
			lastTab.setBackgroundResource(lastTabRes);
			lastTabView.setVisibility(View.GONE);
			lastTab = null;
			lastTabRes = 0;
			lastTabView = null;
		}
	}

	// moves the drag handle to the current playback position by feeding it synthetic touch events
	private void updateProgressHandle() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			int position = mMediaPlayer.getCurrentPosition();
			mIsDragSeekPending = false;
			// The down event is at 104 dp right of the handle's left edge, and the move event is
			// offset from it by the target pixel minus the bar's current progress, which is also
			// kept in pixels. Example: target 301 and progress 290 make the move 11 px to the
			// right.
			MotionEvent down = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN,
					dpToPx(this, 104) + mProgressBarTextView.getLeft(), mProgressBarTextView.getTop(), 0);
			progressHandlerTouchListener.onTouch(mProgressBarTextView, down);
			MotionEvent move = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_MOVE,
					dpToPx(this, 104) + mProgressBarTextView.getLeft()
							+ (progressToPixelX(position, mMediaPlayer.getDuration()) - mProgressBar.getProgress()),
					mProgressBarTextView.getTop(), 0);
			progressHandlerTouchListener.onTouch(mProgressBarTextView, move);
			// The handle's label is set to the playback time in milliseconds.
			mProgressBarTextView.setTime(mMediaPlayer.getCurrentPosition());
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Any touch down that no child view consumes flips the panels between shown and hidden.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {		
			setFullScreen(!mFullScreenFlag);
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Only remembers the tab; the caller sets its selected background and shows its area.
	 */
	private void setSelectedTab(Button tabView, int tabRes, View currentShown){
		lastTab = tabView;
		lastTabRes = tabRes;
		lastTabView = currentShown;
	}
	
	/**
	 * Builds a grid of numbered 40 dp squares from episodesitem rows. Example: 10 items give rows
	 * of 4, 4 and 2, since a row is added when it holds four items or the last item is placed;
	 * with no items, only the bottom padding is set.
	 */
	private void populateEpisodes(LinearLayout mepisoderes, SpecialAlbum curvideoalbum){
		mepisoderes.removeAllViews();
		LayoutInflater la = LayoutInflater.from(this);
		LinearLayout ll = (LinearLayout) la.inflate(
				R.layout.episodesitem, null);
		int padding = dpToPx(this, 8);
		for (int i = 0; i < curvideoalbum.items.size(); i++) {
			SpecialAlbum video = (SpecialAlbum)curvideoalbum.items.get(i);
			
			TextView tv1 = new TextView(this);
			tv1.setText("" + (i + 1));

			tv1.setTextColor(Color.WHITE);
			tv1.setTextSize(18);
			tv1.setGravity(Gravity.CENTER);
			// Ids and labels start at 1 while the tag keeps the zero-based index, which is what
			// the click listener receives with the view.
			tv1.setId(i+1);
			tv1.getPaint().setFakeBoldText(true);

			tv1.setClickable(true);
			tv1.setBackgroundResource(R.drawable.episodesinfo);
			
			tv1.setTag(i);
			tv1.setOnClickListener(episodeSelectListener);
			LinearLayout.LayoutParams rel1 = new LinearLayout.LayoutParams(
					dpToPx(this, 40), dpToPx(this, 40));
			tv1.setLayoutParams(rel1);
			if (ll.getChildCount() == 0) {
				rel1.setMargins(padding, padding, 0, 0);

			} else {
				rel1.setMargins(padding,  padding, 0, 0);
			}
			ll.addView(tv1, rel1);
			
			// four episodes per row
			if(ll.getChildCount()==4 || i==curvideoalbum.items.size()-1){
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				mepisoderes.addView(ll, linearParams);
				ll = (LinearLayout) la.inflate(
						R.layout.episodesitem, null);
			}
			
		}
		mepisoderes.setPadding(0, 0, 0, padding);
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
		Log.d("player!!!!!!!!!!!!!!", bufferingProgress + "%");
		// RTSP streams hide the loading panel only from 90% buffered, HTTP streams from 1%. Below
		// the threshold, the first fill shows the panel with its background and hides the
		// controls; later stalls show it without the background.
		if ((displayUrl.contains("rtsp") && bufferingProgress >= 90) || (displayUrl.contains("http") && bufferingProgress >= 1)) {			
			loadingPannel.setVisibility(View.GONE);
			mIsFirstFlush = false;
		} else {
			if (!mIsFirstFlush) {
				loadingPannel.findViewById(R.id.play_progress_bg).setVisibility(View.GONE);
				loadingPannel.setVisibility(View.VISIBLE);
			}
			else {
				loadingPannel.findViewById(R.id.play_progress_bg).setVisibility(View.VISIBLE);
				loadingPannel.setVisibility(View.VISIBLE);
				
				setFullScreen(false);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Checking resumes playback and closes any open tab. Unchecking shows the detail panel and
		// clicks the recommend tab before pausing, so if recommend was already open that click
		// closes it instead.
		if (button == playerswichton) {
			if (isChecked) {
				currentPlayState = STATE_PLAYER_PLAYING;
				clearSelectedTab();
				resumePlayback();
			} else {
				detailrl.setVisibility(View.VISIBLE);
				onClick(btn_recommend);
				currentPlayState = STATE_PLAYER_PAUSE;
				pausePlayback();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The if blocks are separate, but a click matches a single view, so one branch runs,
		// except that the tip and step blocks each cover two buttons.
		if (v == togbtn) {
			if (!islight) {
				volumebar.setVisibility(View.GONE);
				brightbar.setVisibility(View.VISIBLE);
				v.setBackgroundResource(R.drawable.player_select_brightness);
				islight = true;
			} else {
				brightbar.setVisibility(View.GONE);
				volumebar.setVisibility(View.VISIBLE);
				v.setBackgroundResource(R.drawable.player_select_sound);
				islight = false;
			}
		}
		if (v == togglebutton) {
			// Checked keeps the video at its own size, centred; unchecked stretches it to the
			// whole screen.
			if (togglebutton.isChecked()) {
				updateVideoLayout(false);
			} else {
				updateVideoLayout(true);
			}
		}
		if (v == backbutton) {
			stopPlayback();
			finish();
		}
		// Up and down votes post to separate URLs for an album that is a SpecialAlbum and for a
		// single video, but both go through voteAlbum.
		if (v == btn_tip || v == btn_tip_album) {
			if (curvideoalbum instanceof SpecialAlbum) {
				voteAlbum(VideoHub.getVoteUpAlbumUrl(), "voteup", getString(R.string.album_tip));
			} else {
				voteAlbum(VideoHub.getVoteUpUrl(), "voteup", getString(R.string.album_tip));
			}
		}
		if (v == btn_step || v == btn_step_album) {
			if (curvideoalbum instanceof SpecialAlbum) {
				voteAlbum(VideoHub.getVoteDownAlbumUrl(), "votedown", getString(R.string.album_step));
			} else {
				voteAlbum(VideoHub.getVoteDownUrl(), "votedown", getString(R.string.album_step));
			}
		}
		if (v == btn_share) {
			AppUtils.shareAlbum(this, curvideoalbum);
			UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "11", getString(R.string.album_share),
					String.valueOf(curvideoalbum.getId()), "108", shareUrl, channelName, "1");
			UserOperationLogUtils.recordEventWithLabel(this, "details-share", String.valueOf(curvideoalbum.getId()));
		}
		// The detail tab toggles: when lastTabRes already holds the detail tab's unselected
		// background, the tab is open and this click only closes it. The same rule applies to the
		// recommend and selections tabs below.
		if (v == btn_detail && lastTabRes != R.drawable.player_detail_noselected) {
			clearSelectedTab();
			btn_detail.setBackgroundResource(R.drawable.player_detail_selected);
			// An episode of a SpecialAlbum shows the album area and logs the parent album's id; a
			// single video shows its own detail area.
			if (detail instanceof SpecialAlbum) {
				detailScroll.setVisibility(View.GONE);
				episodesScroll.setVisibility(View.VISIBLE);
				setSelectedTab(btn_detail, R.drawable.player_detail_noselected, episodesScroll);
				UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "04", getString(R.string.album_detail_click),
						String.valueOf(fatherAlbum.getId()), "101", shareUrl, channelName, "1");
				UserOperationLogUtils.recordEventWithLabel(this, "details", String.valueOf(fatherAlbum.getId()));
			} else {
				detailScroll.setVisibility(View.VISIBLE);
				episodesScroll.setVisibility(View.GONE);
				// curvideoalbum is set in preparePlayer, which runs later than the first call from
				// onCreate, so here it falls back to detail.
				if (curvideoalbum == null) {
					curvideoalbum = detail;
				}
				setSelectedTab(btn_detail, R.drawable.player_detail_noselected, detailScroll);
				UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "04", getString(R.string.album_detail_click),
						String.valueOf(curvideoalbum.getId()), "101", shareUrl, channelName, "1");
				UserOperationLogUtils.recordEventWithLabel(this, "details", String.valueOf(curvideoalbum.getId()));
			}
		} else if (v == btn_detail && lastTabRes == R.drawable.player_detail_noselected) {
			clearSelectedTab();
		}
		if (v == btn_recommend && lastTabRes != R.drawable.player_recommend_noselected) {
			clearSelectedTab();
			setSelectedTab(btn_recommend, R.drawable.player_recommend_noselected, recommendScroll);
			btn_recommend.setBackgroundResource(R.drawable.player_recommend_selected);
			recommendScroll.setVisibility(View.VISIBLE);
		} else if (v == btn_recommend && lastTabRes == R.drawable.player_recommend_noselected) {
			clearSelectedTab();
		}
		if (v == btn_selections && lastTabRes != R.drawable.player_selections_noselected) {
			clearSelectedTab();
			setSelectedTab(btn_selections, R.drawable.player_selections_noselected, selectionsScroll);
			btn_selections.setBackgroundResource(R.drawable.player_selections_selected);
			selectionsScroll.setVisibility(View.VISIBLE);
		} else if (v == btn_selections && lastTabRes == R.drawable.player_selections_noselected) {
			clearSelectedTab();
		}
		if (v == btn_fav) {
			// The button is updated at once; the server call and the local record follow on a
			// background thread.
			if (!VideoHub.userManager.isFavourite(curvideoalbum.getId())) {
				btn_fav.setBackgroundResource(R.drawable.player_favourite_selected);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("albumid", String.valueOf(curvideoalbum.getId())));
				params.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));
				// Any non-200 response, network error or parse error is recorded as status 1. The
				// favourite is stored locally whatever the status, once the post, which runs off the
				// UI thread, has answered.
				new Thread() {
					@Override
					public void run() {
				int status;
				try {
					HttpResponse response;
					if (curvideoalbum instanceof SpecialAlbum) {
						response = HttpRequestHelper.postWithSignature(VideoHub.getFavAlbumUrl(), params);
					} else {
						response = HttpRequestHelper.postWithSignature(VideoHub.getFavUrl(), params);
					}
					if (response.getStatusLine().getStatusCode() == 200) {
						status = ServerXmlParser.parseStatusCode(EntityUtils.toString(response.getEntity()));
					} else {
						status = 1;
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					status = 1;
				} catch (IOException e) {
					e.printStackTrace();
					status = 1;
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					status = 1;
				}
				VideoHub.userManager.addFavourite(curvideoalbum, status);
				UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "07", getString(R.string.album_collection),
						String.valueOf(curvideoalbum.getId()), "104", shareUrl, channelName, "1");
				UserOperationLogUtils.recordEventWithLabel(PlayerActivity.this, "details-collection", String.valueOf(curvideoalbum.getId()));
					}
				}.start();
			} else {
				VideoHub.userManager.removeFavourite(curvideoalbum.getId());
				btn_fav.setBackgroundResource(R.drawable.player_favourite_noselected);
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("player!!!!!!!over", "onCompletion");
		stopPlayback();
		// Moves to the next episode when one exists. Example: with 5 items and videlen 3, 5 > 4 so
		// episode 4 plays; at videlen 4 the activity finishes.
		if (fatherAlbum != null && ((SpecialAlbum) fatherAlbum).items.size() > videlen + 1) {
			loadingPannel.setVisibility(View.VISIBLE);
			detailrl.setVisibility(View.VISIBLE);
			videlen++;
			detail = (VideoAlbum) ((SpecialAlbum) fatherAlbum).items.get(videlen);
			// Resetting to 0 lets the same 1000, 1001, 1002 priority as onCreate apply to the new
			// episode.
			definition = 0;
			// prefer definition 1000, then 1001, then 1002
			for (ShareItem share : (ArrayList<ShareItem>) detail.extras) {
				if ("1000".equals(share.imageUrl)) {
					AppUtils.showToast(this, share.id);
					displayUrl = share.title;
					definition = Integer.parseInt("1000");
					break;
				}
				if ("1001".equals(share.imageUrl) && definition != Integer.parseInt("1000")) {
					AppUtils.showToast(this, share.id);
					displayUrl = share.title;
					definition = Integer.parseInt("1001");
					continue;
				}
				if ("1002".equals(share.imageUrl) && definition != Integer.parseInt("1000")
						&& definition != Integer.parseInt("1001")) {
					AppUtils.showToast(this, share.id);
					displayUrl = share.title;
					definition = Integer.parseInt("1002");
				}
			}
			// The surface still exists here, so the new player is prepared directly instead of
			// waiting for surfaceCreated.
			preparePlayer(mSurfaceView.getHolder());
			return;
		}
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_UNDEFINED:
			Log.d("playerActivity", "Configuration.ORIENTATION_UNDEFINED");
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			Log.d("playerActivity", "Configuration.ORIENTATION_PORTRAIT");
			// Portrait is passed on to the superclass as landscape; the other orientations are
			// only logged.
			newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			Log.d("playerActivity", "Configuration.ORIENTATION_LANDSCAPE");
			break;
		case Configuration.ORIENTATION_SQUARE:
			Log.d("playerActivity", "Configuration.ORIENTATION_SQUARE");
			break;
		default:
			break;
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false passes the error on to onCompletion, which goes on to the next episode
		// or closes the activity.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// The handler gets message 0 while the key still reaches super, so the system changes
			// the volume as usual.
			mHanler.sendEmptyMessage(0);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Stops and logs before finishing; the later surfaceDestroyed then finds no player and
			// skips the log.
			stopPlayback();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The player starts before any seek, and a saved position from surfaceDestroyed is applied
		// once and then cleared.
		mMediaPlayer.start();
		if (currentPosition > 0) {
			mMediaPlayer.seekTo(currentPosition);
			currentPosition = 0;
			mIsFirstFlush = false;
		} else {
			setFullScreen(false);
		}
		// The progress task runs every 250 ms; a task that was already scheduled would make this
		// throw, which is why stopPlaybackMitigation replaces it.
		mTimer.schedule(mTimerTask, 0L, 250L);
		// Checking the toggle also fires onCheckedChanged, which finds the player already running
		// and only closes any open tab.
		playerswichton.setChecked(true);
		loadingPannel.setVisibility(View.GONE);
		currentPlayState = STATE_PLAYER_PLAYING;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int childCount = view.getChildCount();
		// Example: 30 items in total, first visible 20 and 5 shown leaves 5 below the view, which
		// is 6 or fewer, so another page is requested.
		if (view.getCount() - (childCount + view.getFirstVisiblePosition()) <= 6) {
			loadPage(-15);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		Log.d("holder", "----------------------> PlayerActivity.surfaceChanged to" + arg0 + "; width: " + arg2 + "; height: " + arg3 );
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		Log.d("holder", "----------------------> PlayerActivity.surfaceCreated to");
		preparePlayer(arg0);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// The position is saved for both a playing and a user-paused stream so the next surface
		// can resume there; the player is then released by stopPlayback, and a new one is created
		// by surfaceCreated.
		if (mMediaPlayer != null && (mMediaPlayer.isPlaying() || currentPlayState == STATE_PLAYER_PAUSE)) {
			currentPosition = mMediaPlayer.getCurrentPosition();
			if (currentPlayState != STATE_PLAYER_PAUSE) {
				mMediaPlayer.pause();
			}
		}
		stopPlayback();
		Log.d("holder", "----------------------> PlayerActivity.surfaceDestroyed to");
	}

	private void preparePlayer(SurfaceHolder holder) {
		// A null or blank URL leaves everything untouched, so no player exists and the stop paths
		// that check for null do nothing.
		if(displayUrl!=null && displayUrl.trim().length()>=1){
			mIsFirstFlush = true;
			try {
				mMediaPlayer=new MediaPlayer();
				mMediaPlayer.reset();
				// The listeners are set before prepareAsync, since onPrepared and the buffering
				// updates may arrive soon after it.
				mMediaPlayer.setDisplay(holder);
				mMediaPlayer.setOnPreparedListener(this);
				mMediaPlayer.setOnSeekCompleteListener(this);
				mMediaPlayer.setOnBufferingUpdateListener(this);
				mMediaPlayer.setOnErrorListener(this);
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.setOnVideoSizeChangedListener(this);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setScreenOnWhilePlaying(true);
				beginPrepareTime = System.currentTimeMillis();
				if(path!=null){
					path.length();
				}
				mMediaPlayer.setDataSource(this, Uri.parse(displayUrl));
				mMediaPlayer.prepareAsync();
				currentPlayState = STATE_PLAYER_PREPARING;
				// The item is added to the play record only once per id.
				if(!VideoHub.userManager.isInPlayRecord(detail.getId())){
					VideoHub.userManager.addPlayRecord(detail);
				}
				curvideoalbum = detail;
				// A SpecialAlbum episode keeps the share URL, channel name and header texts set
				// from the parent album in onCreate; a single video refreshes them from itself.
				if(curvideoalbum instanceof SpecialAlbum){
					
				} else{
					if(curvideoalbum.getShareUrl() != null && !"".equals(curvideoalbum.getShareUrl())){
						shareUrl = curvideoalbum.getShareUrl();
					}else{
						shareUrl = "-10000";
					}
					if(curvideoalbum.getSubtitle() != null && !"".equals(curvideoalbum.getSubtitle()) ){
						channelName = curvideoalbum.getSubtitle();
					}else{
						channelName = "其它";
					}
					
					videoTitle.setText(curvideoalbum.getName());
					videoDuration.setText(curvideoalbum.getDuration());
					videoDescription.setText(curvideoalbum.getDescription());
				}
				title.setText(curvideoalbum.getName());
				// Start of the viewing time that stopPlayback logs; the play event is logged only
				// for a fresh start, not for a resume at a saved position.
				timeStarted = System.currentTimeMillis();
				if(currentPosition <= 0) {
					UserOperationLogUtils.logOperationExtended(VideoHub.userManager, "05", "", String.valueOf(curvideoalbum.getId()), "102", String.valueOf(definition), channelName, shareUrl, "");
					
					UserOperationLogUtils.recordEventWithLabel(this, "play",
							String.valueOf(curvideoalbum.getId()));
				}
				
				
				// The favourite button reflects the stored state of each newly loaded item.
				if(VideoHub.userManager.isFavourite(curvideoalbum.getId())){
					btn_fav.setBackgroundResource(R.drawable.player_favourite_selected);
				} else {
					btn_fav.setBackgroundResource(R.drawable.player_favourite_noselected);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}				
	}

	/**
	 * The static methods from here on take the activity explicitly and give helper classes read or
	 * write access to its private fields and methods.
	 */
	public static LinearLayout getEpisodesContainer(PlayerActivity instance){
		return instance.episoderes;
	}

	public static int getEpisodeIndex(PlayerActivity instance){
		return instance.videlen;
	}

	public static ScrollView getVideoDetailScroll(PlayerActivity instance){
		return instance.detailScroll;
	}

	public static Button getSelectionsButton(PlayerActivity instance){
		return instance.btn_selections;
	}

	public static ScrollView getAlbumDetailScroll(PlayerActivity instance){
		return instance.episodesScroll;
	}

	public static VideoAlbum getCurrentVideo(PlayerActivity instance){
		return instance.curvideoalbum;
	}

	public static void updateProgressHandleOf(PlayerActivity instance) {
		instance.updateProgressHandle();
	}

	public static ProgressDialog getProgressDialog(PlayerActivity instance){
		return instance.progressDialog;
	}

	public static String fetchFirstResultOf(PlayerActivity instance, String url, List<NameValuePair> param){
		return instance.fetchFirstResult(url, param);
	}

	public static void setVolumeOf(PlayerActivity obj, int targetLoudness){
		obj.setVolume(targetLoudness);
	}
	
	public static void setProgressDialog(PlayerActivity obj, ProgressDialog d){
		obj.progressDialog = d;
	}
	
	public static void preparePlayerFor(PlayerActivity obj, SurfaceHolder holder){
		obj.preparePlayer(holder);
	}
	
	public static void populateEpisodesFor(PlayerActivity obj, LinearLayout container, SpecialAlbum so){
		obj.populateEpisodes(container, so);
	}
	
	public static void setSelectedAlbum(PlayerActivity obj, VideoAlbum album){
		obj.detail = album;
	}
	
	public static void setDragSeekPending(PlayerActivity obj, boolean isPending){
		obj.mIsDragSeekPending = isPending;
	}
	
	public static void refreshVolumeBar(PlayerActivity obj){
		obj.initVolumeBar();	
	}
	
	public static void setResumePosition(PlayerActivity obj, int position){
		obj.mPlayPosition = position;
	}
	
	public static void setParentAlbum(PlayerActivity obj, VideoAlbum parent){
		obj.fatherAlbum = parent;
	}

	public static SeekBar getVolumeBar(PlayerActivity instance){
		return instance.volumebar;
	}
	
	public static void setEpisodeIndex(PlayerActivity obj, int index){
		obj.videlen = index;
	}

	public static View.OnClickListener getSelectionClickListener(PlayerActivity instance){
		return instance.selectionClickListener;
	}
	
	public static void setDefinition(PlayerActivity obj, int d){
		obj.definition = d;
	}

	public static LinearLayout getRecommendContainer(PlayerActivity instance){
		return instance.recommendres;
	}
	
	public static void setDuration(PlayerActivity obj, int duration){
		obj.duration = duration;
	}

	public static Button getRecommendButton(PlayerActivity instance){
		return instance.btn_recommend;
	}
	
	public static boolean isBrightnessMode(PlayerActivity instance){
		return instance.islight;
	}

	public static MediaPlayer getMediaPlayer(PlayerActivity instance){
		return instance.mMediaPlayer;
	}
	
	public static GestureHandler getGestureHandler(PlayerActivity instance){
		return instance.mGestureHandler;
	}

	public static boolean isDragSeekPending(PlayerActivity instance){
		return instance.mIsDragSeekPending;
	}

	public static SeekBar getProgressBar(PlayerActivity instance){
		return instance.mProgressBar;
	}

	public static int getResumePosition(PlayerActivity instance){
		return instance.mPlayPosition;
	}

	public static void stopPlaybackOf(PlayerActivity instance) {
		instance.stopPlayback();
	}

	public static ToggleButton getPlayToggle(PlayerActivity instance){
		return instance.playerswichton;
	}
	
	public static RelativeLayout getLoadingPanel(PlayerActivity instance){
		return instance.loadingPannel;
	}

	public static RelativeLayout getDetailPanel(PlayerActivity instance){
		return instance.detailrl;
	}

	public static Button getDetailButton(PlayerActivity instance){
		return instance.btn_detail;
	}

	public static VideoAlbum getParentAlbum(PlayerActivity instance){
		return instance.fatherAlbum;
	}

	public static VideoAlbum getSelectedAlbum(PlayerActivity instance){
		return instance.detail;
	}

	public static int getDefinition(PlayerActivity instance){
		return instance.definition;
	}

	public static SurfaceView getSurfaceView(PlayerActivity instance){
		return instance.mSurfaceView;
	}

	public static TextView getAlbumTitleView(PlayerActivity instance){
		return instance.album_title;
	}
	public static TextView getAlbumEpisodesView(PlayerActivity instance){
		return instance.album_episodes;
	}
	public static TextView getAlbumTypeView(PlayerActivity instance){
		return instance.album_type;
	}
	public static TextView getAlbumYearView(PlayerActivity instance){
		return instance.album_year;
	}
	public static TextView getAlbumDescriptionView(PlayerActivity instance){
		return instance.album_description;
	}

	/**
	 * Returns the second value from the parser only when there are at least two and the first is
	 * "0". Example: ["0", "35"] gives "35", while ["1", "35"] gives null. Network and parse
	 * failures also give null, and an empty body sends message 1002 as well.
	 */
	private String fetchFirstResult(String url, List<NameValuePair> param) {
		String playStatus = null;
		try {
			HttpResponse response = HttpRequestHelper
					.postWithSignature(url, param);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String xml = EntityUtils.toString(response.getEntity());
				if(xml != null && !"".equals(xml) ){
					ArrayList<String> playStatusAndTime = ServerXmlParser.getSuccessAndPlaytimes(xml);
					if(playStatusAndTime.size() > 1 && "0".equals(playStatusAndTime.get(0))){
						playStatus = playStatusAndTime.get(1);
					}
				}else{
					Message msg1 = Message.obtain(); 
					msg1.what = 1002;
					mHanler.sendMessage(msg1);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return playStatus;
	}
	
    /**
     * Example: progress 128 sets the window brightness to 128/255, about 0.50, for this window
     * only.
     */
    public void setScreenBrightness(int progress) {  
        currentVolume = progress;
        WindowManager.LayoutParams wlBrightness = getWindow().getAttributes();  
        float fBright =   Float.valueOf(progress);  
        wlBrightness.screenBrightness = fBright * (1f/255f);  
        getWindow().setAttributes(wlBrightness);  
    }  
    
    public void voteAlbum(String voteUrl, String voteResponse, String unit){
		// Ids that have already voted in this process are refused with a toast; an id is recorded
		// only after a successful vote with a non-empty answer.
		if(!VideoHub.favoriteList.contains(curvideoalbum.getId())){
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("albumid", String
					.valueOf(curvideoalbum.getId())));
			params.add(new BasicNameValuePair(VideoHub.deviceIdKey,
					VideoHub.deviceIdValue));
			// Shows the spinner built in onCreateDialog while the post runs.
			showDialog(PLAYER_DIALOG_COMMIT_RECOMMEND);
			// The vote is posted off the UI thread.
			new Thread() {
				@Override
				public void run() {
			try {
				HttpResponse response = HttpRequestHelper.postWithSignature(voteUrl, params);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					String xml = EntityUtils.toString(response.getEntity());
					if(xml != null && !"".equals(xml) ){
						String b;
						// The answer tag has the same name as voteResponse; when it is missing,
						// "0" is placed into the unit format string.
						if (ServerXmlParser.getTagValue(xml, voteResponse) != null) {
							b = ServerXmlParser.getTagValue(xml, voteResponse);
						} else {
							b = "0";
						}
						if("voteup".equals(voteResponse)){
							UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "08",
							String.format(unit, b), String.valueOf(curvideoalbum.getId()), "105", shareUrl, channelName, "1");
							
							UserOperationLogUtils.recordEventWithLabel(PlayerActivity.this, "ding",
									String.valueOf(curvideoalbum.getId()));
						}else{
							UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "09",
									String.format(unit, b), String.valueOf(curvideoalbum.getId()), "106", shareUrl, channelName, "1");
							
							UserOperationLogUtils.recordEventWithLabel(PlayerActivity.this, "cai",
									String.valueOf(curvideoalbum.getId()));
						}
						VideoHub.favoriteList.add(Integer.valueOf(curvideoalbum.getId()));
						showToast(R.string.commit_recommend_success);
					}else{
						Message msg1 = Message.obtain(); 
						msg1.what = 1002;
						mHanler.sendMessage(msg1);
					}
				} else {
					showToast(R.string.commit_recommend_fail);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} finally{
				// Message 1 is sent on every path, including failures and exceptions, once the
				// post ends.
				mHanler.sendEmptyMessage(1);
			}
				}
			}.start();
		}else{
			showToast(R.string.commit_again);
		}
	}

	public void showToast(final int resId) {
		// A vote answers on its own thread, so the toast is shown on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(PlayerActivity.this, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onSeekComplete(MediaPlayer arg0) {
		duration = mMediaPlayer.getDuration();
		// From here on the progress bar counts in pixels of the track, the same units
		// progressToPixelX returns.
		mProgressBar.setMax(displayWidth - dpToPx(this, 132));
		isSeeking = false;
		updateProgressHandle();
		loadingPannel.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case PLAYER_DIALOG_COMMIT_RECOMMEND:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.commit_recommend_title);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(this.getString(R.string.commit_recommend_content));
			progressDialog.setIndeterminate(true);
			dialog = progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case PLAYER_DIALOG_COMMIT_RECOMMEND:
			// The dismiss listener is set again each time the dialog is shown.
			dialog.setOnDismissListener(new PlayerDismissListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		// Resets the shared related channel so the next player activity loads its related albums
		// from the start.
		ChannelInfo chInfo = VideoHub.getPlayVideoRelationChannel();
		chInfo.items.clear();
		chInfo.index = -1;
		chInfo.selected = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Only a playing stream is paused here; unchecking the toggle then runs onCheckedChanged,
		// which opens the recommend panel and finds the player already paused.
		if(mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			currentPlayState = STATE_PLAYER_PAUSE; 
			mMediaPlayer.pause();
			playerswichton.setChecked(false);
		}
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
