package com.elmenia.Weather;

import android.view.View;
import android.widget.AdapterView;

class CityClickListener implements AdapterView.OnItemClickListener{ 
	final MainActivity activity;
	CityClickListener(final MainActivity activity){
	this.activity=activity;
}
@Override
public void onItemClick(AdapterView<?> p1,View p2,int p3,long p4){
	// The chosen position is saved under "defaultLoc" so it outlasts restarts. commit writes
	// synchronously.
	activity.prefs.edit().putInt("defaultLoc",p3).commit();
	activity.defaultLocation=p3;
	activity.updateToday();
	activity.toggleDrawer();
	activity.startUpdateIfEnabled();
}
}
