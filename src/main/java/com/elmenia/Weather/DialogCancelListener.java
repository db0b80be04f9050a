/*
 * When the forecast wait dialog is cancelled, the running ForecastTask is cancelled with
 * interruption and its activity is finished.
 */
package com.elmenia.Weather;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener{
final ForecastTask task;
DialogCancelListener(ForecastTask task){
this.task=task;
}
public void onCancel(DialogInterface dialog){
	task.cancel(true);task.activity.finish();
}
}
