/*
 * Plays a video stream, whose URL comes from the launching intent's data, into a SurfaceView
 * through a MediaPlayer, with on-screen play, seek, volume and resize controls. onCreate wires the
 * views and listeners and extracts the URL. surfaceCreated then builds the player and prepares it
 * asynchronously, and onPrepared starts playback and schedules a timer task every 250 ms.
 * Buffering updates switch the loading panel and set the progress bar's range, while user input
 * drives start, pause, seeks, resizing and control visibility. Completion, surface destruction,
 * the back key and the back button each release the player and finish the activity, and static
 * accessors expose private state to helper classes.
 */
package com.zalsalin.player;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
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
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalsalin.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BrowserDismissListener;
import unnamed.PlayerTouchListener;
import unnamed.BrowserRefreshHandler;
import unnamed.PlayerProgressHandler2;
import unnamed.BrowserProgressTask;
import unnamed.BrowserSeekTask;
import unnamed.PlayerIdleTouchListener;
import unnamed.PlayerSeekBarListener;
import unnamed.VolumeLayoutTouchListener2;

/**
 * The activity is its own listener for player, surface, click, toggle and seek bar events, so each
 * callback compares the source against a field to decide what fired it.
 */
public class BrowerPlayerActivity extends Activity implements
		OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener,
		OnVideoSizeChangedListener, SurfaceHolder.Callback,
		OnErrorListener, OnSeekCompleteListener,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		OnSeekBarChangeListener {
	private static final String TAG = "ZalsalinPlayerActivity";

	/**
	 * Set in onCreate and read by preparePlayer and onBufferingUpdate; a null or blank value means
	 * no player is ever created.
	 */
	public String videoUrl;

	private MediaPlayer mediaPlayer;
	/**
	 * True while setFullScreen has shown the controls; onTouchEvent flips it on each press.
	 */
	private boolean fullScreen = false;

	private SurfaceView videoView;
	/**
	 * Read once in initViews and used by resizeVideo both as the full-screen size and for
	 * centering.
	 */
	private int screenWidth, screenHeight;
	private RelativeLayout videoScreen, ctrlPanel, loadingPanel,
			volumeLayout;
	private LayoutInflater inflater;
	private SeekBar progressBar, volumeBar;
	private ToggleButton playButton, screenToggle;
	private TextView beginTimeView, endTimeView, percentView;
	private Button backButton;
	private ListView playerListView;
	private ImageView backImage;

	private int maxVolume, volume;
	private AudioManager audioManager;
	private long startTime;

	/**
	 * Stays 0 until set through the static setDuration; it becomes the progress bar maximum and
	 * the end-time text.
	 */
	private int duration;
	/**
	 * A cancelled Timer cannot schedule again, so releasePlayer replaces both this and
	 * progressTask.
	 */
	private Timer timer = new Timer();
	
	/**
	 * Values set here are 0 with no player, 1 while preparing, 3 once started and 5 on completion.
	 */
	private int playState = 0;
	private int lastState = 0;
	/**
	 * True while the user drags the progress bar, so updateProgress leaves the bar alone; cleared
	 * by onSeekComplete and by sufficient buffering.
	 */
	private boolean seeking;

	private Handler handler = new BrowserRefreshHandler(this);
	private int pendingCount = 0;
	/**
	 * Scheduled every 250 ms in onPrepared; a TimerTask can be scheduled only once.
	 */
	TimerTask progressTask = new BrowserProgressTask(this);
	private PlayerProgressHandler2 controller = new PlayerProgressHandler2(this);
 
    /**
     * Last position in milliseconds chosen by dragging, applied when the thumb is released.
     */
    private int seekPosition;
    
    private ProgressDialog loadingDialog;
    /**
     * True until the first sufficient buffering update; it selects which look the loading panel
     * takes while rebuffering.
     */
    private boolean isLoading = true;
	
	/**
	 * Both branches keep the list view hidden; they differ in whether the control panel and back
	 * image are shown.
	 */
	private void setControlsVisible(boolean visible) {
		if (visible) {
			backImage.setVisibility(View.VISIBLE);
			playerListView.setVisibility(View.GONE);
			ctrlPanel.setVisibility(View.VISIBLE);
			this.findViewById(R.id.fm_backimge).setVisibility(View.GONE);
		} else {
			backImage.setVisibility(View.GONE);
			playerListView.setVisibility(View.GONE);
			ctrlPanel.setVisibility(View.GONE);
			this.findViewById(R.id.fm_backimge).setVisibility(View.GONE);
		}
	}

	private void initViews(){
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		this.videoView = (SurfaceView) findViewById(R.id.fm_video_view);
		// Push buffers let MediaPlayer render into the surface on older platform versions; newer
		// ones ignore the type.
		this.videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		backImage = (ImageView) findViewById(R.id.fm_backimge);
		playerListView = (ListView) findViewById(R.id.fm_player_listview);
		ctrlPanel = (RelativeLayout) this.findViewById(R.id.ctrl_panel);
		volumeBar = (SeekBar) this.findViewById(R.id.fm_volumebar);
		endTimeView = (TextView) this.findViewById(R.id.fm_end_time);
		beginTimeView = (TextView) this.findViewById(R.id.fm_begin_time);
		progressBar = (SeekBar) findViewById(R.id.fm_progressBar);
		backButton = (Button) findViewById(R.id.fm_backbutton);
		// The back button and screen toggle go to onClick, the play button to onCheckedChanged,
		// and the progress bar to this activity's seek bar callbacks.
		backButton.setOnClickListener(this);
		volumeLayout = (RelativeLayout) findViewById(R.id.fm_volumelayout);
		playButton = (ToggleButton) findViewById(R.id.fm_play_botton);
		playButton.setOnCheckedChangeListener(this);
		videoScreen = (RelativeLayout) findViewById(R.id.fm_video_screen);
		progressBar.setOnSeekBarChangeListener(this);
		percentView = (TextView) findViewById(R.id.fm_percent);
		loadingPanel = (RelativeLayout) BrowerPlayerActivity.this
				.findViewById(R.id.fm_loading_panel);		
		screenToggle = (ToggleButton) findViewById(R.id.fm_togglebutton);
		screenToggle.setOnClickListener(this);
	}
	private void initVolumeBar() {

		// Syncing before the listener is attached keeps the initial setProgress from reaching that
		// listener.
		syncVolumeBar();
		volumeBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
	}

	/**
	 * The value is expected in 0..maxVolume, the range syncVolumeBar gives the volume bar; the
	 * system volume UI is shown on each change.
	 */
	private void setVolume(int volume) {
		this.volume = volume;
		if (audioManager == null)
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
				AudioManager.FLAG_SHOW_UI);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar == progressBar) {
			seeking = true;
		}
		
	}

	/**
	 * A drag is applied only while playing; when paused, seeking stays true until a buffering
	 * update clears it.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(seekBar == progressBar && null != mediaPlayer && mediaPlayer.isPlaying()){
			try {
				mediaPlayer.seekTo(seekPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
	}

	/**
	 * With a blank URL mediaPlayer stays null, so every later player operation is skipped by its
	 * null check.
	 */
	private void preparePlayer(SurfaceHolder holder) {
		if(videoUrl == null || videoUrl.trim().length() < 1)
			return;
		isLoading = true;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDisplay(holder);
			// Listeners are attached before prepareAsync so the prepared callback cannot be
			// missed.
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setDataSource(this, Uri.parse(videoUrl));
			// Returns at once; playback continues in onPrepared. playState becomes 1 only if every
			// call before this succeeded.
			mediaPlayer.prepareAsync();
			playState = 1;
			startTime = System.currentTimeMillis();
		} catch (IllegalArgumentException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int arg1, int arg2) {
		// Returning false passes the error on to onCompletion, which releases the player and
		// closes the activity.
		return false;
	}

	/**
	 * Called when the media file is ready for playback.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer.start();
		// Delay 0 then every 250 ms; scheduling the same task twice would throw, which is why
		// releasePlayer builds a new pair.
		timer.schedule(progressTask, 0, 250);
		loadingPanel.setVisibility(View.GONE);
		playState = 3;		 
	}

	/**
	 * These static methods give other classes access to this activity's private members.
	 */
	public static void refreshVolumeBar(BrowerPlayerActivity activity) {
		activity.syncVolumeBar();
	}

	public static void setDuration(BrowerPlayerActivity activity, int duration) {
		activity.duration = duration;
	}

	public static void setLoadingDialog(BrowerPlayerActivity activity,
			ProgressDialog dialog) {
		activity.loadingDialog = dialog;
	}

	public static SeekBar getVolumeBar(BrowerPlayerActivity activity) {
		return activity.volumeBar;
	}

	/**
	 * Splits milliseconds into h, mm, ss: 3725000 gives 3725 s, 5 s, 62 % 60 = 2 min and 1 h, so
	 * "1:02:05"; 59000 gives "00:59", since hours appear only when above zero.
	 */
	private StringBuffer formatTime(int time) {
		int remaining = time / 1000;
		int seconds = remaining % 60;
		int minutes = remaining / 60 % 60;
		int hours = remaining / 3600;

		StringBuffer timeString = new StringBuffer();

		if (hours > 0)
			timeString.append(hours).append(':');
		if (minutes < 10)
			timeString.append(0).append(minutes);
		else
			timeString.append(minutes);

		timeString.append(':');

		if (seconds < 10)
			timeString.append(0).append(seconds);
		else
			timeString.append(seconds);

		return timeString;
	}

	public static StringBuffer formatTime(BrowerPlayerActivity activity,
			int time) {
		return activity.formatTime(time);
	}

	private void resizeVideo(boolean fullScreen) {
		// without a player there is no video to size
		if (mediaPlayer == null)
			return;
		int w = mediaPlayer.getVideoWidth();
		int h = mediaPlayer.getVideoHeight();

		// Full screen uses the screen size, so both margins become 0.
		if (fullScreen) {
			w = screenWidth;
			h = screenHeight;
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				w, h);
		// Centres the natural size: a 480x320 video on a 1280x720 screen gets margins 400 and 200;
		// before the size is known the width and height are 0.
		layoutParams.leftMargin = (screenWidth - w) / 2;
		layoutParams.topMargin = (screenHeight - h) / 2;
		videoView.setLayoutParams(layoutParams);
		videoView.getHolder().setFixedSize(w, h);
		videoScreen.updateViewLayout(videoView, layoutParams);
	}

	public static SeekBar getProgressBar(BrowerPlayerActivity activity) {
		return activity.progressBar;
	}

	private void updateProgress() {

		try {
			// The time text updates even while dragging, but the bar does not, so it will not
			// fight the user's thumb; exceptions from a player in the wrong state are printed and
			// ignored.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				int time = mediaPlayer.getCurrentPosition();
				beginTimeView.setText(formatTime(time));
				if (seeking)
					return;
				progressBar.setProgress(time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void refreshProgress(BrowerPlayerActivity activity) {
		activity.updateProgress();
	}

	/**
	 * Does nothing without a player, so repeated calls are harmless.
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			// reset before release stops any playback before the native resources are freed.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			playState = 0;
			if (timer != null) {
				timer.cancel();
				timer = null;
				progressTask = null;				
				// The cancelled Timer and used task cannot be reused, so fresh ones are created,
				// with a BrowserSeekTask as the new task.
				progressTask = new BrowserSeekTask(this);
				timer = new Timer();
			}
		}
	}

	private void pausePlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			try {
				mediaPlayer.pause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void syncVolumeBar() {
		if (audioManager == null)
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Reads the music stream's range and current level so the bar matches the system volume.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeBar.setMax(maxVolume);
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeBar.setProgress(volume);
	}

	private void startPlayback() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			try {
				mediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setVolume(BrowerPlayerActivity activity, int volume) {
		activity.setVolume(volume);
	}

	public static MediaPlayer getMediaPlayer(BrowerPlayerActivity activity) {
		return activity.mediaPlayer;
	}

	public static PlayerProgressHandler2 getController(BrowerPlayerActivity activity) {
		return activity.controller;
	}

	public void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			Log.d("TMPLAYER_demo", "set FullScreen");
			setControlsVisible(true);
			this.fullScreen = true;
		} else {
			setControlsVisible(false);
			this.fullScreen = false;
		}
	}

	public static TextView getEndTimeView(BrowerPlayerActivity activity) {
		return activity.endTimeView;
	}
	
	public static ProgressDialog getLoadingDialog(BrowerPlayerActivity activity) {
		return activity.loadingDialog;
	}
	public static int getDuration(BrowerPlayerActivity activity){
		return activity.duration;
	}

	// *********************************************************//
	// MediaPlayer.OnBufferingUpdateListener //
	// *********************************************************//
	@Override
	/**
	 * update the loading panel and the progress when buffering
	 */
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		loadingPanel.setVisibility(View.INVISIBLE);
		// An rtsp URL needs at least 90 percent buffered, an http URL at least 1 percent; since
		// contains is used, any URL holding "http" also satisfies the second test.
		if ((videoUrl.contains("rtsp") && percent >= 90) || (videoUrl.contains("http") && percent >= 1)) {
			loadingPanel.setVisibility(View.INVISIBLE);
			isLoading = false;
			
			// duration is whatever setDuration last stored, 0 if never called.
			endTimeView.setText(formatTime(duration));			
			progressBar.setMax(duration);
			
			seeking = false;
			updateProgress();
		} else {
			// After the first load a rebuffer shows the panel without its background; during the
			// first load the background is shown and the controls are hidden.
			if (!isLoading) {
				loadingPanel.findViewById(R.id.fm_play_progress_bg)
						.setVisibility(View.GONE);
				loadingPanel.setVisibility(View.VISIBLE);
			} else {
				loadingPanel.findViewById(R.id.fm_play_progress_bg)
						.setVisibility(View.VISIBLE);
				loadingPanel.setVisibility(View.VISIBLE);

				setFullScreen(false);

			}
		}
	}

	// *********************************************************//
	// MediaPlayer.OnVideoSizeChangedListener //
	// *********************************************************//
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	// *********************************************************//
	// MediaPlayer.OnCompletionListener //
	// *********************************************************//

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Immediately reset to 0 by releasePlayer.
		playState = 5;
		releasePlayer();
		finish();
	}

	// *********************************************************//
	// SurfaceHolder.Callback //
	// *********************************************************//

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d(TAG, "----------------------> PlayerActivity.surfaceChanged to"
				+ holder + "; width: " + width + "; height: " + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "----------------------> PlayerActivity.surfaceCreated to");

		// The player is created only once a surface exists, since setDisplay needs its holder.
		preparePlayer(holder);

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG,
				"----------------------> PlayerActivity.surfaceDestroyed to");
		// Without the surface the player cannot render, so playback ends and the activity closes,
		// for example when it leaves the screen.
		releasePlayer();
		finish();
	}

	// *********************************************************//
	// End Callbacks //
	// *********************************************************//

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == playButton) {
			// Checked means playing, with the zt drawable; unchecked means paused, with bf.
			if (isChecked) {
				playButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zt));
				startPlayback();
			} else {
				playButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bf));
				pausePlayback();
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			releasePlayer();
			finish();
		}

		if (v == screenToggle) {
			// Checked shows the video at its own size, unchecked fills the screen.
			if (screenToggle.isChecked()) {
				// Resize the video to its own size
				resizeVideo(false);
			} else {
				// Resize the video to full screen
				resizeVideo(true);
			}
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// The event still goes on to super, so the system changes the volume as well.
			handler.sendEmptyMessage(0);
			break;
		case KeyEvent.KEYCODE_BACK:
			releasePlayer();
			this.finish();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(seekBar == progressBar){
			// Only user drags are stored; updateProgress calls setProgress with fromUser false, so
			// the periodic refresh cannot overwrite the chosen position.
			if(fromUser){
				seekPosition = progress;
			}
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		seeking = false;
		loadingPanel.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews looks up views, and initVolumeBar needs the
		// volume bar found by initViews.
		setContentView(R.layout.fm_player);

		inflater = LayoutInflater.from(this);
		initViews();
		initVolumeBar();		

		// surfaceCreated comes after onCreate returns, so videoUrl is set below before
		// preparePlayer reads it.
		videoView.getHolder().addCallback(this);
		videoView.setOnTouchListener(new PlayerIdleTouchListener(this));
		playerListView.setOnTouchListener(new PlayerTouchListener(this));
		volumeLayout.setOnTouchListener(new VolumeLayoutTouchListener2(this));

		setFullScreen(fullScreen);
		 // Replaced by both branches below.
		 videoUrl =
		 "rtsp://192.168.100.62/02.mp4";
		// Keeps the text after the last "playurl=": data ending in "a=1&playurl=abc" yields "abc";
		// data without the marker is used whole.
		if (this.getIntent().getData().toString().contains("playurl=")) {
			videoUrl = this
					.getIntent()
					.getData()
					.toString()
					.substring(
							this.getIntent()
									.getData()
									.toString()
									.lastIndexOf("playurl=")
									+ "playurl=".length());
		} else {
			videoUrl = this.getIntent().getData().toString();
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1:
			// Kept in loadingDialog so helper classes can reach it through getLoadingDialog.
			loadingDialog = new ProgressDialog(this);
			loadingDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setMessage(this.getString(R.string.relation_load));
			loadingDialog.setIndeterminate(true);

			dialog = loadingDialog;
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

		case 1:
			// A fresh dismiss listener is attached each time dialog 1 is about to be shown.
			dialog.setOnDismissListener(new BrowserDismissListener(this));
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches not consumed by child views reach here; each press toggles the controls.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setFullScreen(!fullScreen);
		}
		return super.onTouchEvent(event);
	}

}
