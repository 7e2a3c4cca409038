/*
 * Confirms clearing search history by emptying the in-memory keyword list, refreshing its adapter,
 * emptying the result layout and clearing the stored keywords held by the user manager.
 */
package unnamed;

import android.content.DialogInterface;

import com.zalsalin.recommend.VideoSearchActivity;

public class ClearHistoryDialogListener implements
		DialogInterface.OnClickListener {
	final VideoSearchActivity activity;

	public ClearHistoryDialogListener(final VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The list is emptied before the adapter is notified, so the refreshed view shows no
		// keywords.
		activity.localKeywords.clear();
		VideoSearchActivity.getKeywordAdapter(activity)
				.notifyDataSetChanged();
		VideoSearchActivity.getSearchResultList(activity)
				.removeAllViewsInLayout();
		VideoHub.userManager.clearLocalKeywords();
	}
}
