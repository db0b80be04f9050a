/*
 * Redraws the home-screen weather widget from the JSON feed text stored in preferences.
 * updateWidget runs a fixed order: initialize sets up the image loader, preferences and
 * placeholder weather data, loadSettings reads the chosen location, dates and layout mode, and
 * loadData parses the feed and builds RemoteViews for the normal or large layout. Text is drawn
 * into bitmaps with a bundled font, and the icon goes through a download task chained to a load
 * task that finally pushes the views. All state is static and shared with those tasks, so every
 * update overwrites it.
 */
package com.elmenia.Weather;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.elmenia.support.WeatherData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetUpdateService extends Service
{

	/**
	 * Index into the stored JSON array, read from the defaultLoc preference and 1 when unset.
	 */
	static int						selectedLocation	= 1;
	/**
	 * "normal" (any case) selects the normal layout builder; every other value selects the large
	 * one.
	 */
	static String					layoutMode			= "normal";
	static String					dayName, dateText;
	static int						refreshCount		= 0;
	static boolean					isLoading			= false;

	static WeatherData				weatherData;

	static SharedPreferences		preferences;

	static ImageLoaderConfiguration	loaderConfig;
	static ImageLoader				imageLoader;
	static DisplayImageOptions		bitmapOptions;

	/**
	 * Draws white, right-aligned text into a width-by-height bitmap, with the text's right edge at
	 * the bitmap's right side and its baseline at half the height. Only at text size 16, trimmed
	 * text of ten or fewer characters gets two leading spaces, e.g. "windy" becomes "  windy";
	 * size 18 in the large layout never gets them.
	 */
	private static Bitmap renderText(Context ctx, String text, int width, int height, int textSize)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "Fonts/MyFont1.ttf"));
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		paint.setColor(Color.parseColor("#FFFFFF"));
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setSubpixelText(true);
		paint.setTextAlign(Paint.Align.RIGHT);
		String t = text.trim();
		if (textSize == 16 && (t.length() == 10 || t.length() < 10))
		{
			t = "  " + t;
		}
		canvas.drawText(t, width, height / 2, paint);
		return bitmap;
	}

	public static void initialize(Context ctx)
	{
		// Get singleton instance of the image loader
		loaderConfig = new ImageLoaderConfiguration.Builder(ctx.getApplicationContext()).memoryCacheSize(2097152).build();
		// The loader is a process-wide singleton, configured above with a memory cache of 2097152
		// bytes, i.e. 2 MB.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(loaderConfig);

		bitmapOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(100)).build();

		preferences = ctx.getSharedPreferences("weatherApp", Context.MODE_PRIVATE);
		// A fresh placeholder replaces earlier data; with no stored feed or a parse failure the
		// widget shows this condition text, and the empty temperature keeps the temperature line
		// from being drawn.
		weatherData = new WeatherData();
		weatherData.setCondition("Update app\u200c\u200c");
		weatherData.setTemperature("");
		weatherData.setIconCode("");
		weatherData.setWind("");
	}

	private static void refresh(Context ctx, String data)
	{
		// With no stored feed the placeholder set by initialize is drawn as is.
		if (data != null)
		{
			parseWeather(data);
		}
		if (layoutMode.equalsIgnoreCase("normal"))
		{
			buildNormalViews(ctx);
		}
		else
		{
			buildLargeViews(ctx);
		}

	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		updateWidget(getApplicationContext());
		return super.onStartCommand(intent, flags, startId);
	}

	private static void parseWeather(String forecast)
	{
		// The stored feed is a bare JSON array, so it is wrapped in an object to read it back with
		// optJSONArray, e.g. [{...},{...}] becomes {"weather":[{...},{...}]}.
		String data = "{\"weather\":" + forecast + "}";
		try
		{
			JSONObject jsonObj = new JSONObject(data);
			JSONArray array = jsonObj.optJSONArray("weather");
			// An index outside the array, e.g. 1 on a one-element array, throws JSONException,
			// which is caught below and leaves every field at its placeholder value.
			JSONObject json = array.getJSONObject(selectedLocation);
			// Keys map shar to condition, temp to temperature, icon to icon code, and icon_text to
			// the wind field shown in txtIcon; optString gives "" for a missing key.
			weatherData.setCondition(json.optString("shar"));
			weatherData.setTemperature(json.optString("temp"));
			weatherData.setIconCode(json.optString("icon"));
			weatherData.setWind(json.optString("icon_text"));

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public static void updateWidget(Context ctx)
	{
		// Order matters: loadSettings and loadData read the preferences field that initialize
		// assigns.
		initialize(ctx);
		loadSettings(ctx);
		loadData(ctx);
	}

	static void pushViews(Context context, RemoteViews views)
	{
		// Updates every instance of WeatherWidgetProvider with the same views.
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
		ComponentName comp = new ComponentName(context.getApplicationContext(), WeatherWidgetProvider.class);
		appWidgetManager.updateAppWidget(comp, views);
	}

	public static void loadData(Context ctx)
	{
		String data = preferences.getString("data", null);
		refresh(ctx, data);

	}

	private static void loadSettings(Context ctx)
	{
		selectedLocation = preferences.getInt("defaultLoc", 1);
		dayName = MainActivity.getDateText(1);
		dateText = WeatherData.toArabicDigits(MainActivity.getDateText(0));
		Log.i(WidgetUpdateService.class.getSimpleName(), "widget updated");
		Log.i(WidgetUpdateService.class.getSimpleName(), Calendar.getInstance().getTime().toString());
		// Taken from the size string resource, so it follows whichever resource set applies to the
		// device configuration.
		layoutMode = ctx.getString(R.string.size);
		Log.e("", layoutMode);

	}

	private static void buildNormalViews(Context ctx)
	{
		Intent intent = new Intent(ctx.getApplicationContext(), MainActivity.class);
		// Tapping the widget root opens MainActivity.
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx.getApplicationContext(), 0, intent, 0);
		RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.widget);
		views.setOnClickPendingIntent(R.id.widget, pendingIntent);
		// The date line is the day name and the date, whose digits are converted by
		// WeatherData.toArabicDigits, joined by a fixed character.
		views.setImageViewBitmap(R.id.txtDate1, renderText(ctx, dayName + " \u060c " + dateText, 220, 30, 14));
		views.removeAllViews(R.id.main_logo);
		views.setViewVisibility(R.id.widget_layout, View.VISIBLE);
		views.setImageViewBitmap(R.id.txtCity, renderText(ctx, weatherData.getCondition(), 200, 40, 22));

		// Drawn only when the temperature is non-empty; otherwise txtTemp keeps whatever the
		// layout defines.
		if (!weatherData.getTemperature().equalsIgnoreCase(""))
		{
			views.setImageViewBitmap(R.id.txtTemp, renderText(ctx, "\u067e\u0644\u0647\u200c\u06cc \u06af\u0647\u200c\u0631\u0645\u0627 " + weatherData.getTemperature() + "\u00b0 ", 500, 65, 36));
		}
		views.setImageViewBitmap(R.id.txtIcon, renderText(ctx, weatherData.getWind(), 120, 30, 16));
		// The icon comes through a chain: the download task saves the file and then starts this
		// load task, which sets the bitmap and calls pushViews; the text bitmaps above reach the
		// widget only through that final push.
		BitmapLoadTask t = new BitmapLoadTask(views, ctx);
		ImageDownloadTask imageTask = new ImageDownloadTask(t, ctx);
		imageTask.execute();
	}

	private static void buildLargeViews(Context ctx)
	{
		Intent intent = new Intent(ctx.getApplicationContext(), MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx.getApplicationContext(), 0, intent, 0);
		RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.widget);
		views.setOnClickPendingIntent(R.id.widget, pendingIntent);

		// Same steps as the normal layout with text sizes 16, 24, 38 and 18 instead of 14, 22, 36
		// and 16, and the Day task pair for the icon; both use R.layout.widget.
		views.setImageViewBitmap(R.id.txtDate1, renderText(ctx, dayName + " \u060c " + dateText, 220, 30, 16));
		views.removeAllViews(R.id.main_logo);

		views.setViewVisibility(R.id.widget_layout, View.VISIBLE);
		views.setImageViewBitmap(R.id.txtCity, renderText(ctx, weatherData.getCondition(), 200, 40, 24));
		if (!weatherData.getTemperature().equalsIgnoreCase(""))
		{
			views.setImageViewBitmap(R.id.txtTemp, renderText(ctx, "\u067e\u0644\u0647\u200c\u06cc \u06af\u0647\u200c\u0631\u0645\u0627 " + weatherData.getTemperature() + "\u00b0 ", 500, 65, 38));
		}
		views.setImageViewBitmap(R.id.txtIcon, renderText(ctx, weatherData.getWind(), 120, 30, 18));
		DayBitmapLoadTask t = new DayBitmapLoadTask(views, ctx);
		DayImageDownloadTask imageTask = new DayImageDownloadTask(t, ctx);
		imageTask.execute();
	}

}
