/*
 * Plays the first child of the album's first column, passing its subtitle, the album index and the
 * adapter's data holder. The album must have at least one column with at least one child.
 */
package unnamed;

import android.view.View;

class ColumnMoreClickListener implements View.OnClickListener {
	private final AlbumInfo item;
	final AlbumAdapter host;
	
	ColumnMoreClickListener(AlbumAdapter host, AlbumInfo item) {
		this.host = host;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		AppConfig.startPlayVideo(host.context, (((SimpleInfo)((ColumnInfo)item.columns.get(0)).children.get(0)).subtitle), String.valueOf(item.getIndex()), host.dataHolder);
	}
}
