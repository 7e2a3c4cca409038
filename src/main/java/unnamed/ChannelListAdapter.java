/*
 * Feeds a ListView with the news items of one channel, reading them afresh from
 * AppConfig.getOrCreateInfo(channel.id) on every call, so count, item lookup and binding all see
 * the list as it is at call time. Row views are inflated once, their holder is cached in the view
 * tag, and the row is rebound on reuse; thumbnails come through an ImageLoader built from the same
 * info's extras.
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
import com.zalsalin.movie.news.LinearLayoutChannelForListView;

public class ChannelListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	LinearLayoutChannelForListView channelView;
	VideoColumn channel;
	private ImageLoader imageLoader;

	public ChannelListAdapter(Context context, LinearLayoutChannelForListView channelView, VideoColumn channel) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.channelView = channelView;
		this.channel = channel;
		// The loader is built once, from the channel info's extras as they are at construction
		// time; a later change to those extras does not rebuild it here.
		imageLoader = new ImageLoader(AppConfig.getOrCreateInfo(channel.id).extras, "?dpi=120X96");
	}
	
	@Override
	public int getCount() {
		
		return AppConfig.getOrCreateInfo(channel.id).items.size();
	}

	@Override
	public Object getItem(int position) {
		return AppConfig.getOrCreateInfo(channel.id).items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not stay with an item when items move.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecommendChannelHolder holder = null;
		View view = convertView;
		// A null convertView means there is no recycled row: inflate without attaching, since the
		// ListView attaches the row itself, and store the holder in the tag so reuse needs no new
		// holder.
		if (null == view) {
			view = inflater.inflate(R.layout.fm_channel_item_content, parent, false);
			holder = new RecommendChannelHolder(view);
			view.setTag(holder);
		} else {
			holder = (RecommendChannelHolder) view.getTag();
		}

		NewsItem item = (NewsItem)AppConfig.getOrCreateInfo(channel.id).items.get(position);
		// 专辑icon
		String imgUrl = item.getImageUrl();
		
		ImageView albumIcon = holder.getChannelIconView();
		// Tags the icon with the row position, the same position handed to ImageTagCallback3.
		albumIcon.setTag(position);
		Drawable bg = imageLoader.loadDrawable(imgUrl, new ImageTagCallback3(this, position));
		// A null drawable from the loader gets the placeholder icon, so a recycled row never keeps
		// the previous row's picture.
		if(null == bg) {
			albumIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.fm_album_icon1));
		} else {
			albumIcon.setImageDrawable(bg);
		}
		
		// "有节目更新"显示
		if (item.getPicture()!=null && !"".equals(item.getImageUrl())) {
			// Both branches set visibility because a recycled view may still carry the previous
			// row's state.
			holder.getRemindIconView().setVisibility(View.VISIBLE);
		} else {
			holder.getRemindIconView().setVisibility(View.GONE);
		}
		
		// 栏目名称显示
		String name = item.getTitle();
		holder.getAlbumNameView().setText(name);
		
		// 收听专辑
		holder.channelIcon
				.setOnClickListener(new ColumnNewsItemClickListener(this, item));
		// 专辑简介
		holder.getDetailInfoButton().setOnClickListener(new ColumnNewsClickListener(this, item));
		return view;
	}
}
