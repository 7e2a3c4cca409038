/*
 * Click handler that switches the shared TabManager2 host to the "option" tab; the stored activity
 * is not read on click.
 */
package unnamed;

import android.view.View;

import com.zalsalin.movie.option.OptionAboutUSActivity;

public class AboutUsClickListener2 implements View.OnClickListener {
    final OptionAboutUSActivity activity;

    public AboutUsClickListener2(final OptionAboutUSActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        TabManager2.getInstance().switchTab("option");
    }
}
