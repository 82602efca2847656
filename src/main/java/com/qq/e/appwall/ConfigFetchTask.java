/*
 * Downloads the remote config as text in the background. Back on the UI thread, it copies the
 * listed keys from the config's appwall object into the adconfig preferences. A network or read
 * failure yields null and leaves the preferences unchanged, and malformed JSON or a missing
 * appwall object is ignored too. Keys absent from the response keep their stored values.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

final class ConfigFetchTask extends AsyncTask {
	
	final AppwallConfig config;
	
	ConfigFetchTask(AppwallConfig config) {
		this.config = config;
	}

	protected final Object doInBackground(Object... params) {
		return downloadText((String[]) params);
	}

	protected final void onPostExecute(Object result) {
		String text = (String) result;
		if (text != null) {
			try {
				JSONObject js = new JSONObject(text);
				JSONObject awall = js.getJSONObject("appwall"); 
				SharedPreferences.Editor ed = config.context.getSharedPreferences("adconfig", 
						Context.MODE_PRIVATE).edit();
				for (String key : AppwallConfig.CONFIG_KEYS) {
					if (awall.has(key)) {
						// getString also turns numbers and booleans into text, so values that are
						// not strings are stored as strings.
						ed.putString(key, awall.getString(key));
					}
				}
				ed.commit();
				
			} catch (JSONException e) {
				
			}
		}
	}
	
	private static String downloadText(String... params) {
		String text = null;
		// Only the first URL is used.
		String url = params[0];
		if (url != null) {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			try {
				HttpResponse response = client.execute(get);
				HttpEntity entity = response.getEntity();
				InputStream in = entity.getContent();
				BufferedReader rd = new BufferedReader(new InputStreamReader(in));
				String line = "";
				StringBuffer sb = new StringBuffer();
				// Lines are joined without separators. This is harmless for JSON, where line
				// breaks are only whitespace.
				while ((line = rd.readLine()) != null) {
					sb.append(line);
				}
				text = sb.toString();
			} catch (Exception e) {			
			} finally {
				// Shuts the connection manager down whether or not the read succeeded.
				client.getConnectionManager().shutdown();
			}
			
		}
		return text;
	}

}
