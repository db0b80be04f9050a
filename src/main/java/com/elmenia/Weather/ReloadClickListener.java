package com.elmenia.Weather;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{
final MainActivity activity;
ReloadClickListener(final MainActivity m){
	this.activity=m;
}
@Override
public void onClick(View p1){
	// Only opens or closes the drawer; no reload starts.
	activity.toggleDrawer();
}
}
