/*
 * Shows one film's details and, under them, an expandable list of cinemas grouped by area with the
 * remaining count for each. onCreate reads the film (AlbumInfo) and the current column from the
 * intent, fills the detail views with a placeholder for any empty field, picks the area id from
 * AppConfig.areaList and the stored selection, then posts device, movie, area and day to the
 * cinema URL on a background thread. The parsed answer fills groupData, childData, cinemasByArea
 * and cinemaIds on the UI thread, after which the adapter built on groupData and childData is
 * refreshed or the handler is notified. The date and area pickers, the child click listener and
 * the handler are separate classes that read and change this state through the static accessors.
 */
package com.zalsalin.movie.filmdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import unnamed.AlbumInfo;
import unnamed.AppConfig;
import unnamed.AreaSelectListener;
import unnamed.BackgroundImageCallback;
import unnamed.CategoryNode;
import unnamed.ColumnState;
import unnamed.CommonUtils;
import unnamed.ContentGroup;
import unnamed.DayPickerListener;
import unnamed.FilmChildClickListener;
import unnamed.FilmMessageHandler;
import unnamed.ExpandableMapAdapter;
import unnamed.HttpPoster;
import unnamed.ImageLoader;
import unnamed.TextItem;
import unnamed.VideoColumn;
import unnamed.VideoHub;
import unnamed.XmlParser;

