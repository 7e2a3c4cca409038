/*
 * Click handler for the options screen that dispatches on the clicked view's id. The feedback and
 * help rows each add a new tab to TabManager2 and switch to it. The about-us row only switches to
 * the "optionaboutus" tab, and any other id is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.option.OpinionFeedBackActivity;
import com.zalsalin.movie.option.OptionActivity;
import com.zalsalin.movie.option.UserHelpActivity;

public class OptionClickListener2 implements View.OnClickListener {

    final OptionActivity activity;

    private OptionClickListener2(final OptionActivity activity) {
        this.activity = activity;
    }

    /**
     * The second argument is never read and only tells this constructor apart from the private
     * one, so null is accepted.
     */
    public OptionClickListener2(final OptionActivity activity, OptionClickListener2 marker) {
        this(activity);
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fm_option_opinion_feedback_rl: {
                Intent intent = new Intent();
                // A fresh Intent is passed each time because addTab sets its target class before
                // building the tab.
                TabManager2.getInstance().addTab(intent,
                        OpinionFeedBackActivity.class, "optionfeedback",
                        R.string.fm_option_opinion_feedback);
                TabManager2.getInstance().switchTab("optionfeedback");
                break;
            }

            case R.id.fm_option_use_help_rl: {
                Intent intent = new Intent();
                TabManager2.getInstance().addTab(intent,
                        UserHelpActivity.class, "optionusehelp",
                        R.string.fm_option_use_help);
                TabManager2.getInstance().switchTab("optionusehelp");
                break;
            }

            case R.id.fm_option_about_us_rl: {
                // No tab is added here, so the "optionaboutus" tab must already be in the host for
                // this switch to take effect.
                TabManager2.getInstance().switchTab("optionaboutus");
                break;
            }

            default:
                break;
        }

    }

}
