/*
 * Launches MainActivity with a launcher intent and waits until the drawer is filled and every
 * queued task has finished. It then prints the title, today's line and each drawer row.
 */
package com.elmenia.Weather;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: launches MainActivity as Android starts an app, against the stand-ins of
 * stubs/, and prints what its screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{

	static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception
	{
		StandIns.start();
		// Uses the same action and category as a launch from the home screen.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		StandIns.runUntil(() -> activity.drawerList.getAdapter() != null);
		// Also waits for the version check and any other queued task, so the printed screen is
		// final.
		StandIns.finishTasks();
		System.out.println("title: " + activity.actionBarTitle.getText());
		System.out.println("today: " + activity.cityText.getText() + " | " + activity.temperatureText.getText() + " | "
				+ activity.iconText.getText() + " | " + activity.dateText.getText());
		ListAdapter rows = activity.drawerList.getAdapter();
		for (int i = 0; i < rows.getCount(); i++)
		{
			// A null convertView makes the adapter inflate each row fresh, outside any real
			// scrolling list.
			View row = rows.getView(i, null, activity.drawerList);
			System.out.println("drawer: " + text(row, R.id.title_shar) + " | " + text(row, R.id.temp));
		}
	}
}
