/*
 * The back key on the weather fetch dialog cancels it and is consumed; any other key returns false
 * for default handling.
 */
package com.elmenia.Weather;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WeatherDialogKeyListener implements DialogInterface.OnKeyListener{
final MainWeatherFetchTask task;
WeatherDialogKeyListener(final MainWeatherFetchTask task){
this.task=task;
}
public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event){
	boolean result=false;
	if(KeyEvent.KEYCODE_BACK==keyCode){dialog.cancel();result=true;}
	return result;
}
}
