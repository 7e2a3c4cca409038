/*
 * Runs a one-key share to every selected target off the UI thread and reports the outcome.
 * onPreExecute calls postResultFor with 0, the background step builds each target's message and
 * starts its share, then polls until every target is counted as succeeded or failed. onPostExecute
 * calls postResultFor with 1, shows the result text and, if any target succeeded, starts a
 * ShareRequestTask thread with the joined success targets. The activity's selectedShareRoads,
 * successTargets and failedTargets lists are shared state read here.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.zalsalin.sns.ShareActivity;

public class ShareAsyncTask extends AsyncTask<Void, Void, Void> {

	public ShareAsyncTask(ShareActivity father) {
		super();
		this.shareActivity = father;
	}

	final ShareActivity shareActivity;

	protected Void shareInBackground(Void... params) {

		Log.i(ShareActivity.getLogTag(), "--------the one_key_share is clicked, authedShareRoads is:"+ shareActivity.selectedShareRoads);
		// A null or empty list returns at once, without waiting for share results.
		if (shareActivity.selectedShareRoads == null
				|| shareActivity.selectedShareRoads.size() <= 0) {
			return null;
		} else {
			// Targets are handled in list order; the message is rebuilt from the comment box on
			// each pass, so one target's suffix never carries into the next.
			for (int shareId = 0; shareId < shareActivity.selectedShareRoads
					.size(); shareId++) {

				int shareTarget = (Integer) shareActivity.selectedShareRoads.get(shareId);
				ShareActivity.setStatusBuilder(shareActivity, new StringBuilder(ShareActivity.getCommentBox(shareActivity).getText()
						.toString().trim()));
				// Each value picks the code passed to buildShareUrlFor and the share method: 0
				// uses "1" with shareToSinaFor, 1 uses "6" with shareToTencentFor, 2 uses "5" with
				// shareToQzoneFor, 3 uses "2" with shareToRenrenFor, 4 uses "3" with
				// shareToKaixinFor, 5 uses "4" with shareToJiepangFor; any other value starts no
				// share.
				switch (shareTarget) {
				case 1:
					// The default append text is a format string filled with the share URL and the
					// APK download URL, then appended after the trimmed comment; a comment "Nice"
					// becomes "Nice" followed by that suffix.
					ShareActivity.setPendingText(
							shareActivity,
							String.format(ShareActivity.getDefaultAppendText(shareActivity),
									ShareActivity.buildShareUrlFor(shareActivity, "6"), ShareActivity.getDownloadApkUrl(shareActivity)));
					ShareActivity.getStatusBuilder(shareActivity).append(ShareActivity.getPendingText(shareActivity));
					ShareActivity.setShareMessage(shareActivity, ShareActivity.getStatusBuilder(shareActivity).toString());
					ShareActivity.shareToTencentFor(shareActivity);
					break;
				case 0:
					ShareActivity.setPendingText(
							shareActivity,
							String.format(ShareActivity.getDefaultAppendText(shareActivity),
									ShareActivity.buildShareUrlFor(shareActivity, "1"), ShareActivity.getDownloadApkUrl(shareActivity)));
					ShareActivity.getStatusBuilder(shareActivity).append(ShareActivity.getPendingText(shareActivity));
					ShareActivity.setShareMessage(shareActivity, ShareActivity.getStatusBuilder(shareActivity).toString());
					ShareActivity.shareToSinaFor(shareActivity);
					break;
				case 3:
					ShareActivity.setPendingText(
							shareActivity,
							String.format(ShareActivity.getDefaultAppendText(shareActivity),
									ShareActivity.buildShareUrlFor(shareActivity, "2"), ShareActivity.getDownloadApkUrl(shareActivity)));
					ShareActivity.getStatusBuilder(shareActivity).append(ShareActivity.getPendingText(shareActivity));
					ShareActivity.setShareMessage(shareActivity, ShareActivity.getStatusBuilder(shareActivity).toString());
					ShareActivity.shareToRenrenFor(shareActivity);
					break;
				case 4:
					ShareActivity.setPendingText(
							shareActivity,
							String.format(ShareActivity.getDefaultAppendText(shareActivity),
									ShareActivity.buildShareUrlFor(shareActivity, "3"), ShareActivity.getDownloadApkUrl(shareActivity)));
					ShareActivity.getStatusBuilder(shareActivity).append(ShareActivity.getPendingText(shareActivity));
					ShareActivity.setShareMessage(shareActivity, ShareActivity.getStatusBuilder(shareActivity).toString());
					ShareActivity.shareToKaixinFor(shareActivity);
					break;
				case 5:
					ShareActivity.setPendingText(
							shareActivity,
							String.format(ShareActivity.getDefaultAppendText(shareActivity),
									ShareActivity.buildShareUrlFor(shareActivity, "4"), ShareActivity.getDownloadApkUrl(shareActivity)));
					ShareActivity.getStatusBuilder(shareActivity).append(ShareActivity.getPendingText(shareActivity));
					ShareActivity.setShareMessage(shareActivity, ShareActivity.getStatusBuilder(shareActivity).toString());
					ShareActivity.shareToJiepangFor(shareActivity);
					break;
				case 2:
					ShareActivity.setPendingText(
							shareActivity,
							String.format(ShareActivity.getDefaultAppendText(shareActivity),
									ShareActivity.buildShareUrlFor(shareActivity, "5"), ShareActivity.getDownloadApkUrl(shareActivity)));
					ShareActivity.getStatusBuilder(shareActivity).append(ShareActivity.getPendingText(shareActivity));
					ShareActivity.setShareMessage(shareActivity, ShareActivity.getStatusBuilder(shareActivity).toString());
					ShareActivity.shareToQzoneFor(shareActivity);
					break;
				}
			}
		}
		// 等待所有分享成功或失败
		while ((shareActivity.successTargets.size() + shareActivity.failedTargets
				.size()) != shareActivity.selectedShareRoads.size()) {

			// Polls every 20 ms; the loop ends only when the success count plus the failure count
			// equals the selected count, so the task finishes after every target has reported.
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt is only printed and polling continues.
				e.printStackTrace();
			}
		}
		return null;
	}

	protected void handleShareResult(Void result) {
		// This runs on the UI thread after the background step has waited until successes plus
		// failures equal the number of selected targets.
		super.onPostExecute(result);
		Log.i(ShareActivity.getLogTag(), "---------shareSuccessRoadIds.size() is:"+ shareActivity.successTargets.size() + "----fail size is:"
				+ shareActivity.failedTargets.size() + "--------all size is:"
				+ (shareActivity.selectedShareRoads == null ? 0 : shareActivity.selectedShareRoads.size()));
		// The result text is built from both lists before the dialog is shown.
		final String ss = ShareActivity.buildResultMessageFor(shareActivity, shareActivity.successTargets,
				shareActivity.failedTargets);
		ShareActivity.postResultFor(shareActivity, 1, 1);
		shareActivity.showMessageDialog(ss);

		// The follow-up request runs on its own thread and only when at least one target
		// succeeded.
		if (shareActivity.successTargets != null
				&& shareActivity.successTargets.size() > 0) {
			String joinedTargets = ShareActivity.getJoinedSuccessTargets(shareActivity);
			new Thread(new ShareRequestTask(this, joinedTargets)).start();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return shareInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleShareResult(result);
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the background step, passing 0 where onPostExecute passes
		// 1.
		ShareActivity.postResultFor(shareActivity, 1, 0);
		super.onPreExecute();
	}

}
