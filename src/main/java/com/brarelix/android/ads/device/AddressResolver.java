package com.brarelix.android.ads.device;

import com.brarelix.android.ads.AdLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that resolves the stored cell ids into coordinates and an address through
 * CellLocationFetcher.
 */
final class AddressResolver extends Thread {

    @Override
    public final void run() {
        String jsonResponse = CellLocationFetcher.requestCellLocation(DeviceInfo.cellId, DeviceInfo.lac, DeviceInfo.mcc, DeviceInfo.mnc);
        if (jsonResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // The response is expected to hold a "location" object with numeric latitude and
                // longitude and an "address" field that is itself a JSON string.
                JSONObject local = (JSONObject) jsonObject.get("location");
                // The values need to be numeric. A JSONException keeps whatever fields
                // were already assigned before it.
                LocationInfo.latitude = local.getDouble("latitude");
                LocationInfo.longitude = local.getDouble("longitude");
                LocationInfo.userLocation = LocationInfo.latitude + "," + LocationInfo.longitude;

                String addressString = local.getString("address");
                JSONObject addressJsonObject = new JSONObject(addressString);
                LocationInfo.country = (String) addressJsonObject.get("country");
                LocationInfo.region = (String) addressJsonObject.get("region");
                LocationInfo.city = (String) addressJsonObject.get("city");
                LocationInfo.street = (String) addressJsonObject.get("street");

                // locationDesc joins country, region, city and street with commas, in that order.
                LocationInfo.locationDesc = LocationInfo.country + "," + LocationInfo.region + "," + LocationInfo.city + "," + LocationInfo.street;
            } catch (JSONException e) {
                AdLog.error(LocationInfo.TAG, e);
            }

            AdLog.debug(LocationInfo.TAG, "userlocation:" + LocationInfo.userLocation);
            AdLog.debug(LocationInfo.TAG, "locationdesc:" + LocationInfo.locationDesc);
        }
    }
}
