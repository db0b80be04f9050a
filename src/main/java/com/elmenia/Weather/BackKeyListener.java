/*
 * The back key on the forecast wait dialog cancels that dialog, which fires its cancel listener,
 * and the event is consumed; other keys return false.
 */
package com.elmenia.Weather;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{
final ForecastTask task;
BackKeyListener(ForecastTask task){
this.task=task;
}
public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event){
	boolean result=false;
	if(KeyEvent.KEYCODE_BACK==keyCode){dialog.cancel();result=true;
	}
	return result;
}
}
