/*
 * Static helpers shared across screens: pixel and dp conversions, a list of placeholder album
 * maps, launching the share screen for an album, and two toast helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalsalin.R;
import com.zalsalin.sns.ShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppUtils {

	/**
	 * Global switch for showToast; while it is false showToast does nothing, and
	 * showUnsupportedToast ignores it.
	 */
	public static boolean toastEnabled = false;

	public static int pxToDp(Context ctx, float px) {
		float density = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value instead of truncating; at
		// density 1.5, 100 px gives 66.67 + 0.5, so 67 dp.
		return (int) ((float) px / density + 0.5f);
	}

	public static int dpToPx(Context ctx, int dp) {
		float density = ctx.getResources().getDisplayMetrics().density;
		// Same rounding the other way: 10 dp at density 1.5 gives 15.5, which casts to 15 px.
		return (int) (dp * density + 0.5f);
	}
	
	/**
	 * Builds 8 maps with name, time and score keys; only indexes 0, 3 and 6 (i % 3 == 0) also get
	 * the icon drawable, because the other two branches add nothing.
	 */
	public static List buildSampleAlbums(Context tabContext) {
		List list = new ArrayList();
		for (int i = 0; i < 8; i++) {
			HashMap map = new HashMap();
			if(i%3==0) {
				Drawable drawable = tabContext.getResources().getDrawable(R.drawable.album_icon1);
				map.put("album_icon1", drawable);
			} else if(i%3==1) {
				
			} else if(i%3==2) {
				
			}
			
			map.put("album_name", "诱惑天后至高无上魅力" + i);
			map.put("album_time", "01:24:2" + i);
			map.put("album_score", 3);

			list.add(map);
		}

		return list;
	}

	public static void shareAlbum(Activity activity, VideoAlbum album) {
		Intent intent = new Intent(activity, ShareActivity.class);

		String contentId = String.valueOf(album.getId());
		// Uses the device id value, or falls back to the user manager's stored id when that
		// value is null or empty.
		intent.putExtra("deviceId", TextUtils.isEmpty(VideoHub.deviceIdValue) ? VideoHub.userManager.getUniqueId()
				: VideoHub.deviceIdValue);
		// The extras carry the album's id as text, its name, its category under the CONTENT_URL
		// key and its image URL to the share screen.
		intent.putExtra("contentId", contentId);
		intent.putExtra("videoTitle", album.getName());
		intent.putExtra("version", AppVersion.versionName);
		intent.putExtra("CONTENT_URL", album.getCategory());
		intent.putExtra("video_pic", album.getImageUrl());
		intent.putExtra("url_to_download_apk", "http://www.app.example");

		activity.startActivity(intent);
	}

	public static void showToast(Context context, String info) {
		if (toastEnabled) {
			Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showUnsupportedToast(Context context) {
		Toast.makeText(context, "暂时不支持该功能......", Toast.LENGTH_SHORT).show();
	}
}
