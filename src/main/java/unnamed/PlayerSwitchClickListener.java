/*
 * Switches to another episode of the current parent album when an episode view is clicked. The tag
 * gives the episode index, playback is stopped and the panels are reset, and that episode becomes
 * the selected album. A definition code is then chosen from its extras, with a toast for each
 * match, and the player is prepared on the surface holder.
 */
package unnamed;

import android.view.View;

import com.zalsalin.player.PlayerActivity;

import java.util.ArrayList;

public class PlayerSwitchClickListener implements View.OnClickListener {
	
	final PlayerActivity activity;
	
	public PlayerSwitchClickListener (PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold a decimal integer that is a valid index into the parent album's items.
		int index = Integer.parseInt(v.getTag().toString());
		
		PlayerActivity.stopPlaybackOf(activity);
		PlayerActivity.getPlayToggle(activity).setChecked(true);
		PlayerActivity.getLoadingPanel(activity).setVisibility(View.VISIBLE);
		PlayerActivity.getDetailPanel(activity).setVisibility(View.VISIBLE);
		
		activity.onClick(PlayerActivity.getDetailButton(activity));
		
		// Set visible again after the detail button click, so the panel ends visible whatever that
		// click changed.
		PlayerActivity.getDetailPanel(activity).setVisibility(View.VISIBLE);
		
		if (PlayerActivity.getParentAlbum(activity) != null) {
			PlayerActivity.setEpisodeIndex(activity, index);
		}
		
		// The parent album must be a SpecialAlbum here, as left by AlbumClickListener's special
		// path; the episode is read from its items at the tag index.
		PlayerActivity.setSelectedAlbum(activity, (VideoAlbum) ((SpecialAlbum) PlayerActivity.getParentAlbum(activity)).items.get(index));

		PlayerActivity.setDefinition(activity, 0);
		
		// Highest code wins as in AlbumClickListener: 1000 stops the loop, 1001 overrides 1002,
		// and 1002 counts only when nothing higher was seen; with no match, definition stays 0.
		for (ShareItem item : (ArrayList<ShareItem>) PlayerActivity.getSelectedAlbum(activity).extras) {
			if ("1000".equals(item.imageUrl)) {
				AppUtils.showToast(activity, item.id);
				activity.displayUrl = item.title;
				PlayerActivity.setDefinition(activity, Integer.parseInt("1000"));
				break;
			}
			if ("1001".equals(item.imageUrl) && PlayerActivity.getDefinition(activity) != Integer.parseInt("1000")) {
				AppUtils.showToast(activity, item.id);
				activity.displayUrl = item.title;
				PlayerActivity.setDefinition(activity, Integer.parseInt("1001"));
				continue;
			}
			if ("1002".equals(item.imageUrl) && PlayerActivity.getDefinition(activity) != Integer.parseInt("1000")
					&& PlayerActivity.getDefinition(activity) != Integer.parseInt("1001")) {
				AppUtils.showToast(activity, item.id);
				activity.displayUrl = item.title;
				PlayerActivity.setDefinition(activity, Integer.parseInt("1002"));
				continue;
			}
		}
		
		PlayerActivity.preparePlayerFor(activity, PlayerActivity.getSurfaceView(activity).getHolder());
	}

}
