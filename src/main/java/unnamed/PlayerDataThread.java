package unnamed;

import com.zalsalin.player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Background thread that requests a play-count URL for the video that was playing when it was made
 * and stores the result as its tag.
 */
public class PlayerDataThread extends Thread {
	final PlayerActivity activity;
	final VideoAlbum video;
	
	private PlayerDataThread(PlayerActivity activity) {
		super();
		this.activity = activity;
		this.video = PlayerActivity.getCurrentVideo(activity);
	}

	// Entry point used by PlayerActivity; the second argument is ignored
	public PlayerDataThread(PlayerActivity activity, PlayerDataThread marker) {
		this(activity);
	}
	
	@Override
	public void run() {
		String resultUri;
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("albumid",
				String.valueOf(video.getId())));
		// Equals check is null-safe, so the order of the two tests does not matter; the device id
		// is sent only when non-empty.
		if (!"".equals(VideoHub.deviceIdValue) && VideoHub.deviceIdValue != null) {
			nameValuePairs.add(new BasicNameValuePair(VideoHub.deviceIdKey,
					VideoHub.deviceIdValue));
		}

		resultUri = PlayerActivity.fetchFirstResultOf(activity,
				VideoHub.getCountPlayUrl(), nameValuePairs);
		// A null result leaves the existing tag unchanged.
		if (null != resultUri) {
			video.setTag(resultUri);
		}
	}
}
