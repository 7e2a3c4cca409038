/*
 * Holds a list row's root view and finds each child view by id on first request, caching it in a
 * public field for later calls.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;

public class RecommendChannelHolder {
	public TextView albumNameView = null;  // 专辑名称
	public ImageButton detailInfoButton = null; // 详情按钮
	public ImageView channelIcon = null;
	public ImageView remindIcon = null;
	/**
	 * Root that every lookup searches under, set once in the constructor.
	 */
	View rootView;
	
	public RecommendChannelHolder(View rootView){
		this.rootView = rootView;
	}
	public TextView getAlbumNameView(){
		// A null field triggers one findViewById; after that the cached view is returned, and a
		// field assigned directly from outside skips the lookup.
		if(albumNameView == null){
			albumNameView = (TextView)rootView.findViewById(R.id.fm_recommend_channel_albumname);
		}
		return albumNameView;
	}
	public ImageView getRemindIconView() {
		if(remindIcon==null){
			remindIcon = (ImageView)rootView.findViewById(R.id.fm_remind_can_play);
		}
		return remindIcon;
	}
	
	public ImageButton getDetailInfoButton(){
		if(detailInfoButton == null){
			detailInfoButton = (ImageButton)rootView.findViewById(R.id.fm_recommend_detailinfo);
		}
		return detailInfoButton;
	}
	
	public ImageView getChannelIconView(){
		if(channelIcon == null){
			channelIcon = (ImageView)rootView.findViewById(R.id.fm_recommend_channel_icon);
		}
		return channelIcon;
	}
}
