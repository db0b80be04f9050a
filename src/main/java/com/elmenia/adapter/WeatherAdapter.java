/*
 * Binds a list of WeatherItem objects to rows of the listdrawer_item layout: getView fills each
 * row's title and temperature text and passes the icon URL to CustomImageLoader, which loads the
 * picture itself.
 */
package com.elmenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elmenia.Weather.R;
import com.elmenia.support.CustomImageLoader;
import com.elmenia.support.CustomTextView;

import java.util.ArrayList;

public class WeatherAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list; getView casts every element to WeatherItem, so an element of any other type fails
	 * with ClassCastException when its row is drawn.
	 */
	ArrayList items;

	public WeatherAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an id follows a row's place in the list rather than
		// its item.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null) {
			inflater.inflate(R.layout.listdrawer_item, null);
		}

		// A fresh row is inflated on each call and the recycled view is not reused, so each
		// returned row has new child views.
		View row = inflater.inflate(R.layout.listdrawer_item, null);

		CustomImageLoader iv = (CustomImageLoader) row.findViewById(R.id.img);
		String url = ((WeatherItem) items.get(position)).getIconUrl();
		// With a null URL the image view keeps whatever the layout gives it.
		if (url != null) {
			iv.setUrl(url);
			iv.loadImage();
		}

		CustomTextView title = (CustomTextView) row.findViewById(R.id.title_shar);
		CustomTextView temp = (CustomTextView) row.findViewById(R.id.temp);

		title.setText(((WeatherItem) items.get(position)).getTitle());
		// A degree sign and a trailing space follow the value, e.g. "21" shows as "21° ".
		temp.setText(((WeatherItem) items.get(position)).getTemperature()
				+ "\u00b0 ");

		return row;
	}
}
