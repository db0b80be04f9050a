/*
 * Shared settings held as public static fields: timings in milliseconds, icon size suffixes used
 * by WeatherData.iconUrl, two string keys and text written as Unicode escapes. None of the fields
 * is final, so an assignment anywhere at run time changes the value every reader sees.
 * Implementing BaseColumns brings its _ID and _COUNT column names into the class.
 */
package com.elmenia.support;

import android.provider.BaseColumns;

public class Constants implements BaseColumns {

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms; the retry delay below is 1 * 1000 = 1,000 ms.
	 */
	public static int updateInterval = 30 * 60 * 1000;// 30 minutes
	public static int retryDelay = 1 * 1000;// 1 second
	/**
	 * 5 * 60 * 1000 = 300,000 ms.
	 */
	public static int connectTimeout = 5 * 60 * 1000; // 5 minutes

	/**
	 * WeatherData.iconUrl appends one of these three suffixes between the icon code and ".png".
	 * Size index 0 picks the small suffix, 1 the medium one, and any other index the large one.
	 * For example, code "12" at size 1 gives a file name ending in "1264.png".
	 */
	public static String sizeSmall = "32";
	public static String sizeMedium = "64";
	public static String sizeLarge = "100";

	public static String widgetKey = "widget";
	public static String serviceRunningKey = "serviceRunning";

	public static String localizedMessage1 = "\u0646\u0627\u062a\u0648\u0627\u0646\u0631\u06ce\u062a \u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u0647\u200c\u0643\u0627\u0646 \u0646\u0648\u06ce \u0628\u0643\u0631\u06ce\u062a\u0647\u200c\u0648\u0647\u200c \u062a\u0643\u0627\u06cc\u0647\u200c \u062f\u06b5\u0646\u06cc\u0627\u0628\u0647\u200c \u067e\u0647\u200c\u06cc\u0648\u0647\u200c\u0633\u062a\u06cc \u0628\u0647\u200c \u0647\u06b5\u06ce\u06cc \u0626\u06cc\u0646\u062a\u0647\u200c\u0631\u0646\u06ce\u062a\u0647\u200c\u0648\u0647\u200c\u200c";
	public static String localizedMessage2 = "\u0643\u06ce\u0634\u0647\u200c\u06cc\u0647\u200c\u0643 \u0647\u0647\u200c\u06cc\u0647\u200c \u0644\u0647\u200c \u0646\u0648\u06ce\u0643\u0631\u062f\u0646\u0647\u200c\u0648\u0647\u200c\u06cc \u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u0647\u200c\u0643\u0627\u0646 \u060c \u062a\u0643\u0627\u06cc\u0647\u200c \u062f\u06b5\u0646\u06cc\u0627\u0628\u0647\u200c \u0643\u0647\u200c \u067e\u0647\u200c\u06cc\u0648\u0647\u200c\u0633\u062a\u06cc \u0628\u0647\u200c \u0647\u06ce\u06b5\u06cc \u0626\u06cc\u0646\u062a\u0647\u200c\u0631\u0646\u06ce\u062a\u0647\u200c\u0648\u0647\u200c";
	public static String localizedMessage3 = "\u0646\u0627\u062a\u0648\u0627\u0646\u0631\u06ce\u062a \u0632\u0627\u0646\u06cc\u0627\u0631\u06cc\u0647\u200c\u0643\u0627\u0646 \u0646\u0648\u06ce \u0628\u0643\u0631\u06ce\u062a\u0647\u200c\u0648\u0647\u200c \u062a\u0643\u0627\u06cc\u0647\u200c \u062f\u0648\u0627\u062a\u0631 \u0647\u0647\u200c\u0648\u06b5 \u0628\u062f\u0647\u200c";

	public static String localizedLabel1 = "\u0647\u0647\u200c\u06cc\u0646\u06cc";
	public static String localizedLabel2 = "\u0634\u0647\u200c\u0645\u0645\u0647\u200c";
	public static String localizedLabel3 = "\u06cc\u0647\u200c\u0643 \u0634\u0647\u200c\u0645\u0645\u0647\u200c";
	public static String localizedLabel4 = "\u062f\u0648\u0648 \u0634\u0647\u200c\u0645\u0645\u0647\u200c";
	public static String localizedLabel5 = "\u0633\u06ce \u0634\u0647\u200c\u0645\u0645\u0647\u200c";
	public static String localizedLabel6 = "\u0686\u0648\u0627\u0631 \u0634\u0647\u200c\u0645\u0645\u0647\u200c";
	public static String localizedLabel7 = "\u067e\u06ce\u0646\u062c \u0634\u0647\u200c\u0645\u0645\u0647\u200c";

}
