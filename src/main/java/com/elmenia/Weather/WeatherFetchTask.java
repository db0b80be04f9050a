/*
 * Fetches the all-locations weather feed in the background and, back on the main thread, stores
 * the raw text under the "data" preference and redraws the widget if it is marked enabled. A null
 * or empty response is only logged and leaves the stored data untouched.
 */
package com.elmenia.Weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.elmenia.support.Constants;
import com.elmenia.support.WeatherFetcher;

import java.util.Calendar;

class WeatherFetchTask extends AsyncTask<Void, String, String>
{

	final DataSyncService	service;

	WeatherFetchTask(DataSyncService service)
	{
		this.service = service;
	}

	protected String fetchData(Void... params)
	{
		WeatherFetcher fetcher = new WeatherFetcher();
		fetcher
				.setUrl("http://www.hewa.co/api_v1/all.php?key=YOUR_API_KEY");
		return fetcher.fetch();
	}

	protected void saveData(String data)
	{
		if (data != null && !data.equalsIgnoreCase(""))
		{
			SharedPreferences preferences = service.getSharedPreferences(
					"weatherApp", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// The key is first cleared and then rewritten, each write with its own synchronous
			// commit.
			editor.putString("data", "").commit();
			editor.putString("data", data).commit();
			Log.i(DataSyncService.class.getSimpleName(), "service updated data at "
					+ Calendar.getInstance().getTime().toString());
			// The widget flag is written by WeatherWidgetProvider on enable and disable; a missing
			// key is treated the same as disabled.
			if (preferences.contains(Constants.widgetKey))
			{
				boolean enabled = preferences.getBoolean(Constants.widgetKey, false);
				if (enabled)
				{
					WidgetUpdateService.updateWidget(service.getApplicationContext());
				}
			}
		}
		else
		{
			Log.e(DataSyncService.class.getSimpleName(), "no data recevied xxx");

		}
	}

	@Override
	protected String doInBackground(Void... params)
	{
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(String data)
	{
		saveData(data);
	}
}
