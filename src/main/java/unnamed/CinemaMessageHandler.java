package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;

/**
 * Runs on the activity's handler and turns message codes into UI updates. Code 0 moves the gallery
 * one item forward. Code 600 refreshes the video list only when the message's channel matches the
 * current column. Code 20020 builds the column title bar once from AppConfig.listN, starts loading
 * content and closes the progress dialog. Code 501 only closes the dialog. Code 20021 empties the
 * list view and binds the adapter again. CinemaRefreshTask is one sender, posting code 0.
 */
public class CinemaMessageHandler extends Handler {
	final CommonVideoCinemaActivity	activity;

	public CinemaMessageHandler(CommonVideoCinemaActivity commonVideoCinemaActivity) {
		activity = commonVideoCinemaActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// The selected item id is used as a position; setSelection with pos + 1 animates
				// to the next item.
				int pos = (int) activity.getGallery().getSelectedItemId();
				activity.getGallery().setSelection(pos + 1, true);
				break;
			case 600:
				// Updates only for the channel now shown; a 600 message for any other channel id
				// is ignored. The current column must be set by this point.
				if (activity.getCurrentColumn().id.equals(msg.getData().getString("channelid"))) {
					activity.getAdapter().notifyDataSetChanged();
					// addItems is given the number of rows already in the layout and the adapter's
					// new total.
					activity.getVideoListLayout().addItems(activity.getVideoListLayout().getChildCount(),
							activity.getVideoListLayout().getAdapter().getCount());
				}
				break;
			case 20020:
				// 成功添加标题栏
				if (activity.getCurrentColumn() == null) {
					// Falls back to the first column of listN when no column is selected yet.
					if (AppConfig.listN.size() > 0) {
						activity.setCurrentColumn(AppConfig.listN.get(0));
					}
				}
				// The bar is built only while the container is empty, so a repeated 20020 does not
				// add a second title bar.
				if (activity.getColumnContainer().getChildCount() <= 0) {
					LinearLayout mview = (LinearLayout) LayoutInflater.from(activity).inflate(
							R.layout.fm_news_show_video_list, null, false);
					for (int i = 0; i < AppConfig.listN.size(); i++) {
						VideoColumn column = AppConfig.listN.get(i);
						// Column ids must be numeric strings, since parseInt throws otherwise. The
						// same number keys columnMap and becomes the TextView id, so a click on
						// the view can be mapped back to its column.
						activity.getColumnMap().put(Integer.parseInt(column.id), column);// 普通标题放在用于标题栏点击之后的响应
						TextView item_tv = new TextView(activity);
						LinearLayout.LayoutParams mparam = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						item_tv.setId(Integer.parseInt(column.id));
						item_tv.setText(column.name);
						item_tv.setTextSize(18);
						item_tv.setTextColor(Color.WHITE);
						item_tv.setGravity(Gravity.CENTER_VERTICAL);
						item_tv.setPadding(42, 0, 20, 0);
						item_tv.setOnClickListener(activity.getColumnClickListener());
						// 当前栏目高亮显示
						if (column.id.equals(activity.getCurrentColumn().id)) {
							item_tv.setTextColor(Color.rgb(255, 206, 0));
						}
						((LinearLayout) mview.findViewById(R.id.fm_columns)).addView(item_tv, mparam);
					}
					LinearLayout.LayoutParams mparam = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// initColumns and loadColumnContent run only after the bar is attached, and
					// the progress dialog is dismissed last.
					activity.getColumnContainer().addView(mview, mparam);
					activity.initColumns();
					activity.loadColumnContent();
					if (activity.getProgressDialog() != null) {
						activity.getProgressDialog().dismiss();
					}
				}

				break;

			case 501: // the cinema columns failed to load
				if (activity.getProgressDialog() != null) {
					activity.getProgressDialog().dismiss();
				}
				break;
			case 20021:

				// Views are cleared before the adapter is set again, so the list is rebuilt from
				// the adapter's current data.
				activity.getVideoListLayout().removeAllViews();
				activity.getAdapter().notifyDataSetChanged();

				activity.getVideoListLayout().setAdapter(activity.getAdapter());
				break;
			default:

				break;
		}
		super.handleMessage(msg);
	}
}
