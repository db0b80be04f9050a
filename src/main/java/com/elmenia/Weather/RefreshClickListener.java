/*
 * Handles the refresh button: the drawer is toggled first, then a weather fetch starts if the
 * network is connected, otherwise a toast shows Constants.localizedMessage1.
 */
package com.elmenia.Weather;

import android.view.View;

import com.elmenia.support.Constants;

class RefreshClickListener implements View.OnClickListener{
final MainActivity activity;
RefreshClickListener(final MainActivity activity){
	this.activity=activity;
}
@Override
public void onClick(View view){
	activity.toggleDrawer();
	if(!activity.networkChecker.isConnected()){
		activity.showToast(Constants.localizedMessage1);
	}else{
		new MainWeatherFetchTask(activity).execute(new Void[0]);
	}
}
}
