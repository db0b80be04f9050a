/*
 * Each start of the service runs one background weather fetch through WeatherFetchTask, which
 * keeps the work off the main thread.
 */
package com.elmenia.Weather;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the alarm that MainActivity, BootReceiver and ConnectivityReceiver schedule; each
 * start fetches the weather once through WeatherFetchTask.
 */
public class DataSyncService extends Service
{

	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not supported, so callers can only start the service.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		new WeatherFetchTask(this).execute();
		return super.onStartCommand(intent, flags, startId);
	}
}
