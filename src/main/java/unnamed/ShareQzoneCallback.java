/*
 * Callback for a Qzone share that records the outcome as the QZONE ordinal in ShareActivity's
 * failedTargets or successTargets and logs it.
 */
package unnamed;

import android.util.Log;

import com.zalsalin.sns.ShareActivity;
import com.zalsalin.sns.api.CMSnsService;
import com.tencent.tauth.http.Callback;

public class ShareQzoneCallback implements Callback {
	final ShareActivity shareActivity;

	public ShareQzoneCallback(final ShareActivity shareActivity) {
		this.shareActivity = shareActivity;
	}

	@Override
	public void onFail(int ret, String msg) {
		// Targets are stored by ordinal, so reordering SHARE_TO changes the stored values.
		shareActivity.failedTargets.add(CMSnsService.SHARE_TO.QZONE.ordinal());
		Log.i(ShareActivity.getLogTag(), "-----share2qzone, fail, msg is:" + msg);
	}

	@Override
	public void onSuccess(Object obj) {
		Log.i(ShareActivity.getLogTag(), "-----share2qzone, success");
		shareActivity.successTargets.add(CMSnsService.SHARE_TO.QZONE.ordinal());
	}
}
