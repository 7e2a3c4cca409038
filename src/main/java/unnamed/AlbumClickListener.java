/*
 * Starts playback of an album picked from the related-videos list. It stops current playback,
 * shows the loading and detail panels, and finds the tapped album by the index kept in the view's
 * tag. A SpecialAlbum opens as a set of episodes, with the episode list filled and its first
 * episode selected; any other album plays directly. Both paths choose a definition code from the
 * selected album's extras, store the matching title in displayUrl, and end with preparePlayerFor
 * on the surface holder.
 */
package unnamed;

import android.view.View;

import com.zalsalin.R;
import com.zalsalin.player.PlayerActivity;

import java.util.ArrayList;

public class AlbumClickListener implements View.OnClickListener {

	final PlayerActivity activity;
	
	public AlbumClickListener (PlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Playback is stopped first, before selectedAlbum, parentAlbum and definition are replaced
		// below.
		PlayerActivity.stopPlaybackOf(activity);

		PlayerActivity.getLoadingPanel(activity).setVisibility(View.VISIBLE);

		PlayerActivity.getPlayToggle(activity).setChecked(true);
		
		PlayerActivity.getDetailPanel(activity).setVisibility(View.VISIBLE);
		
		activity.onClick(PlayerActivity.getDetailButton(activity));

		// The tag must hold the row's position in the related-channel items as a decimal integer;
		// otherwise Integer.parseInt throws NumberFormatException, and a null tag throws
		// NullPointerException.
		int index = Integer.parseInt(v.getTag().toString());

		VideoAlbum selectedAlbum = (VideoAlbum) VideoHub.getPlayVideoRelationChannel().items.get(index);

		if (selectedAlbum instanceof SpecialAlbum) {
			// Reset to 0 so that the episode read back further down, to become the selected album,
			// is the album's first item.
			PlayerActivity.setEpisodeIndex(activity, 0);

			PlayerActivity.getAlbumTitleView(activity).setText(selectedAlbum.getName());
			
			PlayerActivity.getAlbumEpisodesView(activity).setText(String.format(activity.getString(R.string.specialalbum_episodes), ((SpecialAlbum) selectedAlbum).getDirector()));
			PlayerActivity.getAlbumTypeView(activity).setText(String.format(activity.getString(R.string.specialalbum_type), ((SpecialAlbum) selectedAlbum).getName3()));
			PlayerActivity.getAlbumYearView(activity).setText(String.format(activity.getString(R.string.specialalbum_year), ((SpecialAlbum) selectedAlbum).getActors()));
			
			
			PlayerActivity.getAlbumDescriptionView(activity).setText(selectedAlbum.getDescription());

			// Fills the episodes container from this album; setParentAlbum then keeps the album so
			// PlayerSwitchClickListener can later pick other episodes from its items.
			PlayerActivity.populateEpisodesFor(activity, PlayerActivity.getEpisodesContainer(activity), (SpecialAlbum) selectedAlbum);

			PlayerActivity.setParentAlbum(activity, selectedAlbum);

			PlayerActivity.setSelectedAlbum(activity, (VideoAlbum) ((SpecialAlbum) selectedAlbum).items
					.get(PlayerActivity.getEpisodeIndex(activity)));

			// Definition starts at 0 and stays 0 when no extra carries one of the three codes;
			// displayUrl is then left as it was.
			PlayerActivity.setDefinition(activity, 0);

			// Picks the highest code among the extras: 1000 wins at once and ends the loop, 1001
			// replaces an earlier 1002, and 1002 is taken only while nothing higher has been seen.
			// Example: codes 1002, 1001, 1002 give definition 1001 and the second item's title as
			// displayUrl. An element that is not a ShareItem throws ClassCastException.
			for (ShareItem item : (ArrayList<ShareItem>) PlayerActivity.getSelectedAlbum(activity).extras) {
				if ("1000".equals(item.imageUrl)) {
					activity.displayUrl = item.title;
					PlayerActivity.setDefinition(activity, Integer.parseInt("1000"));
					break;
				}
				if ("1001".equals(item.imageUrl) && PlayerActivity.getDefinition(activity) != Integer.parseInt("1000")) {
					activity.displayUrl = item.title;
					PlayerActivity.setDefinition(activity, Integer.parseInt("1001"));
					continue;
				}
				if ("1002".equals(item.imageUrl) && PlayerActivity.getDefinition(activity) != Integer.parseInt("1000")
						&& PlayerActivity.getDefinition(activity) != Integer.parseInt("1001")) {
					activity.displayUrl = item.title;
					PlayerActivity.setDefinition(activity, Integer.parseInt("1002"));
					continue;
				}
			}

			// This path hides the video detail scroll and shows the selections button; the
			// plain-album path hides the album detail scroll and the selections button instead.
			PlayerActivity.getVideoDetailScroll(activity).setVisibility(View.GONE);

			PlayerActivity.getSelectionsButton(activity).setVisibility(View.VISIBLE);
			
			PlayerActivity.preparePlayerFor(activity, PlayerActivity.getSurfaceView(activity).getHolder());
			// Returning here keeps the plain-album steps from running over the episode just
			// prepared.
			return;
		}

		// A plain album is played itself, and parentAlbum is cleared so there is no parent to
		// switch episodes in.
		PlayerActivity.setSelectedAlbum(activity, selectedAlbum);

		PlayerActivity.setParentAlbum(activity, null);

		PlayerActivity.setDefinition(activity, 0);

		// Same choice of code as in the special path, but each matched extra also shows a toast
		// with its id, so codes 1002 then 1001 show two toasts.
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

		PlayerActivity.getAlbumDetailScroll(activity).setVisibility(View.GONE);
		
		// Here the player is prepared before the selections button is hidden; the special path
		// shows the button before preparing.
		PlayerActivity.preparePlayerFor(activity, PlayerActivity.getSurfaceView(activity).getHolder());

		PlayerActivity.getSelectionsButton(activity).setVisibility(View.GONE);
	}

}
