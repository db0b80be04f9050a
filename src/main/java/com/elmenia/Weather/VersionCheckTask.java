/*
 * Checks in the background whether the version listed on the store page differs from the installed
 * one and, if it does, opens the store page and shows a custom toast. doInBackground leaves its
 * answer in the updateAvailable flag, which onPostExecute reads on the main thread. A failure
 * while fetching or parsing the page makes the listed version equal the installed one, so no
 * update is reported.
 */
package com.elmenia.Weather;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elmenia.support.CustomTextView;

import java.io.FileNotFoundException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class VersionCheckTask extends AsyncTask<Void, Void, Void>
{

	/**
	 * Installed version name, filled in by fetchStoreVersion and compared against afterwards.
	 */
	String				versionName;
	boolean				updateAvailable	= false;
	Context				context;
	final MainActivity	activity;

	public VersionCheckTask(final MainActivity activity, Context ctx)
	{
		this.activity = activity;
		this.context = ctx;
	}

	// Returns the version listed on the store page, or the installed version if it can't be read
	private String fetchStoreVersion()
	{
		String storeVersion;
		try
		{
			String packageName = this.context.getPackageName();
			PackageInfo info = this.context.getPackageManager().getPackageInfo(packageName, 0);
			// Stored before the network call so the catch blocks below can return it when the page
			// fetch or parse fails.
			versionName = info.versionName;
			String url = "https://play.google.com/store/apps/details?id=" + packageName + "&hl=en";
			String userAgent = "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6";
			String referrer = "http://www.google.com";
			Document doc = Jsoup.connect(url).timeout(30000).userAgent(userAgent).referrer(referrer).get();
			Elements versionElements = doc.select("div[itemprop=softwareVersion]");
			// Takes the own text of the first element with itemprop=softwareVersion; when none
			// matches, first() yields null and the resulting exception is caught below.
			storeVersion = versionElements.first().ownText();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			storeVersion = versionName;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			storeVersion = versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			storeVersion = versionName;
		}
		return storeVersion;
	}

	private boolean isDifferentVersion(String version)
	{
		// Any case-insensitive difference counts, not only a higher version, e.g. a listed "1.0"
		// against an installed "1.1" still sets updateAvailable.
		return !version.equalsIgnoreCase(this.versionName);
	}

	protected Void checkVersion(Void... params)
	{
		String version = fetchStoreVersion();
		if (isDifferentVersion(version))
		{
			updateAvailable = true;
		}
		else
		{
			updateAvailable = false;
		}
		return null;
	}

	protected void onVersionChecked(Void v)
	{
		super.onPostExecute(v);
		if (updateAvailable)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.elmenia.Weather"));
			// NEW_TASK is needed because the intent is started from a plain Context rather than
			// through the activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			LayoutInflater inflater = activity.getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toast_layout));
			CustomTextView text = (CustomTextView) layout.findViewById(R.id.toast);
			text.setText("\u06a4\u06ce\u0631\u0698\u0646\u06cc \u062a\u0627\u0632\u0647\u200c \u0647\u0627\u062a\u0648\u0647\u200c . \u062a\u0643\u0627\u06cc\u0647\u200c \u0646\u0648\u06ce\u06cc \u0628\u0643\u0647\u200c\u0648\u0647\u200c");
			Toast toast = new Toast(context);
			// Anchored bottom-centre, offset 10 px horizontally and 100 px up from the bottom.
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 10, 100);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
		}
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return checkVersion(params);
	}

	@Override
	protected void onPostExecute(Void v)
	{
		onVersionChecked(v);
	}
}
