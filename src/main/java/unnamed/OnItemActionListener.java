/*
 * Callback for an action on a list item, taking the view, the item and an action name and
 * returning a boolean result.
 */
package unnamed;

import android.view.View;

public interface OnItemActionListener {
	public boolean onAction(View view, Object item, String action);
}
