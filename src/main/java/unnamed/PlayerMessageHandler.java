/*
 * Runs UI work for the player activity on the handler's thread, chosen by msg.what. Message 0
 * redraws the volume bar, 501 builds the recommendation grid from VideoHub's related-channel
 * items, and 1 cancels the progress dialog if one exists. All views and listeners come from the
 * activity through PlayerActivity's static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.player.PlayerActivity;

public class PlayerMessageHandler extends Handler{
	
	final PlayerActivity activity;
	
	public PlayerMessageHandler(PlayerActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			PlayerActivity.refreshVolumeBar(activity);
			PlayerActivity.getVolumeBar(activity).invalidate();
			break;
		// Items are laid out two per row. An even index inflates a new row, fills its first cell
		// and adds the row to the container. The next odd index fills the second cell of that same
		// row. With five items, the rows hold 0–1, 2–3 and 4 alone.
		case 501:// 推荐列表，每行两项
			LayoutInflater inflator2 = activity.getLayoutInflater();
			LinearLayout line = null;
			for(int i=0; i<VideoHub.getPlayVideoRelationChannel().items.size(); i++){
				VideoAlbum videoAlbum = (VideoAlbum) VideoHub.getPlayVideoRelationChannel().items.get(i);
				if(i%2==0){
					line = (LinearLayout)inflator2.inflate(R.layout.player_recommend_item, null);
					
					View V_entertainment = null;
					V_entertainment = inflator2.inflate(R.layout.player_recommend_item_content, null);
					((TextView)V_entertainment.findViewById(R.id.player_recommend_item_content_title)).setText(videoAlbum.getName());
					ImageLoader4 asyncImageLoader = new ImageLoader4();
					((ImageView)V_entertainment.findViewById(R.id.player_recommend_item_content_icon)).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.album_icon1));
					((ImageView)V_entertainment.findViewById(R.id.player_recommend_item_content_icon)).setTag(Integer.valueOf(i));
					((ImageView)V_entertainment.findViewById(R.id.player_recommend_item_content_icon)).setOnClickListener(PlayerActivity.getSelectionClickListener(activity));
					asyncImageLoader.loadDrawable(videoAlbum
							.getImageUrl(),  new RecommendIconCallbackAlt(this, V_entertainment));
					LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutparam.setMargins(activity.dpToPx(activity, 6), activity.dpToPx(activity, 6), 0, 0);
					line.addView(V_entertainment, layoutparam);
					PlayerActivity.getRecommendContainer(activity).addView(line);
				}else{
					View V_entertainment2 = null;
					V_entertainment2 = inflator2.inflate(R.layout.player_recommend_item_content, null);
					((TextView)V_entertainment2.findViewById(R.id.player_recommend_item_content_title)).setText(
							videoAlbum.getName());
					ImageLoader4 asyncImageLoader2 = new ImageLoader4();
					((ImageView)V_entertainment2.findViewById(R.id.player_recommend_item_content_icon)).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.album_icon1));
					((ImageView)V_entertainment2.findViewById(R.id.player_recommend_item_content_icon)).setTag(Integer.valueOf(i));
					((ImageView)V_entertainment2.findViewById(R.id.player_recommend_item_content_icon)).setOnClickListener(PlayerActivity.getSelectionClickListener(activity));
					// The second cell uses RecommendIconCallback where the first uses
					// RecommendIconCallbackAlt; otherwise both cells are built the same way.
					asyncImageLoader2.loadDrawable(videoAlbum
							.getImageUrl(),  new RecommendIconCallback(this, V_entertainment2));
					LinearLayout.LayoutParams layoutparam2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutparam2.setMargins(activity.dpToPx(activity, 6), activity.dpToPx(activity, 6), 0, 0);
					line.addView(V_entertainment2, layoutparam2);
				}
			}
			
			// The container is not cleared before rows are added, so this count also includes rows
			// from earlier 501 messages. The button is hidden only when there are no rows at all.
			if(PlayerActivity.getRecommendContainer(activity).getChildCount()>0){
				PlayerActivity.getRecommendButton(activity).setVisibility(View.VISIBLE);
			}
			else{
				PlayerActivity.getRecommendButton(activity).setVisibility(View.GONE);
			}
			
			break;
		case 1:
			if(PlayerActivity.getProgressDialog(activity) != null) PlayerActivity.getProgressDialog(activity).cancel();
			break;
			
		default:
			break;
		}
		
		super.handleMessage(msg);
	}


}
