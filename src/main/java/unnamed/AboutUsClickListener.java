/*
 * Handles a click by asking the shared TabManager to select the "option" tab, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.zalsalin.option.OptionAboutUSActivity;

public class AboutUsClickListener implements View.OnClickListener {

	final OptionAboutUSActivity activity;
	public AboutUsClickListener(OptionAboutUSActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {

		TabManager.getInstance().selectTab("option");
	}

}
