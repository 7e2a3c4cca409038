package com.zalsalin.sns;

import static com.zalsalin.recommend.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.utils.TokenStore;
import com.tencent.tauth.TAuthView;
import com.tencent.weibo.api.Tencent;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;
import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.player.PlayerActivity;
import com.zalsalin.sns.sohu.SohuWeibo;
import com.zalsalin.sns.sohu.dialog.SohuWeiboDialog;
import com.zalsalin.stub.StubServers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	private Main main;

	@Before
	public void start() {
		main = AppStart.toMain();
		// the Sina client is the SDK's process-wide instance: no sign-in carries over from another test
		Weibo.getInstance().setAccessToken(null);
	}

	@Test
	public void shareScreenFromAlbumDetailAndPlayerShowsCoverCommentAndWordsLeft() {
		ShareActivity share = fromAlbumDetail(0);
		EditText comment = (EditText) share.findViewById(R.id.comment_box);
		TextView left = (TextView) share.findViewById(R.id.character_count);
		assertEquals("我正在用新蜂视频看\"Kung Fu Kid\"，推荐给大家！", comment.getText().toString());
		// 16 Chinese characters and 13 Latin ones, two of which make a word: 23 words of 98
		assertEquals("75", left.getText().toString());
		final ImageView cover = (ImageView) share.findViewById(R.id.video_cover);
		waitUntil("cover", () -> cover.getDrawable() != null);
		comment.setText("好片abc");
		assertEquals("94", left.getText().toString());

		share = fromPlayer("Olympics Highlights");
		assertEquals("我正在用新蜂视频看\"Olympics Highlights\"，推荐给大家！",
				((EditText) share.findViewById(R.id.comment_box)).getText().toString());
	}

	@Test
	public void tappingTargetsAuthorisesEachNetworkThenSelectsOrDropsIt() {
		ShareActivity share = fromAlbumDetail(0);
		authoriseAll(share);
		assertEquals("[0, 1, 2, 3, 4]", share.selectedShareRoads.toString());
		assertNotNull(TokenStore.fetch(share, TokenStore.TENCENT_WEIBO_FLAG)[0]);
		assertTrue(share.isQzoneAuthorized());
		int[] on = { R.drawable.sns_sina, R.drawable.sns_qq, R.drawable.sns_qzone, R.drawable.sns_renren, R.drawable.sns_kaixin };
		int[] off = { R.drawable.sns_sina_disable, R.drawable.sns_qq_disable, R.drawable.sns_qzone_disable,
				R.drawable.sns_renren_disable, R.drawable.sns_kaixin_disable };
		for (int target = 0; target < 5; target++) {
			assertEquals(on[target], icon(share, target));
			tap(share, target);
			assertEquals(off[target], icon(share, target));
			assertTrue(!share.selectedShareRoads.contains(target));
		}
		tap(share, 3);
		tap(share, 1);
		assertEquals("[3, 1]", share.selectedShareRoads.toString());
		assertEquals(R.drawable.sns_renren, icon(share, 3));
	}

	@Test
	public void oneKeyShareOfTwoAlbumsReportsEachTargetAndRecordsTheShare() {
		ShareActivity share = fromAlbumDetail(0);
		authoriseAll(share);
		tap(share, 0);
		tap(share, 2);
		assertEquals("腾讯微博：分享成功\n\r人人网：分享成功\n\r开心网：分享成功\n\r", oneKeyShare(share));
		Map<String, String> record = waitForShare("5001");
		assertEquals("tqq,renren,kaixin", record.get("targets"));
		assertTrue(record.get("device"), StubServers.devices().containsKey(record.get("device")));
		// the last target's link and download text, Kaixin's source code being 3
		assertTrue(record.get("url"), record.get("url").matches("观看地址：http://share-api.example:10080/ts/v/5001/+3/1/v.htm\\?\\d+ 下载新蜂视频：http://www.app.example"));
		assertEquals("我正在用新蜂视频看\"Kung Fu Kid\"，推荐给大家！" + record.get("url"), record.get("text"));

		// the sign-ins hold: on the next screen a tap chooses the target at once; the Tencent token
		// comes back from the token store as after a restart of the app
		Tencent.oauth = null;
		share = fromPlayer("Football Weekly");
		tap(share, 0);
		tap(share, 2);
		tap(share, 1);
		assertEquals("[0, 2, 1]", share.selectedShareRoads.toString());
		String result = oneKeyShare(share);
		assertTrue(result, result.contains("新浪微博：分享成功") && result.contains("QQ空间：分享成功")
				&& result.contains("腾讯微博：分享成功"));
		record = waitForShare("5004");
		assertTrue(record.get("targets"), record.get("targets").matches("(sina,|qzone,)*tqq(,sina|,qzone)*"));
	}

	@Test
	public void emptyTooLongOrTargetlessCommentsAreRefusedWithTheirMessages() {
		ShareActivity share = fromAlbumDetail(0);
		EditText comment = (EditText) share.findViewById(R.id.comment_box);
		View oneKey = share.findViewById(R.id.one_key_share);
		comment.setText("");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		oneKey.performClick();
		assertEquals(share.getString(R.string.sns_no_content_entered), ShadowToast.getTextOfLatestToast());
		comment.setText("好".repeat(99));
		oneKey.performClick();
		assertEquals(share.getString(R.string.sns_words_input_too_long), ShadowToast.getTextOfLatestToast());
		// 98 words are the most a post takes; with no target chosen nothing is sent
		comment.setText("好".repeat(97) + "ab");
		oneKey.performClick();
		assertEquals(share.getString(R.string.sns_no_share_roads_choosed), ShadowToast.getTextOfLatestToast());
		AppStart.idle();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theSohuSignInTellsItsListenerOfTheTokenOfAFailedExchangeAndOfARefusal() {
		final List<String> heard = new ArrayList<String>();
		WeiboDialogListener listener = new WeiboDialogListener() {
			public void onComplete(Bundle values) {
				heard.add("complete " + values.getString("oauth_verifier"));
			}

			public void onError(DialogError e) {
				heard.add("error " + e.getMessage());
			}

			public void onCancel() {
				heard.add("cancel");
			}

			public void onWeiboException(WeiboException e) {
				heard.add("exception");
			}
		};
		// what the opener of the dialog sets: the request token's OAuth and the client
		SohuWeibo.oauth = new OAuth("key", "secret", "http://api.t.sohu.com/oauth/oob");
		SohuWeibo.auth = new OAuthClient(null, null);
		String approved = "http://api.t.sohu.com/oauth/oob?oauth_token=approved&oauth_verifier=4711";
		sohuSignIn(listener, approved);
		assertTrue("the exchange runs off the UI thread", heard.isEmpty());
		waitUntil("sohu token", () -> !heard.isEmpty());
		SohuWeibo.auth = new OAuthClient(null, null) {
			public OAuth accessToken(OAuth oauth) throws Exception {
				throw new IOException("no access token");
			}
		};
		sohuSignIn(listener, approved);
		waitUntil("sohu failure", () -> heard.size() == 2);
		sohuSignIn(listener, "http://api.t.sohu.com/oauth/oob?denied=1");
		assertEquals("[complete 4711, error Get Access Token failed!, cancel]", heard.toString());
	}

	/** Opens the Sohu sign-in dialog and plays the redirect the sign-in page ends with. */
	private void sohuSignIn(WeiboDialogListener listener, String redirect) {
		new SohuWeiboDialog(main, "http://api.t.sohu.com/oauth/authorize", listener).show();
		WebView web = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), -1, WebView.class).get(0);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
	}

	/** Opens the first channel's "more" list from the recommend tab, the album at index in album detail, and its share. */
	private ShareActivity fromAlbumDetail(int index) {
		Activity recommend = AppStart.tab(main, "recommend");
		find(recommend.getWindow().getDecorView(), R.id.recommend_channelmore).get(0).performClick();
		AppStart.idle();
		final Activity list = AppStart.tab(main, main.getTabHost().getCurrentTabTag());
		waitUntil("album list", () -> find(list.getWindow().getDecorView(), R.id.album_play).size() > index);
		find(list.getWindow().getDecorView(), R.id.album_play).get(index).performClick();
		AppStart.idle();
		AppStart.tab(main, "albumdetail").findViewById(R.id.album_share).performClick();
		return open(AppStart.waitForStart(ShareActivity.class, 3000));
	}

	/** Plays an album of the recommend tab and presses the player's share. */
	private ShareActivity fromPlayer(String title) {
		Activity recommend = AppStart.tab(main, "recommend");
		for (View name : find(recommend.getWindow().getDecorView(), R.id.recommend_channel_albumname)) {
			if (title.equals(((TextView) name).getText().toString())) {
				((ViewGroup) name.getParent()).findViewById(R.id.recommend_channel_icon).performClick();
			}
		}
		Activity player = Robolectric.buildActivity(PlayerActivity.class, AppStart.waitForStart(PlayerActivity.class, 3000))
				.setup().get();
		AppStart.idle();
		player.findViewById(R.id.player_share).performClick();
		return open(AppStart.waitForStart(ShareActivity.class, 3000));
	}

	private static ShareActivity open(Intent intent) {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		AppStart.idle();
		return share;
	}

	/** Taps every target once, doing each network's sign-in as its user would, so each is authorised and chosen. */
	private static void authoriseAll(final ShareActivity share) {
		tap(share, 0);
		tap(share, 1);
		// the sign-in page's WebView loads nothing here: play the user's approval, the redirect to the callback
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = (WebView) find(dialog.getWindow().getDecorView(), -1, WebView.class).get(0);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://www.sample-app.example/?oauth_token=approved&oauth_verifier=4711");
		// the token exchange runs off the UI thread: Tencent is chosen once it is answered
		assertFalse(share.selectedShareRoads.contains(1));
		waitUntil("tencent token", () -> share.selectedShareRoads.contains(1));
		tap(share, 2);
		Intent auth = shadowOf(share).getNextStartedActivity();
		assertEquals(TAuthView.class.getName(), auth.getComponent().getClassName());
		Robolectric.buildActivity(TAuthView.class, auth).setup();
		waitUntil("qzone open id", () -> share.selectedShareRoads.contains(2));
		tap(share, 3);
		tap(share, 4);
	}

	private static void tap(ShareActivity share, int target) {
		GridView grid = (GridView) share.findViewById(R.id.share_entrance);
		grid.performItemClick(grid.getChildAt(target), target, target);
		AppStart.idle();
	}

	private static int icon(ShareActivity share, int target) {
		GridView grid = (GridView) share.findViewById(R.id.share_entrance);
		ImageView icon = (ImageView) grid.getChildAt(target).findViewById(R.id.share_icon);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** Presses one-key share and returns the result dialog's text. */
	private static String oneKeyShare(ShareActivity share) {
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		share.findViewById(R.id.one_key_share).performClick();
		waitUntil("share result", () -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != before && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static Map<String, String> waitForShare(final String contentId) {
		final Map<String, String>[] found = new Map[1];
		waitUntil("share record of " + contentId, () -> {
			for (Map<String, String> record : StubServers.shares()) {
				if (contentId.equals(record.get("content"))) {
					found[0] = record;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static List<View> find(View root, int id) {
		return find(root, id, View.class);
	}

	private static List<View> find(View view, int id, Class<?> type) {
		List<View> out = new ArrayList<View>();
		if ((id == -1 || view.getId() == id) && type.isInstance(view)) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(find(((ViewGroup) view).getChildAt(i), id, type));
			}
		}
		return out;
	}
}
