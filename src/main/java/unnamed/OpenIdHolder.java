/*
 * Receiver for an authorization result carried as intent extras, working for a ShareActivity. When
 * access_token is present, it is stored in the activity's shareTitle field and, if non-empty,
 * saved as qzone_access_token in the default preferences. Dialog 0 is then shown and an openid
 * request starts with an OpenIdCallback for this receiver. An error extra is only logged, and both
 * branches run if both extras are present.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalsalin.sns.ShareActivity;
import com.tencent.tauth.TencentOpenAPI;

public class OpenIdHolder extends BroadcastReceiver {

	final ShareActivity activity;
    
    public OpenIdHolder(ShareActivity shareactivity) {
        super();
        activity = shareactivity;
    } 

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// All four values are read as strings; expires_in is only logged and is not stored.
		String access_token = bundle.getString("access_token");
		String expires_in = bundle.getString("expires_in");
		String error = bundle.getString("error");
		String error_description = bundle.getString("error_description");
		Log.i("QzoneAuthReceiver", String.format("expires_in:%s", expires_in));
		if(access_token != null){
			activity.shareTitle = access_token;
			// The empty check keeps an empty token out of preferences, but shareTitle is still
			// overwritten and the openid request is still made.
			if(!TextUtils.isEmpty(activity.shareTitle)){
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
				sp.edit().putString("qzone_access_token", activity.shareTitle).commit();
			}
			// 授权成功，请使用access token， 拉取用户资料
			activity.showDialog(0);
			// The openid call gets the raw token from the extras, not the stored copy.
			TencentOpenAPI.openid(access_token, new OpenIdCallback(this));
		}
		if(error != null){
			Log.i("QzoneAuthReceiver", "获取access token 失败， 错误码:"+error+"错误信息："+error_description);
		}

	}

}
