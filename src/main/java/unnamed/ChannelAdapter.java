/*
 * List adapter that shows the albums of one category, looked up in VideoHub by the key given at
 * construction, as rows with an icon, name and duration. Rows reuse recycled views through a
 * ChannelItemHolder stored as the view tag. Icons come from an ImageLoader4, which returns a
 * cached drawable at once or starts a background load and reports through a position-tagged
 * callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.recommend.LinearLayoutChannelForListView;

public class ChannelAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    LinearLayoutChannelForListView channelView;
    private String channelKey;

    private ImageLoader4 imageLoader;

    public ChannelAdapter(final Context context,
            final LinearLayoutChannelForListView channelView, String key) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.channelView = channelView;
        this.channelKey = key;
        
        // The loader's cache is the extras map of the custom channel named by the home tree's
        // title, read once when the adapter is built.
        this.imageLoader = new ImageLoader4(
				VideoHub.getCustomChannel(VideoHub.homeTree.title).extras);
    }

    public int getCount() {
        // Count and items are looked up in VideoHub on every call rather than held by the adapter.
        return VideoHub.getAlbumsByCategory(channelKey).size();
    }

    public Object getItem(int i) {
        return VideoHub.getAlbumsByCategory(channelKey).get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ChannelItemHolder holder = null;
        if (null == view) {
            view = inflater.inflate(R.layout.channel_item_content, viewGroup,
                    false);
            holder = new ChannelItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChannelItemHolder) view.getTag();
        }
        final VideoAlbum albumInfo = (VideoAlbum) VideoHub
                .getAlbumsByCategory(channelKey).get(position);

        // 专辑图标
        final String url = albumInfo.getImageUrl();
        final ImageView iv = holder.getIcon();
		// The icon is tagged with its row position, boxed as an Integer, so a later lookup by tag
		// can find the view showing this row.
		iv.setTag(Integer.valueOf(position));

		Drawable drawable = imageLoader.loadDrawable(url,
				new TaggedImageCallback2(this, position));
		// A null result means no live cached image yet, so the bundled default icon shows until
		// the background load reports back.
		if(null == drawable) {//如果图片加载为空,取本地
			iv.setImageDrawable(context.getResources().getDrawable(
					R.drawable.album_icon1));			
		}else {
			iv.setImageDrawable(drawable);
		}

        // 专辑名称
        holder.getAlbumName().setText(albumInfo.getName());
        
        // 专辑时长
        if(null != albumInfo.getDuration() && !"".equals(albumInfo.getDuration())) {
        	// Visibility is set on both branches because a recycled row may still carry the other
        	// state from its previous album.
        	holder.getDuration().setVisibility(View.VISIBLE);
        	holder.getDuration().setText(albumInfo.getDuration());
        } else {
        	holder.getDuration().setVisibility(View.GONE);
        }
        
        // The score block is hidden for every row.
        view.findViewById(R.id.recommend_channel_album_score_ll).setVisibility(View.GONE);

        // 声明专辑item监听器
        holder.getIcon()
                .setOnClickListener(new AlbumClickListener3(this, albumInfo));

        return view;
    }
}
