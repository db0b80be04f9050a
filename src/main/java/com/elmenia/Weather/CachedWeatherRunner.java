/*
 * Shows weather from the JSON cached under the "data" preference, and starts a network fetch when
 * that key is absent or its stored string is null.
 */
package com.elmenia.Weather;

class CachedWeatherRunner implements Runnable{
final MainActivity activity;
CachedWeatherRunner(final MainActivity activity){
this.activity=activity;
}
public void run(){
	if(activity.prefs.contains("data")){
	final String json=activity.prefs.getString("data",null);
	if(json!=null){
	activity.parseWeatherJson(json);		
	}else{
	new MainWeatherFetchTask(activity).execute(new Void[0]);
		}
	}else{new MainWeatherFetchTask(activity).execute(new Void[0]);}
}
}
