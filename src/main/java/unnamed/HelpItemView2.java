/*
 * Vertical LinearLayout for one help item: a title TextView above a content TextView, both black,
 * 14-unit text and full width. The content switches between VISIBLE and GONE, first from the
 * constructor flag and later through setContentVisible. The setters change the text after
 * construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.option.UserHelpActivity;

/**
 * 帮助子项布局类，管理容器内布局布置和事件
 *
 */
public class HelpItemView2 extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
	final UserHelpActivity activity;
    /**
     * The context builds the child views, and the activity is stored separately.
     */
    public  HelpItemView2(UserHelpActivity activity, Context context, String title, String content, 
            boolean contentVisible) {
        super(context);
        this.activity = activity;
        this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.drawable.album_item_bg_one);
        // The padding is in pixels and applies only to the top and bottom.
        this.setPadding(0,5,0,5);
        titleView=new TextView(context);
        titleView.setTextColor(Color.BLACK);
        // setTextSize(float) interprets 14 as scaled pixels.
        titleView.setTextSize(14);
        titleView.setText(title);
        this.addView(titleView,new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = new TextView(context);
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(14);
        contentView.setText(content);
        this.addView(contentView,new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)); 
        // GONE rather than INVISIBLE, so hidden content takes no space and the item shrinks to its
        // title.
        contentView.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
    }
    
    public void setTitle(String title) {
        titleView.setText(title);
    }
    
    /**
     * Uses the same true-to-VISIBLE and false-to-GONE mapping as the constructor.
     */
    public void setContentVisible(boolean contentVisible) {
        contentView.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
    }
    
    public void setContent(String content) {
        contentView.setText(content);
    }
}
