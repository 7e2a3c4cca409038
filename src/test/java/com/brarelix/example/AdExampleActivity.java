/*
 * The activity registers its SDK id and config before any ad view exists, then lays out a title, a
 * banner with a close button, an HTML5 banner and an interstitial button. A start ad kept from an
 * earlier run is shown over that content, and door and window curtains are added to the same
 * frame. All five ad views go to one AdManager, which start() sets fetching; onDestroy closes that
 * manager and then releases the SDK config.
 */
package com.brarelix.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelix.android.ads.AdBannerView;
import com.brarelix.android.ads.AdDoorCurtainView;
import com.brarelix.android.ads.AdHtml5BannerView;
import com.brarelix.android.ads.AdInsertView;
import com.brarelix.android.ads.AdInsertViewPool;
import com.brarelix.android.ads.AdManager;
import com.brarelix.android.ads.AdPushView;
import com.brarelix.android.ads.AdWindowCurtainView;
import com.brarelix.android.ads.FtadSdk;
import com.brarelix.android.ads.FullScreenStartView;

/**
 * The embedding app's part of the ad SDK, and no more: it sets the SDK up, shows the full-screen
 * start ad kept from an earlier run, adds the ad views to an AdManager and starts it; its button
 * shows the next interstitial.
 */
public class AdExampleActivity extends Activity {

	public static final String PID = "example-pid";

	public AdManager adManager;
	public AdBannerView banner;
	public AdHtml5BannerView html5Banner;
	public AdDoorCurtainView doorCurtain;
	public AdWindowCurtainView windowCurtain;
	public AdPushView push;
	public Button insertButton;
	public FullScreenStartView startView;
	public AdInsertView insertView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The SDK's views set no text colour and assume a dark theme, as the embedding app gives them.
		setTheme(android.R.style.Theme_Material_NoActionBar);
		super.onCreate(savedInstanceState);
		// Id, config and both feature switches are set before any ad view or the start view is
		// created.
		FtadSdk.setFtadSdkId(PID);
		FtadSdk.initSdkConfig(this, false);
		FtadSdk.setNeedInsertView(true);
		FtadSdk.setNeedFullScreenStartView(true);

		FrameLayout frame = new FrameLayout(this);
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("Ad SDK " + FtadSdk.getFtadSdkVersion() + " example");
		column.addView(title);
		banner = new AdBannerView(this);
		banner.setShowCloseButton(true);
		column.addView(banner);
		html5Banner = new AdHtml5BannerView(this);
		column.addView(html5Banner);
		insertButton = new Button(this);
		insertButton.setText("Interstitial");
		// Each press takes the next interstitial from the pool; with none ready, insertView
		// becomes null and nothing is shown.
		insertButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				insertView = AdInsertViewPool.getAdInsertView(AdExampleActivity.this);
				if (insertView != null) {
					insertView.show(AdExampleActivity.this);
				}
			}
		});
		column.addView(insertButton);
		frame.addView(column);
		setContentView(frame);
		// The start view is looked up after setContentView, so it shows over content already in
		// place; null means no start ad was kept.
		startView = FullScreenStartView.getStartFullScreenView(this);
		if (startView != null) {
			startView.show(this);
		}

		doorCurtain = new AdDoorCurtainView(this);
		// The curtains go into the frame rather than the column, so they lie over the content.
		doorCurtain.addToFrame(frame, AdDoorCurtainView.Position_bottom);
		windowCurtain = new AdWindowCurtainView(this);
		windowCurtain.addToFrame(frame);
		// The push view is placed in no layout; only the manager holds it.
		push = new AdPushView(this);

		adManager = new AdManager();
		adManager.addAdBannerView(banner);
		adManager.addAdHtml5BannerView(html5Banner);
		adManager.addAdDoorCurtainView(doorCurtain);
		adManager.addAdWindowCurtainView(windowCurtain);
		adManager.addAdPushView(push);
		// The manager starts last, once every view is registered with it.
		adManager.start();
	}

	@Override
	protected void onDestroy() {
		// The manager is closed before the SDK config it uses is released.
		adManager.close();
		FtadSdk.releaseSdkConfig(this);
		super.onDestroy();
	}
}
