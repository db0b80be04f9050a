/*
 * Caches each stored city's icon in a KurdishWeather folder on external storage, downloading on a
 * background thread only files not already present, then logs completion.
 */
package com.elmenia.Weather;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.elmenia.support.WeatherData;

import java.io.File;

class IconDownloadTask extends AsyncTask{
final MainActivity activity;
IconDownloadTask(final MainActivity activity){
	super();
	this.activity=activity;
}

protected Void downloadIcons(final Void[] params){
	final 	String path=Environment.getExternalStorageDirectory()+File.separator+"KurdishWeather";
	File f=new File(path);
	if(!f.exists()){
		f.mkdir();
	}
	for(int i=0;i<activity.weatherStore.size();i++){
	// iconUrl(1) picks which icon URL is cached; its extracted file name becomes the local file
	// name, and a null name skips the entry.
	String url=activity.weatherStore.getAt(i).iconUrl(1);
	String fn=WeatherData.extractFileName(url);
		if(fn!=null){
		File iconFile=new File(f.getAbsolutePath()+File.separator+fn);
		if(!iconFile.exists()){
		MainActivity.downloadImage(activity.getApplicationContext(),iconFile,url);
		}
	}

	}
	return null;
}
protected void logCompletion(final Void result){Log.i(this.getClass().getName(),"operation completed");}
@Override
protected Object doInBackground(Object[] params)
{
	return downloadIcons((Void[]) params);
}

@Override
protected void onPostExecute(Object result)
{
	logCompletion((Void)result);
}





}
