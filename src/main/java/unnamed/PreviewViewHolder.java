/*
 * Caches the icon, duration and name views of one preview row. Each getter searches the row by id
 * on its first call and returns the stored view afterwards, unless that lookup found nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;

public class PreviewViewHolder {

	View itemView;
	
	public PreviewViewHolder(View itemView) {
		super();
		this.itemView = itemView;
	}

	public ImageView icon = null;
	public TextView duration = null;
	public TextView name = null;
	
	public ImageView getIcon() {
		if(icon == null)
			icon = (ImageView) itemView.findViewById(R.id.fm_preview_icon);
		return icon;
	}

	public TextView getDuration() {
		if(duration == null)
			duration = (TextView) itemView.findViewById(R.id.fm_preview_duration);
		return duration;
	}

	public TextView getName() {
		if(name == null)
			name = (TextView) itemView.findViewById(R.id.fm_preview_name);
		return name;
	}
}
