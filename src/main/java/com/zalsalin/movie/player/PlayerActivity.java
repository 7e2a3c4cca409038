/*
 * Plays the stream named by the intent's playurl on a SurfaceView through a MediaPlayer, and
 * reports start and end events through StatHelper. onCreate binds the views and reads the intent
 * extras. surfaceCreated then opens the player and prepares it asynchronously, and onPrepared
 * starts playback and schedules a progress task every 250 ms. Buffering, seek and touch callbacks
 * drive the loading panel, progress bar and controls through the shared seeking, loadingShown and
 * fullScreen flags. The back button, back key, completion and surface loss each call reportPlayEnd
 * and then finish.
 */
package com.zalsalin.movie.player;

import android.app.Activity;
import android.graphics.Region;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApnManager;
import unnamed.AppConfig;
import unnamed.ControlTouchListener;
import unnamed.IgnoreTouchListener;
import unnamed.PlayerHandler;
import unnamed.PlayerProgressHandler;
import unnamed.PlayerProgressTask;
import unnamed.PlayerProgressTimerTask;
import unnamed.StatHelper;
import unnamed.VideoColumn;
import unnamed.VideoHub;
import unnamed.VolumeLayoutTouchListener;
import unnamed.VolumeSeekBarListener;

public class PlayerActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, 
         MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener,
        SurfaceHolder.Callback, MediaPlayer.OnSeekCompleteListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener{

	public static final String TAG = PlayerActivity.class.getSimpleName(); 
	private LayoutInflater inflater;
	ApnManager controller;
	int screenWidth;
	int screenHeight;
	/**
	 * Column and content identifiers sent with each play statistic; onCreate replaces them with
	 * fallbacks when the intent lacks them.
	 */
	private String columnId = "";
	private String columnName = "";
	private String contentId = "";
	/**
	 * Sent as the quality field of each statistic; nothing in this class changes it.
	 */
	private String quality = "1000";
	
	public String playUrl;
	
	private Handler handler;
	private RelativeLayout videoScreen;
	private SurfaceView videoView;
	private ImageView backImage;
	private RelativeLayout controlPanel;
	private SeekBar volumeBar;
	private TextView endTimeView;
	private TextView beginTimeView;
	private SeekBar progressBar;
	private ToggleButton fullScreenToggle;
	private Button backButton;
	private ToggleButton playButton;
	private RelativeLayout volumeLayout;
	private ListView playerListView;
	boolean autoStart = true;
	private String remark = "";
	private String pendingText;
    private int pendingState = 0;
    private RelativeLayout loadingPanel;
    private TextView percentView;
    private int duration;
    private int volume;
    private int maxVolume;
    private AudioManager audioManager;
    private boolean seeking;
    private int seekTarget;
    private boolean fullScreen = false;
    private VideoColumn currentColumn;
    /**
     * Set to 1 after prepareAsync, 3 once prepared, 5 on completion and 0 after release.
     */
    private int playState;
    /**
     * True until buffering first passes its threshold; it decides whether the loading panel shows
     * its background and hides the controls.
     */
    private boolean loadingShown = true;
    private MediaPlayer mediaPlayer; 
    private PlayerProgressHandler controlListener = new PlayerProgressHandler(this);
    /**
     * A java.util.Timer cannot run again after cancel, and a TimerTask cannot be scheduled twice,
     * so releasePlayer replaces both together.
     */
    private Timer progressTimer = new Timer();
    private String networkType = "internet";
	/**
	 * Wall-clock millis taken when the player is opened; the end report sends the time elapsed
	 * since then.
	 */
	long startTime;
	
	TimerTask progressTask = new PlayerProgressTimerTask(this);

	/**
	 * These static accessors let helper classes built with this activity reach its private state.
	 */
	public static MediaPlayer getMediaPlayer(PlayerActivity instance)
	{
		return instance.mediaPlayer;
	}
	

	
	/**
	 * The max is set before the progress because SeekBar clamps progress to the current max; a
	 * stream max of 15 and a level of 7 puts the thumb near the middle.
	 */
	private void initVolume() {
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		}
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		PlayerActivity.this.volumeBar.setMax(maxVolume);
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		PlayerActivity.this.volumeBar.setProgress(volume);
	}

	private void setVolume(int volume) {
		this.volume = volume;
		// The audio manager is fetched lazily, so this works even if initVolume has not run.
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		}
		// FLAG_SHOW_UI also makes the system show its own volume indicator.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
				AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * A null or blank URL returns before any player is created.
	 */
	private void openVideo(SurfaceHolder holder) {
		if (playUrl == null)
			return;
		if(playUrl.trim().length() < 1)
			return;
		loadingShown = true;
		try {
			// Each call builds a new player, and every listener is this activity, so callbacks
			// arrive in the methods below.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setOnPreparedListener(PlayerActivity.this);
			mediaPlayer.setOnSeekCompleteListener(PlayerActivity.this);
			mediaPlayer.setOnBufferingUpdateListener(PlayerActivity.this);
			mediaPlayer.setOnErrorListener(PlayerActivity.this);
			mediaPlayer.setOnCompletionListener(PlayerActivity.this);
			mediaPlayer.setOnVideoSizeChangedListener(PlayerActivity.this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setDataSource(this, Uri.parse(playUrl));
			// Preparation runs asynchronously and playback starts only in onPrepared; any
			// exception up to here is printed and leaves playState as it was.
			mediaPlayer.prepareAsync();
			playState = 1;
			startTime = System.currentTimeMillis();
			// The start event is sent as soon as preparation has been requested; the matching end
			// event comes from reportPlayEnd.
			StatHelper.reportPlayStat(
					AppConfig.currentPlayer, "05",
					"", String.valueOf(contentId), "102", quality,
					columnName,columnId, "");
			if (pendingText != null) {
				pendingText.length();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public static void setDuration(PlayerActivity instance, int duration)
	{
		instance.duration = duration;
	}
	
	public static SeekBar getProgressBar(PlayerActivity instance)
	{
		return instance.progressBar;
	}
	
	/**
	 * Splits milliseconds into hours, minutes and seconds, pads minutes and seconds to two digits
	 * and adds hours only when non-zero: 3725000 gives 1:02:05 and 65000 gives 01:05.
	 */
	private StringBuffer formatTime(int time) {
		int h = 0, m = 0, s = 0;
		h = time / 1000 / 60 / 60;
		m = time / 1000 / 60 % 60;
		s = time / 1000 % 60;
		StringBuffer sb = new StringBuffer();
		if (h > 0) {
			sb.append(h).append(':');
		}
		if (m < 10) {
			sb.append(0).append(m);
		} else {
			sb.append(m);
		}
		sb.append(':');
		if (s < 10) {
			sb.append(0).append(s);
		} else {
			sb.append(s);
		}
		return sb;
	}
	
	public static StringBuffer formatTime(PlayerActivity instance, int time)
	{
		return instance.formatTime(time);
	}

	private void startPlayback() {
		// Skipped while already playing or after release, so a repeated toggle does not restart
		// the player.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			try{
				mediaPlayer.start();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * The control panel and back image follow the flag; the list view is hidden in both cases.
	 */
	private void setControlsVisible(boolean visible) {
		if (visible) {
			this.backImage.setVisibility(View.VISIBLE);
			this.playerListView.setVisibility(View.GONE);
			this.controlPanel.setVisibility(View.VISIBLE);
			this.findViewById(R.id.fm_backimge).setVisibility(View.GONE);
		} else {
			this.backImage.setVisibility(View.GONE);
			this.playerListView.setVisibility(View.GONE);
			this.controlPanel.setVisibility(View.GONE);
			this.findViewById(R.id.fm_backimge).setVisibility(View.GONE);
		}
	}
	
	public static PlayerProgressHandler getControlListener(PlayerActivity instance)
	{
		return instance.controlListener;
	}

	private void pausePlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}
	
	public static void setVolume(PlayerActivity instance, int volume)
	{
		instance.setVolume(volume);
	}
	
	/**
	 * With full=false the video keeps its native size, centred by half the leftover space. A
	 * 320x240 video on an 800x480 screen gets margins of 240 and 120. With full=true the margins
	 * are 0. Without a player nothing changes.
	 */
	private void updateVideoSize(boolean full) {
		if (mediaPlayer == null) {
			return;
		}
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();
		if(full) {
			videoWidth = screenWidth;
			videoHeight = screenHeight;
		}
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
		rl.leftMargin = (screenWidth - videoWidth) / 2;
		rl.topMargin = (screenHeight - videoHeight) / 2;
		videoView.setLayoutParams(rl);
		videoView.getHolder().setFixedSize(videoWidth, videoHeight);
		videoScreen.updateViewLayout(videoView, rl);
	}
	
	public static TextView getEndTimeView(PlayerActivity instance)
	{
		return instance.endTimeView;
	}
	
	private void reportPlayEnd() {
		
		// The final flag needs the position to equal the duration exactly. Because the player is
		// released afterwards and set to null, a later call from another exit path sends no second
		// report.
		if (mediaPlayer != null) {
			// 1：播放到结尾后退出；0：其他情况退出
			if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration()) {
				StatHelper.reportPlayStat(AppConfig.currentPlayer, "06",
						VideoHub.formatDuration(System.currentTimeMillis() - startTime), contentId,
						"103", String.valueOf(quality), columnName,
						columnId, "1");
			} else {
				StatHelper.reportPlayStat(AppConfig.currentPlayer, "06",
						VideoHub.formatDuration(System.currentTimeMillis() - startTime), contentId,
						"103", String.valueOf(quality), columnName,
						columnId, "0");
			}
			releasePlayer();
		}
		
		if(controller != null){
			controller.unregisterNetworkReceiver();
		}
	}
	
	public static int getDuration(PlayerActivity instance)
	{
		return instance.duration;
	}
	
	/**
	 * Stops before releasing and clears playState; the timer branch runs even when there is no
	 * player.
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			playState = 0;
		}
		if(progressTimer != null){
			progressTimer.cancel();
			progressTask = null;
			progressTimer = null;
			// A fresh PlayerProgressTask and Timer replace the cancelled pair so they can be
			// scheduled again.
			progressTask = new PlayerProgressTask(this);
			progressTimer = new Timer();
		}
	}

	
	/**
	 * While the user drags the bar, only the time text moves, so setProgress does not pull the
	 * thumb away from the finger.
	 */
	private void updateProgress() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			int nowTime = mediaPlayer.getCurrentPosition();
			beginTimeView.setText(formatTime(nowTime));
			if (!seeking) {
				progressBar.setProgress(nowTime);
			}
		}
	}
	
	public static void updateProgress(PlayerActivity instance)
	{
		instance.updateProgress();
	}
	
	public static void initVolume(PlayerActivity instance)
	{
		instance.initVolume();
	}
	
	public static SeekBar getVolumeBar(PlayerActivity instance)
	{
		return instance.volumeBar;
	}
	

	/**
	 * full=true shows the control panel and full=false hides it; the video layout is left to
	 * updateVideoSize.
	 */
	public void setFullScreen(boolean full) {
		if (full) {
			Log.d("TMPLAYER_demo", "set FullScreen");
			setControlsVisible(true);
			fullScreen = true;
		} else {
			setControlsVisible(false);
			fullScreen = false;
		}
	}

	// media player callback
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Loading counts as done once an rtsp URL reaches 90% buffered or an http URL reaches 1%.
		// For example, an http stream at 0% keeps the panel visible, and at 1% the panel hides and
		// loadingShown is cleared. A URL with neither scheme never passes.
		if ((!(playUrl.contains("rtsp") && percent >= 90))
				&&(!(playUrl.contains("http") && percent >= 1))) {
			// Once buffering has passed the first time, later stalls show the panel without its
			// background and leave the controls alone. Before that, the background shows and the
			// controls are hidden.
			if (!loadingShown) {
				loadingPanel.findViewById(R.id.fm_play_progress_bg).setVisibility(View.GONE);
				loadingPanel.setVisibility(View.VISIBLE);
			} else {
				loadingPanel.findViewById(R.id.fm_play_progress_bg).setVisibility(View.VISIBLE);
				loadingPanel.setVisibility(View.VISIBLE);
				setFullScreen(false);
			}
		} else {
			loadingPanel.setVisibility(View.INVISIBLE);
			loadingShown = false;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Checked starts playback and sets drawable zt; unchecked pauses and sets drawable bf.
		if (arg0 == playButton) {
			if (arg1) {
				playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.zt));
				startPlayback();
			} else {
				playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bf));
				pausePlayback();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// A checked toggle restores the native size and an unchecked one fills the screen.
		if (arg0 == fullScreenToggle) {
			if(fullScreenToggle.isChecked()) {
				updateVideoSize(false);
			} else {
				updateVideoSize(true);
			}
		}
		if (arg0 == backButton) {
			reportPlayEnd();
			finish();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playState = 5;
		reportPlayEnd();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_player);
		currentColumn = (VideoColumn) getIntent().getSerializableExtra("current_column");
		// An absent or empty column id becomes -10000 and an absent or empty director becomes a
		// fixed fallback name, so every statistic carries a value.
		if(currentColumn != null && currentColumn.id != null && !"".equals(currentColumn.id)){
			columnId = currentColumn.id;
		}else{
			columnId = "-10000";
		}
		if(currentColumn != null && currentColumn.director != null && !"".equals(currentColumn.director)){
			columnName = currentColumn.director;
		}else{
			columnName = "\u5176\u5b83";
		}
		contentId = getIntent().getStringExtra("contentID");
		// Null is normalised to an empty string for the statistics calls.
		if(contentId == null || "".equals(contentId)){
			contentId = "";
		}
		
		inflater = LayoutInflater.from(this);
		WindowManager wm = this.getWindowManager();
		// Read once here; updateVideoSize centres the video within these stored values.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		videoScreen = (RelativeLayout) findViewById(R.id.fm_video_screen);
		videoScreen.gatherTransparentRegion(new Region(0, 0, screenWidth, screenHeight));
		videoView = (SurfaceView) findViewById(R.id.fm_video_view);
		// Push-buffer surfaces are the type MediaPlayer needs to display video on older Android
		// versions.
		videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		backImage = (ImageView) findViewById(R.id.fm_backimge);
		playerListView = (ListView) findViewById(R.id.fm_player_listview);
		controlPanel = (RelativeLayout) findViewById(R.id.ctrl_panel);
		volumeBar = (SeekBar) findViewById(R.id.fm_volumebar);
		endTimeView = (TextView) findViewById(R.id.fm_end_time);
		beginTimeView = (TextView) findViewById(R.id.fm_begin_time);
		progressBar = (SeekBar) findViewById(R.id.fm_progressBar);
		fullScreenToggle = (ToggleButton) findViewById(R.id.fm_togglebutton);
		fullScreenToggle.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.fm_backbutton);
		backButton.setOnClickListener(this);
		volumeLayout = (RelativeLayout) findViewById(R.id.fm_volumelayout);
		playButton = (ToggleButton) findViewById(R.id.fm_play_botton);
		playButton.setOnCheckedChangeListener(this);
		progressBar.setOnSeekBarChangeListener(this);
		percentView = (TextView) findViewById(R.id.fm_percent);
		loadingPanel = (RelativeLayout) findViewById(R.id.fm_loading_panel);
		// Must follow the volumeBar lookup, since initVolume writes to that bar.
		initVolume();
		volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
		// The player is opened in surfaceCreated, not here, so it only starts once a surface
		// exists.
		videoView.getHolder().addCallback(this);
		videoView.setOnTouchListener(new IgnoreTouchListener(this));
		playerListView.setOnTouchListener(new ControlTouchListener(this));
		volumeLayout.setOnTouchListener(new VolumeLayoutTouchListener(this));
		// The controls start hidden.
		setFullScreen(false);
		handler = new PlayerHandler(this);
		// surfaceCreated fires only after onCreate has returned, so playUrl is set before
		// openVideo reads it.
		playUrl = getIntent().getStringExtra("playurl").trim();
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false passes the error on to onCompletion, which reports the play end and
		// closes the activity.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Message 0 goes to the PlayerHandler, and the key then still falls through to super
			// below.
			handler.sendEmptyMessage(0);
			break;
		} 		
			
		// Back reports the end and finishes, and the event is still passed on to super afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			reportPlayEnd();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer.start();
		// Ticks every 250 ms from now; because scheduling the same task twice would throw,
		// releasePlayer always supplies a new one.
		progressTimer.schedule(progressTask, 0, 250);
		loadingPanel.setVisibility(View.GONE);
		playState = 3;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		if (arg0 == progressBar) {
			if (arg2) {
				// Only user drags record a target; setProgress calls from updateProgress arrive
				// with fromUser false and are ignored.
				seekTarget = arg1;
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		// The duration is refreshed here and becomes the bar range in milliseconds, the same unit
		// that updateProgress passes to setProgress.
		duration = mediaPlayer.getDuration();
		endTimeView.setText(formatTime(duration));
		progressBar.setMax(duration);
		// seeking is cleared only here, so the bar stays still from the start of a drag until a
		// seek completes.
		seeking = false;
		updateProgress();
		loadingPanel.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar == progressBar) {
			seeking = true;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == progressBar) {
			// Seeks only while playing, and jumps to the last position the user chose on the bar.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				try {
					mediaPlayer.seekTo(seekTarget);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Each press toggles the controls through setFullScreen.
			setFullScreen(!fullScreen);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d("holder", "----------------------> PlayerActivity.surfaceChanged to" + holder + "; width: " + width + "; height: " + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("holder", "----------------------> PlayerActivity.surfaceCreated to");
		openVideo(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("holder", "----------------------> PlayerActivity.surfaceDestroyed to");
		// Losing the surface ends playback for good: the player is released and the activity
		// closes instead of waiting for a new surface.
		reportPlayEnd();
		finish();
	}
	
	
}
