/*
 * Lists seven help entries whose titles and contents come from string resources. Each entry can be
 * expanded or collapsed. toggleItem flips an entry's flag and makes the list rebind, and getView
 * then shows or hides that entry's content.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.R;
import com.zalsalin.movie.option.UserHelpActivity;

public class UserHelpAdapter2 extends BaseAdapter {
	final UserHelpActivity activity;
	private String[] titles;
	private String[] contents;
	private boolean[] checked;
	private Context context;
	public UserHelpAdapter2(UserHelpActivity activity, Context context) {
		this.activity = activity;
		titles = new String[] { activity.getString(R.string.fm_use_help_item01_title),
				activity.getString(R.string.fm_use_help_item02_title),
				activity.getString(R.string.fm_use_help_item03_title),
				activity.getString(R.string.fm_use_help_item04_title),
				activity.getString(R.string.fm_use_help_item05_title),
				activity.getString(R.string.fm_use_help_item06_title),
				activity.getString(R.string.fm_use_help_item07_title)
				};
		contents = new String[] { activity.getString(R.string.fm_use_help_item01_content),
				activity.getString(R.string.fm_use_help_item02_content),
				activity.getString(R.string.fm_use_help_item03_content),
				activity.getString(R.string.fm_use_help_item04_content),
				activity.getString(R.string.fm_use_help_item05_content),
				activity.getString(R.string.fm_use_help_item06_content),
				activity.getString(R.string.fm_use_help_item07_content)
				};
		// Holds one expanded flag per entry plus one extra slot. Only positions 0 to 6 are listed,
		// and toggling position 8 or higher throws.
		checked = new boolean[8];
		this.context = context;
	}
	/**
	 * Flips one entry's expanded state and asks the list to rebind, which makes getView show or
	 * hide that content.
	 */
	public void toggleItem(int position) {
		checked[position] = !checked[position];
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelpItemView view;
		// A new HelpItemView is built with its state. A reused view must be a HelpItemView from
		// this adapter and is given this position's title, content and flag.
		if (convertView == null) {
			view = new HelpItemView(activity, context, titles[position], contents[position], checked[position]);
		} else {
			view = (HelpItemView) convertView;
			view.setTitle(titles[position]);
			view.setContent(contents[position]);
			view.setContentVisible(checked[position]);
		}
		return view;
	}
}
