/*
 * Shows the detail screen for a SpecialAlbum that arrives as the "videoalbum" intent extra. The
 * screen holds its text fields, rating, vote counts, poster, definition choices, episode buttons
 * and a list of related albums that loads in pages. onCreate picks the channel data and image
 * loader, then initViews builds every view and asks for the first page of related albums. Later
 * pages are requested from onScrollChanged through AlbumLoadTask, which reports to the handler.
 * The paging state (index, selected, items) lives in the relation channel shared through VideoHub
 * and is reset in onDestroy. Votes are posted on a background thread behind progress dialog 1, and
 * static accessors give the separate listener and handler classes access to private state.
 */
package com.zalsalin.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.util.UserOperationLogUtils;
import com.zalsalin.view.ZalsalinScrollView;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AlbumDetailDismissListener2;
import unnamed.AlbumDetailHandler3;
import unnamed.AlbumItemClickListener4;
import unnamed.AlbumLoadTask;
import unnamed.AlbumTouchListener;
import unnamed.HttpRequestHelper;
import unnamed.ImageLoader4;
import unnamed.ChannelInfo;
import unnamed.PlaybackState;
import unnamed.EpisodeClickListener;
import unnamed.RecommendAlbumAdapter;
import unnamed.ScrollChangeListener;
import unnamed.ServerXmlParser;
import unnamed.SpecialAlbum;
import unnamed.SpecialAlbumClickListener;
import unnamed.SpecialAlbumIconCallback;
import unnamed.ShareItem;
import unnamed.VideoHub;

/**
 * Implements ScrollChangeListener so the custom scroll view can call onScrollChanged on every
 * scroll.
 */
public class SpecialAlbumDetailActivity extends Activity implements ScrollChangeListener {
	private TextView titleBarText;
	private ImageView returnButton;
	private Button downloadButton;
	private Button collectionButton;
	private Button shareButton;
	private Button tipButton;
	private Button stepButton;
	private ImageButton playBgButton;
	private ImageButton playButton;
	private TextView nameText;
	private TextView episodesText;
	private TextView typeText;
	private TextView yearText;
	private TextView albumTitleText;
	private RatingBar ratingBar;
	private TextView realInfoText;
	private RadioGroup definitionGroup;
	private LinearLayout episodesContainer;
	private LinearLayoutAlbumForListView albumList;
	private AlbumLoadTask loadTask;
	private TextView loadPromptText;
	private Intent intent;
	private SpecialAlbum album;
	private ProgressDialog progressDialog;
	/**
	 * Both channel fields start empty and are replaced in initViews. They are then passed to every
	 * operation log call, both on entry and in submitVote.
	 */
	private String channelId = "";
	private String channelName = "";
	private ImageLoader4 imageLoader;
	private ZalsalinScrollView scrollView;
	/**
	 * Receives load results from AlbumLoadTask and the message codes sent by submitVote, which are
	 * 1 after every vote attempt and 1002 when the response body is empty.
	 */
	private Handler handler = new AlbumDetailHandler3(this);
	View.OnTouchListener touchListener = new AlbumTouchListener(this);
	View.OnClickListener scrollClickListener = new AlbumItemClickListener4(this);
	
	/**
	 * Runs once from onCreate. It needs intent and imageLoader to be set already, and it ends by
	 * starting the first related-album load.
	 */
	private void initViews(){
		scrollView = (ZalsalinScrollView) findViewById(R.id.specailalbumdetail_ScrollView);
		scrollView.setScrollListener(this);
		
		// The extra must be present, because every line after this reads from album.
		album = (SpecialAlbum)intent.getSerializableExtra("videoalbum");
		// channelId uses the share URL when it is non-empty, otherwise a fixed fallback.
		// channelName follows the same rule using the subtitle.
		if(album.getShareUrl()!=null && !("".equals(album.getShareUrl()))){
			channelId = album.getShareUrl();
		}else{
			channelId = "-10000";
		}
		if(album.getSubtitle()!=null && !("".equals(album.getSubtitle()))){
			channelName = album.getSubtitle();
		}else{
			channelName = "\u5176\u5b83";
		}
		
		//记录当前操作--->进入专辑页查看更多详情
		UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, 
				 									  "04", 
				 									  getString(R.string.album_detail_click), 
				 									  String.valueOf(album.getId()),
				 									  "101",
				 									  channelId, 
				 									  channelName, 
				 									  "1");
		
