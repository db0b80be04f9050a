/*
 * Downloads text from the URL given to setUrl and keeps it in response. toJson then wraps that
 * text as the value of a "weather" key and parses it. fetch must run before toJson, and toJson
 * rewrites response, so calling it twice wraps the text twice.
 */
package com.elmenia.support;

import android.util.AndroidRuntimeException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFetcher {
	/**
	 * A null url makes new URL throw MalformedURLException, which the IOException catch handles,
	 * so fetch returns null.
	 */
	String url;
	String response = "";

	public String fetch() {

		try {
			URL url = new URL(this.url);
			URLConnection connection = url.openConnection();
			// The connect timeout and the read timeout both use Constants.connectTimeout, 300,000
			// ms each.
			connection.setConnectTimeout(Constants.connectTimeout);
			connection.setReadTimeout(Constants.connectTimeout);
			response = readStream(connection.getInputStream());
			return response;
		} catch (AndroidRuntimeException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after any caught failure; response then keeps whatever an earlier call left in
		// it.
		return null;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	// Wraps the raw response in an object under the "weather" key
	public JSONObject toJson() {
		
		if (response != null || response != "") {
			// For example, a body of [1,2] becomes {"weather":[1,2]}.
			response = "{\"weather\":" + response + "}";
		}

		JSONObject json = null;
		if (response != null)
			try {
				json = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("", "data null");
			}
		else
			Log.e("", "error geting data");
		return json;

	}

	private String readStream(InputStream in) {
		BufferedReader reader = null;
		StringBuilder total = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

			String line;
			// Each line gets a "\n" appended, so the result ends with a newline; after a read
			// error, the lines read so far are still returned.
			while ((line = reader.readLine()) != null) {
				total.append(line + "\n");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return total.toString();
	}
}
