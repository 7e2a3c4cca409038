/*
 * Handles upgrade download results. Message 7 opens the package installer view on the downloaded
 * APK, from external storage when mounted or from the cache directory otherwise. Message 8 shows a
 * failure toast.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalsalin.Main;
import com.zalsalin.R;

import java.io.File;

/**
 * 升级消息处理
 */
public class UpgradeHandler extends Handler
{
	final Main main;

	public UpgradeHandler(Main main)
	{
		this.main = main;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 7: // 升级回复 下载成功
			// 判断是否可用SD卡
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String path = Environment.getExternalStorageDirectory().toString();
				// The xfengdownloadpath extra must be non-null and contain '/'; substring keeps
				// the leading slash, so "/a/b/app.apk" becomes "/app.apk" under the storage root,
				// and a path without '/' makes substring(-1) throw.
				String fileName = main.getIntent().getStringExtra("xfengdownloadpath");
				fileName = fileName.substring(fileName.lastIndexOf("/"));
				intent.setDataAndType(Uri.fromFile(new File(path, fileName)), "application/vnd.android.package-archive");
				main.startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Without mounted storage the APK is taken from the cache directory under the
				// fixed name upgrade.apk.
				intent.setDataAndType(Uri.fromFile(new File(main.getCacheDir(), "upgrade.apk")), "application/vnd.android.package-archive");
				main.startActivity(intent);
			}
			break;
		case 8: // 升级回复 下载失败
			Toast.makeText(main, R.string.upgrade_fail, Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}
}
