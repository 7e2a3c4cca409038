/*
 * Click handler for the poster at a given position. It opens MoviePosterGallery2 at that position
 * with the owner's whole poster list, then reports a click statistic built from the owner's film
 * data and search key.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.movie.filmdetail.MoviePosterGallery2;

class PosterClickListener implements View.OnClickListener {

	final PosterListAdapter owner;
	private final int position;

	PosterClickListener(PosterListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.context, MoviePosterGallery2.class);
		i.putExtra("currentpicnum", position);
		i.putStringArrayListExtra("posters", owner.items);
		owner.context.startActivity(i);

		// 统计
		StatHelper.reportClickStat(AppConfig.currentPlayer, "18",
				owner.dataHolder.name, owner.searchKey, "101", owner.dataHolder.id, owner.dataHolder.director, "");
	}

}
