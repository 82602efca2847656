/*
 * Downloads the remote ad config on a background thread and, on the main thread, copies the known
 * keys from its "banner" object into the "adconfig" preferences. AdConfig reads those preferences
 * only when constructed, so the update affects the next AdConfig built.
 */
package com.qq.e.banner;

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
import org.json.JSONObject;

final class ConfigFetcher extends AsyncTask {

	

	ConfigFetcher(AdConfig config) {
		
		super();
		
		this.config = config;
	}
	
	private final AdConfig config;

	/**
	 * Only the first URL is used; a null URL or any network or read error returns null, which
	 * onPostExecute ignores.
	 */
	private static String fetch(String... urls) {

		String url = urls[0];

		String retval = null;

		if (url != null) {

			DefaultHttpClient client = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet(url);

			try {

				HttpResponse response = client.execute(httpGet);

				HttpEntity resEntity = response.getEntity();

				InputStream responseStream = resEntity.getContent();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(responseStream));

				StringBuffer strBuff = new StringBuffer();

				String line = null;

				// readLine drops line breaks, so the lines are joined with nothing between them;
				// this works for JSON.
				while ((line = reader.readLine()) != null) {

					strBuff.append(line);
				}

				retval = strBuff.toString();
			}

			catch (Exception e) {

				e.printStackTrace();

			} finally {

				// The connection manager is shut down in finally, so it is released whether the
				// request succeeds or fails.
				client.getConnectionManager().shutdown();
			}
		}

		return retval;

	}

	@Override
	protected final Object doInBackground(Object[] urls) {

		return ConfigFetcher.fetch((String[]) urls);
	}

	@Override
	protected final void onPostExecute(Object result) {

		String resLine = (String) result;
		
		if (resLine != null) {

			try {

				JSONObject jObject = new JSONObject(resLine);

				JSONObject banners = jObject.getJSONObject("banner");

				SharedPreferences shared = this.config.context
						.getSharedPreferences("adconfig", Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = shared.edit();

				// Only keys in configKeys are copied, and keys absent from the response keep their
				// stored values.
				for (String key : AdConfig.configKeys) {

					if (banners.has(key)) {

						editor.putString(key, banners.getString(key));
					}
				}

				// Malformed JSON or a missing "banner" object throws before commit, so nothing is
				// written in that case.
				editor.commit();

			} catch (Exception ex) {

			}
		}
	}
}
