/*
 * Switches the news screen to the column at the stored list position and cancels its pending load;
 * when debugMode is set, it also swaps the screen to the portrait news list and rebuilds the
 * column views.
 */
package unnamed;

import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.news.NewsActivity;

public class ChannelMoreClickListener implements View.OnClickListener{
    final NewsActivity activity;
    private final int position; 
    
    public ChannelMoreClickListener(NewsActivity activity, int position){
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // position must be a valid index into AppConfig.columnList and that entry must be a
        // VideoColumn, or this line throws.
        NewsActivity.setCurrentColumn(activity, (VideoColumn) AppConfig.columnList.get(position));
        NewsActivity.cancelLoadTaskFor(activity);
        
        if(AppConfig.debugMode){
            NewsActivity.getStyleSwitcher(activity).setBackgroundResource(R.drawable.fm_styleswitcher_horizontal);
            activity.findViewById(R.id.fm_portrait_news_list).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.fm_recommend_channe_list).setVisibility(View.GONE);
            // Clearing the flag inside the branch makes the layout swap and rebuild run only on
            // the first click after debugMode is set.
            AppConfig.debugMode = false;
            if(NewsActivity.getListView(activity) != null)
            	NewsActivity.getListView(activity).removeAllViews();
            NewsActivity.getColumnContainer(activity).removeAllViews();
            NewsActivity.buildColumnListFor(activity);
        }
    }

}
