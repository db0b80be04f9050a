package com.elmenia.Weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elmenia.support.Constants;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{

	SharedPreferences	prefs;

	@Before
	public void setUp() throws Exception
	{
		StandIns.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("weatherApp", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown()
	{
		// anotherStoreVersionOpensTheStorePage sets this property, and clearing it keeps the value
		// out of later tests.
		System.clearProperty("store.version");
	}

	MainActivity open() throws Exception
	{
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setupDrawer sets the adapter only after a successful load, so this waits out the fetch.
		StandIns.runUntil(() -> activity.drawerList.getAdapter() != null);
		return activity;
	}

	static void goOffline()
	{
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the shadow's active network info is how these tests go offline.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	static String toastText()
	{
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast)).getText().toString();
	}

	@Test
	public void storedDataIsShownWithoutFetch()
	{
		// There are two stored cities and no "defaultLoc", so the default index 1 picks "B".
		prefs.edit().putString("data", "[{\"shar\":\"A\",\"temp\":\"20\"},{\"shar\":\"B\",\"temp\":\"21\"}]").commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("B", activity.cityText.getText().toString());
		// The stored 21 is expected in converted digits, followed by the degree sign.
		assertEquals("\u0662\u0661\u00b0", activity.temperatureText.getText().toString());
		// No dialog means that no fetch task was started.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void nothingStoredFetchesTodayAndFillsTheDrawer() throws Exception
	{
		MainActivity activity = open();
		// The default index 1 selects the stub's second city, and its "icon_text" appears in
		// iconText.
		assertEquals("سلێمانی", activity.cityText.getText().toString());
		assertEquals("هەور", activity.iconText.getText().toString());
		assertEquals(3, activity.drawerList.getAdapter().getCount());
		assertTrue(prefs.getString("data", "").contains("دهۆک"));
		// The first successful load schedules the sync alarm and sets the flag.
		assertTrue(prefs.getBoolean(Constants.serviceRunningKey, false));
	}

	@Test
	public void offlineShowsTheErrorView() throws Exception
	{
		goOffline();
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The error view appears only after the fetch task delivers its result, which is why the
		// test waits.
		StandIns.runUntil(() -> activity.findViewById(R.id.txtError1) != null);
		assertEquals(Constants.localizedMessage1, ((TextView) activity.findViewById(R.id.txtError1)).getText().toString());
		assertEquals(Constants.localizedMessage3, ((TextView) activity.findViewById(R.id.txtError2)).getText().toString());
	}

	@Test
	public void backOnTheWaitDialogFinishes()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Back reaches the dialog's key listener, and the idle below lets the resulting cancel
		// run.
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickingACityKeepsAndShowsIt() throws Exception
	{
		// With the widget enabled, picking a city also pushes that city to WidgetUpdateService.
		prefs.edit().putBoolean(Constants.widgetKey, true).commit();
		MainActivity activity = open();
		activity.drawerList.performItemClick(null, 0, 0);
		// Row 0 is stored as the new default, replacing 1.
		assertEquals(0, prefs.getInt("defaultLoc", 1));
		assertEquals("هەولێر", activity.cityText.getText().toString());
		assertEquals("هەولێر", WidgetUpdateService.weatherData.getCondition());
	}

	@Test
	public void menuButtonOpensAndClosesTheDrawer() throws Exception
	{
		final MainActivity activity = open();
		activity.menuButton.performClick();
		StandIns.runUntil(() -> {
			// Robolectric does not animate on its own, so each poll advances the drawer's slide by
			// hand.
			activity.drawer.computeScroll();
			return activity.getString(R.string.selectCity).equals(activity.actionBarTitle.getText().toString());
		});
		// While the drawer is open the button shows the back icon, and once it closes it shows the
		// menu icon again.
		assertEquals(R.drawable.backk, shadowOf(activity.menuButton.getDrawable()).getCreatedFromResId());
		activity.menuButton.performClick();
		StandIns.runUntil(() -> {
			activity.drawer.computeScroll();
			return activity.getString(R.string.app_title).equals(activity.actionBarTitle.getText().toString());
		});
		assertEquals(R.drawable.menu, shadowOf(activity.menuButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void refreshOfflineShowsTheToast() throws Exception
	{
		MainActivity activity = open();
		goOffline();
		activity.findViewById(R.id.btnRefresh).performClick();
		// When refresh is pressed offline, it reports through a toast carrying the first error
		// message.
		assertEquals(Constants.localizedMessage1, toastText());
	}

	@Test
	public void settingsOpensAbout() throws Exception
	{
		MainActivity activity = open();
		activity.findViewById(R.id.btnSettings).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
		// The expected version name is the one AboutActivity reads from the package info.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
	}

	@Test
	public void iconsAreKeptInKurdishWeather() throws Exception
	{
		open();
		final File folder = new File(Environment.getExternalStorageDirectory(), "KurdishWeather");
		// Each icon file must have content; an empty file does not count.
		StandIns.runUntil(() -> new File(folder, "sun64").length() > 0 && new File(folder, "cloud64").length() > 0
				&& new File(folder, "rain64").length() > 0);
	}

	@Test
	public void anotherStoreVersionOpensTheStorePage() throws Exception
	{
		// Any version other than the installed 1.0 triggers the update prompt.
		System.setProperty("store.version", "2.0");
		MainActivity activity = open();
		// Lets the version check task finish and deliver its result.
		StandIns.finishTasks();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The prompt opens the store page through ACTION_VIEW and shows a toast.
		assertEquals("play.google.com", started.getData().getHost());
		assertTrue(toastText().length() > 0);
	}

	@Test
	public void theSameStoreVersionDoesNothing() throws Exception
	{
		MainActivity activity = open();
		StandIns.finishTasks();
		// With the same version, no activity is started and no toast is shown.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
	}
}
