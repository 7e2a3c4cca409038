/*
 * Shows one film's detail page. onCreate reads the serialized album and current column from the
 * launching intent, initViews fills the text fields and cover image, and initLists builds the
 * poster and preview rows from the album's posters and columns lists. Blank or null album fields
 * are overwritten in the album object itself with the fm_nothing string before display, so the
 * album passed on to the film message page carries that placeholder too. Scrolling hides the
 * column bar and the menu key shows it. Back and the return button go to the search page when
 * ColumnState.searchPage is set, and to the cinema page otherwise.
 */
package com.zalsalin.movie.filmdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.view.ZalsalinScrollView;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AlbumInfo;
import unnamed.AreaInfo;
import unnamed.ColumnState;
import unnamed.FilmDetailBackgroundCallback;
import unnamed.ImageLoader;
import unnamed.PosterListAdapter;
import unnamed.PreviewAdapter;
import unnamed.ScrollListener;
import unnamed.StatHelper;
import unnamed.TabManager;
import unnamed.VideoColumn;
import unnamed.VideoHub;

public class SingleFilmDetail extends Activity implements View.OnClickListener, ScrollListener{

	private Button messageButton;//查看影片信息按钮
	private PreviewAdapter previewAdapter;
	private PosterListAdapter posterAdapter;
	/**
	 * Read from the "albumdomain" extra in initViews. Its blank fields are replaced in place, and
	 * it is put into the film message intent in onClick.
	 */
	private AlbumInfo albumDomain;
	private ImageButton coverButton;//影片封面
	private LinearLayout posterList;//海报列表
	private LinearLayout previewList;//预告片列表
	private VideoColumn currentColumn;
	/**
	 * Launching intent, assigned in onCreate before initViews reads its extras; onClick declares
	 * its own local of the same name.
	 */
	Intent intent;
	private ImageView returnButton;
	
	private ImageLoader imageLoader;
	private TextView filmNameView;
	private TextView directorView;
	private TextView actorView;
	private TextView typeView;
	private TextView areaView;
	private TextView showTimeView;
	private TextView durationView;
	private TextView languageView;
	private TextView synopsisView;
	private TextView posterCountView;
	private TextView previewCountView;
	private ZalsalinScrollView scrollView;
	
	/**
	 * Gives code outside the activity the cover button; it is null until initViews has run.
	 */
	public static ImageButton getCoverButton(SingleFilmDetail filmDetail) {
		return filmDetail.coverButton;
	}
	
