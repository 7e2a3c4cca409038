/*
 * The close icon posts message 1 to closeHandler, the same path the display timer uses.
 */
package com.brarelix.android.ads;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private FullScreenStartView view;
	CloseClickListener(FullScreenStartView view) {
		this.view = view;
	}
	@Override
	public final void onClick(View viewe) {
		this.view.closeHandler.sendEmptyMessage(1);
	}
}
