/*
 * When the weather fetch dialog is cancelled, only finishes the activity held by
 * MainWeatherFetchTask.
 */
package com.elmenia.Weather;

import android.content.DialogInterface;

class WeatherDialogCancelListener implements DialogInterface.OnCancelListener{
final MainWeatherFetchTask task;
WeatherDialogCancelListener(final MainWeatherFetchTask task){
this.task=task;
}
public void onCancel(DialogInterface dialog){
	task.activity.finish();
}
}
