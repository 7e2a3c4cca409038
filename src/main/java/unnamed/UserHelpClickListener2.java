/*
 * Leaves the help page through UserHelpActivity.exitPage whenever the view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.zalsalin.option.UserHelpActivity;

public class UserHelpClickListener2
		implements View.OnClickListener
{
	final UserHelpActivity activity;

	public UserHelpClickListener2(UserHelpActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		UserHelpActivity.exitPage(activity);
	}
}
