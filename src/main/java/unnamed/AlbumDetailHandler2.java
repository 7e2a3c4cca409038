/*
 * Handler for the album detail screen. It runs on the looper of the thread that created it and
 * dispatches on msg.what to cancel the progress dialog, reveal the related-album list, or show an
 * error dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.recommend.AlbumDetailActivity;

/**
 * 视频专辑详细页面消息处理
 */
public class AlbumDetailHandler2 extends Handler
{
	final AlbumDetailActivity activity;

	public AlbumDetailHandler2(AlbumDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1: // 关闭进度对话框
			// A null reference means no progress dialog is open, so there is nothing to cancel.
			if (AlbumDetailActivity.getProgressDialog(activity) != null)
			{
				AlbumDetailActivity.getProgressDialog(activity).cancel();
			}
			break;
		case 501: // 取得了专题关联视频专辑 成功
			// A positive index counts as having related albums; zero or less puts relation_noalbum
			// in the prompt and leaves the list's visibility unchanged.
			if (VideoHub.getAlbumRelationChannel().index > 0)
			{
				AlbumDetailActivity.getLoadPromptView(activity).setVisibility(View.GONE);
				AlbumDetailActivity.getListView(activity).setVisibility(View.VISIBLE);
				AlbumDetailActivity.getListView(activity).getAdapter().notifyDataSetChanged();
				// Passes the range from the current child count up to the adapter count; for
				// example, 4 children and 10 items give 4 to 10.
				AlbumDetailActivity.getListView(activity).addItemsInRange(AlbumDetailActivity.getListView(activity).getChildCount(), AlbumDetailActivity.getListView(activity).getAdapter().getCount());
			}
			else
			{
				AlbumDetailActivity.getLoadPromptView(activity).setText(R.string.relation_noalbum);
			}
			break;
		case 1002: // 错误
			// The error dialog is given the activity's own handler.
			new ErrorDialogHelper(AlbumDetailActivity.getHandler(activity)).show2(activity);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
