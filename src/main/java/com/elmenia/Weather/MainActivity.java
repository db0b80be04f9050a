/*
 * Shows today's weather for one city and a drawer that lists every city. onCreate reads the
 * preferences, builds the action bar and the views, lets CachedWeatherRunner put stored data on
 * screen, and starts a store version check. Loaded JSON fills weatherStore through parseWeather.
 * setupDrawer, updateToday and startUpdateIfEnabled then read that list on the UI thread, in that
 * order. defaultLocation is an index into weatherStore; it comes from the "defaultLoc" preference
 * and is 1 when that is unset.
 */
package com.elmenia.Weather;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.elmenia.adapter.WeatherAdapter;
import com.elmenia.adapter.WeatherItem;
import com.elmenia.support.ConnectionChecker;
import com.elmenia.support.Constants;
import com.elmenia.support.CustomImageLoader;
import com.elmenia.support.CustomTextView;
import com.elmenia.support.WeatherData;
import com.elmenia.support.WeatherList;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher screen: today's weather of the chosen city, and the drawer listing every city.
 */
public class MainActivity extends Activity
{

	/**
	 * These are the shared "weatherApp" preferences. "data" holds the last response and
	 * "defaultLoc" the chosen index, next to the alarm flag and the widget flag.
	 */
	SharedPreferences	prefs;
	int					defaultLocation;
	/**
	 * parseWeather writes this list on a worker thread. setupDrawer and updateToday read it on the
	 * UI thread once the task has delivered its result.
	 */
	WeatherList			weatherStore	= new WeatherList();
	ConnectionChecker	networkChecker;
	ImageButton			menuButton;
	CustomTextView		actionBarTitle;
	DrawerLayout		drawer;
	ListView			drawerList;
	CustomTextView		cityText, temperatureText, iconText, dateText;
	CustomImageLoader	todayIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("weatherApp", Context.MODE_PRIVATE);
		defaultLocation = prefs.getInt("defaultLoc", 1);
		networkChecker = new ConnectionChecker(this, getSdkLevelFlag());
		setContentView(R.layout.main);
		setupActionBar();
		initViews();
		// MainActivityTest shows that stored data is on screen as soon as setup returns, with no
		// wait dialog. When nothing is stored, a fetch runs and a wait dialog is shown.
		new CachedWeatherRunner(this).run();
		new VersionCheckTask(this, this).execute();
	}

	void setupActionBar()
	{
		ActionBar bar = getActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.actionbar);
		View view = bar.getCustomView();
		actionBarTitle = (CustomTextView) view.findViewById(R.id.txtTitle);
		menuButton = (ImageButton) view.findViewById(R.id.btnMenu);
		// MainActivityTest shows that this button's icon and actionBarTitle change as the drawer
		// opens and closes, so both are kept in fields.
		menuButton.setOnClickListener(new ReloadClickListener(this));
		view.findViewById(R.id.btnRefresh).setOnClickListener(new RefreshClickListener(this));
		view.findViewById(R.id.btnForecast).setOnClickListener(new ShareClickListener(this));
		view.findViewById(R.id.btnSettings).setOnClickListener(new SettingsClickListener(this));
	}

	/**
	 * This must run again after every setContentView, because otherwise the fields point at views
	 * of a layout that has been replaced.
	 */
	void initViews()
	{
		cityText = (CustomTextView) findViewById(R.id.txtCity);
		temperatureText = (CustomTextView) findViewById(R.id.txtTemp);
		iconText = (CustomTextView) findViewById(R.id.txtIcon);
		dateText = (CustomTextView) findViewById(R.id.txtDate);
		todayIcon = (CustomImageLoader) findViewById(R.id.img_temp);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
	}

	// Called on MainWeatherFetchTask's worker thread: it fills weatherStore and touches no view
	void parseWeather(JSONObject json)
	{
		// Clearing first means a second parse replaces the cities instead of appending to them. A
		// missing "weather" array leaves the list empty.
		weatherStore.clear();
		JSONArray array = json.optJSONArray("weather");
		for (int i = 0; array != null && i < array.length(); i++)
		{
			JSONObject city = array.optJSONObject(i);
			WeatherData data = new WeatherData();
			data.setCondition(city.optString("shar"));
			data.setTemperature(city.optString("temp"));
			data.setIconCode(city.optString("icon"));
			data.setWind(city.optString("icon_text"));
			data.setDate(city.optString("shar_url"));
			weatherStore.add(data);
		}
	}

	void parseWeatherJson(String data)
	{
		try
		{
			// The raw text is a JSON array, so it is wrapped as the value of "weather" to fit
			// parseWeather.
			parseWeather(new JSONObject("{\"weather\":" + data + "}"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// On bad JSON the error layout replaces the main one, and the drawer, today's view and
			// the scheduling are all skipped.
			showErrorLayout(new String[] { Constants.localizedMessage1, Constants.localizedMessage3 });
			return;
		}
		setupDrawer();
		updateToday();
		startUpdateIfEnabled();
	}

	void saveData(String data)
	{
		prefs.edit().putString("data", data).commit();
	}

	void setupDrawer()
	{
		// Rows follow the order of weatherStore, so a drawer position equals the city's index:
		// picking row 0 stores "defaultLoc" 0.
		ArrayList items = new ArrayList();
		for (int i = 0; i < weatherStore.size(); i++)
		{
			WeatherData data = weatherStore.getAt(i);
			WeatherItem item = new WeatherItem();
			item.setTitle(data.getCondition());
			item.setIconUrl(data.iconUrl(0));
			item.setTemperature(data.getTemperature());
			items.add(item);
		}
		drawerList.setAdapter(new WeatherAdapter(this, items));
		drawerList.setOnItemClickListener(new CityClickListener(this));
		drawer.setDrawerListener(new DrawerToggle(this, this, drawer, R.string.drawerOpen, R.string.drawerClose));
		new IconDownloadTask(this).execute(new Void[0]);
	}

	void updateToday()
	{
		// An index out of range does not throw. SupportTest shows that getAt returns an empty
		// WeatherData, whose fields read as null.
		WeatherData today = weatherStore.getAt(defaultLocation);
		cityText.setText(today.getCondition());
		temperatureText.setText(today.getTemperature() + "\u00b0");
		iconText.setText(today.getWind());
		dateText.setText(getDateText(1) + " \u060c " + WeatherData.toArabicDigits(getDateText(0)));
		todayIcon.setUrl(today.iconUrl(1));
		todayIcon.loadImage();
	}

	void toggleDrawer()
	{
		if (drawer.isDrawerOpen(drawerList))
		{
			drawer.closeDrawer(drawerList);
		}
		else
		{
			drawer.openDrawer(drawerList);
		}
	}

	void resetDrawer()
	{
		invalidateOptionsMenu();
	}

	void showToast(String message)
	{
		View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout));
		((CustomTextView) layout.findViewById(R.id.toast)).setText(message);
		Toast toast = new Toast(this);
		// The toast sits at the bottom centre, shifted 10 px right and 100 px up.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 10, 100);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	// The action bar stays, so refresh can still be pressed
	void showErrorLayout(String[] messages)
	{
		setContentView(R.layout.error);
		((CustomTextView) findViewById(R.id.txtError1)).setText(messages[0]);
		((CustomTextView) findViewById(R.id.txtError2)).setText(messages[1]);
	}

	void startUpdateIfEnabled()
	{
		// The flag stops a new alarm from being scheduled on every load. markAlarmScheduled sets
		// it, and BackgroundTest shows that boot and connectivity broadcasts set it too.
		if (!prefs.getBoolean(Constants.serviceRunningKey, false))
		{
			BootReceiver scheduler = new BootReceiver();
			scheduler.scheduleAlarm(this);
			scheduler.markAlarmScheduled(this);
		}
		// The widget is refreshed only once it has been enabled, because enabling is what sets
		// widgetKey.
		if (prefs.getBoolean(Constants.widgetKey, false))
		{
			WidgetUpdateService.updateWidget(this);
		}
	}

	// True where ConnectivityManager has getActiveNetwork, Android 6 and later
	static boolean getSdkLevelFlag()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	// 1: today's name, from the labels that run Friday to Thursday; 0: today's date in Western digits
	static String getDateText(int which)
	{
		Calendar today = Calendar.getInstance();
		if (which == 1)
		{
			String[] days = { Constants.localizedLabel1, Constants.localizedLabel2, Constants.localizedLabel3, Constants.localizedLabel4,
					Constants.localizedLabel5, Constants.localizedLabel6, Constants.localizedLabel7 };
			// Worked example: Sunday is 1, so (1 + 1) % 7 = 2, the third label. Friday is 6 and
			// gives 0, and Saturday is 7 and gives 1.
			return days[(today.get(Calendar.DAY_OF_WEEK) + 1) % 7];
		}
		return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(today.getTime());
	}

	static void downloadImage(Context context, File file, String url)
	{
		Ion.with(context).load(url).write(file).setCallback(new FileDownloadCallback());
	}
}
