package com.elmenia.Weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.elmenia.support.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundTest.ShadowProviderUpdates.class)
public class BackgroundTest
{

	/** Robolectric's widget host lacks the update by provider that WidgetUpdateService.pushViews uses. */
	@Implements(AppWidgetManager.class)
	public static class ShadowProviderUpdates extends ShadowAppWidgetManager
	{
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views)
		{
			// Resolves the provider to its widget ids and reuses the per-id update that the shadow
			// already records.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	Application				app;
	SharedPreferences		prefs;
	ShadowAlarmManager		alarms;
	ShadowAppWidgetManager	widgets;

	@Before
	public void setUp() throws Exception
	{
		StandIns.start();
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("weatherApp", Context.MODE_PRIVATE);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		widgets = shadowOf(AppWidgetManager.getInstance(app));
	}

	/**
	 * Reads the target class from the PendingIntent of the first scheduled alarm. It throws if no
	 * alarm is scheduled.
	 */
	String scheduledService()
	{
		return shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getComponent().getClassName();
	}

	ImageView widgetView(int widget, int id)
	{
		// The shadow renders the widget's RemoteViews into a real view, so drawn images can be
		// checked.
		return (ImageView) widgets.getViewFor(widget).findViewById(id);
	}

	@Test
	public void syncStoresTheDataAndUpdatesTheWidget() throws Exception
	{
		final int widget = widgets.createWidget(WeatherWidgetProvider.class, R.layout.widget);
		Robolectric.buildService(DataSyncService.class).create().startCommand(0, 1);
		// Polls until the stored response holds the expected city and the widget's image is drawn,
		// since both happen asynchronously.
		StandIns.runUntil(() -> prefs.getString("data", "").contains("هەولێر") && widgetView(widget, R.id.img_temp).getDrawable() != null);
		// The city name is drawn on the widget as an image, not as text.
		assertNotNull(widgetView(widget, R.id.txtCity).getDrawable());
	}

	@Test
	public void bootSchedulesTheSync()
	{
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast only queues the receiver on the main looper, so idling runs it.
		shadowOf(app.getMainLooper()).idle();
		assertEquals(DataSyncService.class.getName(), scheduledService());
		// The alarm repeats at Constants.updateInterval, and the flag that MainActivity checks has
		// been set.
		assertEquals(Constants.updateInterval, alarms.getScheduledAlarms().get(0).interval);
		assertTrue(prefs.getBoolean(Constants.serviceRunningKey, false));
	}

	@Test
	public void connectivityChangeSchedulesOnlyWhenConnected()
	{
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real network is kept so it can be restored for the second half of the test.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(app.getMainLooper()).idle();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// While offline, neither an alarm nor even the preference key is written.
		assertFalse(prefs.contains(Constants.serviceRunningKey));
		shadowOf(manager).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(app.getMainLooper()).idle();
		assertEquals(DataSyncService.class.getName(), scheduledService());
		assertTrue(prefs.getBoolean(Constants.serviceRunningKey, false));
	}

	@Test
	public void enablingTheWidgetSchedulesItsUpdatesAndDisablingCancelsThem()
	{
		// The provider is called directly rather than through a broadcast, so it runs
		// synchronously.
		new WeatherWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
		assertEquals(WidgetUpdateService.class.getName(), scheduledService());
		assertTrue(prefs.getBoolean(Constants.widgetKey, false));
		new WeatherWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// Reading with a default of true shows that the key was written as false, not removed.
		assertFalse(prefs.getBoolean(Constants.widgetKey, true));
	}

	int updateWidgetOfChosenCity() throws Exception
	{
		final int widget = widgets.createWidget(WeatherWidgetProvider.class, R.layout.widget);
		// Worked example: there are three entries, the first two empty, and "defaultLoc" 2 selects
		// the third. Only the chosen index can therefore produce that city.
		prefs.edit().putInt("defaultLoc", 2).putString("data", "[{},{},{\"shar\":\"دهۆک\",\"temp\":\"11\",\"icon\":\"rain\",\"icon_text\":\"باران\"}]").commit();
		Robolectric.buildService(WidgetUpdateService.class).create().startCommand(0, 1);
		StandIns.runUntil(() -> widgetView(widget, R.id.img_temp).getDrawable() != null);
		// WidgetUpdateService keeps the drawn city in a static field that the test can read.
		assertEquals("دهۆک", WidgetUpdateService.weatherData.getCondition());
		assertNotNull(widgetView(widget, R.id.txtCity).getDrawable());
		return widget;
	}

	@Test
	public void widgetUpdateDrawsTheChosenCityAndATapOpensTheApp() throws Exception
	{
		int widget = updateWidgetOfChosenCity();
		assertEquals("normal", WidgetUpdateService.layoutMode);
		// A tap on the widget's root view starts MainActivity.
		widgets.getViewFor(widget).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreensGetTheLargeWidget() throws Exception
	{
		updateWidgetOfChosenCity();
		assertEquals("large", WidgetUpdateService.layoutMode);
	}
}
