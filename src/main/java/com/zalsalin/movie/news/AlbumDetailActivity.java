/*
 * Shows an album detail page with a play area, action buttons and a related-album list that grows
 * as the user scrolls. onCreate reads the album and current column from the intent and takes the
 * channel id from the column. initViews then picks the image loader by channel, loads the poster
 * into the play background, fills the text, builds the list and requests the first batch.
 * loadMoreAlbums uses the PageData from AppConfig.getAlbumRelationAd as a busy flag and a position
 * limit, and each TrailerListTask is handed the handler. onDestroy cancels the task and resets
 * that shared PageData.
 */
package com.zalsalin.movie.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.view.ZalsalinScrollView;
import com.mobclick.android.MobclickAgent;

import unnamed.AlbumDetailClickListener4;
import unnamed.AlbumImageCallback2;
import unnamed.AlbumDetailHandler;
import unnamed.AlbumInfo;
import unnamed.AppConfig;
import unnamed.ColumnState;
import unnamed.ColumnInfo;
import unnamed.FilmAlbumAdapter;
import unnamed.ImageLoader;
import unnamed.NoOpTouchListener;
import unnamed.PageData;
import unnamed.PlayClickListener;
import unnamed.ScrollListener;
import unnamed.TrailerListTask;
import unnamed.VideoColumn;
import unnamed.VideoHub;

public class AlbumDetailActivity extends Activity implements ScrollListener{
	private ImageButton downloadButton;
	private ImageButton shareButton;
	private ImageButton collectionButton;
	private ImageButton stepButton;
	private ImageButton playButton;
	private ImageView returnButton;
	private TextView titleView;
	private String channelId;
	private ImageButton playBackground;
	private LinearLayoutAlbumForListView albumList;
	private VideoColumn currentColumn;
	private AlbumInfo albumData;//albumData是该单个的albumdomain
	/**
	 * Read from the same "albumdomain" extra in onCreate. The name, first column and synopsis come
	 * from this field, while the poster URL comes from albumData.
	 */
	private AlbumInfo albumDomain;
	private TextView nameView;
	private TextView durationView;
	private TextView descriptionView;
	private ImageLoader imageLoader;
	private ZalsalinScrollView scrollView;
	private ImageButton tipButton;
	private TrailerListTask loadTask;
	public final static String TAG = AlbumDetailActivity.class.getSimpleName();
	private TextView loadPrompt;
	
	/**
	 * Built with this activity as a field initializer, so it exists before onCreate and is passed
	 * to every TrailerListTask.
	 */
	private Handler handler = new AlbumDetailHandler(this);
	
	public static TextView getLoadPrompt(AlbumDetailActivity activity) {
		return activity.loadPrompt;
	}

