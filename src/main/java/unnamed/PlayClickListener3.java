/*
 * Opens the player activity from a play-record row, using the adapter's activity as context. The
 * Intent carries no extras, so nothing about the tapped row reaches the player.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.movie.player.PlayerActivity;

class PlayClickListener3 implements View.OnClickListener
{

    final PlayRecordAdapter adapter;

    PlayClickListener3(PlayRecordAdapter playrecordadapter)
    {
        super();
        adapter = playrecordadapter;
    }

    public void onClick(View view)
    {
        Intent intent;
        intent = new Intent(adapter.activity, PlayerActivity.class);
        adapter.activity.startActivity(intent);
    }
}
