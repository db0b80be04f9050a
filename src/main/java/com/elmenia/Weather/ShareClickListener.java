package com.elmenia.Weather;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener{
final MainActivity activity;
ShareClickListener(final MainActivity activity){this.activity=activity;}
@Override
	public void onClick(View p1){
	// Sends the selected location's condition and date as "shar" and "shar_url". defaultLocation
	// must index weatherStore.
	Intent ts=new Intent(activity.getApplicationContext(),TomorrowActivity.class);
	ts.putExtra("shar",activity.weatherStore.getAt(activity.defaultLocation).getCondition());
	ts.putExtra("shar_url",activity.weatherStore.getAt(activity.defaultLocation).getDate());	
	activity.startActivity(ts);
}
}
