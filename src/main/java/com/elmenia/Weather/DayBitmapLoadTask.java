/*
 * Loads the forecast icon off the main thread for the large widget layout, sets it into the
 * img_temp view and pushes the views to the widget. Its steps match BitmapLoadTask and need
 * WidgetUpdateService's static image loader and weather data set up first.
 */
package com.elmenia.Weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import java.io.File;

class DayBitmapLoadTask extends AsyncTask<File, Bitmap, Bitmap>
{

	private final Context		context;
	private final RemoteViews	views;

	DayBitmapLoadTask(RemoteViews views, Context context)
	{
		this.views = views;
		this.context = context;
	}

	protected Bitmap loadBitmap(File... file)
	{
		// A null or missing file falls back to the icon's remote URL.
		if (file[0] != null && file[0].exists())
		{
			return WidgetUpdateService.imageLoader.loadImageSync("file:///" + file[0].getAbsolutePath());
		}
		else
		{
			return WidgetUpdateService.imageLoader.loadImageSync(WidgetUpdateService.weatherData.iconUrl(1));
		}
	}

	protected void applyBitmap(Bitmap bitmap)
	{
		super.onPostExecute(bitmap);
		this.views.setImageViewBitmap(R.id.img_temp, bitmap);
		WidgetUpdateService.pushViews(context, views);
	}

	@Override
	protected Bitmap doInBackground(File... file)
	{
		return loadBitmap(file);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap)
	{
		applyBitmap(bitmap);
	}
}
