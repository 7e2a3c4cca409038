/*
 * Only the show_column_menus id expands Main's columns; clicks from any other id do nothing.
 */
package unnamed;

import android.view.View;

import com.zalsalin.Main;
import com.zalsalin.R;

public class ColumnMenuClickListener implements View.OnClickListener
{
	final Main main;
	
	public ColumnMenuClickListener(Main main)
	{
		super();
		this.main = main;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.show_column_menus:
			Main.expandColumns(main);
			break;
		}
	}
}
