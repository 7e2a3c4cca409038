/*
 * Drives the Recommend screen from messages: 0 advances the gallery one item with animation, 301
 * refreshes the list adapter and adds items from the current child count up to the adapter's
 * count, and 1002 shows an error dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.recommend.Recommend;

public class RecommendHandler extends Handler
{
	final Recommend recommend;

	public RecommendHandler(Recommend recommend)
	{
		this.recommend = recommend;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				Recommend.getGallery(recommend).setSelection((int)Recommend.getGallery(recommend).getSelectedItemId() + 1, true);
				break;
			case 301:
				Recommend.getListView(recommend).getAdapter().notifyDataSetChanged();
				Recommend.getListView(recommend).addItemsInRange(Recommend.getListView(recommend).getChildCount(), Recommend.getListView(recommend).getAdapter().getCount());
				break;
			case 1002:
				new ErrorDialogHelper(Recommend.getHandler(recommend)).show2(recommend);
				break;
		}

		super.handleMessage(msg);
	}
}
