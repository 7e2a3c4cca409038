/*
 * Dispatches clicks on NewsActivity's controls by view id. The return button releases media. The
 * search button records stats and opens a "videosearch" tab carrying the current column. The style
 * switcher flips between the portrait news list and the channel list, using AppConfig.debugMode as
 * its toggle. Each switcher branch empties the list it is about to show and rebuilds it. Any other
 * id does nothing.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.NewsActivity;
import com.zalsalin.movie.news.VideoSearchActivity;

public class NewsClickListener implements View.OnClickListener {
	final NewsActivity activity;
	
	public NewsClickListener(NewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.fm_return_btn_second:
				NewsActivity.releaseMediaFor(activity);
				
				break;
			case R.id.fm_recommend_search:
				Intent intent = new Intent();
				StatHelper.recordEvent(activity, "news_search");
				
				Log.d("currentColumn", "currentColumn is not null");

				StatHelper.reportClickStat(AppConfig.currentPlayer, "12", activity.columnName, "", "109", activity.columnId, activity.columnCode, "");
				// The current column travels to the search tab in the Intent under
				// "current_column".
				intent.putExtra("current_column", NewsActivity.getCurrentColumn(activity));
				
				TabManager.getInstance().addTab(
						intent,
						VideoSearchActivity.class,
						"videosearch",
						R.string.fm_video_search);

				TabManager.getInstance().selectTab("videosearch");
				// Stores the origin in shared ColumnState: the search was opened from
				// "recommendnews" within "combinationinterface".
				ColumnState.recommendPage = "recommendnews";
				ColumnState.currentPage = "combinationinterface";
				break;
			case R.id.fm_style_switcher:
				//取消加载
				NewsActivity.cancelLoadTaskFor(activity);
				
				// A true flag means the channel list was showing, so this branch shows the
				// portrait list and clears the flag. The else branch does the reverse; from false,
				// one click shows the channel list and sets true.
				if (AppConfig.debugMode){
					NewsActivity.getStyleSwitcher(activity).setBackgroundResource(R.drawable.fm_styleswitcher_horizontal);
					activity.findViewById(R.id.fm_portrait_news_list).setVisibility(
							View.VISIBLE);
					activity.findViewById(R.id.fm_recommend_channe_list).setVisibility(
							View.GONE);
					
					AppConfig.debugMode = false;
					
			        {
			        	//竖屏
			        	if(NewsActivity.getListView(activity) != null)
			        		NewsActivity.getListView(activity).removeAllViews();
			        	// The column container is emptied first so buildColumnListFor does not add
			        	// to the old column views.
			        	NewsActivity.getColumnContainer(activity).removeAllViews();
			        	NewsActivity.buildColumnListFor(activity);
			        }
					
				}else{
					NewsActivity.getStyleSwitcher(activity).setBackgroundResource(R.drawable.fm_style_switcher_btn);
					activity.findViewById(R.id.fm_portrait_news_list).setVisibility(
							View.GONE);
					activity.findViewById(R.id.fm_recommend_channe_list).setVisibility(
							View.VISIBLE);
					
					AppConfig.debugMode = true;
					{
			        	//横屏
			        	if(NewsActivity.getColumnContainer(activity) != null)
			        		activity.channelViews.clear();
			        	// The channelViews list and the channel container are both emptied before
			        	// buildChannelListFor fills them again.
			        	NewsActivity.getChannelContainer(activity).removeAllViews();
			        	NewsActivity.buildChannelListFor(activity);
			        }
					
				}
	    		
				
				break;
			default:
				break;
		}
	}
}
