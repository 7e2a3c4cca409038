/*
 * Handles the buttons of the special-album detail screen: back, play, favourite, download, share,
 * and vote up or down. Play starts PlayerActivity with the album and the checked definition
 * button's id. Favourite first checks the album's first item against the user's favourites, then
 * posts the album id on a worker thread and stores the item with the result. Download, share and
 * the two vote buttons hand off to helpers, and favourite, download and share also log the
 * operation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.player.PlayerActivity;
import com.zalsalin.recommend.SpecialAlbumDetailActivity;
import com.zalsalin.util.UserOperationLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

public class SpecialAlbumClickListener implements View.OnClickListener {
    final SpecialAlbumDetailActivity activity;

    public SpecialAlbumClickListener(SpecialAlbumDetailActivity specialAlbumDetailActivity) {
        this.activity = specialAlbumDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.return_btn:
                PlaybackState.closeCurrentPage(PlaybackState.pageTag);
                break;
            case R.id.specialalbum_play_btn:
                intent = new Intent(this.activity, PlayerActivity.class);
                intent.putExtra("videoalbum", SpecialAlbumDetailActivity.getAlbum(this.activity));
                // getCheckedRadioButtonId gives -1 when no definition button is checked, and the
                // player then receives that -1.
                intent.putExtra("videodefinition", SpecialAlbumDetailActivity.getDefinitionGroup(this.activity).getCheckedRadioButtonId());
                this.activity.startActivity(intent);
                break;
            case R.id.specialalbum_collection:
                // The favourite check uses the first item's id, while the post below sends the
                // album's own id.
                if (VideoHub.userManager.isFavourite(((SpecialAlbum) SpecialAlbumDetailActivity.getAlbum(this.activity).items.get(0)).getId())) {
                    SpecialAlbumDetailActivity.accessShowToast(this.activity, (int) R.string.collection_again);
                    return;
                }
                // The post runs off the UI thread, so the screen does not wait for it.
                new Thread() {
                    @Override
                    public void run() {
                // voteresult is the parsed status when the reply is 200. It is 1 for a non-200
                // status or any of the three caught exceptions.
                int voteresult;
                List<NameValuePair> values = new ArrayList();
                values.add(new BasicNameValuePair("albumid", String.valueOf(SpecialAlbumDetailActivity.getAlbum(activity).getId())));
                values.add(new BasicNameValuePair(VideoHub.deviceIdKey, VideoHub.deviceIdValue));
                try {
                    HttpResponse response = HttpRequestHelper.postWithSignature(VideoHub.getFavAlbumUrl(), values);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        voteresult = ServerXmlParser.parseStatusCode(EntityUtils.toString(response.getEntity()));
                    } else {
                        voteresult = 1;
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    voteresult = 1;
                } catch (IOException e) {
                    e.printStackTrace();
                    voteresult = 1;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    voteresult = 1;
                }
                // The first item is stored as a favourite with voteresult whatever its value, and
                // the success toast follows in every case.
                VideoHub.userManager.addFavourite((VideoAlbum) SpecialAlbumDetailActivity.getAlbum(activity).items.get(0), voteresult);
                // The operation log uses codes "07" and "104" together with the screen's channel
                // id and name.
                UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "07", activity.getString(R.string.album_collection), String.valueOf(SpecialAlbumDetailActivity.getAlbum(activity).getId()), "104", SpecialAlbumDetailActivity.getChannelId(activity), SpecialAlbumDetailActivity.getChannelName(activity), "1");
                UserOperationLogUtils.recordEventWithLabel(activity, "details-collection", String.valueOf(SpecialAlbumDetailActivity.getAlbum(activity).getId()));
                SpecialAlbumDetailActivity.accessShowToast(activity, (int) R.string.collection_success);
                    }
                }.start();
                break;

            case R.id.specialalbum_download:
                AppUtils.showUnsupportedToast(this.activity);
                // Download only shows the unsupported toast, yet the attempt is still logged with
                // codes "10" and "107".
                UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "10", this.activity.getString(R.string.album_download), String.valueOf(SpecialAlbumDetailActivity.getAlbum(this.activity).getId()), "107", SpecialAlbumDetailActivity.getChannelId(this.activity), SpecialAlbumDetailActivity.getChannelName(this.activity), "1");
                break;

            case R.id.specialalbum_share:
                AppUtils.shareAlbum(this.activity, SpecialAlbumDetailActivity.getAlbum(this.activity));
                // Sharing is logged with codes "11" and "108" and also recorded as a
                // "details-share" event labelled with the album id.
                UserOperationLogUtils.logOperationWithDetails(VideoHub.userManager, "11", this.activity.getString(R.string.album_share), String.valueOf(SpecialAlbumDetailActivity.getAlbum(this.activity).getId()), "108", SpecialAlbumDetailActivity.getChannelId(this.activity), SpecialAlbumDetailActivity.getChannelName(this.activity), "1");
                UserOperationLogUtils.recordEventWithLabel(this.activity, "details-share", String.valueOf(SpecialAlbumDetailActivity.getAlbum(this.activity).getId()));
                break;

            case R.id.specialalbum_tip:
                // Vote up and vote down differ only in the URL, action name, button and label
                // passed to submitVote.
                this.activity.submitVote(VideoHub.getVoteUpAlbumUrl(), "voteup", SpecialAlbumDetailActivity.getTipButton(this.activity), this.activity.getString(R.string.album_tip));
                break;

            case R.id.specialalbum_step:
                this.activity.submitVote(VideoHub.getVoteDownAlbumUrl(), "votedown", SpecialAlbumDetailActivity.getStepButton(this.activity), this.activity.getString(R.string.album_step));
                break;

            default:
                break;
        }
    }
}
