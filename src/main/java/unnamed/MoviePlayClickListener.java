/*
 * Starts the movie PlayerActivity from the AlbumItemAdapter's activity when clicked, with an
 * intent that carries no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.movie.player.PlayerActivity;

class MoviePlayClickListener implements View.OnClickListener {
    final AlbumItemAdapter owner;

    MoviePlayClickListener(AlbumItemAdapter albumItemAdapter) {
        this.owner = albumItemAdapter;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.startActivity(new Intent(this.owner.activity, PlayerActivity.class));
    }
}
