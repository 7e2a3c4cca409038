/*
 * Handles a dialog button press by checking that external storage is mounted. If it is, the splash
 * screen swaps its spinner for the download progress views and starts downloading into the storage
 * root; if not, a long toast reports the storage error.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.SplashActivity;

class SplashSdCardCheckListener implements DialogInterface.OnClickListener {
	final SplashHost host;
	
	SplashSdCardCheckListener(SplashHost host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){  // ok
						
			// Hides the spinner and shows the download progress before the load restarts.
			host.activity.findViewById(R.id.splash_progressbar).setVisibility(View.GONE);
			SplashActivity.getDownloadProgressBar(host.activity).setVisibility(View.VISIBLE);
			SplashActivity.getResultTextView(host.activity).setVisibility(View.VISIBLE);
			SplashActivity.getDownloadingTextView(host.activity).setVisibility(View.VISIBLE);
			
			// The download address is read from the upgrade info's description field, so that
			// field must hold the URL.
			String currentTargetUrl = SplashActivity.getUpgradeInfo(host.activity).getDescription();
			// Passes the external storage root as the target directory; MEDIA_MOUNTED, checked
			// above, means it is mounted for reading and writing.
			SplashActivity.startDownload(host.activity, currentTargetUrl, Environment.getExternalStorageDirectory());
		}else{
			Toast.makeText(host.activity, R.string.fm_sdcarderror, Toast.LENGTH_LONG).show();
		}
	}
}
