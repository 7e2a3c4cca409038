/*
 * Binds rows of the download list, reusing recycled row views through an AlbumViewHolder kept in
 * the view tag. The row count comes from the list given to ArrayAdapter, while each row's content
 * comes from the activity's getRoomItemFor, so both must cover the same positions.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalsalin.R;
import com.zalsalin.room.deprecated.MyDownloadActivity;

import java.util.ArrayList;

public class DownloadRoomAdapter extends ArrayAdapter{
    final MyDownloadActivity activity;
    
    public DownloadRoomAdapter(MyDownloadActivity activity, ArrayList list){
        super(activity, R.layout.recommend_album_item, list);
        this.activity = activity;
    }
    
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View itemView = null;
        AlbumViewHolder viewHolder = null;
        
        // Inflating with attachToRoot false leaves adding the row to the ListView itself; the
        // holder goes in the tag so recycled rows skip the view lookups.
        if(contentView == null){
            itemView = activity.getLayoutInflater().inflate(R.layout.recommend_album_item, parent, false);
            viewHolder = new AlbumViewHolder(itemView);
            itemView.setTag(viewHolder);
        }else{
            itemView = contentView;
            viewHolder = (AlbumViewHolder) itemView.getTag();
        }
        
        // Backgrounds are set on every bind because a recycled row keeps its last one: position 0
        // gets bg_one, and position 3 gets bg_two.
        if (position % 2 == 0) {
            itemView.setBackgroundResource(R.drawable.album_item_bg_one);
        } else {
            itemView.setBackgroundResource(R.drawable.album_item_bg_two);
        }
        
        AlbumItem2 roomItem = MyDownloadActivity.getRoomItemFor(activity, position);
        viewHolder.getIconView().setBackgroundDrawable(roomItem.icon);
        viewHolder.getNameView().setText(roomItem.name);
        viewHolder.getTimeView().setText(roomItem.time);
        viewHolder.getScoreBar().setRating(roomItem.rating);
        // Both listeners are created anew on each bind and receive only the adapter, not the
        // position.
        viewHolder.getPlayButton().setOnClickListener(new AlbumDetailClickListener8(this));
        itemView.setOnClickListener(new PlayerClickListener2(this));
        
        return itemView;
    }
}
