// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps): a point in microdegrees.
package com.mapbar.android.maps;

public class GeoPoint {

	final int latitudeE6;
	final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
