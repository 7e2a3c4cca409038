/*
 * Shows one cinema's details and seat listings for a film. onCreate inflates the layout and stores
 * the intent, and initViews reads the film, area, cinema, day and column extras and fills in the
 * names. loadCinemaData then posts those ids to the ticket-list URL on a worker thread. An OK
 * reply is parsed into a CinemaEntity, and back on the UI thread its address, a 56x58 picture and
 * the seat list are shown. The map button passes the entity's coordinates to PopMapActivity. Back
 * and return go through ColumnState, the menu key shows the columns and any scroll hides them.
 */
package com.zalsalin.movie.filmdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.view.ZalsalinScrollView;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import unnamed.AppConfig;
import unnamed.CinemaEntity;
import unnamed.CinemaMessageClickListener;
import unnamed.CinemaMessageTouchListener;
import unnamed.CinemaPosterImageCallback;
import unnamed.ColumnState;
import unnamed.FilmDetailListAdapter;
import unnamed.HttpPoster;
import unnamed.ImageLoader;
import unnamed.ScrollListener;
import unnamed.StatHelper;
import unnamed.VideoColumn;
import unnamed.VideoHub;
import unnamed.XmlParser;

public class SingleCinemaMessage extends Activity implements View.OnClickListener , ScrollListener
{

	/**
	 * Static accessor for the private picture button; loadCinemaData's UI step sets its image.
	 */
	public static ImageButton getCinemaPicButton(SingleCinemaMessage s) {
		return s.cinemaPicButton;
	}

	private ZalsalinScrollView scrollView;
	private TextView titleView;
	private TextView theatreNameView;
	private TextView cinemaNameView;
	private Button moreCinemaButton;
	private Button seeMapButton;
	Intent intent;
	private ImageView returnButton;
	private ImageButton cinemaPicButton;
	private ImageLoader imageLoader;
	TextView cinemaAddressView;
	CinemaEntity cinemaEntity = null;
	/** 定义的电影院名 */
	String cinemaName;

	private FilmDetailListAdapter seatAdapter;
	/**
	 * Preset values are overwritten in initViews; a missing extra turns them into null.
	 */
	private String deviceId = "534634";
	private String nextDay = "0";
	private String movieId = null, areaId = null, cinemaId = null;
	
	private VideoColumn currentColumn;

	private void initViews() {
		returnButton = (ImageView) findViewById(R.id.fm_return_btn);
		returnButton.setOnClickListener(this);
		scrollView = (ZalsalinScrollView) findViewById(R.id.fm_single_cinema_message_ScrollView);
		scrollView.setListener(this);
		String theatreName = intent.getStringExtra("theatre_name");
		// Each getStringExtra returns null when the extra is absent, so the preset deviceId and
		// nextDay do not survive a missing key.
		deviceId = intent.getStringExtra("deviceid");
		nextDay = intent.getStringExtra("nextday");
		movieId = intent.getStringExtra("movieid");
		areaId = intent.getStringExtra("areaid");
		cinemaId = intent.getStringExtra("cinemaid");
		// Read later by onClick for the click statistics.
		currentColumn = (VideoColumn)intent.getSerializableExtra("current_column");
		Log.d("SingleCinemaMessage", "RECIVE nextday:" + nextDay + "movieid:"
				+ movieId + "areaid:" + areaId + "cinemaid:" + cinemaId);

		cinemaName = intent.getStringExtra("cinema_name");

		theatreNameView = (TextView) findViewById(R.id.fm_theatre_name);
		cinemaNameView = (TextView) findViewById(R.id.fm_cinema_name);
		// A name is set only when non-empty; otherwise the layout's own text stays.
		if (!"".equals(theatreName) && theatreName != null) {
			theatreNameView.setText(theatreName);
		}
		if (!"".equals(cinemaName) && cinemaName != null) {
			cinemaNameView.setText(cinemaName);
		}
		titleView = (TextView) findViewById(R.id.fm_top_titlebar_tv);
		titleView.setText(R.string.fm_film_message);
		moreCinemaButton = (Button) findViewById(R.id.fm_search_more_cinema_btn);
		moreCinemaButton.setOnClickListener(this);
		seeMapButton = (Button) findViewById(R.id.fm_see_map_btn);
		seeMapButton.setOnClickListener(this);
		cinemaAddressView = (TextView) findViewById(R.id.fm_cinema_address);
		cinemaPicButton = (ImageButton) findViewById(R.id.fm_singlecinema_pic);
	}

