/*
 * Click listener that sends code 1 to the insert view's handler, the code InsertHandler treats as
 * a close request.
 */
package com.brarelix.android.ads;

import android.view.View;

final class InsertAdClickListener implements View.OnClickListener {

	private AdInsertView insertView;

	// //////////////////////////////////////////////////

	/* package */InsertAdClickListener(AdInsertView insertView) {
		this.insertView = insertView;
	}

	// //////////////////////////////////////////////////

	@Override
	public final void onClick(View v) {
		insertView.handler.sendEmptyMessage(1);
	}

}
