/*
 * Item-click listener that keeps the download activity it serves; the public two-argument
 * constructor forwards to the private one-argument constructor, which stores that activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.room.deprecated.MyDownloadActivity;

public class DownloadItemClickListener implements AdapterView.OnItemClickListener{
    final MyDownloadActivity activity;
    
    private DownloadItemClickListener(MyDownloadActivity activity){
        this.activity = activity;
    }

    // 第二个参数不使用
    public DownloadItemClickListener(MyDownloadActivity activity, DownloadItemClickListener marker){
        this(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        
    }

}
