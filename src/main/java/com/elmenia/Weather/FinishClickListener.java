/*
 * Closes the given TomorrowActivity when the view it is attached to is clicked.
 */
package com.elmenia.Weather;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final TomorrowActivity activity;

	FinishClickListener(TomorrowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

}
