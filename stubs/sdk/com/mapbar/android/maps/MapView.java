// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps): a plain view group that holds and draws its overlays.
package com.mapbar.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Shows no map tiles: only its overlays and its child views, placed at their points. */
public class MapView extends ViewGroup {

	GeoPoint center;
	int zoom = 10;
	private final List<ItemizedOverlay> overlays = new ArrayList<ItemizedOverlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public List<ItemizedOverlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public void setStreetView(boolean on) {
	}

	/**
	 * Empty here, so no zoom buttons ever appear; in the SDK, passing true shows them.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	/** A child with a point stands with its bottom centre on it; one without stands at the bottom centre. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			ViewGroup.LayoutParams params = child.getLayoutParams();
			GeoPoint point = params instanceof LayoutParams ? ((LayoutParams) params).point : null;
			Point anchor = point != null ? projection.toPixels(point, null) : new Point((r - l) / 2, b - t);
			child.layout(anchor.x - w / 2, anchor.y - h, anchor.x - w / 2 + w, anchor.y);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (ItemizedOverlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).tap((int) event.getX(), (int) event.getY(), this)) {
					return true;
				}
			}
		}
		return true;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		public GeoPoint point;

		/** The child always stands on its point by its bottom centre, whatever the alignment. */
		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
		}
	}
}
