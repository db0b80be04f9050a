/*
 * ImageView that loads its picture through Glide. It uses a file on external storage when
 * WeatherData.findCachedFile finds one, and the remote URL otherwise. setUrl must run before
 * loadImage.
 */
package com.elmenia.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class CustomImageLoader extends ImageView {
	/**
	 * With this default empty url, extractFileName throws inside substring(0, -4) and returns
	 * null, so Glide is asked to load the empty string.
	 */
	String url = "";

	public CustomImageLoader(Context context) {
		super(context);
	}

	public CustomImageLoader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageLoader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void loadImage() {
		// Prefer a locally stored icon over the remote URL
		File file = WeatherData.findCachedFile(url);
		if (file == null) {
			// Both branches cache the source and the result on disk, center-crop the image to the
			// view, and fade it in over 1000 ms.
			Glide.with(getContext()).load(url)
					.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
					.crossFade(1000).into(this);
		} else {
			Glide.with(getContext()).load(file)
					.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
					.crossFade(1000).into(this);
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
