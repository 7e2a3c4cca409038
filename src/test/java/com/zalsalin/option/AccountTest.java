/*
 * Drives the account flow from Main's option tab. The personal info entry opens a login dialog
 * when no user is stored, and a successful login moves to the userinfo tab. Sign-up, saving and
 * logout go to StubServers, whose users and sessions maps the tests read back. Each test starts
 * from AppStart.toMain, and the tests that create accounts add a nanoTime suffix so the new
 * account cannot clash with tom or amy.
 */
package com.zalsalin.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.room.UserInfoActivity;
import com.zalsalin.stub.StubServers;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.VideoHub;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void logInWithRememberedPasswordOpensTheUsersPageAndLaterSignsInByItself() {
		Main main = AppStart.toMain();
		Dialog login = loginDialog(main);
		// For example, a four-character label with 16 px text needs at least 64 px of width inside
		// its padding.
		for (int button : new int[] { R.id.user_login_login, R.id.user_login_register, R.id.user_login_exit }) {
			TextView label = (TextView) login.findViewById(button);
			// each character of a Chinese label is one em wide
			assertTrue("a label that shows whole", label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight()
					>= label.length() * label.getTextSize());
		}
		((CheckBox) login.findViewById(R.id.user_login_record_password)).setChecked(true);
		// The remember box is checked before logging in, and the personinfo preferences must then
		// hold the flag and the password.
		UserInfoActivity page = logIn(main, login, "tom", "tom123");
		assertEquals("Tom", text(page.findViewById(R.id.user_info_nickname)));
		assertEquals("Tom Lee", text(page.findViewById(R.id.user_info_real_name)));
		RadioGroup sex = (RadioGroup) page.findViewById(R.id.user_info_sex);
		assertEquals("男", text(page.findViewById(sex.getCheckedRadioButtonId())));
		assertEquals("北京", ((Spinner) page.findViewById(R.id.user_info_city)).getSelectedItem());
		assertEquals("tom", VideoHub.userManager.getUserInfo().account);
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences remembered = page.getSharedPreferences("personinfo", 0);
		assertTrue(remembered.getBoolean("recordpassword", false));
		assertEquals("tom123", remembered.getString("password", null));

		// Back on the option tab, the personal info entry must now go straight to userinfo without
		// a dialog, because the user is stored.
		Steps.click(page.findViewById(R.id.return_btn));
		assertEquals("option", main.getTabHost().getCurrentTabTag());
		Steps.click(Steps.option(main).findViewById(R.id.option_person_info_rl));
		Steps.waitFor(() -> "userinfo".equals(main.getTabHost().getCurrentTabTag()));
	}

	@Test
	public void logInGivesTheCodesMessagesForAnEmptyFieldAndAWrongPassword() {
		Main main = AppStart.toMain();
		Dialog login = loginDialog(main);
		fill(login, R.id.user_login_account, "tom");
		// A password of one space counts as empty and is refused with the accountorpasswordnotnull
		// toast.
		fill(login, R.id.user_login_password, " ");
		Steps.click(login.findViewById(R.id.user_login_login));
		assertEquals(main.getString(R.string.accountorpasswordnotnull), ShadowToast.getTextOfLatestToast());
		// amy456 is amy's password, not tom's, so the server refuses the login: the option tab
		// stays current and no user is stored.
		fill(login, R.id.user_login_password, "amy456");
		Steps.click(login.findViewById(R.id.user_login_login));
		Steps.waitFor(() -> main.getString(R.string.nologinuser).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("option", main.getTabHost().getCurrentTabTag());
		assertNull(VideoHub.userManager.getUserInfo());
	}

	@Test
	public void signUpAddsTheUserAndAnAccountThatExistsIsRefused() {
		Main main = AppStart.toMain();
		Dialog login = loginDialog(main);
		String account = "zoe" + System.nanoTime();
		// The repeated password zoe78 differs from zoe789, so the passworddiffer toast must show.
		// The dialog stays open, and only its repeat field is corrected.
		Dialog register = signUp(login, account, "zoe789", "zoe78");
		assertEquals(main.getString(R.string.passworddiffer), ShadowToast.getTextOfLatestToast());
		fill(register, R.id.user_register_password_validate, "zoe789");
		Steps.click(register.findViewById(R.id.user_register_register));
		Steps.waitFor(() -> !register.isShowing());
		assertEquals(main.getString(R.string.registersuccess), ShadowToast.getTextOfLatestToast());
		assertTrue(StubServers.users().containsKey(account));

		// amy already exists, so the server answers with the userexists toast and the register
		// dialog stays open.
		Dialog again = signUp(login, "amy", "other1", "other1");
		Steps.waitFor(() -> main.getString(R.string.userexists).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(again.isShowing());
	}

	@Test
	public void theUsersPageSavesItsFieldsAndLogOutForgetsTheUser() {
		Main main = AppStart.toMain();
		UserInfoActivity page = logIn(main, loginDialog(main), "amy", "amy456");
		((EditText) page.findViewById(R.id.user_info_nickname)).setText("Amy W");
		((RadioGroup) page.findViewById(R.id.user_info_sex)).check(R.id.user_info_sex_male);
		((Spinner) page.findViewById(R.id.user_info_city)).setSelection(2);
		// Index 2 of the city spinner is saved as the city shown in the assertion. realName was
		// not edited, so it keeps the value the server already held.
		Steps.click(page.findViewById(R.id.user_info_save));
		Steps.waitFor(() -> page.getString(R.string.savesuccess).equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> amy = StubServers.users().get("amy");
		assertEquals("[Amy W, 男, 广州, Amy Wu]", "[" + amy.get("nickname") + ", " + amy.get("sex") + ", " + amy.get("city") + ", " + amy.get("realName") + "]");

		// amy's session must exist before the logout and be gone after it.
		assertTrue(StubServers.sessions().containsKey("amy"));
		Steps.click(page.findViewById(R.id.user_info_logout));
		Steps.waitFor(() -> "option".equals(main.getTabHost().getCurrentTabTag()));
		assertEquals(page.getString(R.string.logoutsuccess), ShadowToast.getTextOfLatestToast());
		assertFalse(StubServers.sessions().containsKey("amy"));
		assertNull(VideoHub.userManager.getUserInfo());
		// With the user forgotten, the personal info entry must show the login dialog again.
		assertTrue(loginDialog(main).isShowing());
	}

	@Test
	public void aRefusedLogOutSaysSoAndKeepsThePageAndTheUser() {
		Main main = AppStart.toMain();
		Dialog login = loginDialog(main);
		String account = "ray" + System.nanoTime();
		Dialog register = signUp(login, account, "ray321", "ray321");
		Steps.waitFor(() -> !register.isShowing());
		UserInfoActivity page = logIn(main, login, account, "ray321");
		StubServers.reset(); // the server forgets the new account
		// The server no longer knows the account, so the logout fails. The progress dialog must
		// still be cleared, and the tab and the stored user stay unchanged.
		Steps.click(page.findViewById(R.id.user_info_logout));
		Steps.waitFor(() -> page.getString(R.string.logoutfail).equals(ShadowToast.getTextOfLatestToast()));
		assertNull("the wait is over", UserInfoActivity.getProgressDialog(page));
		assertEquals("userinfo", main.getTabHost().getCurrentTabTag());
		assertEquals(account, VideoHub.userManager.getUserInfo().account);
	}

	/** Personal info with no stored user: the login dialog. */
	private static Dialog loginDialog(Main main) {
		Steps.click(Steps.option(main).findViewById(R.id.option_person_info_rl));
		return ShadowDialog.getLatestDialog();
	}

	private static UserInfoActivity logIn(Main main, Dialog login, String account, String password) {
		fill(login, R.id.user_login_account, account);
		fill(login, R.id.user_login_password, password);
		Steps.click(login.findViewById(R.id.user_login_login));
		Steps.waitFor(() -> "userinfo".equals(main.getTabHost().getCurrentTabTag()));
		// The login dialog must be closed once the userinfo tab shows.
		assertFalse(login.isShowing());
		return (UserInfoActivity) AppStart.tab(main, "userinfo");
	}

	private static Dialog signUp(Dialog login, String account, String password, String again) {
		Steps.click(login.findViewById(R.id.user_login_register));
		// The register dialog is taken as the latest dialog shown after the click.
		Dialog register = ShadowDialog.getLatestDialog();
		fill(register, R.id.user_register_account, account);
		fill(register, R.id.user_register_password, password);
		fill(register, R.id.user_register_password_validate, again);
		Steps.click(register.findViewById(R.id.user_register_register));
		return register;
	}

	private static void fill(Dialog dialog, int id, String value) {
		((EditText) dialog.findViewById(id)).setText(value);
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}
}
