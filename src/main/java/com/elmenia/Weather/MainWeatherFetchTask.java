package com.elmenia.Weather;

import android.app.Dialog;
import android.os.AsyncTask;

import com.elmenia.support.Constants;
import com.elmenia.support.WeatherFetcher;

import org.json.JSONException;
import org.json.JSONObject;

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
protected String fetchWeather(final Void... p1){
	if(!activity.networkChecker.isConnected()){
		return "0x0";
	}else{
		WeatherFetcher wf=new WeatherFetcher();
		// The response is turned into JSON by wf.toJson.
		wf.setUrl("http://www.hewa.co/api_v1/all.php?key=YOUR_API_KEY");
		String s=wf.fetch();
		JSONObject j=wf.toJson();
		// fall back to the cached response when the download gives no JSON
		if(j==null){
			if(activity.prefs.contains("data")){
				final String sk=activity.prefs.getString("data",null);
				if(sk==null){return "0x0";}
				try{
					j=new JSONObject(sk);
				}catch(JSONException e){
						e.printStackTrace();return "0x0";
					}
			}else{
				return "0x0";
			}
		}
		if(j==null){
			return "0x0";
		}else{
			activity.saveData(s);
		// parseWeather runs here on the worker thread, not the UI thread.
		activity.parseWeather(j);	
			return "0x1";
	}
	
	}
}
protected void onWeatherLoaded(final String resp){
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
protected Object doInBackground(Object[] p1)
{
	return fetchWeather((Void[]) p1);
}

@Override
protected void onPostExecute(Object p1)
{
	onWeatherLoaded((String) p1);
}



}
