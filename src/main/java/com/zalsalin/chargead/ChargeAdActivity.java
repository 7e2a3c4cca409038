/*
 * Shows one charge ad, a NamedItem taken from the intent, with its image, name, description and a
 * button that opens the item's link in a view intent. onCreate chooses the image loader first,
 * reusing a custom channel's extras when channelid names one. Only then does it run initViews,
 * which needs the loader. Both images are set at once when the loader returns them, and otherwise
 * by callbacks. Back and the return button close the current page through PlaybackState.
 */
package com.zalsalin.chargead;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;
import com.mobclick.android.MobclickAgent;

import unnamed.ChannelInfo;
import unnamed.ChargeAdImageCallback;
import unnamed.ImageLoadCallback2;
import unnamed.ImageLoader4;
import unnamed.NamedItem;
import unnamed.PlaybackState;
import unnamed.VideoHub;

/**
 * Charge ad page for a NamedItem: its image, title and description, and a button that opens the
 * item's link. Opened in the "albumdetail" tab, like the album detail screens.
 */
public class ChargeAdActivity extends Activity implements View.OnClickListener {

	private TextView titleBar;
	private ImageView returnButton;
	private ImageView adImageView;
	private TextView titleView;
	private TextView descriptionView;
	private ImageButton linkButton;

	private NamedItem item;
	private ImageLoader4 imageLoader;

	/**
	 * Static access to the ad image view for classes that hold this activity.
	 */
	public static ImageView getAdImageView(ChargeAdActivity activity) {
		return activity.adImageView;
	}

	private void initViews() {
		// The caller must put a NamedItem under "videoalbum".
		item = (NamedItem) getIntent().getSerializableExtra("videoalbum");

		titleBar = (TextView) findViewById(R.id.second_class_titlebar);
		titleBar.setText(R.string.recommend_album_detail_titlebar);
		returnButton = (ImageView) findViewById(R.id.return_btn);
		returnButton.setOnClickListener(this);

		adImageView = (ImageView) findViewById(R.id.charge_ad_image);
		// A non-null result is shown at once. On null, setting the image is left to
		// ChargeAdImageCallback.
		Drawable cachedImage = imageLoader.loadDrawable(item.getImageUrl(), new ChargeAdImageCallback(this));
		if (cachedImage != null) {
			adImageView.setImageDrawable(cachedImage);
		}

		titleView = (TextView) findViewById(R.id.charge_ad_title);
		titleView.setText(item.getName());
		descriptionView = (TextView) findViewById(R.id.charge_ad_description);
		descriptionView.setText(item.getDescription());

		// The button shows the item's button image and opens its link.
		linkButton = (ImageButton) findViewById(R.id.charge_ad_button);
		linkButton.setOnClickListener(this);
		// The anonymous callback sets the button image only for a non-null drawable, so a failed
		// load keeps the image the button already has.
		Drawable buttonImage = imageLoader.loadDrawable(item.getDetailImageUrl(), new ImageLoadCallback2() {
			@Override
			public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
				if (imageDrawable != null) {
					linkButton.setImageDrawable(imageDrawable);
				}
			}
		});
		if (buttonImage != null) {
			linkButton.setImageDrawable(buttonImage);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_ad);

		// "channelid" is a custom channel key, whose image cache is reused, or a channel number.
		Object channelId = getIntent().getExtras().get("channelid");
		// The extra is used as the map key just as given, without conversion. When it is not a
		// key, a loader without any channel extras is made.
		if (VideoHub.customChannelMap.containsKey(channelId)) {
			ChannelInfo channelInfo = (ChannelInfo) VideoHub.customChannelMap.get(channelId);
			imageLoader = new ImageLoader4(channelInfo.extras);
		} else {
			imageLoader = new ImageLoader4();
		}

		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			// Return and Back both close the page tagged PlaybackState.pageTag instead of
			// finishing the activity.
			PlaybackState.closeCurrentPage(PlaybackState.pageTag);
			break;
		case R.id.charge_ad_button:
			// getName2 supplies the link. startActivity throws ActivityNotFoundException when no
			// app handles the view intent.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getName2())));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PlaybackState.closeCurrentPage(PlaybackState.pageTag);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			// Only the first press of a held Menu key shows the columns.
			VideoHub.sendShowColumns(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
