package unnamed;

import android.util.Log;
import android.view.View;

/**
 * Plays the first definition of the preview item after logging and recording a play stat.
 */
class PreviewClickListener implements View.OnClickListener {
    final PreviewAdapter adapter;
    
    private final ColumnInfo item;
    
    PreviewClickListener(PreviewAdapter _host, ColumnInfo _item) {
        adapter = _host;
        item = _item;
    }

    @Override
    public void onClick(View v) {
    	// item.children must hold at least one SimpleInfo. An empty list throws before any
    	// stat is recorded.
    	Log.d("value","definitionUrl"+((SimpleInfo) item.children.get(0)).subtitle);
        // 提交播放统计
        StatHelper.recordEventValue(
        		adapter.context, 
        		"cinema_FilmDetail_PreviewPlay", 
        		((SimpleInfo) item.children.get(0)).subtitle);
		
		// print direct debug information
		Log.i("MyPreviewAdapter",
				"-----in MyPreviewAdapter, startPlayVideo ,currentColumn is:"
						+ String.valueOf(adapter.currentColumn));
        AppConfig.startPlayVideo(adapter.context, ((SimpleInfo) item.children.get(0)).subtitle, adapter.channelName, adapter.currentColumn);    
    }
    
}
