/*
 * Hides the help prompt gallery (visibility 8 is GONE) and shows the show_column_menus view of the
 * tab manager's current activity, but only when the last banner position is clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.R;
import com.zalsalin.recommend.Recommend;

public class ColumnMenuItemClickListener
		implements AdapterView.OnItemClickListener
{
	final Recommend recommend;

	public ColumnMenuItemClickListener(Recommend recommend)
	{
		this.recommend = recommend;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position == Recommend.getBannerDrawableIds(recommend).length - 1)
		{
			Recommend.getHelpPromptGallery(recommend).setVisibility(8);
			((Activity)TabManager.getInstance().getContext()).findViewById(R.id.show_column_menus).setVisibility(0);
		}
	}
}
