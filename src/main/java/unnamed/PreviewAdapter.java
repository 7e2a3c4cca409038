/*
 * List adapter for a preview strip that draws a caller-supplied list of ColumnInfo objects into
 * recycled fm_preview_content rows. getView reuses the PreviewViewHolder kept in the row tag and
 * fills the name and duration views. It tags the icon with its position and starts an image load
 * whose callback receives that position. It also attaches a PreviewClickListener for the row's
 * item to the icon. The list is held by reference, so caller changes to it appear once the view
 * refreshes.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.LinearLayoutPreviewForListView;

import java.util.ArrayList;

public class PreviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    public PreviewAdapter(Context context, LinearLayoutPreviewForListView listView, ArrayList myitems, VideoColumn currentC ,String channelN){
    	inflater = LayoutInflater.from(context);
    	this.context = context;
    	previewView = listView;
    	this.columnId = columnId;
    	currentColumn = currentC;
    	Log.i("MyPreviewAdapter", "-----in MyPreviewAdapter, constructor ,currentColumn is:"+currentColumn);
    	items = myitems;
    	// One loader, built with the "?dpi=120X96" suffix, serves every row.
    	imageLoader = new ImageLoader("?dpi=120X96");
    	channelName = channelN;   	
    }
    Context context;
    LinearLayoutPreviewForListView previewView;
    private String columnId;
    VideoColumn currentColumn;
    String channelName;
    ArrayList items;
    private ImageLoader imageLoader;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		PreviewViewHolder holder = null;
		// A null convertView means a new row is inflated and its holder stored in the tag;
		// otherwise the stored holder is reused.
		if (null == convertView) {
			v = inflater.inflate(
					R.layout.fm_preview_content, parent, false);
			holder = new PreviewViewHolder(v);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (PreviewViewHolder) convertView.getTag();
		}

		// Each entry in items must be a ColumnInfo, or this cast throws.
		final ColumnInfo cinfo = (ColumnInfo) items.get(position);

		holder.getName().setText(cinfo.id);
		holder.getDuration().setText(cinfo.imageUrl);

		String iconUrl = cinfo.name;
		ImageView iconView = holder.getIcon();
		// The position tag lets ImageLoadCallback find the icon later. A non-null result from
		// loadDrawable shows at once; null shows fm_album_icon1 instead.
		iconView.setTag(Integer.valueOf(position));
		Drawable pDrawable = imageLoader.loadDrawable(iconUrl, new ImageLoadCallback(this, position));
		if (null == pDrawable) {
			iconView.setImageDrawable(context
					.getResources().getDrawable(R.drawable.fm_album_icon1));
		} else {
			iconView.setImageDrawable(pDrawable);
		}

		// A new listener is attached on every bind, so a recycled row's icon acts on the item now
		// at this position.
		holder.getIcon().setOnClickListener(new PreviewClickListener(this, cinfo));


		return v;
	}


}
