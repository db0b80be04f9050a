/*
 * On click, opens AboutActivity with an explicit intent built from the application context,
 * started through MainActivity.
 */
package com.elmenia.Weather;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener{
	final MainActivity activity;
	SettingsClickListener(final MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view){
		activity.startActivity(new Intent(activity.getApplicationContext(),AboutActivity.class));
	}
}
