// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps): places points on its MapView (plain linear scale).
package com.mapbar.android.maps;

import android.graphics.Point;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		// 256 pixels span the whole world at zoom 0, doubling with each zoom step.
		double pixelsPerDegree = 256.0 * (1 << mapView.zoom) / 360.0;
		GeoPoint center = mapView.center;
		int centerLat = center == null ? 0 : center.latitudeE6;
		int centerLon = center == null ? 0 : center.longitudeE6;
		out.x = mapView.getWidth() / 2 + (int) Math.round((point.longitudeE6 - centerLon) / 1E6 * pixelsPerDegree);
		out.y = mapView.getHeight() / 2 - (int) Math.round((point.latitudeE6 - centerLat) / 1E6 * pixelsPerDegree);
		return out;
	}
}
