// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps): a layer of marked places drawn with one marker.
package com.mapbar.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay {

	private final Drawable marker;
	private int count;
	private OverlayItem focus;
	private OnFocusChangeListener focusListener;

	public ItemizedOverlay(Drawable marker) {
		this.marker = marker;
	}

	protected abstract OverlayItem createItem(int i);

	public abstract int size();

	/** Takes in the items after they change. */
	protected final void populate() {
		count = size();
	}

	public final OverlayItem getItem(int i) {
		return createItem(i);
	}

	public void setFocus(OverlayItem item) {
		if (item != focus) {
			focus = item;
			if (focusListener != null) {
				focusListener.onFocusChanged(this, item);
			}
		}
	}

	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		focusListener = listener;
	}

	/** Draws the marker with its bottom centre on each item. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || marker == null) {
			return;
		}
		for (int i = 0; i < count; i++) {
			Point p = mapView.getProjection().toPixels(getItem(i).getPoint(), null);
			Rect bounds = marker.copyBounds();
			canvas.save();
			canvas.translate(p.x - bounds.width() / 2f - bounds.left, p.y - bounds.height() - bounds.top);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	protected boolean onTap(int index) {
		return true;
	}

	/** Hands a tap at (x, y) to the item whose marker holds it. */
	boolean tap(int x, int y, MapView mapView) {
		if (marker == null) {
			return false;
		}
		for (int i = count - 1; i >= 0; i--) {
			Point p = mapView.getProjection().toPixels(getItem(i).getPoint(), null);
			int w = marker.getBounds().width();
			int h = marker.getBounds().height();
			if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) {
				return onTap(i);
			}
		}
		return false;
	}

	public interface OnFocusChangeListener {

		void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus);
	}
}
