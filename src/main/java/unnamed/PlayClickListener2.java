/*
 * Click handler in the most-played rank list that starts PlayerActivity from the adapter's
 * activity with a bare Intent, passing no details of the clicked item.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.movie.player.PlayerActivity;

class PlayClickListener2 implements View.OnClickListener{
	
	final RankMostPlayAdapter owner;
	
	PlayClickListener2(RankMostPlayAdapter adapter){
		this.owner = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, PlayerActivity.class);
		owner.activity.startActivity(intent);
	}

}
