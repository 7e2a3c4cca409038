package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.AlbumDetailActivity;

class AlbumDetailClickListener2 implements View.OnClickListener {
	final CollectionAdapter activity;
	AlbumDetailClickListener2(final CollectionAdapter activity) {
		this.activity = activity;
	}
  @Override
  public void onClick(View v) {
  	Intent intent = new Intent();
  	TabManager2.getInstance().addTab(intent, AlbumDetailActivity.class, "albumdetail", R.string.fm_recommend_album_detail_titlebar);
		TabManager2.getInstance().switchTab("albumdetail");
    ColumnState.columnTag= "roommycollection";
    ColumnState.sourceTag= "room";
  }
}
