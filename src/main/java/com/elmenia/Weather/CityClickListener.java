/*
 * Makes a tapped drawer row the default city: the row position is committed as "defaultLoc" and
 * copied into the activity, then today's view, the drawer and updates are refreshed.
 */
package com.elmenia.Weather;

import android.view.View;
import android.widget.AdapterView;

class CityClickListener implements AdapterView.OnItemClickListener{ 
	final MainActivity activity;
	CityClickListener(final MainActivity activity){
	this.activity=activity;
}
@Override
public void onItemClick(AdapterView<?> parent,View view,int position,long id){
	activity.prefs.edit().putInt("defaultLoc",position).commit();
	activity.defaultLocation=position;
	activity.updateToday();
	activity.toggleDrawer();
	activity.startUpdateIfEnabled();
}
}
