/*
 * Shows the about layout and fills its version field with the version name of the installed
 * package.
 */
package com.elmenia.Weather;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elmenia.support.CustomTextView;

/**
 * The about screen: the app's title and its version.
 */
public class AboutActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// The lookup names this app's own package. If it still fails, the trace is printed and the
		// field keeps the text from the layout.
		try
		{
			((CustomTextView) findViewById(R.id.txtVersion)).setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