	/** 加载联网数据，并显示地址、图片及座位信息 */
	private void loadCinemaData() {
		// The network request runs off the UI thread, and its answer is shown back on it.
		LinearLayoutFilmDetailForListView filmDetailList = (LinearLayoutFilmDetailForListView) findViewById(R.id.fm_filmdetail_list);
		// The listeners are attached before any adapter exists, so the rows added later can pick
		// them up.
		filmDetailList.setItemClickListener(clickListener);
		filmDetailList.setOnTouchListener(touchListener);
		new Thread() {
			@Override
			public void run() {
		try {
			// 获得地址并显示

			Log.d("SingleCinemaMessage", "SingleCinemaMessage REQUEST:"
					+ nextDay + "movieid:" + movieId + "areaid:" + areaId
					+ "cinemaid:" + cinemaId);

			List<NameValuePair> cinemaMessagePairs = new ArrayList<NameValuePair>();
			// The device id sent is the fixed literal, not the deviceid extra read in initViews.
			cinemaMessagePairs.add(new BasicNameValuePair("deviceid", "534634"));
			cinemaMessagePairs.add(new BasicNameValuePair("movieid", movieId));
			cinemaMessagePairs.add(new BasicNameValuePair("cinemaid", cinemaId));
			cinemaMessagePairs.add(new BasicNameValuePair("areaid", areaId));
			cinemaMessagePairs.add(new BasicNameValuePair("nextday", nextDay));
			HttpResponse cinemaResponse = HttpPoster.post(AppConfig.getCinemaTicketListUrl(),
					cinemaMessagePairs);
			// Any other status leaves cinemaEntity null and shows nothing. Exceptions from the
			// post or the body read are only printed by the outer catch.
			if (cinemaResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String messageXml = EntityUtils.toString(cinemaResponse
						.getEntity());
				// Written on the worker thread and read later on the UI thread and in onClick. It
				// stays null until this point, which the map button checks.
				cinemaEntity = XmlParser.parseFilmDetail(messageXml);
				// View updates must run on the UI thread, so everything below is posted there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
				try {

				// 显示地址
				if (cinemaEntity != null&&cinemaEntity.getAddress()!=null) {
					Log.d("address", "singleFilmCinemaEntity.getAddress():"
							+ cinemaEntity.getAddress());
					cinemaAddressView.setText(getString(
							R.string.fm_cinema_address, cinemaEntity.getAddress()));
				}
				// 加载图片
				imageLoader = new ImageLoader();
				// The address check above guards against a null entity, but this line does not.
				// With a null entity it throws, and the inner catch skips the picture and seat
				// steps.
				String imageUrl = cinemaEntity.getImageUrl();
				Drawable cachedImage = imageLoader.loadDrawable(imageUrl,
						new CinemaPosterImageCallback(SingleCinemaMessage.this));
				// Both branches scale to 56x58 pixels without filtering. The cast expects a
				// BitmapDrawable.
				if (cachedImage != null) { // 使用已加载的图片
					cinemaPicButton.setImageBitmap(Bitmap
							.createScaledBitmap(
									((BitmapDrawable) cachedImage).getBitmap(),
									56, 58, false));
				} else {
					cinemaPicButton.setImageBitmap(Bitmap.createScaledBitmap(
							((BitmapDrawable) getResources().getDrawable(
									R.drawable.fm_album_icon1)).getBitmap(),
							56, 58, false));
				}
				// 加载座位信息
				List<HashMap<String, String>> seatMessages = cinemaEntity.getSeatMessages();
				// The branches and loop only log; the same list goes to the adapter in every case.
				if(seatMessages.size() == 0){
					Log.d("SingleCinemaMessage", "seatmessage is null");
				}else{
					Log.d("SingleCinemaMessage", "seatmessage.size:"+seatMessages.size());
					for(int i = 0; i < seatMessages.size(); i++){
						HashMap<String , String> seatMessage = seatMessages.get(i);
						for(Map.Entry<String, String> entry : seatMessage.entrySet()){
							Log.d("SingleCinemaMessage", "key:"+entry.getKey()+"value:"+entry.getValue());
						}
					}
				}
				// The list layout gets its seat rows from this adapter. An empty list yields an
				// adapter with no items.
				seatAdapter = new FilmDetailListAdapter(SingleCinemaMessage.this, seatMessages);
				seatAdapter.notifyDataSetChanged();
				filmDetailList.setAdapter(seatAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			}
		}.start();
	}

	/**
	 * Built at construction with this activity and handed to the list in loadCinemaData.
	 */
	View.OnClickListener clickListener = new CinemaMessageClickListener(this);

	View.OnTouchListener touchListener = new CinemaMessageTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题栏

		setContentView(R.layout.fm_singlecinemamessage);
		// Must be set before initViews, which reads every extra from it.
		intent = this.getIntent();
		initViews();
		loadCinemaData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(ColumnState.messagePage != null && !"".equals(ColumnState.messagePage)){
				ColumnState.backToMessage(ColumnState.messagePage);
			}else{
				ColumnState.backToMessage(ColumnState.messagePage);
			}
			// Returning true stops the default back handling in super.onKeyDown, so leaving the
			// screen is up to ColumnState.backToMessage.
			ret = true;
			
		} else if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0){
			// The repeat-count check limits this to the first press, so holding the menu key does
			// not fire it again.
			VideoHub.sendShowColumns(this);
			ret = true;
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fm_see_map_btn:
			StatHelper.recordEvent(this, "cinema_Map"); // 看地图按钮点击事件
			
			// The statistic is reported before the null check, so it is sent even when the data
			// has not arrived. currentColumn must be non-null here.
			StatHelper.reportClickStat(AppConfig.currentPlayer, "17", currentColumn.name, cinemaId, "101", currentColumn.id, currentColumn.director, "");
			// cinemaEntity is null until the network reply is parsed; a click before that only
			// records statistics.
			if (cinemaEntity == null) {
				break;
			}
			Intent intent = new Intent(this, PopMapActivity.class);
			// 跳转到地图页面
			String longitude = cinemaEntity.getLongitude();
			String latitude = cinemaEntity.getLatitude();
			String address = cinemaEntity.getAddress();
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			intent.putExtra("name", cinemaName);
			intent.putExtra("address", address);
			startActivity(intent);
			break;
		case R.id.fm_search_more_cinema_btn:
			//更多影院
			ColumnState.openCinema("combinationinterface");
			break;
		case R.id.fm_return_btn:
			if(ColumnState.messagePage != null && !"".equals(ColumnState.messagePage)){
				ColumnState.backToMessage(ColumnState.messagePage);
			}else{
				ColumnState.backToMessage(ColumnState.messagePage);
			}
			break;

		}
	}

	@Override
	public void onScroll(ZalsalinScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		
		// Every scroll report, whatever the offsets, hides the columns.
		VideoHub.sendHideColumns(this);
		
	}
	
	@Override
	  public void onResume() {
	      super.onResume();
	      
	      // Paired with onPause so the analytics agent can time the visible session.
	      MobclickAgent.onResume(this); 
	      
	  }
	
	  @Override
	 public void onPause() {
	       super.onPause();
	       MobclickAgent.onPause(this);
	     
	  }
}
