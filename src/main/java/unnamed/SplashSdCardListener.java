/*
 * Starts the upgrade download when the dialog button is pressed, but only if external storage is
 * mounted. Otherwise it shows an error toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.SplashActivity;

class SplashSdCardListener implements DialogInterface.OnClickListener {
	final SplashHandler handler;

	SplashSdCardListener(SplashHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String status = Environment.getExternalStorageState();
		// Any storage state other than MEDIA_MOUNTED (removed, read-only and so on) ends in the
		// toast.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			// Swaps the plain splash progress bar for the download bar and its two status texts
			// before the download starts.
			handler.activity.findViewById(R.id.splash_progressbar).setVisibility(View.GONE);
			SplashActivity.getDownloadProgressBar(handler.activity).setVisibility(View.VISIBLE);
			SplashActivity.getResultTextView(handler.activity).setVisibility(View.VISIBLE);
			
			SplashActivity.getDownloadingTextView(handler.activity).setVisibility(View.VISIBLE);
			// The upgrade info's description is used as the download URL, and the file goes into
			// the external storage root.
			String url = SplashActivity.getUpgradeInfo(handler.activity).getDescription();
			SplashActivity.startDownload(handler.activity, url, Environment.getExternalStorageDirectory());
		} else {
			Toast.makeText(handler.activity, R.string.sdcarderror, Toast.LENGTH_LONG).show();
		}
	}
}
