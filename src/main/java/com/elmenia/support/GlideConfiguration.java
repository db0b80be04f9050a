/*
 * Glide module that asks Glide to decode images as ARGB_8888, which uses four bytes per pixel and
 * keeps an alpha channel; it registers no extra components.
 */
package com.elmenia.support;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

	@Override
	public void registerComponents(Context context, Glide glide) {
		// No custom components are registered
	}
}
