/*
 * Runs on the UI thread after the OpenId request succeeds. It stores the OpenId string on the
 * share activity and saves it to default shared preferences when non-empty. It then dismisses
 * dialog 0, adds QZONE to the selected share targets, and switches the third share-grid icon to
 * the QZone image.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.sns.ShareActivity;
import com.zalsalin.sns.api.CMSnsService;
import com.tencent.tauth.bean.OpenId;

class OpenIdSuccessTask implements Runnable {
	final OpenIdCallback owner;
	private final Object result;
	
	OpenIdSuccessTask(OpenIdCallback callback, Object result) {
		this.owner  = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		owner.owner.activity.shareContent = ((OpenId)result).getOpenId();
		if (!TextUtils.isEmpty(owner.owner.activity.shareContent)) {
			PreferenceManager.getDefaultSharedPreferences(owner.owner.activity).edit().putString("qzone_open_id", owner.owner.activity.shareContent).commit();
		}
		// dismissDialog throws when dialog 0 was never shown; catching it keeps the remaining
		// steps running.
		try {
			owner.owner.activity.dismissDialog(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The contains check keeps QZONE's ordinal from being added twice when this runs more than
		// once.
		if(!owner.owner.activity.selectedShareRoads.contains(CMSnsService.SHARE_TO.QZONE.ordinal())){
			owner.owner.activity.selectedShareRoads.add(CMSnsService.SHARE_TO.QZONE.ordinal());
		}
		((ImageView)ShareActivity.getShareGrid(owner.owner.activity).getChildAt(2).findViewById(R.id.share_icon)).setImageResource(R.drawable.sns_qzone);
	}
}
