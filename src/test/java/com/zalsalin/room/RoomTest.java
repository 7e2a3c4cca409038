/*
 * Checks the collection and play-record rooms as one flow. The test stores two favourites and one
 * play record directly through VideoHub.userManager, using album objects that homeAlbum picks from
 * the home channel's items. It opens the collection room from its option row, switches to the
 * play-record tab and clears it, then switches back and taps an album to check the intent that
 * starts the player. names reads every row's album name through the list's adapter.
 */
package com.zalsalin.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.option.Steps;
import com.zalsalin.player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.VideoAlbum;
import unnamed.VideoHub;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {

	@Test
	public void collectionAndPlayRecordListTheStoredAlbumsSwitchClearAndPlay() {
		Main main = AppStart.toMain();
		// As the album page's favourite button and the player store them, with the albums that home.jsp gave.
		VideoAlbum family = homeAlbum(6001);
		VideoAlbum nightShift = homeAlbum(6010);
		VideoHub.userManager.addFavourite(family, 0);
		VideoHub.userManager.addFavourite(nightShift, 0);
		// Only Night Shift gets a play record, so the play-record room should list one album while
		// the collection lists two.
		VideoHub.userManager.addPlayRecord(nightShift);

		CommonVideoRoomActivity room = (CommonVideoRoomActivity) Steps.openRow(main, R.id.option_collection_rl, "roommycollection");
		assertEquals("[Family Tree, Night Shift]", names(room).toString());
		Steps.click(room.findViewById(R.id.room_play_record_tv));
		// The room is looked up again after the switch, because the earlier reference is the
		// collection tab's activity, not the play-record tab's.
		room = (CommonVideoRoomActivity) AppStart.tab(main, "roomplayrecord");
		assertEquals("roomplayrecord", main.getTabHost().getCurrentTabTag());
		assertEquals("[Night Shift]", names(room).toString());
		Steps.click(room.findViewById(R.id.clear_datarecord));
		assertEquals("[]", names(room).toString());
		// The clearing must reach the stored table as well as the list: play_record is left with
		// no rows.
		assertEquals(0, VideoHub.userManager.countRows("play_record"));

		Steps.click(room.findViewById(R.id.room_collection_tv));
		room = (CommonVideoRoomActivity) AppStart.tab(main, "roommycollection");
		// Clearing play records leaves the favourites alone: both albums are still listed.
		assertEquals("[Family Tree, Night Shift]", names(room).toString());
		ListView list = (ListView) room.findViewById(R.id.common_video_room_listview);
		// getView with a null convertView builds a fresh row; clicking it acts as tapping the
		// first album, Family Tree, whose id 6001 the started intent must carry.
		Steps.click(list.getAdapter().getView(0, null, list));
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(6001, ((VideoAlbum) play.getSerializableExtra("videoalbum")).getId());
	}

	private static VideoAlbum homeAlbum(int id) {
		// Scans the home channel's items for a VideoAlbum with the given id and skips any items
		// that are not albums.
		for (Object item : VideoHub.getCustomChannel(VideoHub.homeTree.title).items) {
			if (item instanceof VideoAlbum && ((VideoAlbum) item).getId() == id) {
				return (VideoAlbum) item;
			}
		}
		// A failure here means the home data lacked the album, not that storing it failed.
		throw new AssertionError("home.jsp gave no album " + id);
	}

	/** The album names that the room's list shows. */
	private static List<String> names(CommonVideoRoomActivity room) {
		ListView list = (ListView) room.findViewById(R.id.common_video_room_listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built through the adapter's getView rather than read from the list's
			// children, so every row is named even when the ListView has not laid it out.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.album_name)).getText().toString());
		}
		return names;
	}
}
