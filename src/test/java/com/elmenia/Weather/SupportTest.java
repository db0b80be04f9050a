package com.elmenia.Weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.elmenia.support.ConnectionChecker;
import com.elmenia.support.WeatherData;
import com.elmenia.support.WeatherFetcher;
import com.elmenia.support.WeatherList;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules under the jobs: icon file names and the local copies, the list's bounds, a failed
 * fetch, and the older connectivity API.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest
{

	@Test
	public void iconFileNamesAndLocalCopies() throws Exception
	{
		String url = "http://www.hewa.co/images/icons/set1/sun64.png";
		// The file name is the last path segment without its extension.
		assertEquals("sun64", WeatherData.extractFileName(url));
		assertNull(WeatherData.extractFileName(null));
		// A segment with no extension gives null.
		assertNull(WeatherData.extractFileName("x/a"));
		// The result stays null until a file of that name exists in the KurdishWeather folder of
		// external storage.
		assertNull(WeatherData.findCachedFile(url));
		File folder = new File(Environment.getExternalStorageDirectory(), "KurdishWeather");
		folder.mkdirs();
		assertTrue(new File(folder, "sun64").createNewFile());
		assertEquals(new File(folder, "sun64"), WeatherData.findCachedFile(url));
	}

	@Test
	public void outOfRangeCitiesAreEmpty()
	{
		WeatherList list = new WeatherList();
		WeatherData city = new WeatherData();
		city.setCondition("A");
		list.add(city);
		assertEquals("A", list.getAt(0).getCondition());
		// Reads out of range on either side return an empty WeatherData instead of throwing.
		assertNull(list.getAt(1).getCondition());
		assertNull(list.getAt(-1).getCondition());
	}

	@Test
	public void aFailedFetchGivesNoJson() throws Exception
	{
		StandIns.start();
		WeatherFetcher fetcher = new WeatherFetcher();
		fetcher.setUrl("http://www.hewa.co/api_v1/none.php");
		// An unknown path makes both fetch and toJson return null, which is the case where
		// MainWeatherFetchTask falls back to stored data.
		assertNull(fetcher.fetch());
		assertNull(fetcher.toJson());
	}

	@Test
	public void olderConnectivityApi()
	{
		Context app = RuntimeEnvironment.getApplication();
		// Passing false selects the NetworkInfo path, and Robolectric starts with a connected
		// network.
		ConnectionChecker checker = new ConnectionChecker(app, false);
		assertTrue(checker.isConnected());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Removing the network info makes the checker report offline.
		assertFalse(checker.isConnected());
	}
}
