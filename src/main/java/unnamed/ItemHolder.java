/*
 * Holds the icon and label views of one share adapter row, together with the owning adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    final ShareAdapter owner;
    /** 图标 */
    public ImageView icon = null;
    /** 名称 */
    public TextView label = null;

    ItemHolder(final ShareAdapter owner) {
        this.owner = owner;
    }
}
