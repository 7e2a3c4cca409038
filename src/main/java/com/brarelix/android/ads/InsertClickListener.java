/*
 * A click sends code 1, the close request, to the insert view's handler, as InsertAdClickListener
 * does.
 */
package com.brarelix.android.ads;

import android.view.View;

final class InsertClickListener implements View.OnClickListener {

	private AdInsertView insertView;

	// //////////////////////////////////

	/* package */InsertClickListener(AdInsertView banner) {
		this.insertView = banner;
	}

	// //////////////////////////////////

	@Override
	public final void onClick(View v) {
		// close page
		insertView.handler.sendEmptyMessage(1);
	}
}
