/*
 * Builds one help entry as a vertical LinearLayout with a title TextView above a content TextView.
 * Content is hidden with GONE, so a collapsed entry takes only the title's height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.option.UserHelpActivity;

public class HelpItemView extends LinearLayout {
	
	final UserHelpActivity activity;

	private TextView titleView;
	
	private TextView contentView;

	public HelpItemView(UserHelpActivity activity, Context context, String title, String content, boolean expanded) {
		super(context);
		this.activity = activity;

		this.setOrientation(VERTICAL);
		this.setBackgroundResource(R.drawable.fm_album_item_bg_one);
		// setPadding takes pixels, so the 5 px top and bottom gap varies in physical size with
		// screen density.
		this.setPadding(0, 5, 0, 5);
		
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		// With one argument, setTextSize uses sp units.
		titleView.setTextSize(14);
		titleView.setText(title);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = new TextView(context);
		contentView.setTextColor(Color.BLACK);
		contentView.setTextSize(14);
		contentView.setText(content);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The starting state comes from expanded; setContentVisible changes it later with the same
		// VISIBLE/GONE mapping.
		contentView.setVisibility(expanded ? View.VISIBLE : View.GONE);
	}
	
	public void setTitle(String title) {
		this.titleView.setText(title);
	}
	
	public void setContentVisible(boolean visible) {
		this.contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setContent(String content) {
		this.contentView.setText(content);
	}

}
