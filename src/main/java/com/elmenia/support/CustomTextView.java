/*
 * TextView whose every constructor swaps the typeface for Fonts/MyFont1.ttf from the app's assets,
 * so views built from XML and views built in code look the same.
 */
package com.elmenia.support;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
	public CustomTextView(Context context) {
		super(context);
		applyFont(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyFont(context);
	}

	void applyFont(Context context) {
		// A new Typeface is created from the asset for each view instance; nothing keeps it
		// between views.
		Typeface myTypeface = Typeface.createFromAsset(context.getAssets(),
				"Fonts/MyFont1.ttf");
		setTypeface(myTypeface);
	}
}
