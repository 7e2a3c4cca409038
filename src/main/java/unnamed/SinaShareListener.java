/*
 * Records the outcome of a share request in ShareActivity's shared lists. The SINA ordinal goes
 * into successTargets on completion and into failedTargets on a Weibo error or an IOException.
 */
package unnamed;

import android.util.Log;

import com.zalsalin.sns.ShareActivity;
import com.zalsalin.sns.api.CMSnsService;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboException;

import java.io.IOException;

public class SinaShareListener implements AsyncWeiboRunner.RequestListener
{
	final ShareActivity activity;

	public SinaShareListener(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onComplete(String response)
	{
		// The stored value is the enum ordinal, so it depends on the declaration order of
		// SHARE_TO.
		activity.successTargets.add(CMSnsService.SHARE_TO.SINA.ordinal());
	}

	@Override
	public void onError(WeiboException e)
	{
		// Only the Weibo error path is logged; an IOException is recorded without a log line.
		Log.i(ShareActivity.getLogTag(), "--------share2SinaWeibo error......,e is:" + e);
		activity.failedTargets.add(CMSnsService.SHARE_TO.SINA.ordinal());
	}

	@Override
	public void onIOException(IOException e)
	{
		activity.failedTargets.add(CMSnsService.SHARE_TO.SINA.ordinal());
	}

}
