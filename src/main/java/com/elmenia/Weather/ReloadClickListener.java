/*
 * Click handler whose only action is calling toggleDrawer on MainActivity.
 */
package com.elmenia.Weather;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{
final MainActivity activity;
ReloadClickListener(final MainActivity activity){
	this.activity=activity;
}
@Override
public void onClick(View view){
	activity.toggleDrawer();
}
}
