/*
 * Plain holder of one row's title, icon URL and temperature, all kept as strings and read by
 * WeatherAdapter.getView.
 */
package com.elmenia.adapter;

public class WeatherItem {
	private String title;
	private String iconUrl;
	private String temperature;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
}
