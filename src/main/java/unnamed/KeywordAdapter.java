/*
 * Shows each keyword as one keyword_item row, reusing a recycled row when the list offers one and
 * then only setting its text. Item ids are list positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsalin.R;

import java.util.ArrayList;

/**
 * 本地搜索关键字列表适配器; keeps the caller's list itself, so keywords added to it or cleared
 * from it show after notifyDataSetChanged.
 */
public class KeywordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list: every element must be a String, or the cast in getView throws ClassCastException.
	 */
	private ArrayList keywords;

	public KeywordAdapter(Context context, ArrayList keywords) {
		this.inflater = LayoutInflater.from(context);
		this.keywords = keywords;
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the list view adds the row itself.
			convertView = inflater.inflate(R.layout.keyword_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.video_name)).setText((String) keywords.get(position));
		return convertView;
	}
}
