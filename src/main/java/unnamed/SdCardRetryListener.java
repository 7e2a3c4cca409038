/*
 * Dialog button handler on the splash screen that retries an upgrade download. If external storage
 * isn't mounted it only shows an error toast. Otherwise it swaps the splash spinner for the
 * download progress views and starts downloading the upgrade URL, taken from the upgrade info's
 * description, into the external storage root.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.SplashActivity;

class SdCardRetryListener implements DialogInterface.OnClickListener {
	
	final SplashHandler host;
	
	SdCardRetryListener(SplashHandler host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(host.activity, R.string.sdcarderror, Toast.LENGTH_LONG)
					.show();
			return;
		}
		
		host.activity.findViewById(R.id.splash_progressbar)
				.setVisibility(View.GONE);
		SplashActivity.getDownloadProgressBar(host.activity).setVisibility(
				View.VISIBLE);
		SplashActivity.getResultTextView(host.activity).setVisibility(
				View.VISIBLE);
		SplashActivity.getDownloadingTextView(host.activity).setVisibility(
				View.VISIBLE);

		String newUrl = SplashActivity.getUpgradeInfo(host.activity).getDescription();
		SplashActivity.startDownload(host.activity, newUrl,
				Environment.getExternalStorageDirectory());
	}

}
