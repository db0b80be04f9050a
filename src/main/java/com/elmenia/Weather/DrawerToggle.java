/*
 * Keeps the action bar in step with the navigation drawer: on open and on close it resets the
 * drawer, sets the title and swaps the menu button icon on MainActivity.
 */
package com.elmenia.Weather;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle{
final MainActivity activity;
DrawerToggle(final MainActivity mainActivity, Activity host, DrawerLayout drawerLayout, int openDescription, int closeDescription){
// mainActivity is the activity whose views are changed, while host is the activity the base toggle
// is bound to.
super(host,drawerLayout,openDescription,closeDescription);activity=mainActivity;
}
// drawer opened
@Override
public void onDrawerOpened(View v){
super.onDrawerOpened(v);
activity.resetDrawer();
activity.menuButton.setImageResource(0);
activity.actionBarTitle.setText(activity.getString(R.string.selectCity));
activity.menuButton.setImageResource(R.drawable.backk);

}
// drawer closed
@Override
public void onDrawerClosed(View v){
super.onDrawerClosed(v);
activity.resetDrawer();
activity.actionBarTitle.setText(activity.getString(R.string.app_title));
// The image is cleared with resource 0 before the menu icon is set.
activity.menuButton.setImageResource(0);
activity.menuButton.setImageResource(R.drawable.menu);
}

}
