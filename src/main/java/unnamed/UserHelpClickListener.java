/*
 * Click handler on the help screen that leaves help through UserHelpActivity.exitHelp, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.zalsalin.movie.option.UserHelpActivity;

public class UserHelpClickListener implements View.OnClickListener {
	final UserHelpActivity activity;
	
	public UserHelpClickListener(UserHelpActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		UserHelpActivity.exitHelp(activity);
	}

}
