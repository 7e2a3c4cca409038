/*
 * Toggles share targets in the share grid. For the Sina, Renren, Tencent, Qzone and Kaixin
 * positions, an unauthorized target starts its OAuth flow instead of toggling; an authorized one
 * is added to or removed from selectedShareRoads, and the clicked cell's icon switches between the
 * enabled and disabled image. Other positions only record the anchor view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zalsalin.R;
import com.zalsalin.sns.ShareActivity;
import com.zalsalin.sns.api.CMSnsService;
import com.tencent.weibo.api.Tencent;

public class ShareTargetClickListener implements AdapterView.OnItemClickListener {

	public ShareTargetClickListener(ShareActivity father){
		this.shareActivity = father;
	}
	final ShareActivity shareActivity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked cell is stored as the anchor view before its icon is looked up from it.
		ShareActivity.setAnchorView(shareActivity, view);

		ImageView icon = (ImageView) ShareActivity.getAnchorView(shareActivity).findViewById(
				R.id.share_icon);
		// Positions are compared with SHARE_TO ordinals, so the grid order must match that enum's
		// order.
		if (position == CMSnsService.SHARE_TO.SINA.ordinal()) {
			if (!ShareActivity.getApp(shareActivity).isSinaAuthorized()) {
				ShareActivity.startSinaOauthFor(shareActivity);
			} else {
				// Each authorized click flips membership: absent adds it, present removes it, so
				// this listener keeps at most one entry per target.
				if (!shareActivity.selectedShareRoads.contains(CMSnsService.SHARE_TO.SINA.ordinal())) {
					shareActivity.selectedShareRoads.add(CMSnsService.SHARE_TO.SINA.ordinal());
					icon.setImageResource(R.drawable.sns_sina);
				} else {
					// The cast to Integer makes remove drop the value itself; remove(int) would
					// instead remove by position.
					shareActivity.selectedShareRoads.remove((Integer)CMSnsService.SHARE_TO.SINA.ordinal());
					icon.setImageResource(R.drawable.sns_sina_disable);
				}
			}
		} else if (position == CMSnsService.SHARE_TO.RENR.ordinal()) {
			if (!ShareActivity.getApp(shareActivity).isRenrenAuthorized()) {
				ShareActivity.startRenrenOauthFor(shareActivity);
			} else {
				if (!shareActivity.selectedShareRoads.contains(CMSnsService.SHARE_TO.RENR.ordinal())) {
					shareActivity.selectedShareRoads.add(CMSnsService.SHARE_TO.RENR.ordinal());
					icon.setImageResource(R.drawable.sns_renren);
				} else {
					shareActivity.selectedShareRoads.remove((Integer)CMSnsService.SHARE_TO.RENR.ordinal());
					icon.setImageResource(R.drawable.sns_renren_disable);
				}
			}
		} else if (position == CMSnsService.SHARE_TO.TENC.ordinal()) {
			// Tencent authorization is checked through Tencent.isAuthed on the activity rather
			// than the app object used for Sina, Renren and Kaixin.
			if (!Tencent.isAuthed(shareActivity)) {
				ShareActivity.startTencentOauthFor(shareActivity);
			} else {
				if (!shareActivity.selectedShareRoads.contains(CMSnsService.SHARE_TO.TENC.ordinal())) {
					shareActivity.selectedShareRoads.add(CMSnsService.SHARE_TO.TENC.ordinal());
					icon.setImageResource(R.drawable.sns_qq);
				} else {
					shareActivity.selectedShareRoads.remove((Integer)CMSnsService.SHARE_TO.TENC.ordinal());
					icon.setImageResource(R.drawable.sns_qq_disable);
				}
			}
		}
		else if (position == CMSnsService.SHARE_TO.QZONE.ordinal()) {
			// Qzone authorization is checked on the activity itself.
			if(!shareActivity.isQzoneAuthorized()){
				ShareActivity.startQzoneOauthFor(shareActivity);
			}else{
				if (!shareActivity.selectedShareRoads.contains(CMSnsService.SHARE_TO.QZONE.ordinal())) {
					shareActivity.selectedShareRoads.add(CMSnsService.SHARE_TO.QZONE.ordinal());
					icon.setImageResource(R.drawable.sns_qzone);
				} else {
					shareActivity.selectedShareRoads.remove((Integer)CMSnsService.SHARE_TO.QZONE.ordinal());
					icon.setImageResource(R.drawable.sns_qzone_disable);
				}
			}
			
		}	else if (position == CMSnsService.SHARE_TO.KAIXIN.ordinal()) {
			if(!ShareActivity.getApp(shareActivity).isKaixinAuthorized()){
				ShareActivity.startKaixinOauthFor(shareActivity);
			}else{
				if (!shareActivity.selectedShareRoads.contains(CMSnsService.SHARE_TO.KAIXIN.ordinal())) {
					shareActivity.selectedShareRoads.add(CMSnsService.SHARE_TO.KAIXIN.ordinal());
					icon.setImageResource(R.drawable.sns_kaixin);
				} else {
					shareActivity.selectedShareRoads.remove((Integer)CMSnsService.SHARE_TO.KAIXIN.ordinal());
					icon.setImageResource(R.drawable.sns_kaixin_disable);
				}
			}
			
		}						
	}
}