	/**
	 * Depends on onCreate having set channelId, albumDomain and currentColumn. It builds the list
	 * before requesting the first batch, because loadMoreAlbums reads the list's adapter.
	 */
	private void initViews(){
		scrollView = (ZalsalinScrollView)findViewById(R.id.fm_album_detail_cmmobiscrollview);
		scrollView.setListener(this);
		
		loadPrompt = (TextView) findViewById(R.id.fm_relation_load_prompt);
		
		Log.i(TAG, "-------AlbumDetailActivity.initUI, newcurrentChannelid is:" + channelId);
		albumData = (AlbumInfo)(getIntent().getSerializableExtra("albumdomain"));
		// For the "-11111" channel id the loader takes no arguments. Any other id takes extras
		// from AppConfig.getOrCreateInfoIn with mapM, plus a query suffix.
		if(!TextUtils.isEmpty(channelId) && channelId.equals("-11111"))
		{
			imageLoader = new ImageLoader();
		}else
		{
			imageLoader = new ImageLoader(AppConfig.getOrCreateInfoIn(channelId, AppConfig.mapM).extras, "?dpi=120X96");
		}		
		
		titleView = (TextView)findViewById(R.id.fm_second_class_titlebar);
		titleView.setText(R.string.fm_recommend_album_detail_titlebar);
		returnButton = (ImageView)findViewById(R.id.fm_return_btn_second);
		returnButton.setOnClickListener(buttonListener);
		downloadButton = (ImageButton)findViewById(R.id.fm_album_download);
		downloadButton.setOnClickListener(buttonListener);
		collectionButton = (ImageButton)findViewById(R.id.fm_album_collection);
		collectionButton.setOnClickListener(buttonListener);
		shareButton = (ImageButton)findViewById(R.id.fm_album_share);
		shareButton.setOnClickListener(buttonListener);
		
		tipButton = (ImageButton)findViewById(R.id.fm_album_tip);
		tipButton.setOnClickListener(buttonListener);
		stepButton = (ImageButton)findViewById(R.id.fm_album_step);
		stepButton.setOnClickListener(buttonListener);
		playButton = (ImageButton)findViewById(R.id.album_play_btn);//播放按钮中间三角
		playBackground = (ImageButton)findViewById(R.id.album_play_bg);//播放图片背景
		String url = albumData.getPosterUrl();
		Drawable cachedImage = imageLoader.loadDrawable(url,
				new AlbumImageCallback2(this));
		// The cached poster or the default fm_album_icon1 is scaled to 164 by 132 pixels without
		// filtering. Both drawables must be BitmapDrawable instances, or the cast throws
		// ClassCastException.
		if(null != cachedImage){
			Bitmap bg = ((BitmapDrawable)cachedImage).getBitmap();
			bg = Bitmap.createScaledBitmap(bg, 164, 132, false);
			playBackground.setImageBitmap(bg);
		}else{
			Bitmap bg = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.fm_album_icon1)).getBitmap();
			bg = Bitmap.createScaledBitmap(bg, 164, 132, false);
			playBackground.setImageBitmap(bg);
		}
		playButton.setOnClickListener(buttonListener);
		nameView = (TextView)findViewById(R.id.fm_prevue_album_detail_name);
		nameView.setText(albumDomain.getFilmName());
		durationView = (TextView)findViewById(R.id.fm_prevue_album_detail_duration);
		// Requires albumDomain.columns to hold at least one ColumnInfo, because get(0) throws on
		// an empty list. That entry's imageUrl fills the duration view.
		ColumnInfo columnInfo = (ColumnInfo)(albumDomain.columns.get(0));
		durationView.setText(columnInfo.imageUrl);
		descriptionView = (TextView)findViewById(R.id.fm_prevue_album_detail_description);
		descriptionView.setText(albumDomain.getSynopsis());
		initList();	
		
		loadMoreAlbums("-11111");
	}
	
	/**
	 * Requests the next page only for the "-11111" flag, and only when every guard passes: no
	 * request is already in flight (pd.selected), every adapter item already has a child view, and
	 * the limit in pd.position (-1 when unset) has not been reached. The offset is the adapter's
	 * current count, with a page size of 8 while the position is -1 and 20 afterwards. For
	 * example, with 8 items and position 30 it sends "8,20"; once 30 items are loaded, it sends
	 * nothing more.
	 */
	private void loadMoreAlbums(String isMediaFlag){
		if(isMediaFlag.equals("-11111")){
			PageData pd = AppConfig.getAlbumRelationAd();
			if (pd.selected) {
				return;
			}

			if (albumList.getAdapter().getCount() != albumList.getChildCount()) {
				// 子view完全没有加载完毕不请求数据，数据加载进来也没有用
				return;
			}

			if (pd.position != -1
					&& albumList.getAdapter().getCount() >= pd.position) {
				return;
			}

			// Set before execute, so a scroll event arriving during the request is rejected by the
			// first guard; onDestroy clears it.
			pd.selected = true;

			loadTask = new TrailerListTask(pd);
			if (pd.position == -1) {
				loadTask.execute(handler,
						albumList.getAdapter().getCount() + "," + 8,
						albumDomain.getId());
			} else {
				loadTask.execute(handler,albumList.getAdapter().getCount() + "," + 20,
						albumDomain.getId());
			}
		}
	}
	
	/**
	 * Field initializers, so both listeners exist before initList hands them to albumList.
	 */
	View.OnTouchListener touchListener = new NoOpTouchListener(this);
	View.OnClickListener clickListener = new PlayClickListener(this);
	
	public static LinearLayoutAlbumForListView getAlbumList(AlbumDetailActivity activity) {
		return activity.albumList;
	}
    /**
     * The listeners must be set before setAdapter, because setAdapter builds every row at once and
     * each row takes the listeners stored at that moment.
     */
    private void initList(){
    	albumList = (LinearLayoutAlbumForListView)findViewById(R.id.fm_linear_album_list);
    	albumList.setClickListener(clickListener);
    	albumList.setOnTouchListener(touchListener);
    	albumList.setAdapter(new FilmAlbumAdapter(this, albumList, currentColumn));
	}
	
	private View.OnClickListener buttonListener = new AlbumDetailClickListener4(this);
	
	public static VideoColumn getCurrentColumn(AlbumDetailActivity activity) {
		return activity.currentColumn;
	}
	
	public static AlbumInfo getAlbumData(AlbumDetailActivity activity) {
		return activity.albumData;
	}
	
	public static ImageButton getPlayBackground(AlbumDetailActivity activity) {
		return activity.playBackground;
	}

	@Override
	public void onScroll(ZalsalinScrollView scrollView, int l, int t, int oldl,
			int oldt) {
		VideoHub.sendHideColumns(AlbumDetailActivity.this);
		// Loads more when the list has more than one row and the remaining scroll distance is
		// under twelve first-row heights. With 80-pixel rows, being less than 960 pixels from the
		// end calls loadMoreAlbums, whose own guards block repeat requests.
		if (albumList.getChildCount() > 1 && scrollView.getScrollRange() - this.scrollView.getScrollY() < (albumList.getChildAt(0).getHeight()) * 12) {
			loadMoreAlbums("-11111");
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_album_detail);
		albumDomain = (AlbumInfo)getIntent().getSerializableExtra("albumdomain");
		currentColumn = (VideoColumn) getIntent().getSerializableExtra("current_column");
		// Requires the "current_column" extra. channelId must be set before initViews, which logs
		// it and uses it to choose the image loader.
		channelId = currentColumn.id;
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cancels any running list task with interruption allowed and drops the reference.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}		
		
		// The PageData is reached through AppConfig, not owned by this activity, so its items,
		// position and busy flag are reset here. Without this, the next album page would start
		// with the old limit and could stay blocked by selected.
		PageData pd = AppConfig.getAlbumRelationAd();
		pd.items.clear();
		pd.position = -1;
		pd.selected = false;
		albumList.removeAllViewsInLayout();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Back always returns to ColumnState.cinemaPage. Menu shows the columns only on its first,
	 * non-repeated event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			ColumnState.backToCinema(ColumnState.cinemaPage);
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			VideoHub.sendShowColumns(AlbumDetailActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return super.onKeyUp(keyCode, event);
	}
	
}