public class FilmMessageActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Three day labels built from the current date by CommonUtils; index 0 is the default
	 * selectedDate and the date button's first text.
	 */
	private String[] dateArray = null;
	private ImageView arrowView = null;
	Intent intent;
	private ImageView returnButton;
	private ImageView placeholderView = null;
	private TextView titleView;
	private TextView filmNameView;
	private TextView directorView;
	private TextView actorView;
	private TextView filmTypeView;
	private TextView makingAreaView;
	private TextView languageView;
	private TextView playTimeView;
	private TextView filmLengthView;
	private ImageLoader imageLoader;
	private ExpandableListView detailListView;
	private ImageButton posterButton;
	private Button areaButton;

	/**
	 * Sent as the "deviceid" request parameter; nothing in this class changes it.
	 */
	private String deviceId = "534634";
	/**
	 * Sent as the "nextday" parameter; starts at "0" and changes only through setNextDay.
	 */
	private String nextDay = "0";
	private String movieId = null;
	private String areaId = null;
	private String cinemaKey = null;
	private String cinemaId = null;
	private String areaKey = null;
	private String areaTitle = null;
	private Button timeButton;
	private Button selectedTimeButton;
	private Button areaSelectButton;
	/**
	 * Filled from the schedule answer: each area key maps to all its cinemas' subtitles, sold-out
	 * ones included; cinemaIds maps those same subtitles, shown as tv_child, to each cinema's
	 * title.
	 */
	public HashMap<String, List<String>> cinemasByArea = new HashMap<String, List<String>>();
	public HashMap<String, String> cinemaIds = new HashMap<String, String>();

	private AlbumInfo filmInfo;
	private VideoColumn currentColumn;
	/**
	 * Backing lists of the expandable adapter: groupData holds one map per area and childData one
	 * list at the same index, so both are appended together in the answer loop and cleared
	 * together in clearData.
	 */
	public List childData = new ArrayList();
	public List groupData = new ArrayList();
	public String selectedDate;
	private ExpandableMapAdapter expandableAdapter;
	/**
	 * Holds the last parsed schedule; written on the background thread and read in the UI runnable
	 * that thread posts afterwards.
	 */
	public ContentGroup scheduleResult = null;
	private String timeLabel = null;
	public Handler messageHandler;

	public FilmMessageActivity() {
		// The handler exists before onCreate, so the background request can always post to it.
		messageHandler = new FilmMessageHandler(this);
	}

	/**
	 * The adapter is still null until the end of onCreate, so it is refreshed only when already
	 * built.
	 */
	private void clearData() {
		childData.clear();
		groupData.clear();
		if (expandableAdapter != null) {
			expandableAdapter.notifyDataSetChanged();
		}
	}

	public static Button getSelectedTimeButton(FilmMessageActivity instance) {
		return instance.selectedTimeButton;
	}

	public static void setAreaKey(FilmMessageActivity instance,
			String areaKey) {
		instance.areaKey = areaKey;
	}

	/**
	 * The listener receives the same array that the dialog lists, so a tapped index can be matched
	 * to its label.
	 */
	private void showSelectionDialog(String[] choices, String title) {
		new AlertDialog.Builder(this).setTitle(title).setItems(choices,
				new DayPickerListener(this, choices)).show();
	}

	private void initViews() {
		returnButton = (ImageView) findViewById(R.id.fm_return_btn);
		returnButton.setOnClickListener(FilmMessageActivity.this);
		arrowView = (ImageView) findViewById(R.id.fm_arrow);

		dateArray = CommonUtils.getThreeDayLabels(new Date());
		selectedDate = dateArray[0];
		timeLabel = this.getString(R.string.fm_choose_time);

		// Reads from intent, which onCreate assigns before calling initViews; filmInfo is
		// dereferenced right below, so a missing "albumdomain" extra fails here.
		filmInfo = (AlbumInfo) intent
				.getSerializableExtra("albumdomain");

		currentColumn = (VideoColumn) intent
				.getSerializableExtra("current_column");
		movieId = String.valueOf(filmInfo.getId());
		filmNameView = (TextView) findViewById(R.id.fm_filmmessage_filmname);
		// Every detail field follows this pattern: null or empty is replaced in the film object
		// itself with the fm_nothing string, then formatted into its view's template, so later
		// readers of getFilmInfo see the placeholder too.
		if ("".equals(filmInfo.getName()) || filmInfo.getName() == null) {
			filmInfo.setName(this.getResources()
					.getString(R.string.fm_nothing));
		}
		filmNameView.setText(filmInfo.getName());
		directorView = (TextView) findViewById(R.id.fm_filmmessage_Director);
		if ("".equals(filmInfo.director) || filmInfo.director == null) {
			filmInfo.director = this.getResources().getString(
					R.string.fm_nothing);
		}
		directorView.setText(this.getString(R.string.fm_film_director,
				filmInfo.director));
		actorView = (TextView) findViewById(R.id.fm_filmmessage_Protagonist);
		if ("".equals(filmInfo.actor) || filmInfo.actor == null) {
			filmInfo.actor = this.getResources().getString(
					R.string.fm_nothing);
		}
		actorView.setText(this.getString(R.string.fm_film_actor, filmInfo.actor));
		filmTypeView = (TextView) findViewById(R.id.fm_filmmessage_FilmType);
		if ("".equalsIgnoreCase(filmInfo.filmType) || filmInfo.filmType == null) {
			filmInfo.filmType = this.getResources().getString(
					R.string.fm_nothing);
		}
		filmTypeView.setText(this.getString(R.string.fm_film_type,
				filmInfo.filmType));
		makingAreaView = (TextView) findViewById(R.id.fm_filmmessage_FilmMaking);
		if ("".equals(filmInfo.area) || filmInfo.area == null) {
			filmInfo.area = this.getResources().getString(
					R.string.fm_nothing);
		}
		makingAreaView.setText(this.getString(R.string.fm_film_area,
				filmInfo.area));
		languageView = (TextView) findViewById(R.id.fm_filmmessage_Language);
		if ("".equals(filmInfo.language) || filmInfo.language == null) {
			filmInfo.language = this.getResources().getString(
					R.string.fm_nothing);
		}
		languageView.setText(this.getString(R.string.fm_film_language,
				filmInfo.language));
		playTimeView = (TextView) findViewById(R.id.fm_filmmessage_PlayTime);
		if ("".equals(filmInfo.showTime) || filmInfo.showTime == null) {
			filmInfo.showTime = this.getResources().getString(
					R.string.fm_nothing);
		}
		playTimeView.setText(this.getString(R.string.fm_show_time,
				filmInfo.showTime));
		filmLengthView = (TextView) findViewById(R.id.fm_filmmessage_FilmLength);
		if ("".equals(filmInfo.duration) || filmInfo.duration == null) {
			filmInfo.duration = this.getResources().getString(
					R.string.fm_nothing);
		}
		filmLengthView.setText(this.getString(R.string.fm_film_duration,
				filmInfo.duration));
		posterButton = (ImageButton) findViewById(R.id.fm_yx_ImageBtn);
		areaButton = (Button) findViewById(R.id.fm_film_message_area);
		// By now area holds the film's area or the placeholder; onCreate may still replace this
		// text with the chosen area's name.
		if (filmInfo != null) {
			if (filmInfo.area != null) {
				areaButton.setText(filmInfo.area);
			}
		}

		imageLoader = new ImageLoader();
		String posterUrl = filmInfo.getPosterUrl();
		// When loadDrawable returns an image it is used at once; otherwise the default album icon
		// is set as the background.
		Drawable cachedImage = imageLoader.loadDrawable(posterUrl,
				new BackgroundImageCallback(this));
		if (cachedImage != null) {
			posterButton.setBackgroundDrawable(cachedImage);
		} else {
			posterButton.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.fm_album_icon1));
		}
		
		detailListView = (ExpandableListView) findViewById(R.id.fm_film_detail_elv);
		detailListView.setOnScrollListener(this);

		titleView = (TextView) findViewById(R.id.fm_top_titlebar_tv);
		titleView.setText(R.string.fm_film_message);

		timeButton = (Button) findViewById(R.id.fm_film_message_time_Btn);
		timeButton.setOnClickListener(this);

		areaSelectButton = (Button) findViewById(R.id.fm_film_message_area_Btn);
		areaSelectButton.setOnClickListener(this);

		selectedTimeButton = (Button) findViewById(R.id.fm_film_message_time);
		// Starts on the first label, matching selectedDate.
		selectedTimeButton.setText(dateArray[0]);
	}

	public static void clearAdapterData(FilmMessageActivity instance) {
		instance.clearData();
	}

	public static void setAreaTitle(FilmMessageActivity instance,
			String areaTitle) {
		instance.areaTitle = areaTitle;
	}

	public static String getNextDay(FilmMessageActivity instance) {
		return instance.nextDay;
	}

	public static void setCinemaKey(FilmMessageActivity instance,
			String cinemaKey) {
		instance.cinemaKey = cinemaKey;
	}

	public static String getMovieId(FilmMessageActivity instance) {
		return instance.movieId;
	}

	public static void setCinemaId(FilmMessageActivity instance,
			String cinemaId) {
		instance.cinemaId = cinemaId;
	}

	public static String getAreaId(FilmMessageActivity instance) {
		return instance.areaId;
	}

	public static void setAreaId(FilmMessageActivity instance, String areaId) {
		instance.areaId = areaId;
	}

	public static String getCinemaId(FilmMessageActivity instance) {
		return instance.cinemaId;
	}

	public static void setNextDay(FilmMessageActivity instance,
			String nextDay) {
		instance.nextDay = nextDay;
	}

	public static String getDeviceId(FilmMessageActivity instance) {
		return instance.deviceId;
	}

	public static ImageView getArrowView(FilmMessageActivity instance) {
		return instance.arrowView;
	}

	public static String getAreaKey(FilmMessageActivity instance) {
		return instance.areaKey;
	}

	public static ExpandableMapAdapter getExpandableAdapter(
			FilmMessageActivity instance) {
		return instance.expandableAdapter;
	}

	public static AlbumInfo getFilmInfo(FilmMessageActivity instance) {
		return instance.filmInfo;
	}

	public static String getCinemaKey(FilmMessageActivity instance) {
		return instance.cinemaKey;
	}

	public static VideoColumn getCurrentColumn(FilmMessageActivity instance) {
		return instance.currentColumn;
	}

	public static ImageButton getPosterButton(FilmMessageActivity instance) {
		return instance.posterButton;
	}

	public static Button getAreaButton(FilmMessageActivity instance) {
		return instance.areaButton;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fm_return_btn:
			// Goes back to the detail page when ColumnState.detailPage is non-empty, else to the
			// cinema page; the back key in onKeyDown follows the same rule.
			if (ColumnState.detailPage != null && !"".equals(ColumnState.detailPage)) {
				ColumnState.backToDetail(ColumnState.detailPage);
			} else {
				ColumnState.backToCinema(ColumnState.cinemaPage);
			}
			break;
		case R.id.fm_film_message_time_Btn:
			showSelectionDialog(dateArray, timeLabel);
			break;
		case R.id.fm_film_message_area_Btn:
			Log.d("FilmMessageActivity", "into film_message_area_Btn");
			// The choices use each area node's imageUrl as visible text, the same field onCreate
			// shows on the area button, while title holds the area id; with an empty list no
			// dialog appears.
			if (AppConfig.areaList.size() > 0) {
				CharSequence[] areal = new CharSequence[AppConfig.areaList
						.size()];
				for (int i = 0; i < AppConfig.areaList.size(); i++) {
					areal[i] = ((CategoryNode) AppConfig.areaList
							.get(i)).imageUrl;
				}
				new AlertDialog.Builder(FilmMessageActivity.this)
						.setItems(areal,
								new AreaSelectListener(this,areal)).create().show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.fm_film_message);
		intent = getIntent();
		// intent is assigned first because initViews reads its extras.
		initViews();

		// Set after initViews, once detailListView has been looked up.
		detailListView.setOnChildClickListener(new FilmChildClickListener(this));
		if(AppConfig.areaList.size() > 0){
			int selectedArea = AppConfig.getSelectedArea(FilmMessageActivity.this);
			int arrayIndex = selectedArea;
			if(selectedArea == -10){
				arrayIndex = 0;
			}
			// -10 means no area was selected yet: fall back to the first area
			if (selectedArea == -10) {
				areaButton.setText(((CategoryNode) AppConfig.areaList.get(arrayIndex)).imageUrl);
				areaId = ((CategoryNode) AppConfig.areaList.get(arrayIndex)).title;
				Log.d("oneRequestAreaid","oneRequestAreaid1111111--------" + areaId);
			}else{
				// Each area's title is parsed as an int and compared with the stored selection; if
				// several match the last wins, and if none match areaId stays null and is posted
				// as such.
				for(int i = 0;i<AppConfig.areaList.size();i++){
					if(Integer.parseInt(((CategoryNode) AppConfig.areaList.get(i)).title) == selectedArea){
					areaButton.setText(((CategoryNode) AppConfig.areaList.get(i)).imageUrl);
					areaId = ((CategoryNode) AppConfig.areaList.get(i)).title;
					Log.d("oneRequestAreaid","oneRequestAreaid222222222222----------" + areaId);
					}
				}
			}

		}
		// The schedule is fetched and parsed off the UI thread, and its lists are filled on it. Any
		// failure in the request or parsing is caught and printed, leaving the lists empty.
		new Thread() {
			@Override
			public void run() {
		try {
			// The four form fields are read when the thread runs, so they carry the area id that
			// onCreate chose just before starting it.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			Log.d("FilmMessageActivity", "DEFAULT BEFORE REQUWST nextday:"+nextDay+"movieid:"+movieId+"areaid:"+areaId+"cinemaid:"+cinemaId);
			params.add(new BasicNameValuePair("deviceid", deviceId));
			params.add(new BasicNameValuePair("movieid", movieId));
			Log.d("oneRequestAreaid","oneRequestAreaid"+areaId);
			params.add(new BasicNameValuePair("areaid", areaId ));
			params.add(new BasicNameValuePair("nextday", nextDay ));
			HttpResponse response = HttpPoster.post(
					AppConfig.getCinemaNoSaleUrl(), params);
			int statusCode = response
					.getStatusLine().getStatusCode();
			// Only a 200 answer is parsed; on any other status the UI step adds nothing, groupData
			// stays empty and the handler receives message 2.
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity);

				scheduleResult = XmlParser
						.parseAreaList(result);
			}
			// The lists back the adapter, so they are changed only on the UI thread; that thread
			// is busy in onCreate until it returns, so this runnable always runs after
			// expandableAdapter has been built.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
			if (statusCode == HttpStatus.SC_OK) {
				ArrayList<ContentGroup> scheduleAreaEntities = scheduleResult.getRows();
				for (ContentGroup areaEntity : scheduleAreaEntities) {

					ArrayList<TextItem> cinemaEntities = areaEntity.getChildren();

					// Overwritten on every area, so after the loop both fields hold the last
					// area's values.
					areaKey = areaEntity.getTitle();
					areaTitle = areaEntity.getSubtitle();

					Map<String, String> curGroupMap = new HashMap<String, String>();
					// An area without cinemas still adds a group map and an empty child list,
					// keeping groupData and childData aligned by index, but the single arrow view
					// is hidden.
					if (!cinemaEntities.isEmpty()) {
						curGroupMap.put("tv_group",
								areaEntity.getSubtitle());
					} else {
						arrowView.setVisibility(View.GONE);
					}
					groupData.add(curGroupMap);
					Log.d("areaidTickes", "areaidTickes"+areaKey+"cinemaEntities.size()"+cinemaEntities.size());
					List<Map<String, String>> children = new ArrayList<Map<String, String>>();

					List<String> idList = new ArrayList<String>();
					Map<String, String> curChildMap;
					for (TextItem cinemaEntity : cinemaEntities) {
						curChildMap = new HashMap<String, String>();
						Log.d("SingleFilmDetail", "Name:"+cinemaEntity.getSubtitle()+"getRemainstreak"+cinemaEntity.getCaption());
						// Each row shows the cinema's subtitle and its caption formatted into
						// fm_remainstreak.
						curChildMap.put("tv_child",
								cinemaEntity.getSubtitle());
						curChildMap.put("tv_child2", FilmMessageActivity.this
								.getString(R.string.fm_remainstreak,
										cinemaEntity.getCaption()));
						if ("0".equals(cinemaEntity.getCaption())) {
							// 座位数为0（已售完）
						} else {
							children.add(curChildMap);
						}

						// Sold-out cinemas are left out of the visible children but still recorded
						// here, so a child's position in childData can differ from its position in
						// idList.
						idList.add(cinemaEntity.getSubtitle());
						cinemaIds.put(cinemaEntity.getSubtitle(),cinemaEntity.getTitle());
					}
					cinemasByArea.put(areaKey, idList);

					childData.add(children);
				}

			}
			// Without any group the handler is sent message 2; otherwise the adapter is told its
			// lists changed.
			if(groupData.isEmpty()){
				Message msg = new Message();
				msg.what = 2;
				messageHandler.sendMessage(msg);
			}else{
				expandableAdapter.notifyDataSetChanged();
			}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
			}
		}.start();

		// Runs while the UI thread is still in onCreate, before the answer can be applied, so this
		// logs 0.
		Log.d("groupData", groupData.size() + "");

		// The adapter is built on the lists that the schedule's answer fills in later; its keys
		// "tv_group", "tv_child" and "tv_child2" must match the map keys filled above.
		expandableAdapter = new ExpandableMapAdapter(
				this,
				groupData,
				R.layout.fm_group_row,
				new String[] { "tv_group" },
				new int[] { R.id.fm_tv_group },
				childData,
				R.layout.fm_child_row,
				new String[] { "tv_child","tv_child2"},
				new int[] { R.id.fm_tv_child, R.id.fm_tv_child2});
		expandableAdapter.notifyDataSetChanged();

		// Attached still inside onCreate, before any posted answer can run on this same thread.
		detailListView.setAdapter(expandableAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back takes the same path as the return button and consumes the key, so default back
		// handling never runs; Menu on its first press asks VideoHub to show the columns.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ColumnState.detailPage != null && !"".equals(ColumnState.detailPage)) {
				ColumnState.backToDetail(ColumnState.detailPage);
			} else {
				ColumnState.backToCinema(ColumnState.cinemaPage);
			}

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			VideoHub.sendShowColumns(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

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

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every scroll state change hides the columns; this screen loads nothing more on scroll.
		VideoHub.sendHideColumns(this);
	}

}
