/*
 * Handles the result of Kaixin authorization for the share screen; only a completed authorization
 * changes state, while cancel and error just log.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.sns.ShareActivity;
import com.zalsalin.sns.api.CMSnsService;
import com.kaixin.connect.exception.KaixinAuthError;
import com.kaixin.connect.listener.KaixinAuthListener;

public class KaixinAuthCallback implements KaixinAuthListener {
	
	public KaixinAuthCallback (ShareActivity father){
		this.shareActivity = father;
	}
	final ShareActivity shareActivity;
	
	@Override
	public void onAuthCancel(Bundle bundle) {
		Log.i(ShareActivity.getLogTag(), "onAuthCancel");
	}	
	@Override
	public void onAuthCancelLogin() {
		Log.i(ShareActivity.getLogTag(), "onAuthCancelLogin");
	}
	@Override
	public void onAuthComplete(Bundle bundle) {
		// The contains check keeps the Kaixin target from being added twice if authorization
		// completes more than once.
		if(!shareActivity.selectedShareRoads.contains(CMSnsService.SHARE_TO.KAIXIN.ordinal()))
			shareActivity.selectedShareRoads.add(CMSnsService.SHARE_TO.KAIXIN.ordinal());
		
		Log.i(ShareActivity.getLogTag(), "--------auth kaixin successful");
		// Child 4 of the share grid is the cell whose icon is switched to the enabled sns_kaixin
		// image.
		ImageView icon = (ImageView) ShareActivity.getShareGrid(shareActivity).getChildAt(4)
				.findViewById(R.id.share_icon);
		icon.setImageResource(R.drawable.sns_kaixin);
	}
	@Override
	public void onAuthError(KaixinAuthError error) {
		Log.i(ShareActivity.getLogTag(), "onAuthError");
	}
}
