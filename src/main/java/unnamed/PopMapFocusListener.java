/*
 * Moves the map's pop-up bubble to whichever pin gains focus. It hides the bubble, then sets the
 * bubble's geo point, title and optional snippet from the focused item, updates its layout and
 * shows it again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.PopMapActivity;
import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.OverlayItem;

public class PopMapFocusListener implements ItemizedOverlay.OnFocusChangeListener {
	final PopMapActivity activity;

	public PopMapFocusListener(PopMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChanged(ItemizedOverlay overlay, OverlayItem item) {
		// The bubble is hidden first, so clearing focus with a null item leaves it hidden.
		if (PopMapActivity.getPopView(activity) != null)
			PopMapActivity.getPopView(activity).setVisibility(View.GONE);
		if (item != null) {
			// After the first check the pop view is used without a null test, so it must exist
			// whenever an item gains focus.
			MapView.LayoutParams geoLP = (MapView.LayoutParams) PopMapActivity.getPopView(activity)
					.getLayoutParams();
			geoLP.point = item.getPoint();
			((TextView) PopMapActivity.getPopView(activity).findViewById(R.id.fm_map_bubbleTitle))
					.setText(item.getTitle());
			TextView descriptionView = (TextView) PopMapActivity.getPopView(activity).findViewById(R.id.fm_map_bubbleText);
			// A null or empty snippet hides the description line. Otherwise the line is shown with
			// the snippet text.
			if (item.getSnippet() == null || item.getSnippet().length() == 0) {
				descriptionView.setVisibility(View.GONE);
			} else {
				descriptionView.setVisibility(View.VISIBLE);
				descriptionView.setText(item.getSnippet());
			}
			// updateViewLayout applies the new geo point, which moves the bubble to the focused
			// pin before it is shown.
			activity.mapView.updateViewLayout(PopMapActivity.getPopView(activity), geoLP);
			PopMapActivity.getPopView(activity).setVisibility(View.VISIBLE);
		}
	}
}
