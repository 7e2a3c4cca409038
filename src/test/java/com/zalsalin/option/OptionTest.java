/*
 * Tests the option tab's rows and the screens they open. row opens a row through Steps.openRow and
 * checks that Main's tab host switched to the row's tag. It then presses Back and checks that the
 * tab returned to "option", so every row is exercised as a round trip from the same start. The
 * feedback test checks that blank text is refused with a toast and that real text lands in
 * StubServers.feedbacks. The help test toggles a question's answer in the list, and the about
 * screen shows its version text.
 */
package com.zalsalin.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.room.CommonVideoRoomActivity;
import com.zalsalin.stub.StubServers;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.VideoHub;

@RunWith(RobolectricTestRunner.class)
public class OptionTest {

	@Test
	public void optionRowsOpenTheirScreensAndLogWhichOneWasOpened() {
		Main main = AppStart.toMain();
		// Each row call returns to the option tab, so the next row can be opened straight after
		// it.
		assertEquals(OpinionFeedBackActivity.class, row(main, R.id.option_opinion_feedback_rl, "optionfeedback").getClass());
		assertEquals(UserHelpActivity.class, row(main, R.id.option_use_help_rl, "optionusehelp").getClass());
		assertEquals(OptionAboutUSActivity.class, row(main, R.id.option_about_us_rl, "optionaboutus").getClass());
		// The collection and play record rows open the same CommonVideoRoomActivity class, and
		// only the title bar text tells them apart.
		assertEquals("我的收藏", title(row(main, R.id.option_collection_rl, "roommycollection")));
		Activity record = row(main, R.id.option_play_record_rl, "roomplayrecord");
		assertEquals(CommonVideoRoomActivity.class, record.getClass());
		assertEquals("播放记录", title(record));
		// Personal info opens no tab here; it shows a dialog, and the login account field being an
		// EditText is the check.
		Steps.click(Steps.option(main).findViewById(R.id.option_person_info_rl));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.user_login_account) instanceof EditText);
		String log = VideoHub.userManager.getCommonLogText();
		// Every opened row writes its column name into the common log. Matching it with a comma on
		// each side keeps a name from matching inside a longer field.
		for (String column : new String[] { "Feedback", "Help", "About", "My collection", "Play record", "Personal info" }) {
			assertTrue(column + " is logged", log.contains("," + column + ","));
		}
	}

	@Test
	public void feedbackSendsContactAndTextAndRefusesAnEmptyText() {
		Main main = AppStart.toMain();
		OpinionFeedBackActivity feedback = (OpinionFeedBackActivity) Steps.openRow(main, R.id.option_opinion_feedback_rl, "optionfeedback");
		EditText contact = (EditText) feedback.findViewById(R.id.option_feedback_relation_way);
		EditText text = (EditText) feedback.findViewById(R.id.option_feedback_question);
		// before is the stub's current count, so the new entry is found at that index whatever
		// earlier tests sent.
		int before = StubServers.feedbacks().size();
		contact.setText("tom@example.org");
		// Text of only spaces counts as empty: the commit must show the questionnull toast.
		text.setText("   ");
		Steps.click(feedback.findViewById(R.id.option_feedback_commit));
		assertEquals(feedback.getString(R.string.option_feedback_questionnull), ShadowToast.getTextOfLatestToast());

		text.setText("Please add subtitles");
		Steps.click(feedback.findViewById(R.id.option_feedback_commit));
		// Sending finishes later, and the screen clears the question field on success. waitFor
		// therefore polls for an empty field before the toast and the stub are checked.
		Steps.waitFor(() -> text.getText().length() == 0);
		assertEquals(feedback.getString(R.string.option_feedback_suceess), ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> sent = StubServers.feedbacks();
		assertEquals(before + 1, sent.size());
		// The new feedback is at index before, the first slot after the earlier count.
		assertEquals("tom@example.org", sent.get(before).get("contact"));
		assertEquals("Please add subtitles", sent.get(before).get("text"));
	}

	@Test
	public void helpQuestionsOpenAndCloseTheirAnswersAndAboutShowsTheVersion() {
		Main main = AppStart.toMain();
		UserHelpActivity help = (UserHelpActivity) Steps.openRow(main, R.id.option_use_help_rl, "optionusehelp");
		ListView questions = help.getListView();
		assertEquals(10, questions.getAdapter().getCount());
		assertEquals(View.GONE, answer(questions, 2).getVisibility());
		// Position 2 and id 2 toggle the third question. answer rebuilds the item from the adapter
		// with no recycled view, so it reflects the state the adapter keeps.
		questions.performItemClick(null, 2, 2);
		assertEquals(View.VISIBLE, answer(questions, 2).getVisibility());
		assertEquals(help.getString(R.string.use_help_item03_content), answer(questions, 2).getText().toString());
		// Opening item 2 leaves item 1 closed.
		assertEquals(View.GONE, answer(questions, 1).getVisibility());
		// A second click on the same item closes its answer again.
		questions.performItemClick(null, 2, 2);
		assertEquals(View.GONE, answer(questions, 2).getVisibility());
		// Back returns to the option tab so the about row can be opened from it.
		back(help);

		Activity about = Steps.openRow(main, R.id.option_about_us_rl, "optionaboutus");
		assertEquals("版本号： 1.0", ((TextView) about.findViewById(R.id.option_about_us_version)).getText().toString());
	}

	/** Opens an option row, then leaves its screen with Back. */
	private static Activity row(Main main, int row, String tag) {
		Activity screen = Steps.openRow(main, row, tag);
		// Main shows each row's screen as its own tab under the row's tag.
		assertEquals(tag, main.getTabHost().getCurrentTabTag());
		back(screen);
		assertEquals("option", main.getTabHost().getCurrentTabTag());
		return screen;
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.second_class_titlebar)).getText().toString();
	}

	private static void back(Activity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppStart.idle();
	}

	private static TextView answer(ListView questions, int position) {
		ViewGroup item = (ViewGroup) questions.getAdapter().getView(position, null, questions);
		// The answer is the item layout's second child.
		return (TextView) item.getChildAt(1);
	}
}
