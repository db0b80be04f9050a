/*
 * On a broadcast, schedules a repeating wake-up alarm that starts DataSyncService, then records in
 * the shared preferences that the sync is scheduled.
 */
package com.elmenia.Weather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elmenia.support.Constants;

public class BootReceiver extends BroadcastReceiver
{

	void scheduleAlarm(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, DataSyncService.class);
		// FLAG_CANCEL_CURRENT cancels any existing PendingIntent for this service with request
		// code 0 before a new one is made.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// The first run is one minute (60 * 1000 ms) from now, then repeats every
		// Constants.updateInterval milliseconds.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, Constants.updateInterval, pendingIntent);
	}

	void markAlarmScheduled(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("weatherApp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(Constants.serviceRunningKey, true).commit();
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		scheduleAlarm(context);
		markAlarmScheduled(context);
	}

}
