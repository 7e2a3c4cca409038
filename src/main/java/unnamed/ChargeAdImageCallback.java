/*
 * Puts a loaded drawable into the charge-ad activity's ad image view. Nothing changes when the
 * view or the drawable is null, so the previous image stays.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.zalsalin.chargead.ChargeAdActivity;

public class ChargeAdImageCallback implements ImageLoadCallback2 {

	final ChargeAdActivity activity;
	
	public ChargeAdImageCallback(ChargeAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		if(ChargeAdActivity.getAdImageView(activity) != null){
			if(imageDrawable != null){
				ChargeAdActivity.getAdImageView(activity).setImageDrawable(imageDrawable);
			}
		}
	}

}
