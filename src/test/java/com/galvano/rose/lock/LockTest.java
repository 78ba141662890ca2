/*
 * Robolectric tests for the whole lock app. Each test drives real activities and services through
 * helpers that start a screen, click a view and then run the main looper. Outcomes are read from
 * Robolectric's shadows: started and stopped intents, registered receivers, toasts, drawable
 * resource ids and log entries.
 */
package com.galvano.rose.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.*;
import com.google.android.gms.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

	/**
	 * Prefix of the store-page addresses the Settings buttons must open; each test appends the
	 * package name it expects.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=";
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Tests rely on these preferences starting empty, which Robolectric's fresh application for
	 * each test provides.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	ShadowApplication shadowApp = shadowOf(app);

	/**
	 * setup() runs the activity through create, start and resume; with no intent given, null is
	 * passed.
	 */
	static <T extends Activity> T start(Class<T> c, Intent... i) {
		return Robolectric.buildActivity(c, i.length > 0 ? i[0] : null).setup().get();
	}

	/**
	 * Accepts either a Dialog or an Activity. It runs the main looper after the click so posted
	 * work completes, then takes and removes the next started activity intent from the queue, or
	 * null when none was started.
	 */
	Intent click(Object screen, int id) {
		(screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowApp.getNextStartedActivity();
	}

	static int icon(Settings s) {
		// getCreatedFromResId maps the drawn icon back to its resource id, so the on/off state can
		// be compared with R.drawable.chek and unchek.
		return shadowOf(((ImageView) s.findViewById(R.id.btnEnaOnOff)).getDrawable()).getCreatedFromResId();
	}

	static int background(MainActivity m) {
		return shadowOf(m.findViewById(R.id.lockMain).getBackground()).getCreatedFromResId();
	}

	static String name(Intent i) {
		return i.getComponent().getClassName();
	}

	/**
	 * The result is whether the click called finish(), which MainActivity does only on a matching
	 * password.
	 */
	static boolean unlocks(MainActivity m, String pass) {
		((EditText) m.findViewById(R.id.edtUnlock)).setText(pass);
		m.findViewById(R.id.btnUnlock).performClick();
		return m.isFinishing();
	}

	int shows() {
		// Each show() of an InterstitialAd logs once under this tag, so the count is the number of
		// interstitials shown so far.
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	@Test
	public void startShowsSettingsBannerAndInterstitial() {
		Settings s = start(Settings.class);
		assertTrue(((ViewGroup) s.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
		assertEquals(1, shows());
	}

	@Test
	public void toggleSavesStateAndStartsOrStopsService() {
		Settings s = start(Settings.class);
		assertEquals(R.drawable.unchek, icon(s));
		s.findViewById(R.id.relEnabled).performClick();
		assertEquals(1, prefs.getInt("CHK_ENABLE", 0));
		assertEquals(MyService.class.getName(), name(shadowApp.getNextStartedService()));
		assertEquals(R.drawable.chek, icon(s));
		s = start(Settings.class);
		assertEquals(R.drawable.chek, icon(s));
		s.findViewById(R.id.relEnabled).performClick();
		// Defaults differ from the expected value, so the assertions fail if the key was never
		// written.
		assertEquals(0, prefs.getInt("CHK_ENABLE", 1));
		assertEquals(R.drawable.unchek, icon(s));
		// Two stop requests are queued by this point; the first is discarded and only the second
		// is checked to be MyService.
		shadowApp.getNextStoppedService();
		assertEquals(MyService.class.getName(), name(shadowApp.getNextStoppedService()));
	}

	/**
	 * Counts only lockScreenReeiver instances whose filter has both screen actions, matching what
	 * MyService registers.
	 */
	long screenReceivers() {
		return shadowApp.getRegisteredReceivers().stream().filter(w -> w.getBroadcastReceiver() instanceof lockScreenReeiver
				&& w.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF) && w.getIntentFilter().hasAction(Intent.ACTION_SCREEN_ON)).count();
	}

	@Test
	public void serviceHoldsReceiverForScreenOffAndOn() {
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		assertEquals(1, screenReceivers());
		service.destroy();
		assertEquals(0, screenReceivers());
	}

	/**
	 * Runs the main looper so receivers handle the broadcast, then returns the activity it
	 * started, or null.
	 */
	Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowApp.getNextStartedActivity();
	}

	@Test
	public void screenOffLocksOnlyWhenEnabled() {
		Robolectric.buildService(MyService.class).create();
		// CHK_ENABLE is unset here, so screen-off must not open the lock.
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
		prefs.edit().putInt("CHK_ENABLE", 1).commit();
		assertEquals(MainActivity.class.getName(), name(broadcast(Intent.ACTION_SCREEN_OFF)));
		assertFalse(lockScreenReeiver.wasScreenOn);
		// Screen-on starts nothing and only flips wasScreenOn back to true.
		assertNull(broadcast(Intent.ACTION_SCREEN_ON));
		assertTrue(lockScreenReeiver.wasScreenOn);
	}

	@Test
	public void bootLocksWhenEnabled() {
		// No service is created in this test, so the lock comes from the boot broadcast alone.
		prefs.edit().putInt("CHK_ENABLE", 1).commit();
		assertEquals(MainActivity.class.getName(), name(broadcast(Intent.ACTION_BOOT_COMPLETED)));
	}

	@Test
	public void lockScreenUnlocksOnlyWithSavedPassword() {
		prefs.edit().putString("PASSWORD", "1234").commit();
		MainActivity m = start(MainActivity.class);
		assertEquals(MyService.class.getName(), name(shadowApp.getNextStartedService()));
		assertFalse(unlocks(m, "12"));
		// A wrong entry shows the toast and clears the field, and the back press that follows
		// leaves the activity running.
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) m.findViewById(R.id.edtUnlock)).getText().toString());
		m.onBackPressed();
		assertFalse(m.isFinishing());
		assertTrue(unlocks(m, "1234"));
	}

	@Test
	public void chosenBackgroundShowsOnLockScreen() {
		MainActivity m = start(MainActivity.class);
		assertEquals(R.drawable.back1, background(m));
		// No password is saved here, so an empty entry unlocks through MainActivity's empty
		// default.
		assertTrue(unlocks(m, ""));
		Backgrounds b = start(Backgrounds.class, click(start(Settings.class), R.id.txtSetBacks));
		((ViewGroup) b.findViewById(R.id.llBacks)).getChildAt(2).performClick();
		assertTrue(b.isFinishing());
		assertEquals(R.drawable.back3, background(start(MainActivity.class)));
	}

	@Test
	public void passwordRefusesEmptyAndSavesTheOneTheLockWants() {
		Password p = start(Password.class, click(start(Settings.class), R.id.txtSetPassword));
		p.findViewById(R.id.btnSave).performClick();
		assertEquals("Enter a password", ShadowToast.getTextOfLatestToast());
		// After an empty save, neither a stored PASSWORD nor a finishing screen may appear.
		assertFalse(prefs.contains("PASSWORD") || p.isFinishing());
		((EditText) p.findViewById(R.id.edtPassword)).setText("abc");
		p.findViewById(R.id.btnSave).performClick();
		assertTrue(p.isFinishing());
		// A new lock screen accepting the saved text shows that Password writes the key
		// MainActivity reads.
		assertTrue(unlocks(start(MainActivity.class), "abc"));
	}

	@Test
	public void rateOpensOwnStorePage() {
		Intent i = click(start(Settings.class), R.id.txtAppRate);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(STORE + "com.galvano.rose.lock", i.getDataString());
	}

	@Test
	public void shareSendsStoreLinkWithAppName() {
		Intent i = click(start(Settings.class), R.id.txtAppShare);
		Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		assertEquals(STORE + "com.galvano.rose.lock", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Lock Screen", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void tryItOpensOtherAppPage() {
		assertEquals(STORE + "com.galvano.batman.unlock", click(start(Settings.class), R.id.txtTryit).getDataString());
	}

	@Test
	public void exitDialogButtons() {
		Settings s = start(Settings.class);
		s.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(STORE + "com.galvano.keypad.ilock", click(d, R.id.imgAd1).getDataString());
		assertEquals(STORE + "com.galvano.slide.tounlock", click(d, R.id.imgAd2).getDataString());
		// The two ad images open their pages while the exit dialog stays up; More Apps dismisses
		// it.
		assertTrue(d.isShowing());
		assertEquals(suaConst.MORE_APPS_LINK, click(d, R.id.cadbtnMore).getDataString());
		assertFalse(d.isShowing());
		s.onBackPressed();
		d = ShadowDialog.getLatestDialog();
		click(d, R.id.cadbtnNo);
		assertFalse(d.isShowing() || s.isFinishing());
		// Choosing No closes the dialog without finishing and shows a second interstitial after
		// the one from start-up.
		assertEquals(2, shows());
		s.onBackPressed();
		click(ShadowDialog.getLatestDialog(), R.id.cadbtnYes);
		assertTrue(s.isFinishing());
	}

	@Test
	public void isTabletOnLargeAndXlargeOnly() {
		Settings s = start(Settings.class);
		// Default qualifiers give a normal screen size, so only the large and xlarge settings
		// should report a tablet.
		assertFalse(s.isTablet(app));
		RuntimeEnvironment.setQualifiers("large");
		assertTrue(s.isTablet(app));
		RuntimeEnvironment.setQualifiers("xlarge");
		assertTrue(s.isTablet(app));
	}
}
