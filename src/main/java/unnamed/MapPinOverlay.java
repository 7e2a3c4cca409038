/*
 * Mapbar overlay that keeps its pins in a list. The base overlay reads the list through size and
 * createItem. Tapping a pin gives it focus.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.OverlayItem;
import com.mapbar.android.maps.Projection;

import java.util.ArrayList;

public class MapPinOverlay extends ItemizedOverlay {
	private ArrayList items = new ArrayList();
	private Context context;
	public MapPinOverlay(Context context, Drawable marker) {
		super(marker);
		this.context = context;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
		// populate must follow each add so the base overlay reads size and createItem again.
		// Without it, new pins are neither drawn nor tappable.
		populate();
	}
	@Override
	protected OverlayItem createItem(int i) {

		// Index i comes from the base overlay and runs from 0 to size() minus 1.
		return (OverlayItem) items.get(i);
	}
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);    
		Projection projection = mapView.getProjection();
		// Walks the items from last to first, projecting each point to screen pixels, and sets up
		// a red paint with text size 13 for each.
		for (int index = size() - 1; index >= 0; index--) {
			OverlayItem overLayItem = getItem(index);

			projection.toPixels(overLayItem.getPoint(), null);      
			// 配置画笔
			Paint paintText = new Paint();

			paintText.setColor(Color.RED);
			paintText.setTextSize(13);
		}
	}
	@Override
	protected boolean onTap(int i) {
		// Focusing the tapped item fires the overlay's focus change listener before the base tap
		// handling runs.
		setFocus((OverlayItem) items.get(i));

		return super.onTap(i);
	}
	@Override
	public int size() {
		return items.size();
	}
}
