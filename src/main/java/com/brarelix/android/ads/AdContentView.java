/*
 * Renders one ad item as a LinearLayout and turns a click on it into a shake animation followed by
 * opening the ad. bindContent clears the old children, then builds either a single scaled image
 * (type "3") or a row with a banner image, a title and a description (type "2"). It also records
 * in childView which view the click animation should shake. ContentClickListener starts
 * clickAnimation with this view as its listener; when that animation ends, AdViewHelper.showAd is
 * called and the owning banner's handler is sent message 2. Browser-panel show and close callbacks
 * are forwarded to the same handler as messages 3 and 4.
 */
package com.brarelix.android.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelix.android.ads.model.AdItem;
import com.brarelix.android.ads.browser.AdViewHelper;
import com.brarelix.android.ads.browser.ClickViewListener;
import com.brarelix.android.ads.device.AdConfig;
import com.brarelix.android.ads.device.ViewUtils;

public class AdContentView extends LinearLayout implements Animation.AnimationListener, ClickViewListener {

	/* package */static final String TAG = AdContentView.class.getSimpleName();

	// //////////////////////////////////////////////////////

	private AdItem adContent;

	/**
	 * Set by setBannerView. Each callback checks it for null, so without it clicks and panel
	 * events are not reported to any banner.
	 */
	private AdBannerView bannerView;

	/* package */Animation clickAnimation;

	/* package */View childView;

	// //////////////////////////////////////////////////////

	public AdContentView(Context context) {
		super(context);
	}

	public final void setBannerView(AdBannerView bannerView) {
		this.bannerView = bannerView;
	}

	/**
	 * A null item leaves the current children and click listener untouched. The click listener is
	 * only added when isClickable is true.
	 */
	final void bindContent(AdItem content, boolean isClickable) {
		if (content == null) {
			// do not have any ads
		} else {
			// Clearing first keeps a rebind from stacking the new children after the previous ad's
			// children.
			this.removeAllViews();
			long startTime = System.currentTimeMillis();

			adContent = content;
			if (isClickable) {
				this.setOnClickListener(new ContentClickListener(this));
			}
			String type = content.getAdType();
			if (type == null) {
				AdLog.e(TAG, "content type is null");
			} else {
				if (type.equals("3")) {
					if (adContent != null) {
						Bitmap icon = adContent.getIcon();
						Bitmap adImg = null;

						// AdConfig.adType is the target width and AdConfig.adMode the height in
						// pixels; the last argument turns bitmap filtering off.
						adImg = Bitmap.createScaledBitmap(icon, AdConfig.adType, AdConfig.adMode, false);

						if (adImg != null) {
							ImageView imgView = new ImageView(this.getContext());
							imgView.setImageBitmap(adImg);

							this.addView(imgView);
							childView = imgView;
						}
					}
				} else if (type.equals("2")) {
					if (adContent != null) {
						String titleStr = adContent.getViewParam1();
						String descripStr = adContent.getViewParam2();
						String colorStr = adContent.getViewParam3();

						Bitmap banner = null;
						if (adContent.getBanner() != null) {
							// The banner is scaled to a square whose side is 90% of
							// AdConfig.adMode, truncated by the cast; for example 50 gives 45 by
							// 45 pixels.
							banner = Bitmap.createScaledBitmap(adContent.getBanner(), (int) (AdConfig.adMode * 0.9),
									(int) (AdConfig.adMode * 0.9), false);
						}

						Bitmap icon = null;
						if (adContent.getIcon() != null) {
							icon = Bitmap.createScaledBitmap(adContent.getIcon(), AdConfig.adType, AdConfig.adMode,
									false);
						}

						// This local hides the bannerView field for the rest of the branch; here
						// it is the image view, not the owning banner.
						ImageView bannerView = new ImageView(this.getContext());
						int sep = ViewUtils.dipToPx(2);

						TextView title = new TextView(this.getContext());
						TextView descrip = new TextView(this.getContext());
						int textPadding = ViewUtils.dipToPx(5);

						title.setPadding(0, textPadding, 0, textPadding);
						title.setGravity(Gravity.LEFT);

						title.setLines(2);
						title.setTextSize(14);
						descrip.setTextSize(10);

						descrip.setPadding(0, textPadding, 0, textPadding);
						descrip.setGravity(Gravity.BOTTOM);

						if (banner != null) {
							bannerView.setImageBitmap(banner);
						}

						title.setText(titleStr);
						if (ViewUtils.isNotEmpty(descripStr)) {
							descrip.setText(descripStr);
						} else {
							// When ViewUtils.isNotEmpty rejects the description, a fixed label is
							// shown instead.
							descrip.setText("Ads by AdMarket");
						}
						if (ViewUtils.isNotEmpty(colorStr)) {
							// Color.parseColor throws IllegalArgumentException for a string it
							// cannot parse, and that would abort the rest of the bind.
							int color = Color.parseColor(colorStr);
							title.setTextColor(color);
							descrip.setTextColor(color);
						}
						// Without an icon, the background is a top-to-bottom gradient built by
						// ViewUtils.createGradient from startColor. With an icon, the scaled icon
						// is stretched behind the row.
						if (icon == null) {
							int startColor = 0x8800FFFF;

							int[] colors = ViewUtils.createGradient(startColor);
							this.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
									colors));
						} else {
							this.setBackgroundDrawable(new BitmapDrawable(icon));
						}

						// Weight 0 keeps the image and the description at their own width, while
						// the title's weight 1 takes the rest of the row. params, margins
						// included, is shared by the image and the description.
						LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 0);
						LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 1);
						params.setMargins(sep, 0, sep, 0);

						this.addView(bannerView, params);
						this.addView(title, params2);
						this.addView(descrip, params);
						// With no banner bitmap the image view is empty, so the whole view is
						// shaken instead.
						if (banner != null) {
							this.childView = bannerView;
						} else {
							this.childView = this;
						}
					}
				} else {
					AdLog.e(TAG, "not supply content type");
				}
			}

			long endTime = System.currentTimeMillis();
			// Runs for every non-null item, even one with an unsupported or null type, so the view
			// always takes the AdConfig.adType by AdConfig.adMode size.
			this.setLayoutParams(new ViewGroup.LayoutParams(AdConfig.adType, AdConfig.adMode));
			AdLog.d(TAG, "AD init cost time:" + (endTime - startTime));
		}
	}

	// //////////////////////////////////////////////////////

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the click shake opens the ad; any other animation ending with this listener is
		// ignored.
		if (animation == clickAnimation) {
			if (adContent != null) {
				AdLog.d(TAG, "onAnimationEnd");
				// A true result is reported to the banner as message 2, which BannerHandler turns
				// into the status listener's onClick.
				boolean ret = AdViewHelper.showAd(this, adContent, this);
				if (ret) {
					if (bannerView != null) {
						bannerView.handler.sendEmptyMessage(2);
					}
				}
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	// ///////////////////////////////////////////////////////////

	@Override
	public void onClickViewClose(boolean interstitial) {
		// banner notify close
		if (bannerView != null) {
			// BannerHandler turns message 4 into onAdFullScreenClose.
			bannerView.handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onClickViewShow(boolean interstitial) {
		if (bannerView != null) {
			// BannerHandler turns message 3 into onAdFullScreenShow.
			bannerView.handler.sendEmptyMessage(3);
		}
	}

}
