/*
 * Handles the album detail screen's buttons by switching on the clicked view's id. Play opens
 * PlayerActivity with the album and the checked definition; collection posts the album to the
 * favourites URL on a new thread and stores the result locally; download, share and the two vote
 * buttons log or delegate to helpers. Every branch reads the album, class id and class name
 * through static accessors on the activity it was built with.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.player.PlayerActivity;
import com.zalsalin.recommend.AlbumDetailActivity;
import com.zalsalin.util.UserOperationLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 视频专辑侦听器 播放 下载 收藏 分享 提顶 踩
 */
public class AlbumDetailClickListener6 implements View.OnClickListener
{
	/**
	 * The activity whose album, class data and widgets every branch reads through
	 * AlbumDetailActivity's static accessors.
	 */
	final AlbumDetailActivity activity;

	public AlbumDetailClickListener6(AlbumDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.album_play_btn:
				Intent intent = new Intent(activity, PlayerActivity.class);
				intent.putExtra("videoalbum", AlbumDetailActivity.getVideoAlbum(activity));
				// The extra is the checked radio button's view id, not an index; RadioGroup
				// returns -1 when nothing is checked.
				intent.putExtra("videodefinition", AlbumDetailActivity.getDefinitionGroup(activity).getCheckedRadioButtonId());
				activity.startActivity(intent);
				break;

			case R.id.album_download:
				// The operation is logged right after the toast is shown.
				AppUtils.showUnsupportedToast(activity);
				UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "10", activity.getString(R.string.album_download), String.valueOf(AlbumDetailActivity.getVideoAlbum(activity).getId()), "107", AlbumDetailActivity.getClassId(activity),
					AlbumDetailActivity.getClassName(activity), "1");
				break;

			case R.id.album_collection:
				// Only an album that the user manager does not already hold as a favourite is
				// posted; a repeat click shows collection_again instead.
				if (!VideoHub.userManager.isFavourite(AlbumDetailActivity.getVideoAlbum(activity).getId()))
				{
					// The post runs off the UI thread that delivers the click.
					new Thread() {
						@Override
						public void run() {
					// Starts at 1 and keeps that value when the status is not 200 or when any of
					// the three caught exceptions occurs, because the catches only print the
					// trace; for example, a 500 response leaves resultcode at 1.
					int resultcode = 1;
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The signed post carries two pairs, the album id and the device id key/value.
					params.add(new BasicNameValuePair("albumid", String.valueOf(AlbumDetailActivity.getVideoAlbum(activity).getId())));
					params.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));
					try
					{
						HttpResponse response = HttpRequestHelper.postWithSignature(VideoHub.getFavUrl(), params);
						int code = response.getStatusLine().getStatusCode();
						if (code == 200)
						{
							String resultCode = EntityUtils.toString(response.getEntity());
							// The response body is parsed as XML into a status code that replaces
							// the default.
							resultcode = ServerXmlParser.parseStatusCode(resultCode);
						}
					}
					catch (ClientProtocolException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					catch (XmlPullParserException e)
					{
						e.printStackTrace();
					}
					// Runs after the try/catch whether or not the post succeeded, so the album is
					// added locally with whatever code was obtained.
					VideoHub.userManager.addFavourite(AlbumDetailActivity.getVideoAlbum(activity), resultcode);
					UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "07", activity.getString(R.string.album_collection), String.valueOf(AlbumDetailActivity.getVideoAlbum(activity).getId()), "104", AlbumDetailActivity.getClassId(activity),
						AlbumDetailActivity.getClassName(activity), "1");
					UserOperationLogUtils.recordEventWithLabel(activity, "details-collection", String.valueOf(AlbumDetailActivity.getVideoAlbum(activity).getId())); // 收藏各级菜单详情页面
					AlbumDetailActivity.showToast(activity, R.string.collection_success);
						}
					}.start();
				}
				else
				{
					AlbumDetailActivity.showToast(activity, R.string.collection_again);
				}
				break;

			case R.id.album_share:
				AppUtils.shareAlbum(activity, AlbumDetailActivity.getVideoAlbum(activity));
				UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "11", activity.getString(R.string.album_share), String.valueOf(AlbumDetailActivity.getVideoAlbum(activity).getId()), "108", AlbumDetailActivity.getClassId(activity),
					AlbumDetailActivity.getClassName(activity), "1");
				UserOperationLogUtils.recordEventWithLabel(activity, "details-share", String.valueOf(AlbumDetailActivity.getVideoAlbum(activity).getId()));	//分享各级菜单详情页面
				break;

			case R.id.album_tip:
				// Up and down votes share submitVote and differ only in URL, key string, button
				// and label.
				activity.submitVote(VideoHub.getVoteUpUrl(), "voteup", AlbumDetailActivity.getTipButton(activity), activity.getString(R.string.album_tip));
				break;
			case R.id.album_step:
				activity.submitVote(VideoHub.getVoteDownUrl(), "votedown", AlbumDetailActivity.getStepButton(activity), activity.getString(R.string.album_step));
				break;
			case R.id.return_btn:
				// Closes the page identified by PlaybackState.pageTag.
				PlaybackState.closeCurrentPage(PlaybackState.pageTag);
				break;
		}
	}
}
