/*
 * Main-thread handler for the special album detail screen that acts on three message codes. Code 1
 * cancels the activity's progress dialog. Code 501 reveals the related-album list or shows a
 * no-album prompt. Code 1002 shows an error dialog. Every code, handled or not, is then passed on
 * to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.recommend.SpecialAlbumDetailActivity;

public class AlbumDetailHandler3 extends Handler {
    final SpecialAlbumDetailActivity activity;

    public AlbumDetailHandler3(final SpecialAlbumDetailActivity activity) {
        super();

        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (SpecialAlbumDetailActivity.getProgressDialog(activity) != null) {
                    SpecialAlbumDetailActivity.getProgressDialog(activity).cancel();
                }
                break;

            case 501:
                // A positive index on the related-album channel hides the loading prompt and shows
                // the list; zero or a negative value keeps the prompt, now with the no-album text.
                if (VideoHub.getAlbumRelationChannel().index > 0) {
                    SpecialAlbumDetailActivity.getLoadPromptText(activity).setVisibility(View.GONE);
                    SpecialAlbumDetailActivity.getAlbumList(activity).setVisibility(View.VISIBLE);
                    SpecialAlbumDetailActivity.getAlbumList(activity).getAdapter().notifyDataSetChanged();
                    // Passes the span from the list's current child count to the adapter's item
                    // count, so 4 children and 10 items give (4, 10).
                    SpecialAlbumDetailActivity.getAlbumList(activity).addItemsInRange(SpecialAlbumDetailActivity.getAlbumList(activity).getChildCount(), SpecialAlbumDetailActivity.getAlbumList(activity).getAdapter().getCount());
                }
                else {
                    SpecialAlbumDetailActivity.getLoadPromptText(activity).setText(R.string.relation_noalbum);
                }
                break;

            case 1002:
                new ErrorDialogHelper(SpecialAlbumDetailActivity.getHandler(activity)).show2(activity);
                break;
        }
        super.handleMessage(msg);
    }
}
