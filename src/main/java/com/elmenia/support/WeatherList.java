/*
 * Ordered list of WeatherData records backed by a raw ArrayList.
 */
package com.elmenia.support;

import java.util.ArrayList;

public class WeatherList {

	ArrayList items = new ArrayList();

	public int size() {
		return items.size();
	}

	public WeatherData getAt(int i) {
		// An index outside 0..size-1 returns a fresh empty WeatherData instead of throwing, e.g.
		// getAt(3) on a list of three items.
		if (i <= items.size() - 1 && i >= 0) {
			return (WeatherData) items.get(i);
		}
		return new WeatherData();
	}

	public void add(WeatherData item) {
		items.add(item);
	}

	public void clear() {
		items.clear();
	}
}
