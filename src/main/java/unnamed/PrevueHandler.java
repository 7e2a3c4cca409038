/*
 * Runs the trailer screen's UI updates on the main thread, keyed by message code. 20000 picks the
 * current column, builds a clickable label per column of AppConfig.listL inside fm_columns, and
 * attaches an AlbumAdapter fed from AppConfig.mapM; 20001 repoints that adapter at a newly chosen
 * column; 600 refreshes the list when its channel id matches the current column; 500 only closes
 * the progress dialog. Messages 600 and 20001 need the adapter that 20000 creates.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.movie.prevue.CommonVideoPrevueActivity;

import java.util.ArrayList;

public class PrevueHandler extends Handler {
	final CommonVideoPrevueActivity activity;

	public PrevueHandler(CommonVideoPrevueActivity commonVideoPrevueActivity) {
		this.activity = commonVideoPrevueActivity;
	}

	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Data for one channel arrived; the id is read from the "channelid" bundle entry and must
		// be non-null. Updates for other channels are ignored because the list only shows the
		// current column.
		case 600:
			String id = msg.getData().getString("channelid");
			if (id.equals(CommonVideoPrevueActivity.getCurrentColumn(this.activity).id)) {
				CommonVideoPrevueActivity.getAlbumAdapter(this.activity).notifyDataSetChanged();
			}
			break;
		// An intent extra "currentpage" preselects the column with that id; the loop does not stop
		// early, so with several matches the last one in the list wins.
		case 20000:
			if (this.activity.getIntent().getStringExtra("currentpage") != null
					&& !"".equals(this.activity.getIntent().getStringExtra("currentpage"))) {
				for (VideoColumn column1 : (ArrayList<VideoColumn>) AppConfig.listL) {
					if (column1.id.equals(this.activity.getIntent().getStringExtra("currentpage"))) {
						// 获取当前栏目
						CommonVideoPrevueActivity.setCurrentColumn(this.activity, column1);
					}
				}
			}

			// Falls back to the first column; if the list is empty there is nothing to show and
			// the progress dialog is dismissed.
			if (CommonVideoPrevueActivity.getCurrentColumn(this.activity) == null && AppConfig.listL.size() > 0) {
				CommonVideoPrevueActivity.setCurrentColumn(this.activity, (VideoColumn) AppConfig.listL.get(0));
			}
			if (CommonVideoPrevueActivity.getCurrentColumn(this.activity) == null) {
				if (CommonVideoPrevueActivity.getProgressDialog(this.activity) != null) {
					CommonVideoPrevueActivity.getProgressDialog(this.activity).dismiss();
				}
				break;
			}

			// 获取数据后在mainlayout上添加
			LinearLayout mainLayout = (LinearLayout) LayoutInflater
					.from(this.activity).inflate(R.layout.fm_news_show_video_list,
							null, false);
			// Each column becomes a TextView whose view id is the column id parsed as an int, and
			// columnMap gets the same int key; this is how PrevueColumnClickListener maps a
			// clicked label back to its column. Ids must therefore be numeric, and strings such as
			// "7" and "07" land on the same key, the later column replacing the earlier.
			for (int i = 0; i < AppConfig.listL.size(); i++) {
				VideoColumn column = (VideoColumn) AppConfig.listL.get(i);
				CommonVideoPrevueActivity.getColumnMap(this.activity).put(Integer.parseInt(column.id), column);
				TextView tv = new TextView(this.activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tv.setId(Integer.parseInt(column.id));
				tv.setText(column.name);
				tv.setTextSize(18);
				tv.setTextColor(Color.WHITE);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setPadding(42, 0, 20, 0);
				tv.setOnClickListener(CommonVideoPrevueActivity.getColumnClickListener(this.activity));
				if (CommonVideoPrevueActivity.getCurrentColumn(this.activity).id == column.id) {
					tv.setTextColor(Color.rgb(255, 206, 0));
				}

				LinearLayout ly = (LinearLayout) mainLayout
						.findViewById(R.id.fm_columns);
				ly.addView(tv, params);
			} 
			 
			// The inflated layout holding the column bar is added to the main container at full
			// width.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			CommonVideoPrevueActivity.getMainContainer(this.activity).addView(mainLayout, params);
			Log.d("currentColumnid","currentColumn.id========="+CommonVideoPrevueActivity.getCurrentColumn(this.activity).id);
			// Requires content for the current column in AppConfig.mapM; a missing entry throws
			// when reading extras.
			CommonVideoPrevueActivity.setAlbumAdapter(this.activity, new AlbumAdapter(
					this.activity, CommonVideoPrevueActivity.getAlbumListView(this.activity), AppConfig.mapM
					, CommonVideoPrevueActivity.getCurrentColumn(this.activity).id
					,((PageData) AppConfig.mapM.get(CommonVideoPrevueActivity.getCurrentColumn(this.activity).id)).extras,
					CommonVideoPrevueActivity.getCurrentColumn(this.activity)));
			CommonVideoPrevueActivity.getAlbumListView(this.activity).setAdapter(CommonVideoPrevueActivity.getAlbumAdapter(this.activity));
			
			if (CommonVideoPrevueActivity.getProgressDialog(this.activity)!= null) {
				CommonVideoPrevueActivity.getProgressDialog(this.activity).dismiss();
			}
			break;
		case 500: // the trailer columns failed to load
			if (CommonVideoPrevueActivity.getProgressDialog(this.activity) != null) {
				CommonVideoPrevueActivity.getProgressDialog(this.activity).dismiss();
			}
			break;
		// Sent by PrevueColumnClickListener after currentColumn changes; the adapter is repointed
		// at the new column's PageData extras from AppConfig.mapM and redrawn, so that column must
		// already have an entry there.
		case 20001:
			CommonVideoPrevueActivity.getAlbumAdapter(this.activity).update(CommonVideoPrevueActivity.getCurrentColumn(this.activity).id, CommonVideoPrevueActivity.getCurrentColumn(this.activity).id, ((PageData) AppConfig.mapM.get(CommonVideoPrevueActivity.getCurrentColumn(this.activity).id)).extras);
			CommonVideoPrevueActivity.getAlbumAdapter(this.activity).notifyDataSetChanged();
			break;
		}
   }
}
