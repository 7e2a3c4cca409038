package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.sns.ShareActivity;
import com.zalsalin.sns.api.CMSnsService;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

/**
 * After a successful sign-in, adds the RENR ordinal to the activity's selectedShareRoads, at most
 * once, and switches the share icon in the grid to the sns_renren drawable. The error and cancel
 * callbacks do nothing, so the selection stays unchanged.
 */
public class RenrenShareListener implements RenrenAuthListener {
	
	final ShareActivity shareActivity;
	
	public RenrenShareListener(ShareActivity activity) {
		this.shareActivity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		if (!shareActivity.selectedShareRoads.contains(CMSnsService.SHARE_TO.RENR.ordinal())) {
			shareActivity.selectedShareRoads.add(CMSnsService.SHARE_TO.RENR.ordinal());
		}
		// The child at index 3 is taken as this channel's cell; its share_icon view must exist.
		View child = ShareActivity.getShareGrid(shareActivity).getChildAt(3); //renren
		ImageView icon = (ImageView) child.findViewById(R.id.share_icon);
		icon.setImageResource(R.drawable.sns_renren);
	}

	@Override
	public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
	}

	@Override
	public void onCancelLogin() {
	}

	@Override
	public void onCancelAuth(Bundle values) {
	}

}