	/**
	 * Must run after setContentView and after intent is assigned, because it looks up views and
	 * reads extras. It also sets posterCountView and previewCountView, which initLists writes to.
	 */
	private void initViews(){
		returnButton = (ImageView)findViewById(R.id.fm_return_btn);
		returnButton.setOnClickListener(this);
		scrollView = (ZalsalinScrollView) findViewById(R.id.fm_single_filmdetail_ScrollView);
		scrollView.setListener(this);
		// The intent must carry an "albumdomain" extra, because every step below dereferences
		// albumDomain.
		albumDomain = (AlbumInfo)intent.getSerializableExtra("albumdomain");
		currentColumn = (VideoColumn) intent.getSerializableExtra("current_column");
		Log.i("SingleFilmDetail", "-----in SingleFilmDetail, initUi ,getBundle currentColumn is:" + currentColumn);
		messageButton = (Button) findViewById(R.id.fm_cyx_Btn);
		messageButton.setOnClickListener(this);
		filmNameView = (TextView)findViewById(R.id.fm_detail_filmname);
		// Each field below follows the same rule. An empty or null value is replaced in
		// albumDomain by the fm_nothing string, and the text is then shown directly or formatted
		// through a per-field string resource. For example, a null director becomes fm_nothing and
		// is then formatted with fm_film_director. The "".equals test is safe on null because it
		// simply returns false.
		if("".equals(albumDomain.getFilmName()) || null == albumDomain.getFilmName()){
			albumDomain.setFilmName(this.getResources().getString(R.string.fm_nothing));
		}
		filmNameView.setText(albumDomain.getFilmName());
		
		directorView = (TextView)findViewById(R.id.fm_detail_Director);
		if("".equals(albumDomain.director) || null == albumDomain.director){
			albumDomain.director = (this.getResources().getString(R.string.fm_nothing));
		}
		directorView.setText(getString(R.string.fm_film_director, albumDomain.director));
		
		actorView = (TextView)findViewById(R.id.fm_detail_Protagonist);
		if("".equals(albumDomain.actor) || null == albumDomain.actor){
			albumDomain.actor = (this.getResources().getString(R.string.fm_nothing));
		}
		actorView.setText(getString(R.string.fm_film_actor, albumDomain.actor));
		
		typeView = (TextView)findViewById(R.id.fm_detail_FilmType);
		if("".equalsIgnoreCase(albumDomain.filmType) || null == albumDomain.filmType){
			albumDomain.filmType = (this.getResources().getString(R.string.fm_nothing));
		}
		typeView.setText(getString(R.string.fm_film_type, albumDomain.filmType));
		
		areaView = (TextView)findViewById(R.id.fm_detail_FilmMaking);
		if("".equals(albumDomain.area) || null == albumDomain.area){
			albumDomain.area = (this.getResources().getString(R.string.fm_nothing));
		}
		areaView.setText(getString(R.string.fm_film_area, albumDomain.area));
		
		languageView = (TextView)findViewById(R.id.fm_detail_Language);
		if("".equals(albumDomain.language) || null == albumDomain.language){
			albumDomain.language = (this.getResources().getString(R.string.fm_nothing));
		}
		languageView.setText(getString(R.string.fm_film_language, albumDomain.language));
		
		showTimeView = (TextView)findViewById(R.id.fm_detail_PlayTime);
		if("".equals(albumDomain.showTime) || null == albumDomain.showTime){
			albumDomain.showTime = (this.getResources().getString(R.string.fm_nothing));
		}
		showTimeView.setText(getString(R.string.fm_show_time, albumDomain.showTime));
		
		durationView = (TextView)findViewById(R.id.fm_detail_FilmLength);
		if("".equals(albumDomain.duration) || null == albumDomain.duration){
			albumDomain.duration = (this.getResources().getString(R.string.fm_nothing));
		}
		durationView.setText(getString(R.string.fm_film_duration, albumDomain.duration));
		
		coverButton = (ImageButton)findViewById(R.id.fm_cyx_ImageBtn);
		
		synopsisView = (TextView)findViewById(R.id.fm_juqingjianjie_content_Tv);
		if("".equals(albumDomain.getSynopsis()) || null == albumDomain.getSynopsis()){
			albumDomain.setSynopsis(this.getResources().getString(R.string.fm_nothing));
		}
		synopsisView.setText(albumDomain.getSynopsis());
		
		// The loader is given a query suffix. If loadDrawable returns null, the default
		// fm_album_icon1 drawable fills the cover. The FilmDetailBackgroundCallback is handed this
		// activity, which exposes the button through getCoverButton.
		imageLoader = new ImageLoader("?dpi=143X195");
		String url = albumDomain.getPosterUrl();
		Drawable cachedImage = imageLoader.loadDrawable(url, new FilmDetailBackgroundCallback(this));
		if(null != cachedImage){
			coverButton.setBackgroundDrawable(cachedImage);
		}else{
			coverButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.fm_album_icon1));
		}
		
		posterCountView = (TextView)findViewById(R.id.fm_haibaonum_Tv);
		previewCountView = (TextView)findViewById(R.id.fm_yugaopiannum_Tv);
	}
	
	/**
	 * Inflates one poster row and one preview row and gives each an adapter over
	 * albumDomain.posters or albumDomain.columns, together with the current column and the album
	 * id as a string. It then appends each row to its container. It must run after initViews,
	 * which sets albumDomain, currentColumn and both count views; a null posters or columns list
	 * throws at size().
	 */
	private void initLists(){
		LayoutInflater inflater = this.getLayoutInflater();
		posterList = (LinearLayout)findViewById(R.id.fm_movie_poster_list);
		
		View posterView = inflater.inflate(R.layout.fm_movie_poster_item, null);
		LinearLayoutMoviePosterForListView posters = (LinearLayoutMoviePosterForListView)posterView.findViewById(R.id.fm_filmdetailhaibaopic);
		ArrayList list1 = albumDomain.posters;
		// Counts appear in full-width parentheses; three posters show as （3）.
		posterCountView.setText("（" + list1.size() + "）");
		posterAdapter = new PosterListAdapter(this, posters, list1,
				currentColumn, String.valueOf(albumDomain.getId()));
		
		posterAdapter.notifyDataSetChanged();
		posters.setAdapter(posterAdapter);
		
		// Each call appends a new row, since addView keeps the existing children, so this method
		// runs once per onCreate.
		posterList.addView(posterView);
		
		previewList = (LinearLayout)findViewById(R.id.fm_preview_list);
		
		View previewView = inflater.inflate(R.layout.fm_preview_item, null);
		LinearLayoutPreviewForListView previews = (LinearLayoutPreviewForListView)previewView.findViewById(R.id.fm_previewpic);
		ArrayList list2 = albumDomain.columns;
		previewCountView.setText("（" + list2.size() + "）");
		previewAdapter = new PreviewAdapter(this, previews, list2,
				currentColumn, String.valueOf(albumDomain.getId()));
		previewAdapter.notifyDataSetChanged();
		previews.setAdapter(previewAdapter);
		previewList.addView(previewView);
	}
	
	/**
	 * Any scroll, in any direction, asks VideoHub to hide the columns; the offsets are ignored.
	 */
	@Override
	public void onScroll(ZalsalinScrollView scrollView, int l, int t, int oldl,
			int oldt) {
		VideoHub.sendHideColumns(SingleFilmDetail.this);
	}
	
	/**
	 * The message button opens the film message page as a tab. The return button leaves the page
	 * the same way onKeyDown handles back.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.fm_cyx_Btn:
			intent = new Intent();
			// The intent carries the same two extras, under the same keys, that this activity was
			// started with.
			intent.putExtra("albumdomain", albumDomain);
			intent.putExtra("current_column", currentColumn);
			// Two stats are logged before navigating. The first is an event carrying the album id.
			// The second is a click report with the current player, the fixed values "14" and
			// "101", the column's name, id and director, and the album id.
			StatHelper.recordEventValue(SingleFilmDetail.this, "cinema_FilmMessage ", String.valueOf(albumDomain.getId()));
			AreaInfo mtype = AppConfig.currentPlayer;
			String nexttype="101";
			String nexttargetid = currentColumn.id;
			String nextdetailid = currentColumn.director;
			StatHelper.reportClickStat(mtype, "14" , currentColumn.name, String.valueOf(albumDomain.getId()), nexttype, nexttargetid, nextdetailid,"");

			// addTab registers the page under the tag "filmcinemadetail" and selectTab switches to
			// it by that same tag, so the two strings must match.
			TabManager.getInstance().addTab(intent,FilmMessageActivity.class,"filmcinemadetail",
					R.string.fm_recommend_album_detail_titlebar);
			TabManager.getInstance().selectTab("filmcinemadetail");
			
			// Records the detail page as where the film message page returns to.
			if (ColumnState.detailPage == null || "".equals(ColumnState.detailPage)) {
				ColumnState.detailPage = "albumdetail";
			} else {
				ColumnState.detailPage = "albumdetail";
			}
			break;
		case R.id.fm_return_btn:
			// Without a recorded search page this goes back to ColumnState.cinemaPage; with one,
			// it goes back to that search page.
			if (ColumnState.searchPage == null || "".equals(ColumnState.searchPage)) {
				ColumnState.backToCinema(ColumnState.cinemaPage);
			} else {
				ColumnState.backToSearch(ColumnState.searchPage);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fm_singlefilmdetail);
		// intent must be set before initViews reads its extras, and initLists must follow
		// initViews because it uses the album, column and count views set there.
		intent = getIntent();		
		initViews();
		initLists();
	}
	
	/**
	 * Back is consumed and routed like the return button. The menu key shows the columns only on
	 * its first, non-repeated event, so holding it calls sendShowColumns once. Other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ColumnState.searchPage == null || "".equals(ColumnState.searchPage)) {
				ColumnState.backToCinema(ColumnState.cinemaPage);
			} else {
				ColumnState.backToSearch(ColumnState.searchPage);
			}
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			VideoHub.sendShowColumns(SingleFilmDetail.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the MobclickAgent call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
