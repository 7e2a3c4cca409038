/*
 * Click handler for an episode button that starts PlayerActivity with the activity's album, the
 * chosen episode and the id of the checked definition radio button.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.player.PlayerActivity;
import com.zalsalin.recommend.SpecialAlbumDetailActivity;

public class EpisodeClickListener implements View.OnClickListener {
    final SpecialAlbumDetailActivity activity;

    public EpisodeClickListener(final SpecialAlbumDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("videoalbum", SpecialAlbumDetailActivity.getAlbum(activity));
        // Button ids are treated as 1-based episode numbers, so id 3 sends episode index 2.
        intent.putExtra("episodesid", v.getId() - 1);
        intent.putExtra("videodefinition", SpecialAlbumDetailActivity.getDefinitionGroup(activity).getCheckedRadioButtonId());
        activity.startActivity(intent);
    }
}
