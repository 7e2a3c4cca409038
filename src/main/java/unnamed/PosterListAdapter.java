/*
 * List adapter that shows one poster image per URL string in items, loaded through an ImageLoader
 * built with "?dpi=120X96". getView reuses rows through a PosterViewHolder in the view tag and
 * tags the image view with its position. It shows either the drawable loadDrawable returns or a
 * placeholder, and passes a PosterImageBinder for that position as the load callback.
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
import com.zalsalin.movie.filmdetail.LinearLayoutMoviePosterForListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PosterListAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this default with the caller's list itself, not a copy. Later
	 * changes by the caller therefore show up once the adapter is notified.
	 */
	ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	Context context;
	private ImageLoader imageLoader;
	String[] emptyArray = new String[0];
	HashMap cache = null;

	LinearLayoutMoviePosterForListView posterView;
	VideoColumn dataHolder;
	String searchKey;
	public PosterListAdapter(Context context, LinearLayoutMoviePosterForListView posterView, ArrayList items, VideoColumn dataHolder, String searchKey) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.posterView = posterView;
		this.dataHolder = dataHolder;
		this.imageLoader = new ImageLoader("?dpi=120X96");
		this.items = items;
		this.searchKey = searchKey;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Positions double as ids, so an id does not follow an item when the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		PosterViewHolder holder;
		if (convertView == null) {
			view = this.inflater.inflate(R.layout.fm_movie_poster_content, parent,false);
			holder = new PosterViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PosterViewHolder) view.getTag();
		}
		String item = (String) this.items.get(position);
		final ImageView imageView = holder.getPosterIcon();
		// The position tag records which row this view currently shows, since a recycled view is
		// rebound to a new position.
		imageView.setTag(position);
		// A null result shows the fm_album_icon1 placeholder, and a non-null one is shown at once.
		Drawable cachedBitmap = this.imageLoader.loadDrawable(item,new PosterImageBinder(this, position));
		if (cachedBitmap == null) {
			imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.fm_album_icon1));
		} else {
			imageView.setImageDrawable(cachedBitmap);
		}

		// A new PosterClickListener per bind carries the current position and replaces the one
		// left on a recycled view.
		holder.getPosterIcon().setOnClickListener(new PosterClickListener(this,position));
		return view;
	}

}
