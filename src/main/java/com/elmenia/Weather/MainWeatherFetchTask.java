/*
 * Loads the weather for every city off the main thread while a wait dialog covers the screen.
 * doInBackground runs fetchWeather, which parses straight into the activity's weatherStore.
 * onPostExecute passes the status string to onWeatherLoaded, which either builds the drawer and
 * today's view or shows the error layout.
 */
package com.elmenia.Weather;

import android.app.Dialog;
import android.os.AsyncTask;

import com.elmenia.support.Constants;
import com.elmenia.support.WeatherFetcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a raw AsyncTask, so results travel as Object and are cast to String in onPostExecute.
 */
public class MainWeatherFetchTask extends AsyncTask{
Dialog waitDialog;
final MainActivity activity;
public MainWeatherFetchTask(final MainActivity activity){
	super();
	this.activity=activity;
}


/**
 * Rebuilds the main layout and views before showing the dialog over them.
 */
protected void onPreExecute(){
	// After an error the error layout is on screen, so this brings back the views that setupDrawer
	// and updateToday write to.
	activity.setContentView(R.layout.main);
	activity.setupActionBar();
	activity.initViews();
	waitDialog=new Dialog(activity);
	
	waitDialog.setTitle(activity.getString(R.string.wait));
	// Not cancelable by default. The key listener still calls cancel on back, which finishes
	// MainActivity.
	waitDialog.setCancelable(false);
	waitDialog.setOnKeyListener(new WeatherDialogKeyListener(this));
	waitDialog.setOnCancelListener(new WeatherDialogCancelListener(this));
	waitDialog.show();
}
// Returns "0x1" when weather data could be loaded, "0x0" otherwise
protected String fetchWeather(final Void... params){
	// When offline it returns failure at once, without trying the stored data.
	if(!activity.networkChecker.isConnected()){
		return "0x0";
	}else{
		WeatherFetcher fetcher=new WeatherFetcher();
		// The response is turned into JSON by fetcher.toJson.
		fetcher.setUrl("http://www.hewa.co/api_v1/all.php?key=YOUR_API_KEY");
		String data=fetcher.fetch();
		JSONObject json=fetcher.toJson();
		// fall back to the cached response when the download gives no JSON
		if(json==null){
			if(activity.prefs.contains("data")){
				final String cached=activity.prefs.getString("data",null);
				if(cached==null){return "0x0";}
				try{
					json=new JSONObject(cached);
				}catch(JSONException e){
						e.printStackTrace();return "0x0";
					}
			}else{
				return "0x0";
			}
		}
		if(json==null){
			return "0x0";
		}else{
			activity.saveData(data);
		// parseWeather runs here on the worker thread, not the UI thread.
		activity.parseWeather(json);	
			return "0x1";
	}
	
	}
}
protected void onWeatherLoaded(final String resp){
	// The dialog is dismissed before either outcome, so it never stays over the error layout.
	waitDialog.dismiss();
// Anything other than "0x0", in any case, counts as success.
if(resp.equalsIgnoreCase("0x0")){
 activity.showErrorLayout(new String[]{Constants.localizedMessage1,Constants.localizedMessage3});
	return;		
 }else{
	 // The drawer is set up first, then today's view, then scheduled updates.
	 activity.setupDrawer();
	 activity.updateToday();
	 activity.startUpdateIfEnabled();
 }
}
@Override
protected Object doInBackground(Object[] params)
{
	return fetchWeather((Void[]) params);
}

@Override
protected void onPostExecute(Object result)
{
	onWeatherLoaded((String) result);
}



}
