/*
 * Holds one weather record, plus static helpers. extractFileName and findCachedFile map an icon
 * URL to a file in the KurdishWeather folder on external storage, and toArabicDigits rewrites
 * digits. iconUrl builds an icon address from iconCode and a size index.
 */
package com.elmenia.support;

import android.os.Environment;

import java.io.File;

public class WeatherData {
	String condition;
	String temperature;
	String location;
	String date;
	String iconCode;
	String wind;

	// Returns the last path segment without its four-character extension
	public static String extractFileName(String urlPath) {
		try {
			// For example, "a/b/1264.png" gives "1264". A null path, or one too short for the
			// slice such as "", reaches a catch and yields null.
			return urlPath.substring(urlPath.lastIndexOf("/") + 1,
					urlPath.length() - 4);
		} catch (NullPointerException e) {
			return null;
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	public static File findCachedFile(String url) {
		File path = Environment.getExternalStorageDirectory();
		String imagesPath = path.toString() + File.separator
				+ "KurdishWeather";
		// The stored file name has no extension, so a URL ending in "1264.png" looks for
		// KurdishWeather/1264.
		if (extractFileName(url) != null) {
			File currentIconFile = new File(imagesPath + File.separator
					+ extractFileName(url));
			if (currentIconFile.exists())
				return currentIconFile;
		}
		return null;
	}

	public static String toArabicDigits(String text) {
		// Replaces each ASCII digit 0–9 with the Arabic-Indic digit U+0660–U+0669, so "25" becomes
		// U+0662 U+0665; all other characters pass through.
		return text.replace("0", "\u0660").replace("1", "\u0661").replace("2", "\u0662")
				.replace("3", "\u0663").replace("4", "\u0664").replace("5", "\u0665")
				.replace("6", "\u0666").replace("7", "\u0667").replace("8", "\u0668")
				.replace("9", "\u0669");
	}

	public String getCondition() {
		return condition;
	}

	public String iconUrl(int size) {
		if (size == 0)
			return "http://www.hewa.co/images/icons/set1/" + iconCode + Constants.sizeSmall + ".png";
		else if (size == 1)
			return "http://www.hewa.co/images/icons/set1/" + iconCode + Constants.sizeMedium + ".png";
		else {
			return "http://www.hewa.co/images/icons/set1/" + iconCode +
					Constants.sizeLarge + ".png";
		}
	}

	public String getDate() {
		return date;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setLocation(String loc) {
		location = loc;

	}

	public String getWind() {
		return wind;
	}

	public void setCondition(String con) {
		condition = con;

	}

	public void setDate(String date) {
		this.date = date;

	}

	public void setTemperature(String temp) {
		// The value is stored already converted; a null temp throws NullPointerException from
		// replace.
		temperature = toArabicDigits(temp);

	}

	public void setIconCode(String iconCode) {
		this.iconCode = iconCode;

	}

	public void setWind(String wind) {
		this.wind = wind;

	}

}
