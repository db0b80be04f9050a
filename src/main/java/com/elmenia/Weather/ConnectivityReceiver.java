/*
 * On a connectivity broadcast, checks whether the device is online and only then schedules the
 * same repeating DataSyncService alarm as the boot path and sets the service-running flag. When
 * offline nothing is changed, so any earlier alarm stays as it was.
 */
package com.elmenia.Weather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elmenia.support.ConnectionChecker;
import com.elmenia.support.Constants;

public class ConnectivityReceiver extends BroadcastReceiver
{

	void scheduleAlarm(Context context)
	{
		Intent intent = new Intent(context, DataSyncService.class);
		// FLAG_UPDATE_CURRENT keeps an existing PendingIntent for this service and request code
		// and updates it, instead of cancelling it as the boot path does.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, Constants.updateInterval, pendingIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		SharedPreferences preferences = context.getSharedPreferences("weatherApp", Context.MODE_PRIVATE);
		ConnectionChecker checker = new ConnectionChecker(context, MainActivity.getSdkLevelFlag());
		if (checker.isConnected())
		{
			scheduleAlarm(context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(Constants.serviceRunningKey, true).commit();
		}
	}

}