		//友盟记录--查看详情
		UserOperationLogUtils.recordEventWithLabel(SpecialAlbumDetailActivity.this, "details", String.valueOf(album.getId()));
		
		titleBarText = (TextView)findViewById(R.id.second_class_titlebar);
		titleBarText.setText(R.string.recommend_album_detail_titlebar);
		returnButton = (ImageView)findViewById(R.id.return_btn);
		returnButton.setOnClickListener(buttonClickListener);
		
		downloadButton = (Button)findViewById(R.id.specialalbum_download);
		downloadButton.setOnClickListener(buttonClickListener);
		collectionButton = (Button)findViewById(R.id.specialalbum_collection);
		collectionButton.setOnClickListener(buttonClickListener);
		shareButton = (Button)findViewById(R.id.specialalbum_share);
		shareButton.setOnClickListener(buttonClickListener);
		
		tipButton = (Button)findViewById(R.id.specialalbum_tip);
		
		Log.i("TAG", "" + album.getId());
		// The tip button shows the vote-up count and the step button shows the vote-down count.
		// submitVote later rewrites one of them with the count returned by the server.
		tipButton.setText(String.format(getString(R.string.album_tip), album.getVoteUp()));
		tipButton.setOnClickListener(buttonClickListener);
		stepButton = (Button)findViewById(R.id.specialalbum_step);
		stepButton.setText(String.format(getString(R.string.album_step), album.getVoteDown()));
		stepButton.setOnClickListener(buttonClickListener);
		
