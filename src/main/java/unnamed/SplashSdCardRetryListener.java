package unnamed;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.movie.SplashActivity;

/**
 * Same as the check listener: it resumes loading only when the SD card is mounted.
 */
class SplashSdCardRetryListener implements DialogInterface.OnClickListener {
	final SplashHost host;
	SplashSdCardRetryListener(SplashHost host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){  // ok
			
			// Switches the splash from the spinner to the branding before loading.
			host.activity.findViewById(R.id.fm_splash_progressbar).setVisibility(View.GONE);
			SplashActivity.getLogoView(host.activity).setVisibility(View.VISIBLE);
			SplashActivity.getSloganView(host.activity).setVisibility(View.VISIBLE);
			SplashActivity.getBottomView(host.activity).setVisibility(View.VISIBLE);
			
			String currentTargetUrl = SplashActivity.getResourceLoader(host.activity).getTargetUrl();
			SplashActivity.startResourceLoad(host.activity, currentTargetUrl, Environment.getExternalStorageDirectory());
		}else{
			// Still unmounted: only a toast appears.
			Toast.makeText(host.activity, R.string.fm_sdcarderror, Toast.LENGTH_LONG).show();
		}
	}
}
