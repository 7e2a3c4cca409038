/*
 * Handles taps in the video room screen. The collection and play-record entries log the tap, reset
 * the tabs and open a CommonVideoRoomActivity tab with a negative channelid. Download only shows a
 * toast and logs, return goes back, and clear empties the collection or play-record list currently
 * shown.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.room.CommonVideoRoomActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class VideoRoomClickListener implements View.OnClickListener{
	
	final CommonVideoRoomActivity activity;
	
	public VideoRoomClickListener(CommonVideoRoomActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tap on the view that is already selected is ignored, so reopening the current room
		// does nothing.
		if(v.getId() != CommonVideoRoomActivity.getSelectedViewId(activity)){
			switch (v.getId()) {
			case R.id.room_collection_tv:
				UserOperationLogUtils.logEntryOperation(VideoHub.albumTree, "204", "");
				UserOperationLogUtils.recordEvent(activity, "save");
				// Existing tabs are refreshed and their activities removed before the new tab is
				// added and selected under the same "roommycollection" tag.
				TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
				TabManager tab43 = TabManager.getInstance();
				tab43.removeActivities(false);
				
				Intent intent43 = new Intent();
				intent43.putExtra("channelid", -13);
				intent43.putExtra("roomname", activity.getString(R.string.room_collection));
				intent43.putExtra("lastpage", "roommycollection");
				intent43.putExtra("currentpage", R.id.room_collection_tv);
				tab43.addTab(intent43, CommonVideoRoomActivity.class, "roommycollection", R.string.room_collection);
				tab43.selectTab("roommycollection");
				
				break;
			case R.id.room_play_record_tv:
				//历史记录-14
				UserOperationLogUtils.logEntryOperation(VideoHub.albumTree, "205", "");
				UserOperationLogUtils.recordEvent(activity, "record");
				TabManager.getInstance().refreshTabs(false, PlaybackState.backTag);
				TabManager tab44 = TabManager.getInstance();
			    tab44.removeActivities(false);
			    
			    Intent intent44 = new Intent();
				intent44.putExtra("channelid", -14);
				intent44.putExtra("roomname", activity.getString(R.string.room_play_record));
				intent44.putExtra("lastpage", "roomplayrecord");
				intent44.putExtra("currentpage", R.id.room_play_record_tv);
				tab44.addTab(intent44, CommonVideoRoomActivity.class, "roomplayrecord", R.string.room_play_record);
				tab44.selectTab("roomplayrecord");

				break;
			case R.id.room_my_download_tv:
				AppUtils.showUnsupportedToast(activity);
				UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "03",
						activity.getString(R.string.room_my_download), "", "101", "-10", "", "");
				
				UserOperationLogUtils.recordEvent(activity, "download");
				break;
			case R.id.return_btn:
				CommonVideoRoomActivity.goBack(activity);
				break;
			// Only a current channel whose count is -13 or -14 is cleared; any other count leaves
			// everything unchanged.
			case R.id.clear_datarecord:
				if(CommonVideoRoomActivity.getCurrentChannel(activity).count == -13){
					ChannelInfo channel = VideoHub.getMyCollectionChannel();
					// The in-memory items are cleared and index set to -1 before the adapter is
					// notified, so the list redraws empty. The stored "favourite" rows are deleted
					// last.
					channel.items.clear();
					channel.index = -1;
					CommonVideoRoomActivity.getListAdapter(activity).notifyDataSetChanged();
					
					CommonVideoRoomActivity.getItemLayout(activity).removeAllViewsInLayout();
					VideoHub.userManager.clearTable("favourite", "f");
				}else if(CommonVideoRoomActivity.getCurrentChannel(activity).count == -14){
					ChannelInfo channel = VideoHub.getMyPlayRecordChannel();
					// Follows the same steps for play records, ending with the "play_record"
					// table.
					channel.items.clear();
					channel.index = -1;
					CommonVideoRoomActivity.getListAdapter(activity).notifyDataSetChanged();
					
					CommonVideoRoomActivity.getItemLayout(activity).removeAllViewsInLayout();
					VideoHub.userManager.clearTable("play_record", "p");
				}
				break;
			default:
				break;
			}
		}
	}

}
