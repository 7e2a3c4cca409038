/*
 * Builds a full-screen layout with one TextView that lists device values from MobileInfoUtils:
 * device and subscriber IDs, IP and MAC addresses, screen size, release and SDK versions, and
 * model. Each value sits on its own line.
 */
package com.zalsalin.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.MobileInfoUtils;

public class Test extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutParams);

		String deviceId1 = MobileInfoUtils.getDeviceId2(this) + "\n";
		String subscriberId1 = MobileInfoUtils.getSubscriberId2(this) + "\n";
		String ipAddress = MobileInfoUtils.getIpAddress() + "\n";
		String macAddress1 = MobileInfoUtils.getMacAddress2(this) + "\n";
		String screenSize = MobileInfoUtils.getScreenSize(this) + "\n";
		String releaseVersion = MobileInfoUtils.getReleaseVersion() + "\n";
		String sdkVersion = MobileInfoUtils.getSdkVersion() + "\n";
		String model = MobileInfoUtils.getModel() + "\n";
		// The values are joined with string concatenation, so a null result shows as the text
		// "null" instead of failing.
		String str = deviceId1 + subscriberId1 + ipAddress + macAddress1
				+ screenSize + releaseVersion + sdkVersion + model;
		TextView textview = new TextView(this);
		textview.setText(str);
		layout.addView(textview);
		this.setContentView(layout);
	}

}
