/*
 * Shows a three-day forecast. The "shar" extra becomes the title, ForecastTask loads the page
 * named by "shar_url", and the back button finishes the screen.
 */
package com.elmenia.Weather;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.elmenia.support.CustomTextView;

/**
 * The three-day forecast of the city that ShareClickListener hands on as "shar", read from its
 * page at "shar_url".
 */
public class TomorrowActivity extends Activity
{

	/**
	 * TomorrowActivityTest shows that this view turns visible once the forecast rows are drawn, so
	 * the test waits on it.
	 */
	View	shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tommrow);
		shareText = findViewById(R.id.shareText);
		setTitle(getIntent().getStringExtra("shar"));
		findViewById(R.id.btnBack).setOnClickListener(new FinishClickListener(this));
		new ForecastTask(this).execute(new String[] { getIntent().getStringExtra("shar_url") });
	}

	void showErrorLayout(String[] messages)
	{
		setContentView(R.layout.error);
		((CustomTextView) findViewById(R.id.txtError1)).setText(messages[0]);
		((CustomTextView) findViewById(R.id.txtError2)).setText(messages[1]);
	}
}
