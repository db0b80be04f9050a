/*
 * Ties the home-screen widget's lifecycle to a repeating alarm that starts WidgetUpdateService.
 * Enabling resets the alarm and stores the widget flag as true; disabling cancels it and stores
 * false, which WeatherFetchTask reads before redrawing. The static fields keep the last intent and
 * PendingIntent between calls in the same process.
 */
package com.elmenia.Weather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elmenia.support.Constants;

public class WeatherWidgetProvider extends AppWidgetProvider
{

	static Intent	lastIntent			= null;
	static PendingIntent	lastPendingIntent	= null;

	static void startAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		lastIntent = new Intent(context, WidgetUpdateService.class);
		// A PendingIntent cached by cancelAlarm is reused, so resetAlarm schedules with the one it
		// has just created.
		if (lastPendingIntent == null)
		{
			lastPendingIntent = PendingIntent.getService(context, 0, lastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		}
		// The trigger is the absolute RTC time 60 * 1000 ms, already in the past, so the first run
		// is due at once; repeats follow every Constants.connectTimeout milliseconds.
		am.setRepeating(AlarmManager.RTC_WAKEUP, 60 * 1000, Constants.connectTimeout, lastPendingIntent);
	}

	private void saveWidgetEnabled(Context context, boolean enabled)
	{
		SharedPreferences preferences = context.getSharedPreferences("weatherApp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(Constants.widgetKey, enabled).commit();
	}

	public static void cancelAlarm(Context context)
	{
		lastIntent = new Intent(context, WidgetUpdateService.class);
		lastPendingIntent = PendingIntent.getService(context, 0, lastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(lastPendingIntent);
	}

	public static void resetAlarm(Context ctx)
	{
		cancelAlarm(ctx);
		startAlarm(ctx);
	}

	@Override
	public void onDisabled(Context context)
	{
		cancelAlarm(context);
		saveWidgetEnabled(context, false);
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context)
	{
		super.onEnabled(context);
		resetAlarm(context);
		saveWidgetEnabled(context, true);

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}
