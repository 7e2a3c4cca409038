/*
 * Handles a Weibo dialog authorization result for the share screen; on completion it selects the
 * TENC target and enables its icon, while cancel and error callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.sns.ShareActivity;
import com.zalsalin.sns.api.CMSnsService;
import com.weibo.net.DialogError;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

public class WeiboAuthListener implements WeiboDialogListener {

	public WeiboAuthListener(ShareActivity father){
		this.shareActivity = father;
	}
	final ShareActivity shareActivity;
	
	@Override
	public void onCancel() {
	}
	@Override
	public void onComplete(Bundle values) {
		
		// The contains check keeps the target from being listed twice.
		if(!shareActivity.selectedShareRoads.contains(CMSnsService.SHARE_TO.TENC.ordinal()))
			shareActivity.selectedShareRoads.add(CMSnsService.SHARE_TO.TENC.ordinal());
		
		Log.i(ShareActivity.getLogTag(), "--------auth tencent successful");
		// Child 1 of the share grid is the cell whose icon gets the enabled sns_qq image.
		ImageView icon = (ImageView) ShareActivity.getShareGrid(shareActivity).getChildAt(1)
				.findViewById(R.id.share_icon);
		icon.setImageResource(R.drawable.sns_qq);
	}
	@Override
	public void onError(DialogError e) {
	}
	@Override
	public void onWeiboException(WeiboException e) {
	}
}
