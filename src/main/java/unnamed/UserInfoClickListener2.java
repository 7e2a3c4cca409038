/*
 * Any click on the view it is attached to calls UserInfoActivity.releaseResourcesOf with the
 * owning activity; the clicked view itself is not used.
 */
package unnamed;

import android.view.View;

import com.zalsalin.movie.cinema.UserInfoActivity;

/**
 * 用户信息按钮点击监听器
 */
public class UserInfoClickListener2 implements View.OnClickListener
{
	final UserInfoActivity activity;

	/**
	 * 用户信息按钮点击监听器
	 */
	public UserInfoClickListener2(UserInfoActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		UserInfoActivity.releaseResourcesOf(activity);
	}

}
