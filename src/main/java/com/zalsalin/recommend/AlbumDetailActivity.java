/*
 * Shows the detail page for one video album passed in the launching intent. It fills the header,
 * the definition choices and the vote counts from that album, then fills a list of related albums
 * below and asks for more as the user scrolls near its end. onCreate must pick the channel and
 * image loader before initViews runs, because initViews uses both. Related albums are loaded by an
 * AlbumLoadTask that reports to the shared handler, and loadMore starts no task while the shared
 * relation channel's selected flag is set; onDestroy resets that channel. Helper classes reach
 * private state through the static accessors that take the activity, and votes are posted on a
 * worker thread behind a progress dialog.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AlbumDetailClickListener6;
import unnamed.AlbumDetailDismissListener;
import unnamed.AlbumDetailHandler2;
import unnamed.AlbumDetailTouchListener2;
import unnamed.AlbumIconCallback;
import unnamed.AlbumItemClickListener2;
import unnamed.AlbumLoadTask;
import unnamed.ChannelInfo;
import unnamed.HttpRequestHelper;
import unnamed.ImageLoader4;
import unnamed.PlaybackState;
import unnamed.RecommendAlbumAdapter;
import unnamed.ScrollChangeListener;
import unnamed.ServerXmlParser;
import unnamed.ShareItem;
import unnamed.VideoAlbum;
import unnamed.VideoHub;

public class AlbumDetailActivity extends Activity implements ScrollChangeListener{

	public static final String TAG = AlbumDetailActivity.class.getSimpleName();
	
	/**
	 * Created in onCreateDialog for dialog id 1; helper classes read or replace it through the
	 * static accessors.
	 */
	private ProgressDialog progressDialog;
	
	private ImageView returnButton;
	private TextView titleBar;

	private ZalsalinScrollView scrollView;
	private Button downloadButton;
	private Button collectionButton;
	private Button shareButton;
	private Button tipButton;
	private Button stepButton;

	private ImageButton playBgButton;
	private ImageButton playButton;
	
	private TextView nameView;
	private TextView durationView;
	private RatingBar ratingBar;
	private TextView realInfoView;

	private RadioButton commonDefinitionButton;
	private RadioButton highDefinitionButton;
	private RadioGroup definitionGroup;
	
	private TextView loadPromptView;
	private LinearLayoutAlbumForListView listView;
	
	private Intent intent;
	
	private VideoAlbum videoAlbum;
	/**
	 * Set in initViews from the album's share URL and subtitle, with fixed fallbacks, and sent
	 * with every detail and vote log entry.
	 */
	private String classId = "";
	private String className = "";
	private ImageLoader4 imageLoader;
	private ChannelInfo channelInfo;
	private String emptyText = "";
	
	/**
	 * Receives results posted by AlbumLoadTask and the messages sent when a vote ends; it is built
	 * with a reference to this activity.
	 */
	private Handler handler = new AlbumDetailHandler2(this);
	
	/**
	 * Latest related-album load; onDestroy cancels it if it is still set.
	 */
	private AlbumLoadTask loadTask;

	public static ProgressDialog getProgressDialog(AlbumDetailActivity context) {
		return context.progressDialog;
	}

	/**
	 * Needs intent and imageLoader already set by onCreate. Reads the album, logs the detail view,
	 * binds each header widget and click listener, adds extra definition buttons, then builds the
	 * related list and asks for its first page.
	 */
	private void initViews() {
		scrollView = (ZalsalinScrollView) findViewById(R.id.albumdetail_ScrollView);
		// This activity's onScrollChanged is what pages in more related albums.
		scrollView.setScrollListener(this);

		// The launching intent must carry the album under this key, since every later step reads
		// it.
		videoAlbum = (VideoAlbum) intent.getSerializableExtra("videoalbum");
		// A null or empty share URL falls back to a fixed class id; the same rule with a fixed
		// label applies to the subtitle below.
		if(videoAlbum.getShareUrl() != null && !"".equals(videoAlbum.getShareUrl()))
		{
			classId = videoAlbum.getShareUrl();
		}
		else
		{
			classId = "-10000";
		}

		if(videoAlbum.getSubtitle() != null && !"".equals(videoAlbum.getSubtitle()))
		{
			className = videoAlbum.getSubtitle();
		}
		else
		{
			className = "其它";
		}
		//提交详情日志
		UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "04", getString(R.string.album_detail_click),
				String.valueOf(videoAlbum.getId()), "101", classId, className, "1");
		// 友盟统计：ID 详情
		UserOperationLogUtils.recordEventWithLabel(AlbumDetailActivity.this, "details", String.valueOf(videoAlbum.getId()));
		titleBar = (TextView) findViewById(R.id.second_class_titlebar);
		titleBar.setText(R.string.recommend_album_detail_titlebar);
		returnButton = (ImageView) findViewById(R.id.return_btn);
		returnButton.setOnClickListener(buttonClickListener);
		downloadButton = (Button) findViewById(R.id.album_download);
		downloadButton.setOnClickListener(buttonClickListener);
		collectionButton = (Button) findViewById(R.id.album_collection);
		collectionButton.setOnClickListener(buttonClickListener);
		shareButton = (Button) findViewById(R.id.album_share);
		shareButton.setOnClickListener(buttonClickListener);
		tipButton = (Button) findViewById(R.id.album_tip);
		Log.i("TAG", videoAlbum.getId() + "");
		// The label format takes the up-vote count; submitVote rewrites this text with the new
		// count after a vote.
		tipButton.setText(String.format(getString(R.string.album_tip), videoAlbum.getVoteUp()));
		tipButton.setOnClickListener(buttonClickListener);
		stepButton = (Button) findViewById(R.id.album_step);
		stepButton.setText(String.format(getString(R.string.album_step), videoAlbum.getVoteDown()));
		stepButton.setOnClickListener(buttonClickListener);
		playBgButton = (ImageButton) findViewById(R.id.album_play_bg);
		String playBgUrl = null;
		// The detail image is preferred; the list image is used when it is null or empty.
		if(videoAlbum.getDetailImageUrl() != null && !"".equals(videoAlbum.getDetailImageUrl()))
		{
			playBgUrl = videoAlbum.getDetailImageUrl();
		}
		else
		{
			playBgUrl = videoAlbum.getImageUrl();
		}
		// A null result shows the bundled default icon; either bitmap is scaled to 164 by 132
		// pixels without filtering.
		Drawable iconDrawable = imageLoader.loadDrawable(playBgUrl, new AlbumIconCallback(AlbumDetailActivity.this));
		if(iconDrawable != null)
		{
			playBgButton.setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable)(iconDrawable)).getBitmap(), 164, 132, false));
		}
		else
		{
			playBgButton.setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.album_icon1)).getBitmap(), 164, 132, false));
		}
		playButton = (ImageButton) findViewById(R.id.album_play_btn);
		playButton.setOnClickListener(buttonClickListener);
		
		loadPromptView = (TextView) findViewById(R.id.relation_load_prompt);

		nameView = (TextView) findViewById(R.id.album_detail_name);
		nameView.setText(videoAlbum.getName());
		durationView = (TextView) findViewById(R.id.album_detail_duration);
		durationView.setText(videoAlbum.getDuration());
		ratingBar = (RatingBar) findViewById(R.id.album_detail_ratingbar);
		ratingBar.setRating(videoAlbum.getScore());
		realInfoView = (TextView) findViewById(R.id.album_detail_realinfo);
		realInfoView.setText(videoAlbum.getDescription());

		commonDefinitionButton = (RadioButton) findViewById(R.id.album_common_definition);
		highDefinitionButton = (RadioButton) findViewById(R.id.album_high_definition);
		// Definition 1 checks the common button; any other value checks the high one.
		if(videoAlbum.getDefinition() == 1)
		{
			commonDefinitionButton.setChecked(true);
		}
		else
		{
			highDefinitionButton.setChecked(true);
		}

		definitionGroup = (RadioGroup) findViewById(R.id.album_definition);
		// Each extra's id field becomes the label and its imageUrl is parsed as the view id, so
		// imageUrl must be an integer string or parseInt throws.
		if(videoAlbum.extras.size() > 0)
		{
			for (int i = 0; i < videoAlbum.extras.size(); i++) 
			{
				ShareItem data = (ShareItem) videoAlbum.extras.get(i);
				RadioButton rb = new RadioButton(this);
				rb.setTextColor(Color.BLACK);
				rb.setTextSize(15.0f);
				rb.setText(data.id.trim());
				rb.setId(Integer.parseInt(data.imageUrl));
				rb.setButtonDrawable(R.drawable.radio_album_definition);
				rb.setPadding(25, 0, 10, 0);
				RadioGroup.LayoutParams lp=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				// Only ids 1000, 1001 and 1002 get a button, placed at positions 0, 1 and 2, and a
				// button is checked only when no lower id is already checked: if 1000 is checked,
				// a later 1001 or 1002 is added unchecked.
				if("1000".equals(data.imageUrl))
				{
					rb.setChecked(true);
					definitionGroup.addView(rb,0,lp);
				}
				else if("1001".equals(data.imageUrl))
				{
					if(definitionGroup.getCheckedRadioButtonId() != Integer.parseInt("1000"))
					{
						rb.setChecked(true);
					}
					definitionGroup.addView(rb,1,lp);
				}
				else if("1002".equals(data.imageUrl))
				{
					if(definitionGroup.getCheckedRadioButtonId() != Integer.parseInt("1000") && definitionGroup.getCheckedRadioButtonId() != Integer.parseInt("1001"))
					{
						rb.setChecked(true);
					}	
					definitionGroup.addView(rb,2,lp);
				}
			}
		}

		// The list and its adapter must exist before loadMore reads their counts; -10 is the only
		// code loadMore acts on.
		initListView();
		loadMore(-10);
	}

	/**
	 * Starts a load only when the channel's flag is clear and every adapter item already has a
	 * child view. With index -1 it asks for 8 items from the adapter count; otherwise it asks for
	 * 20 from the count minus countAlbumItems(), and only while that offset is below index.
	 * Example: count 12, countAlbumItems 2, index 30 gives offset 10, so the request is "10,20"
	 * with the album id; a fresh list with index -1 asks for "0,8".
	 */
	private void loadMore(int what) {
		if(what == -10)
		{
			ChannelInfo c = VideoHub.getAlbumRelationChannel();

			if(!c.selected && listView.getAdapter().getCount() == listView.getChildCount())
			{
				if(c.index == -1 || listView.getAdapter().getCount() - listView.getAdapter().countAlbumItems() < c.index)
				{
					// Set before execute so scroll events arriving meanwhile do not start a second
					// task.
					c.selected = true;
					loadTask = new AlbumLoadTask(c);
					if(c.index == -1)
						loadTask.execute(handler, listView.getAdapter().getCount() + "," + 8, videoAlbum.getId());
					else
						loadTask.execute(handler, (listView.getAdapter().getCount() - listView.getAdapter().countAlbumItems()) + "," + 20, videoAlbum.getId());
				}
			}
		}
	}
	
	public static void showToast(AlbumDetailActivity context, int id)
	{
		context.toast(id);
	}
	
	public static void setProgressDialog(AlbumDetailActivity context, ProgressDialog dialog)
	{
		context.progressDialog = dialog;
	}
	
	public static TextView getLoadPromptView(AlbumDetailActivity context)
	{
		return context.loadPromptView;
	}

	/**
	 * Listeners are set before the adapter because setAdapter builds every row at once and copies
	 * the listeners into each.
	 */
	private void initListView() {
		listView = (LinearLayoutAlbumForListView) findViewById(R.id.linear_album_list);
		
		listView.setItemClickListener(clickListener);
		listView.setOnTouchListener(touchListener);
		
		RecommendAlbumAdapter adapter = new RecommendAlbumAdapter(this, listView);
		listView.setAdapter(adapter);
	}

	/**
	 * Field initialisers run at construction, before onCreate, so these listeners exist when
	 * initListView hands them on.
	 */
	View.OnTouchListener touchListener =  new AlbumDetailTouchListener2(this);

	View.OnClickListener clickListener = new AlbumItemClickListener2(this);

	
	private void toast(final int id)
	{
		// Votes and favourites answer on their own thread, so the toast is shown on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AlbumDetailActivity.this, id, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.album_detail);

		intent = this.getIntent();
		Bundle ext = intent.getExtras();
		// A key found in the custom channel map gets a loader built from that channel's extras;
		// otherwise the extra's text is parsed as an int channel id, so a non-numeric value
		// throws.
		Object tempObj = ext.get("channelid");
		if(VideoHub.customChannelMap.containsKey(tempObj))
		{
			channelInfo = (ChannelInfo) VideoHub.customChannelMap.get(tempObj);
			imageLoader = new ImageLoader4(channelInfo.extras);
		}
		else
		{
			channelInfo = VideoHub.getChannel(Integer.parseInt(tempObj.toString()));
			imageLoader = new ImageLoader4();
		}
		
		initViews();
	}

	public static LinearLayoutAlbumForListView getListView(AlbumDetailActivity context) {
		return context.listView;
	}

	public static Handler getHandler(AlbumDetailActivity context) {
		return context.handler;
	}
	
	public static VideoAlbum getVideoAlbum(AlbumDetailActivity context)
	{
		return context.videoAlbum;
	}
	
	public static String getClassId(AlbumDetailActivity context)
	{
		return context.classId;
	}
	
	public static String getClassName(AlbumDetailActivity context)
	{
		return context.className;
	}
	
	public static Button getTipButton(AlbumDetailActivity context)
	{
		return context.tipButton;
	}
	
	public static Button getStepButton(AlbumDetailActivity context)
	{
		return context.stepButton;
	}
	
	public static RadioGroup getDefinitionGroup(AlbumDetailActivity context)
	{
		return context.definitionGroup;
	}
	
	public static ImageButton getPlayBgButton(AlbumDetailActivity context)
	{
		return context.playBgButton;
	}

	@Override
	public void onScrollChanged(ZalsalinScrollView scrollView, int l, int t,
			int oldl, int oldt) 
	{
		// Every scroll hides the columns, whether or not more rows are loaded.
		VideoHub.sendHideColumns(this);
		// Loads more when the remaining range is under twelve first-row heights and there are at
		// least two rows: rows 100 px high, range 3000 and scrollY 2000 leave 1000, below 1200, so
		// loadMore runs.
		if(listView.getChildCount() > 1 && (scrollView.getVerticalScrollRange() - this.scrollView.getScrollY() < listView.getChildAt(0).getHeight() * 12) )
		{
			loadMore(-10);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		// Id 1 is the spinner that submitVote opens with showDialog(1); it is kept in
		// progressDialog so helpers can reach it.
		case 1: 
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.commit_recommend_title);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.commit_recommend_content));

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
		switch(id) {
		case 1:
			// onPrepareDialog runs on each showDialog(1), so the dismiss listener is attached
			// again every time the cached dialog is shown.
			dialog.setOnDismissListener(new AlbumDetailDismissListener(this));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts the album id and device id to urlStr unless the album id is already in
	 * VideoHub.favoriteList, which only shows a toast. On status 200 it reads the tag named
	 * votetype from the XML reply (0 when absent), stores it on the album, logs the vote, writes
	 * label formatted with the count into tv, records the id so a repeat is refused, and toasts
	 * success; other statuses toast failure. The finally block sends message 1 in every case,
	 * after exceptions and the early return too.
	 */
	public void submitVote(final String urlStr, final String votetype, final TextView tv, final String label)
	{
		if(!VideoHub.favoriteList.contains(videoAlbum.getId()))
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();  
			params.add(new BasicNameValuePair("albumid",String.valueOf(videoAlbum.getId())));
			params.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));
			showDialog(1);
			// The vote is posted off the UI thread; the count is shown back on it.
			new Thread() {
				@Override
				public void run() {
			try
			{
				HttpResponse response = HttpRequestHelper.postWithSignature(urlStr, params);
				if(response.getStatusLine().getStatusCode() == 200)
				{
					String content = EntityUtils.toString(response.getEntity());
					// An empty body sends 1002 and returns before the id is recorded, so the user
					// may vote again; finally still sends 1.
					if(content == null || "".equals(content))
					{
						Message msg = Message.obtain();
						msg.what = 1002;
						handler.sendMessage(msg);
						return;
					}
					String voteStr = "0";
					if(ServerXmlParser.getTagValue(content, votetype) != null)
					{
						voteStr = ServerXmlParser.getTagValue(content, votetype);
					}
					
					// Any votetype other than "voteup" is treated as a down vote.
					if("voteup".equals(votetype))
					{
						if(voteStr != null && !"".equals(voteStr))
							videoAlbum.setVoteUp(Integer.parseInt(voteStr));
						//提交点赞日志
						UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "08", String.format(label, voteStr),
								String.valueOf(videoAlbum.getId()), "105", classId, className, "1");
						// 友盟统计：ding ID
						UserOperationLogUtils.recordEventWithLabel(AlbumDetailActivity.this, "ding", String.valueOf(videoAlbum.getId()));
					}
					else
					{
						if(voteStr != null && !"".equals(voteStr))
							videoAlbum.setVoteDown(Integer.parseInt(voteStr));
						//提交点踩日志
						UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "09", String.format(label, voteStr),
								String.valueOf(videoAlbum.getId()), "106", classId, className, "1");
						// 友盟统计：cai ID
						UserOperationLogUtils.recordEventWithLabel(AlbumDetailActivity.this, "cai", String.valueOf(videoAlbum.getId()));
					}
					// Copied into a final local so the UI-thread runnable can read it.
					final String count = voteStr;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv.setText(String.format(label, count));
						}
					});
					VideoHub.favoriteList.add(videoAlbum.getId());
					toast(R.string.commit_recommend_success);
				}
				else
				{
					toast(R.string.commit_recommend_fail);
				}
			}
			catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} finally{
				handler.sendEmptyMessage(1);
			}
				}
			}.start();
		}
		else
		{
			toast(R.string.commit_again);
		}
	}
	
	@Override
	public void onStart() 
	{ 
		super.onStart(); 
	} 

	@Override
	public void onStop()
	{ 
		super.onStop(); 
	} 

	/**
	 * Cancels a pending load and resets the shared relation channel, so the next detail page's
	 * first loadMore sees index -1 and asks for 8 items from 0.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadTask != null)
		{
			loadTask.cancel(true);
			loadTask = null;
		}
		ChannelInfo c = VideoHub.getAlbumRelationChannel();
		c.items.clear();
		c.index = -1;
		c.selected = false;
		listView.removeAllViewsInLayout();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handed to PlaybackState rather than finishing the activity here;
		// only the first Menu press, not its repeats, shows the columns; other keys go to the base
		// class.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			PlaybackState.closeCurrentPage(PlaybackState.pageTag);
			return true;
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0)
		{
			VideoHub.sendShowColumns(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Also built at construction, so initViews can attach it to every button.
	 */
	private View.OnClickListener buttonClickListener = new AlbumDetailClickListener6(this);

}
