/*
 * Opens the forecast screen both from MainActivity's forecast button and directly by intent. It
 * checks the rows drawn, the error view for a missing page, and that back on the wait dialog
 * finishes the activity.
 */
package com.elmenia.Weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmenia.support.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TomorrowActivityTest
{

	@Before
	public void setUp() throws Exception
	{
		StandIns.start();
	}

	static Intent forecastOf(String city, String page)
	{
		// These are the two extras TomorrowActivity reads: the city for the title and the page to
		// load.
		return new Intent(RuntimeEnvironment.getApplication(), TomorrowActivity.class).putExtra("shar", city).putExtra("shar_url", page);
	}

	static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void forecastButtonShowsThreeDaysOfTheChosenCity() throws Exception
	{
		// "defaultLoc" 0 makes the first city the one that the forecast button hands on.
		RuntimeEnvironment.getApplication().getSharedPreferences("weatherApp", Context.MODE_PRIVATE).edit().putInt("defaultLoc", 0).commit();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StandIns.runUntil(() -> main.drawerList.getAdapter() != null);
		main.findViewById(R.id.btnForecast).performClick();
		// Builds the activity from the intent the button started, so its extras are the ones being
		// checked.
		final TomorrowActivity activity = Robolectric.buildActivity(TomorrowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// shareText turns visible once the rows are drawn, so this waits out the page load.
		StandIns.runUntil(() -> activity.shareText.getVisibility() == View.VISIBLE);
		assertEquals("هەولێر", activity.getTitle().toString());
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.main);
		assertEquals(3, rows.getChildCount());
		View last = rows.getChildAt(2);
		// The third row is the last of the three days, with its date, condition, minimum and
		// maximum as the stub's page gives them.
		assertEquals("18/12", text(last, R.id.txtDate));
		assertEquals("باران", text(last, R.id.txtIcon));
		assertEquals("5°", text(last, R.id.txtMin));
		assertEquals("11°", text(last, R.id.txtMax));
		activity.findViewById(R.id.btnBack).performClick();
		// The back button finishes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aMissingPageShowsTheErrorView() throws Exception
	{
		// A page the stub does not serve leads to the error layout.
		final TomorrowActivity activity = Robolectric.buildActivity(TomorrowActivity.class, forecastOf("x", "http://www.hewa.co/shar/nowhere")).setup().get();
		StandIns.runUntil(() -> activity.findViewById(R.id.txtError1) != null);
		assertEquals(Constants.localizedMessage3, ((TextView) activity.findViewById(R.id.txtError2)).getText().toString());
	}

	@Test
	public void backOnTheWaitDialogFinishes()
	{
		TomorrowActivity activity = Robolectric.buildActivity(TomorrowActivity.class, forecastOf("x", "http://www.hewa.co/shar/duhok")).setup().get();
		// Back on the wait dialog finishes the activity, the same as in MainActivity.
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
