/*
 * Per-row cache of child views for a channel album item, kept as the row's tag so each view is
 * found once per inflated row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalsalin.R;

public class ChannelItemHolder {
    View itemView = null;

    /**
     * ratingBar and scoreIcon have no getter and stay null unless assigned directly.
     */
    public RatingBar ratingBar = null;
    public TextView albumName = null;
    public TextView duration = null;
    public ImageView scoreIcon = null;
    public ImageView icon = null;

    public ChannelItemHolder(final View view) {
        itemView = view;
    }

    public TextView getAlbumName() {
        // Each getter looks up its view on the first call and keeps it; if the id is missing, it
        // gets null and looks again on the next call.
        if (null == albumName) {
        	albumName = (TextView) itemView
                    .findViewById(R.id.recommend_channel_albumname);
        }
        return albumName;
    }

    public TextView getDuration() {
        if (null == duration) {
            duration = (TextView) itemView
                    .findViewById(R.id.recommend_channel_duration);
        }
        return duration;
    }

    public ImageView getIcon() {
        if (null == icon) {
            icon = (ImageView) itemView
                    .findViewById(R.id.recommend_channel_icon);
        }
        return icon;
    }
}
