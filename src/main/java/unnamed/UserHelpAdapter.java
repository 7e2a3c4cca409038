/*
 * List adapter for the help screen's ten expandable question and answer items. The constructor
 * loads titles and contents from string resources, and a parallel flag array records which items
 * are expanded. toggleItem flips one flag and refreshes the list, and getView builds or rebinds a
 * HelpItemView2 from the three arrays at each position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.R;
import com.zalsalin.option.UserHelpActivity;

public class UserHelpAdapter extends BaseAdapter {

	private String[] titles;
	private String[] contents;
	private boolean[] expanded;
	private Context context;
	final UserHelpActivity activity;
	
	/**
	 * Position must be a valid index, since a value outside the flag array throws
	 * ArrayIndexOutOfBoundsException. Calling this twice on the same item returns it to its
	 * earlier state.
	 */
	public void toggleItem(int position) {
		expanded[position] = ! expanded[position];
		this.notifyDataSetChanged();  // adapter will call getView on each view
	}
	
	public UserHelpAdapter(UserHelpActivity activity, Context context) {
		super();
		this.activity = activity;
		// Titles and contents must keep the same length and order, because getView reads both at
		// one position.
		titles = new String[] {
			activity.getString(R.string.use_help_item01_title),
			activity.getString(R.string.use_help_item02_title),
			activity.getString(R.string.use_help_item03_title),
			activity.getString(R.string.use_help_item04_title),
			activity.getString(R.string.use_help_item05_title),
			activity.getString(R.string.use_help_item06_title),
			activity.getString(R.string.use_help_item07_title),
			activity.getString(R.string.use_help_item08_title),
			activity.getString(R.string.use_help_item09_title),
			activity.getString(R.string.use_help_item10_title)
		};
		contents = new String[] {
			activity.getString(R.string.use_help_item01_content),
			activity.getString(R.string.use_help_item02_content),
			activity.getString(R.string.use_help_item03_content),
			activity.getString(R.string.use_help_item04_content),
			activity.getString(R.string.use_help_item05_content),
			activity.getString(R.string.use_help_item06_content),
			activity.getString(R.string.use_help_item07_content),
			activity.getString(R.string.use_help_item08_content),
			activity.getString(R.string.use_help_item09_content),
			activity.getString(R.string.use_help_item10_content)
		};
		// getCount uses titles.length, so getView reads only the first ten flags.
		expanded = new boolean[11];   // all items start collapsed
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as the item, since there is no separate item object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelpItemView2 itemView;
		// A recycled view must be a HelpItemView2, because the cast below assumes this list holds
		// nothing else.
		if(convertView == null) {
			itemView = new HelpItemView2(activity, context, titles[position], contents[position], expanded[position]);
		} else {
			itemView = (HelpItemView2) convertView;
			// All three fields are rebound on reuse; skipping one would carry over the previous
			// row's state, for example an expanded answer showing under an item whose flag is
			// false.
			itemView.setTitle(titles[position]);
			itemView.setContent(contents[position]);
			itemView.setContentVisible(expanded[position]);
		}
		
		return itemView;
	}

	
}
