package unnamed;

import android.widget.AbsListView;

import com.zalsalin.recommend.VideoSearchActivity;

/**
 * Watches scrolling in the video search list. On every scroll-state change it hides the columns
 * and, when few rows are left below the visible ones, asks the activity to load more albums.
 */
public final class VideoSearchScrollListener implements AbsListView.OnScrollListener {
	final VideoSearchActivity activity;

	// 滑动到离底部剩余item个数的阈值
	private static final int THRESHOLD_TO_BUTTOM = 6;

	private VideoSearchScrollListener(VideoSearchActivity instance) {
		this.activity = instance;
	}

	/**
	 * The second argument is ignored. This constructor only exposes the private one.
	 */
	public VideoSearchScrollListener(VideoSearchActivity instance, VideoSearchScrollListener other) {
		this(instance);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs for every state change (idle, touch scroll and fling), not only when scrolling
		// stops.
		VideoHub.sendHideColumns(activity);
		int visibleItemCount = view.getChildCount();
		int totalItemCount = view.getCount();
		int firstVisibleItem = view.getFirstVisiblePosition();
		
		// 最后一个可见的item
		if (totalItemCount - (firstVisibleItem + visibleItemCount) <= THRESHOLD_TO_BUTTOM) 
		{
			VideoSearchActivity.triggerLoadMoreAlbums(activity, -11, totalItemCount);
		}
		
	}
}
