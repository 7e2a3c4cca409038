/*
 * Handles the result of the Sina Weibo authorization dialog for the share screen. On success it
 * marks the first share-grid icon as Sina, adds the Sina route to the selected routes once, and
 * stores a token built from the returned bundle in the Weibo singleton. Error, cancel and
 * exception each show only a long toast.
 */
package unnamed;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.sns.ShareActivity;
import com.zalsalin.sns.SnsConfigs;
import com.zalsalin.sns.api.CMSnsService;
import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

public class WeiboAuthListener2 implements  WeiboDialogListener{
	
	final ShareActivity activity;
	
	public WeiboAuthListener2(final ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		((ImageView)ShareActivity.getShareGrid(activity).getChildAt(0).findViewById(R.id.share_icon)).setImageResource(R.drawable.sns_sina);
		// The contains check keeps the Sina ordinal from being added twice on repeated
		// authorizations.
		if(!activity.selectedShareRoads.contains(CMSnsService.SHARE_TO.SINA.ordinal())) {
			activity.selectedShareRoads.add(CMSnsService.SHARE_TO.SINA.ordinal());
		}
		// 从 Bundle 中解析 Token
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		// The token is paired with the app's consumer secret and given the returned expiry string.
		AccessToken accessToken = new AccessToken(token, SnsConfigs.CONSUMER_SECRET);
		accessToken.setExpiresIn(expires_in);
		Weibo.getInstance().setAccessToken(accessToken);// 保存Token
	}

	@Override
	public void onError(DialogError e) {
		Toast.makeText(activity.getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity.getApplicationContext(), "认证取消", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity.getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
