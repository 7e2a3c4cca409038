/*
 * Handles a dialog retry by checking that external storage is mounted. If it is, the spinner gives
 * way to the download progress views and the download into the storage root restarts; if not, a
 * long toast shows the storage error.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.SplashActivity;

class SplashSdCardRetryListener implements DialogInterface.OnClickListener {
	final SplashHost host;
	SplashSdCardRetryListener(SplashHost host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){  // ok
			
			// Switches the splash from the spinner to the download progress before loading.
			host.activity.findViewById(R.id.splash_progressbar).setVisibility(View.GONE);
			SplashActivity.getDownloadProgressBar(host.activity).setVisibility(View.VISIBLE);
			SplashActivity.getResultTextView(host.activity).setVisibility(View.VISIBLE);
			SplashActivity.getDownloadingTextView(host.activity).setVisibility(View.VISIBLE);
			
			// The upgrade info's description doubles as the download URL, so it must hold an
			// address here.
			String currentTargetUrl = SplashActivity.getUpgradeInfo(host.activity).getDescription();
			// Targets the external storage root, which the MEDIA_MOUNTED check above shows is
			// mounted read-write at this point.
			SplashActivity.startDownload(host.activity, currentTargetUrl, Environment.getExternalStorageDirectory());
		}else{
			Toast.makeText(host.activity, R.string.fm_sdcarderror, Toast.LENGTH_LONG).show();
		}
	}
}
