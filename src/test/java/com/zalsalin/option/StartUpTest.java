/*
 * Starts the app against stub servers and checks each part of start-up. The start-up report
 * registers the device, stores the server's message, caches the catalogue, and uploads the logged
 * tab clicks before clearing them locally. At the splash, an offered upgrade can be put off (Main
 * still opens and the film device is registered) or taken: a forced one downloads and is handed to
 * the installer through a content URI, and a failed optional download is reported before Main
 * opens. The server's message also sets a repeating reminder alarm, whose notification shows only
 * within the stored hours and only while the app is not in front.
 */
package com.zalsalin.option;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.zalsalin.AppStart;
import com.zalsalin.Main;
import com.zalsalin.R;
import com.zalsalin.SplashActivity;
import com.zalsalin.stub.StubServers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.ReminderReceiver;
import unnamed.VideoHub;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clears the offered version after every test so the next start-up meets no upgrade dialog.
	 */
	@After
	public void noUpgrade() {
		StubServers.resetOfferedVersion();
	}

	@Test
	public void startUpReportUploadsTheLogsTakesDeviceMessageAndCatalogueAndClearsWhatTheServerHas() {
		VideoHub.deviceIdValue = ""; // a device the server has not seen (the static outlives the process here)
		Main main = AppStart.toMain();
		String device = VideoHub.userManager.getUniqueId();
		// The new device id has to appear among the devices the stub server has registered.
		assertTrue(StubServers.devices().containsKey(device));
		assertEquals("New films this week", app.getSharedPreferences("xfeng", 0).getString("content", null));
		assertTrue(new File(app.getCacheDir(), "columns.xml").exists());
		// The tab press is written to the common log as a row containing ",Option,".
		Steps.press(main.findViewById(R.id.option_rl)); // a logged tab click
		assertTrue(VideoHub.userManager.getCommonLogText().contains(",Option,"));

		// A second start-up sends the report that uploads the log; the loop ORs over all stored
		// rows to find one with this device, the kind "common" and the click.
		AppStart.toMain();
		boolean uploaded = false;
		for (Map<String, String> row : StubServers.logs()) {
			uploaded |= row.get("device").equals(device) && "common".equals(row.get("kind")) && row.get("row").contains(",Option,");
		}
		assertTrue("the tab click reached the server", uploaded);
		assertFalse("and was cleared", VideoHub.userManager.getCommonLogText().contains(",Option,"));
	}

	@Test
	public void laterOnAnOptionalUpgradeRegistersTheFilmDeviceAndGoesOnToMain() {
		// The area list is emptied first, so that finding it non-empty proves this start-up filled
		// it.
		AppConfig.areaList.clear();
		// The false flag offers 1.1 as an optional upgrade; the forced test passes true.
		StubServers.setOfferedVersion("1.1", false);
		Steps.splash();
		AlertDialog ask = upgradeDialog();
		assertEquals("Version 1.1 is ready", shadowOf(ask).getMessage().toString());
		// The negative button puts the upgrade off, and start-up goes on to Main within 20
		// seconds.
		Steps.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
		AppStart.waitForStart(Main.class, 20000);
		assertFalse("the cinema areas come with the film device registration", AppConfig.areaList.isEmpty());
	}

	@Test
	public void forcedUpgradeDownloadsTheApkInRangedPartsAndHandsItToTheInstaller() throws Exception {
		// Both download tests report external storage as mounted before the upgrade is accepted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServers.setOfferedVersion("1.1", true);
		SplashActivity splash = Steps.splash();
		Steps.click(upgradeDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// The one-element array lets the lambda store the started intent where the assertions can
		// read it.
		Intent[] started = new Intent[1];
		Steps.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		// a file URI may not leave the app: the installer is granted a content URI to read
		assertEquals("content", started[0].getData().getScheme());
		assertTrue((started[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The bytes the stub serves at the offered path must equal those the installer reads
		// through the content URI, proving the ranged parts were joined whole.
		try (InputStream served = new URL(StubServers.offeredVersion().get("path")).openStream();
				InputStream handed = app.getContentResolver().openInputStream(started[0].getData())) {
			assertArrayEquals(served.readAllBytes(), handed.readAllBytes());
		}
		// The splash's progress text must show 100% once the download is done.
		assertEquals("100%", SplashActivity.getResultTextView(splash).getText().toString());
	}

	@Test
	public void aFailedDownloadOfAnOptionalUpgradeSaysSoAndGoesOnToMain() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServers.setOfferedVersion("1.1", false);
		Steps.splash();
		AlertDialog ask = upgradeDialog();
		// The offer changes after the dialog is shown, so the download of 1.1 fails.
		StubServers.setOfferedVersion("1.2", false); // 1.1's package is no longer served
		Steps.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
		AppStart.waitForStart(Main.class, 20000);
		assertEquals(app.getString(R.string.upgrade_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theReminderMessageSetsARepeatingAlarmWhoseNotificationOpensTheSplash() throws Exception {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The message repeats every 6 hours and its window starts at the current hour; min keeps
		// the end at 23, so at 23:00 the window is 23 to 23.
		StubServers.setMessage("Two new albums", 6, hour, Math.min(hour + 1, 23));
		try {
			AppStart.toMain();
		} finally {
			StubServers.reset();
		}
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// An interval of 6 hours is 6 × 3600 × 1000 = 21,600,000 ms.
		assertEquals(6 * 3600 * 1000L, alarm.getIntervalMs());
		assertEquals(ReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Firing the alarm runs ReminderReceiver, which posts notification 9998 carrying the
		// message text.
		alarms.fireAlarm(alarm);
		AppStart.idle();
		Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9998);
		assertEquals("Two new albums", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Sending the notification's content intent starts the splash.
		reminder.contentIntent.send();
		assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theReminderShowsOnlyInsideItsHoursAndWhileTheAppIsNotInFront() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// Twelve hours away is always outside the window: at 15:00, 27 % 24 = 3, and the stored
		// window is 3 to 3.
		remind(hour + 12);
		assertNull(shadowOf(nm).getNotification(9998));
		// A fake running task with Main on top counts as the app being in front, so even the
		// current hour shows nothing.
		ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
		front.topActivity = new ComponentName(app, Main.class);
		front.baseActivity = new ComponentName(app, SplashActivity.class);
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(front));
		remind(hour);
		assertNull(shadowOf(nm).getNotification(9998));
	}

	/** The message hours as the splash stores them, then the alarm goes off. */
	private void remind(int hour) {
		// The modulo wraps hours past 23, so 27 is stored as "3".
		String h = String.valueOf(hour % 24);
		// commit writes synchronously, so the receiver called on the next line already reads the
		// new hours.
		app.getSharedPreferences("xfeng", 0).edit().putString("start_time", h).putString("end_time", h).commit();
		new ReminderReceiver().onReceive(app, new Intent(app, ReminderReceiver.class));
	}

	/**
	 * Waits until the newest alert dialog exists and is showing, then returns it.
	 */
	private static AlertDialog upgradeDialog() {
		Steps.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
