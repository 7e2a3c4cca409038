package unnamed;

import android.content.DialogInterface;

import com.zalsalin.movie.cinema.CommonVideoCinemaActivity;

/**
 * Handles a click on one entry of the area choice dialog: it saves the chosen area and shows its
 * label in the cinema activity's area view.
 */
class ChoiceClickListener implements DialogInterface.OnClickListener {
	final AreaPickerClickListener owner;
	private final CharSequence[] items;

	ChoiceClickListener(AreaPickerClickListener dialog, CharSequence[] items) {
		this.owner = dialog;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes both AppConfig.areaList and items, so the two must be in the same order.
		// The area's title must parse as an int, or parseInt throws NumberFormatException.
		AppConfig.saveSelectedArea(owner.activity, Integer.parseInt(AppConfig.areaList.get(which).title));
		CommonVideoCinemaActivity.getAreaView(owner.activity).setText(items[which]);
	}
}
