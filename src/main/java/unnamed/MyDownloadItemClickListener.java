/*
 * Item-click listener holding a MyDownloadActivity; the public constructor ignores its second
 * argument and delegates to the private one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.room.deprecated.MyDownloadActivity;

public class MyDownloadItemClickListener implements AdapterView.OnItemClickListener{

	final MyDownloadActivity activity;
	private MyDownloadItemClickListener(MyDownloadActivity activity) {
		this.activity = activity;
	}
	
	public MyDownloadItemClickListener(MyDownloadActivity activity, MyDownloadItemClickListener unused) {
		this(activity);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}
}
