/*
 * View holder for a film row. Each getter looks up its TextView in the wrapped view on its first
 * call and keeps it in the public field, so later calls skip findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.zalsalin.R;

public class FilmInfoHolder {
	View view;
	
	public FilmInfoHolder(View view) {
		this.view = view;
	}

	// 视频时长
	public TextView durationView = null;

	// 视频类型
	public TextView typeView = null;

	// 视频地区
	public TextView positionView = null;

	// 区间票价
	public TextView priceView = null;

	public TextView getDurationView() {
		// A null field means the view has not been looked up yet. If the layout lacks that id, the
		// lookup repeats on every call and returns null.
		if (durationView == null) {
			durationView = (TextView) view
					.findViewById(R.id.fm_film_time);
		}
		return durationView;
	}

	public TextView getTypeView() {
		if (typeView == null) {
			typeView = (TextView) view
					.findViewById(R.id.fm_film_type);
		}
		return typeView;
	}

	public TextView getPositionView() {
		if (positionView == null) {
			positionView = (TextView) view
					.findViewById(R.id.fm_film_position);
		}
		return positionView;
	}

	public TextView getPriceView() {
		if (priceView == null) {
			priceView = (TextView) view
					.findViewById(R.id.fm_film_price);
		}
		return priceView;
	}

}
