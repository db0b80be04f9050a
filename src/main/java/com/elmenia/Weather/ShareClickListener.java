/*
 * On click, opens TomorrowActivity, passing the default location's condition as the "shar" extra
 * and its date as "shar_url"; defaultLocation must be a valid weatherStore index.
 */
package com.elmenia.Weather;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener{
final MainActivity activity;
ShareClickListener(final MainActivity activity){this.activity=activity;}
@Override
	public void onClick(View view){
	Intent intent=new Intent(activity.getApplicationContext(),TomorrowActivity.class);
	intent.putExtra("shar",activity.weatherStore.getAt(activity.defaultLocation).getCondition());
	intent.putExtra("shar_url",activity.weatherStore.getAt(activity.defaultLocation).getDate());	
	activity.startActivity(intent);
}
}
