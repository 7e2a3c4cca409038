/*
 * Click handler for VideoSearchActivity's search and return buttons, told apart by view id.
 */
package unnamed;

import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.VideoSearchActivity;

public class VideoSearchClickListener2 implements View.OnClickListener {

	final VideoSearchActivity activity;

	public VideoSearchClickListener2(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fm_search_btn:
			// The keyword is trimmed, so whitespace-only input counts as empty and shows dialog
			// 800 instead of searching. A real search first reports the click statistic and the
			// news_search_click event.
			String keyword = VideoSearchActivity.getSearchInput(activity).getText().toString().trim();
			if (keyword != null && !"".equals(keyword)) {

				StatHelper.reportClickStat(AppConfig.currentPlayer, "13", activity.columnName, "", "109", activity.columnId, activity.columnType, "");
				StatHelper.recordEvent(activity, "news_search_click");

				activity.search(keyword);
			} else {
				activity.showDialog(800);

			}
			break;
		case R.id.fm_return_btn_second:
			// Return goes back to the recommend page stored in ColumnState.
			ColumnState.backToRecommend(ColumnState.recommendPage);

			break;
		}

	}
}
