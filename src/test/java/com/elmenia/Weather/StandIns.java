package com.elmenia.Weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Brings up the stand-ins of stubs/ and lets the app's tasks run until a condition holds.
 */
class StandIns
{

	static void start() throws Exception
	{
		stubs.WeatherSite.start();
		stubs.StorePage.start();
	}

	// Idles the main looper, where AsyncTask results arrive, until done answers true or 20 s pass
	static void runUntil(Callable<Boolean> done) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (!done.call())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives worker threads time to progress between idles.
			Thread.sleep(20);
		}
	}

	// Waits for every AsyncTask queued so far, and for their results on the main looper
	static void finishTasks() throws Exception
	{
		final AtomicBoolean reached = new AtomicBoolean();
		// SERIAL_EXECUTOR runs one task at a time in order, so this marker runs only after every
		// task queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> reached.set(true));
		runUntil(reached::get);
		// One more idle delivers the last onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
