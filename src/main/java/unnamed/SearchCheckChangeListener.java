/*
 * Toggle handler for VideoSearchActivity. It swaps the button's background between the film and
 * news search images, then reruns the search for the current keyword, or resets the search when
 * the keyword is null or blank.
 */
package unnamed;

import android.widget.CompoundButton;

import com.zalsalin.R;
import com.zalsalin.movie.news.VideoSearchActivity;

public class SearchCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final VideoSearchActivity activity;

	public SearchCheckChangeListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setBackgroundResource(R.drawable.fm_film_search);
		} else {
			buttonView.setBackgroundResource(R.drawable.fm_news_search);

		}
		// This makes results follow the new toggle state right away, without another tap on
		// search.
		if (VideoSearchActivity.getKeyword(activity) != null && !"".equals(VideoSearchActivity.getKeyword(activity).trim())) {
			activity.search(VideoSearchActivity.getKeyword(activity));
		} else {

			VideoSearchActivity.resetSearchFor(activity);
		}
	}
}