		playBgButton = (ImageButton)findViewById(R.id.specialalbum_play_bg);
		String picUrl;
		Drawable cachedImage;
		// The detail image is preferred. The plain image URL is used only when the detail URL is
		// null or empty.
		if(album.getDetailImageUrl()!=null && !("".equals(album.getDetailImageUrl()))){
			picUrl = album.getDetailImageUrl();
		}else{
			picUrl = album.getImageUrl();
		}
		// loadDrawable returns a drawable at once when it has one. Otherwise it returns null, and
		// the callback is given this activity for later delivery.
		cachedImage = imageLoader.loadDrawable(picUrl, new SpecialAlbumIconCallback(SpecialAlbumDetailActivity.this));
		// Both the found image and the placeholder are scaled to a fixed 164 by 132 pixels before
		// they are shown.
		if(cachedImage!=null){
			playBgButton.setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable)cachedImage).getBitmap(), 164, 132, false));
		}else{
			playBgButton.setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.album_icon1)).getBitmap(), 164, 132, false));
		}

		
		playButton = (ImageButton)findViewById(R.id.specialalbum_play_btn);
		playButton.setOnClickListener(buttonClickListener);
		
		loadPromptText = (TextView)findViewById(R.id.specialrelation_load_prompt);
		nameText = (TextView)findViewById(R.id.spcialalbum_detail_name);
		nameText.setText(album.getName());
		episodesText = (TextView)findViewById(R.id.specialalbum_episodes);
		// The episodes, type and year labels are filled from getDirector, getName3 and getActors
		// through format strings.
		episodesText.setText(String.format(getString(R.string.specialalbum_episodes), album.getDirector()));
		typeText = (TextView)findViewById(R.id.specialalbum_type);
		typeText.setText(String.format(getString(R.string.specialalbum_type), album.getName3()));
		yearText = (TextView)findViewById(R.id.specialalbum_year);
		yearText.setText(String.format(getString(R.string.specialalbum_year), album.getActors()));
		albumTitleText = (TextView)findViewById(R.id.special_album_title);
		albumTitleText.setText(album.getName());
		ratingBar = (RatingBar)findViewById(R.id.specialalbum_detail_ratingbar);
		ratingBar.setRating(album.getScore());
		realInfoText = (TextView)findViewById(R.id.specialalbum_detail_realinfo);
		realInfoText.setText(album.getDescription());
		
		//清晰度
		definitionGroup = (RadioGroup)findViewById(R.id.specialalbum_definition);
		// Each ShareItem in extras becomes a radio button. The item's id is the label and its
		// imageUrl is parsed as the view id, so a non-numeric imageUrl throws
		// NumberFormatException.
		if(album.extras.size() > 0){
			
			for(int i=0;i<album.extras.size();i++){
				ShareItem definitionInfo = (ShareItem) album.extras.get(i);
				RadioButton radioButton = new RadioButton(this);
				radioButton.setTextColor(Color.BLACK);	
				radioButton.setTextSize(15);
				radioButton.setText(definitionInfo.id.trim());
				radioButton.setId(Integer.parseInt(definitionInfo.imageUrl));
				radioButton.setButtonDrawable(R.drawable.radio_album_definition);
				radioButton.setPadding(25, 0, 10, 0);
				RadioGroup.LayoutParams rp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

				// Only the three matched codes are added to the group, at positions 0, 1 and 2. A
				// button for any other code is built but never shown.
				if ( ("1000".equals(definitionInfo.imageUrl))) { //标清(mobi)
					radioButton.setChecked(true);
					definitionGroup.addView(radioButton,0,rp);

				} else if ("1001".equals(definitionInfo.imageUrl)) {//高清(mobi)
					// The 1001 button is checked by default only if 1000 is not already checked.
					// For extras [1000, 1001], 1000 stays the default and 1001 is added unchecked.
					if(definitionGroup.getCheckedRadioButtonId() != Integer.parseInt("1000")){//如果有更低清晰度，不能默认选中
						radioButton.setChecked(true);
					}
					definitionGroup.addView(radioButton,1,rp);
					
				} else if ("1002".equals(definitionInfo.imageUrl)) {//超清(mobi)
					// The 1002 button is checked only when neither lower code is checked, so the
					// lowest code handled earlier keeps the default.
					if(definitionGroup.getCheckedRadioButtonId() != Integer.parseInt("1000") &&
							definitionGroup.getCheckedRadioButtonId() != Integer.parseInt("1001")){//如果有更低清晰度，不能默认选中
						radioButton.setChecked(true);
					}
					definitionGroup.addView(radioButton,2,rp);
				}
			}
		}
		episodesContainer = (LinearLayout)findViewById(R.id.episodesinfo);
		//播放列表的分集
		buildEpisodeButtons(episodesContainer);
		//相关专辑
		initAlbumList();
		// -10 is the only traversal value loadMoreAlbums acts on; any other value does nothing.
		loadMoreAlbums(-10);

	}
	
	/**
	 * Shared by every episode text view built in buildEpisodeButtons.
	 */
	private View.OnClickListener episodeClickListener = new EpisodeClickListener(this); 
	
	/**
	 * One listener serves return, download, collection, share, tip, step and play.
	 */
	private View.OnClickListener buttonClickListener = new SpecialAlbumClickListener(this);
	
	/**
	 * 加载分集按钮
	 */
	private void buildEpisodeButtons(LinearLayout divContainer){
		
		// The screen width in pixels decides whether the shared poster size must shrink so that
		// four buttons fit across.
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int width = dm.widthPixels;
	    
		int divisor = 4;
		int margin = 5;
		int posterSize = 0;
		LayoutInflater innerInflater = LayoutInflater.from(SpecialAlbumDetailActivity.this);
		// Rows are inflated from the episodesitem layout and filled with up to four buttons each.
		LinearLayout subLayout = (LinearLayout)innerInflater.inflate(R.layout.episodesitem, null);
		// Shrinking writes to the shared VideoHub.posterSize, so later pages see the smaller
		// size too. Example: width 480 gives 480/4 = 120. If posterSize was 130 it becomes 120 -
		// 15 = 105, and margin becomes 105/6 = 17.
		if(width/divisor < VideoHub.posterSize){
			VideoHub.posterSize = width/divisor - (margin + 10);
		}
		// After any shrink, the button width is the poster size and the margin is one sixth of it.
		posterSize = VideoHub.posterSize;
		margin = VideoHub.posterSize / 6;
		
		for(int i=0;i<album.items.size();i++){
			SpecialAlbum subAlbum = (SpecialAlbum) album.items.get(i);
			TextView tv = new TextView(SpecialAlbumDetailActivity.this);
			tv.setText(subAlbum.getName());
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(14);
			tv.setGravity(Gravity.CENTER);
			// Ids start at 1, so the item at index i has id i+1.
			tv.setId(i+1);
			tv.setBackgroundResource(R.drawable.episode_buttonbk);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(posterSize, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The fixed height of 36 replaces the WRAP_CONTENT height given to the constructor.
			lp.height = 36;
			tv.setLayoutParams(lp);
			// The first button in a row gets no left margin, so margins appear only between
			// buttons.
			if(subLayout.getChildCount()==0){
				lp.setMargins(0, margin, 0, 0);
			}else{
				lp.setMargins(margin,margin,0,0);
			}
			tv.setOnClickListener(episodeClickListener);
			subLayout.addView(tv,lp);
			// A row is attached when it holds four buttons or when the last item has been placed.
			// For 6 items this gives rows of 4 and 2. With no items no row is attached, but the
			// bottom padding is still set.
			if(subLayout.getChildCount() == 4 || i==album.items.size()-1){
				LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				divContainer.addView(subLayout,innerParams);
				subLayout = (LinearLayout)innerInflater.inflate(R.layout.episodesitem, null);
			}
		}
		divContainer.setPadding(0, 0, 0, margin);
	}
	
	/**
	 * Requests the next page of related albums unless a load is already flagged or the list is
	 * behind its adapter.
	 */
	private void loadMoreAlbums(int traversal) {
		if(traversal == -10) {
			ChannelInfo channel = VideoHub.getAlbumRelationChannel();
			// selected works as the in-flight flag. A load starts only when it is false and every
			// adapter item has been laid out as a child.
			if(!channel.selected && albumList.getAdapter().getCount() == albumList.getChildCount())
			{
				//如果记录加载到当前页数和item数小于传回来的总记录数，继续加载。
				if(channel.index == -1 || (albumList.getAdapter().getCount() - albumList.getAdapter().countAlbumItems() < channel.index))
				{
					// The flag is set before execute so that scroll events arriving during the
					// load do not start a second task.
					channel.selected = true;
					loadTask = new AlbumLoadTask(channel);
					if(channel.index == -1) {
						// The first request asks for 8 entries starting at the adapter count.
						// Later requests ask for 20 starting at the adapter count minus
						// countAlbumItems. For example, a count of 8 with countAlbumItems 0 sends
						// "8,20".
						loadTask.execute(handler, albumList.getAdapter().getCount()+","+8, album.getId());
					}else {
						loadTask.execute(handler, (albumList.getAdapter().getCount() - albumList.getAdapter().countAlbumItems())+","+20, album.getId());
					}
				}
			}
		}
	}
	
	/**
	 * 加载相关专辑
	 */
	private void initAlbumList() {
		// The adapter is set last, after the click and touch listeners are in place.
		albumList = (LinearLayoutAlbumForListView)findViewById(R.id.linear_album_list);
		
		albumList.setItemClickListener(scrollClickListener);
		albumList.setOnTouchListener(touchListener); 
		albumList.setAdapter( new RecommendAlbumAdapter(this, albumList) );
	}

	@Override
	public void onScrollChanged(ZalsalinScrollView view, int x, int y, int oldX, int oldY) {
		/*
		 * 滑动隐藏顶栏
		 */
		VideoHub.sendHideColumns(SpecialAlbumDetailActivity.this);
		
		// Loads more when the remaining scroll range is under twelve first-row heights. For
		// example, with a row height of 100, a range of 3000 and a scrollY of 2000, 1000 is under
		// 1200, so a load starts. At least two children are required before this is checked.
		if(albumList.getChildCount() > 1 && view.getVerticalScrollRange() - scrollView.getScrollY() < albumList.getChildAt(0).getHeight()*12) {
			loadMoreAlbums(-10);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialalbum_detail);
		// intent must be stored before initViews, which reads the album extra from it.
		intent = getIntent();
		
		// A key found in customChannelMap gives a loader built from that channel's extras. Any
		// other key is parsed as an integer channel number, so a non-numeric key throws.
		Object channelIdObject = intent.getExtras().get("channelid");
		if(VideoHub.customChannelMap.containsKey(channelIdObject)){
			channelData = (ChannelInfo) VideoHub.customChannelMap.get(channelIdObject);
			imageLoader = new ImageLoader4(channelData.extras);
		}else{
			channelData = VideoHub.getChannel(Integer.parseInt(channelIdObject.toString()));
			imageLoader = new ImageLoader4();
		}
		
		initViews();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
		case 1:
			// Dialog 1 is the vote progress spinner. It is kept in progressDialog so the handler
			// and listeners can reach it through the accessors.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.commit_recommend_title);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.commit_recommend_content));
			progressDialog.setIndeterminate(true);
			dialog = progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	  
	@Override
	protected void onPrepareDialog(int id, Dialog dialog ){
		switch(id){
		case 1:
			// The dismiss listener is attached on every showing, not only when the dialog is first
			// created.
			dialog.setOnDismissListener(new AlbumDetailDismissListener2(this));
			break;
		}
    }
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Cancelling the pending load keeps a finished task from posting results to this destroyed
		// page.
		if(loadTask!=null){
			loadTask.cancel(true);
			loadTask = null;
		}
		// The relation channel is shared through VideoHub. Resetting items, index and selected
		// lets the next detail page start paging from scratch.
		ChannelInfo channel = VideoHub.getAlbumRelationChannel();
		//根据频道类别确定可能有值
		channel.items.clear();
		channel.index = -1;
		channel.selected = false;
		
		// Removes the related-album views without requesting a new layout pass.
		albumList.removeAllViewsInLayout();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Adds nothing; the key-up event goes straight to the superclass.
		return super.onKeyUp(keyCode, event);

	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back is consumed and routed through PlaybackState instead of finishing this activity
		// directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			PlaybackState.closeCurrentPage(PlaybackState.pageTag);
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			/*
			 * 显示顶栏
			 */
			VideoHub.sendShowColumns(SpecialAlbumDetailActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event); 
	}            
	
	
	/**
	 * Set in onCreate from either the custom map or VideoHub.getChannel; otherwise used only in
	 * onCreate to choose the image loader.
	 */
	private ChannelInfo channelData;
	/**
	 * Sends one vote for this album. voteType selects the response tag to read, and any value
	 * other than "voteup" counts as a down vote. prefix is a format string for the new count, and
	 * targetButton receives the result.
	 */
	public void submitVote(String voteUrl, final String voteType, final TextView targetButton, final String prefix){
		// An album id already in favoriteList gets the commit_again toast and no request. An id is
		// added only after a successful 200 response with a non-empty body.
		if(!VideoHub.favoriteList.contains(album.getId())){
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("albumid", String.valueOf(album.getId())));
			paramList.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));
			showDialog(1);
			// The request runs off the UI thread, between showDialog and the finally block.
			new Thread() {
				@Override
				public void run() {
			HttpResponse response = null;
			try{
				response = HttpRequestHelper.postWithSignature(voteUrl, paramList);
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if(statusCode == HttpURLConnection.HTTP_OK){
					String jsonData = EntityUtils.toString(response.getEntity());
					// An empty body sends 1002 and returns early. The finally block still sends
					// message 1.
					if (jsonData == null || "".equals(jsonData)) {
						Message msg = Message.obtain();
						msg.what = 1002;
						handler.sendMessage(msg);
						return;
					}
					// Defaults to "0" when the response has no tag named by voteType.
					String count = "0";
					if(ServerXmlParser.getTagValue(jsonData, voteType) != null){
						count = ServerXmlParser.getTagValue(jsonData, voteType);
					}
					if("voteup".equals(voteType)){
						if(count != null && !"".equals(count)){
							album.setVoteUp(Integer.parseInt(count));
						}
						
						//专辑顶一下（操作统计）
						UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, 
								 									  "08", 
								 									  String.format(prefix, count), 
								 									  String.valueOf(album.getId()),
								 									  "105",
								 									  channelId, 
								 									  channelName, 
								 									  "1");
						
						UserOperationLogUtils.recordEventWithLabel(SpecialAlbumDetailActivity.this, "ding", String.valueOf(album.getId()));
						
					}else{
						if(count != null && !"".equals(count)){
							album.setVoteDown(Integer.parseInt(count));
						}
						
						//踩一下（操作记录）
						UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, 
																	  "09", 
																	  String.format(prefix, count), 
																	  String.valueOf(album.getId()),
																	  "106",
																	  channelId, 
																	  channelName, 
																	  "1");
						
						UserOperationLogUtils.recordEventWithLabel(SpecialAlbumDetailActivity.this, "cai", String.valueOf(album.getId()));
						
					}
					// The label is built off the UI thread, but only the runOnUiThread block
					// touches the button.
					final String shown = String.format(prefix, count);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							targetButton.setText(shown);
						}
					});
					VideoHub.favoriteList.add(album.getId());
					showToast(R.string.commit_recommend_success);
				}else{
					// Any status other than 200 shows the failure toast. The album id is not
					// recorded, so the user can vote again.
					showToast(R.string.commit_recommend_fail);
				}
			}catch(ClientProtocolException cpe){
				cpe.printStackTrace();
			}catch(IOException ioe){
				ioe.printStackTrace();
			}catch(XmlPullParserException xppe){
				xppe.printStackTrace();
			}finally{
				// Runs on every path, including success, failure, early return and a caught
				// exception, so the handler always receives message 1 after a vote attempt.
				handler.sendEmptyMessage(1);
			}
				}
			}.start();
		}else{
			showToast(R.string.commit_again);
		}

	}
	
	/**
	 * Posts to the UI thread, so callers on any thread may use it.
	 */
	private void showToast(final int resId){
		// Votes and favourites answer on their own thread, so the toast is shown on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SpecialAlbumDetailActivity.this, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onResume keep the analytics agent's pause and resume calls paired with the
		// activity lifecycle.
		MobclickAgent.onPause(this);
    }
	
	@Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }

	//供监听器与Handler类访问
	public static ProgressDialog getProgressDialog(SpecialAlbumDetailActivity activity) {
		return activity.progressDialog;
	}

	public static void accessShowToast(SpecialAlbumDetailActivity activity, int resId) {
		activity.showToast(resId);
	}

	/**
	 * Lets outside classes replace or clear the dialog reference that onCreateDialog stored.
	 */
	public static void setProgressDialog(SpecialAlbumDetailActivity activity, ProgressDialog dialog) {
		activity.progressDialog = dialog;
	}

	public static TextView getLoadPromptText(SpecialAlbumDetailActivity activity) {
		return activity.loadPromptText;
	}

	/**
	 * Returns null if called before onCreate has run initAlbumList.
	 */
	public static LinearLayoutAlbumForListView getAlbumList(SpecialAlbumDetailActivity activity) {
		return activity.albumList;
	}

	public static Handler getHandler(SpecialAlbumDetailActivity activity) {
		return activity.handler;
	}

	public static SpecialAlbum getAlbum(SpecialAlbumDetailActivity activity) {
		return activity.album;
	}

	public static RadioGroup getDefinitionGroup(SpecialAlbumDetailActivity activity) {
		return activity.definitionGroup;
	}

	public static String getChannelId(SpecialAlbumDetailActivity activity) {
		return activity.channelId;
	}

	public static String getChannelName(SpecialAlbumDetailActivity activity) {
		return activity.channelName;
	}

	public static Button getTipButton(SpecialAlbumDetailActivity activity) {
		return activity.tipButton;
	}

	public static Button getStepButton(SpecialAlbumDetailActivity activity) {
		return activity.stepButton;
	}

	/**
	 * Gives the icon callback access to the poster button so it can set an image after the load
	 * finishes.
	 */
	public static ImageButton getPlayBgButton(SpecialAlbumDetailActivity activity) {
		return activity.playBgButton;
	}
}
