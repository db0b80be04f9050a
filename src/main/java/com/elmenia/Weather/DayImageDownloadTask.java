/*
 * Downloads the forecast icon for the large widget layout to a file on external storage, then
 * starts the chained load task with that file. onPreExecute builds the target path on the main
 * thread, doInBackground fetches into it, and onPostExecute hands it on. When no file name can be
 * taken from the icon URL, the download is skipped and a null file is passed along.
 */
package com.elmenia.Weather;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.elmenia.support.WeatherData;

import java.io.File;

class DayImageDownloadTask extends AsyncTask<Void, Void, Void>
{

	private final Context		context;
	File						targetFile	= null;
	private final AsyncTask		nextTask;

	DayImageDownloadTask(AsyncTask loadTask, Context context)
	{
		this.nextTask = loadTask;
		this.context = context;
	}

	protected Void downloadFile(Void... params)
	{
		if (targetFile != null)
		{
			MainActivity.downloadImage(context.getApplicationContext(), targetFile, WidgetUpdateService.weatherData.iconUrl(1));
		}
		return null;
	}

	protected void onDownloaded(Void v)
	{
		super.onPostExecute(v);
		nextTask.execute(new File[] { targetFile });
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(Void v)
	{
		onDownloaded(v);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if (WeatherData.extractFileName(WidgetUpdateService.weatherData.iconUrl(1)) != null)
		{
			targetFile = new File(Environment.getExternalStorageDirectory() + File.separator + "KurdishWeather" + File.separator
					+ WeatherData.extractFileName(WidgetUpdateService.weatherData.iconUrl(1)));
		}

	}
}
