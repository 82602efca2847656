/*
 * Reads the asset recommend.json once, at construction, and turns its "array" into
 * RecommendCategory objects. The app's own package name is passed down so that each category drops
 * entries for this app. Disabled categories and categories left with no entries are not kept. A
 * read or parse failure is printed, and categories keeps whatever was added before it.
 */
package com.lorsalor.recommend;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendManager {
	private String title;
	public Vector categories;
	
	public RecommendManager(final Context context) {
		categories = new Vector(7);
		try {
			load(context);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void load(final Context context) throws IOException, JSONException {
		AssetManager assets = context.getAssets();
		InputStream is = assets.open("recommend.json");
		int size = 1024 * 10;
		byte b[] = new byte[size];
	    int offset = 0;
	    do {
	        // Reads into the free tail of b and grows b by 1024 bytes each time it fills. For
	        // example, a 10240-byte file fills b exactly, so b grows to 11264 bytes before read
	        // returns -1.
	        int len = is.read(b, offset, b.length - offset);
	        if(len != -1) {
	            offset += len;
	            if(b.length == offset) {
	                int newSize = 1024;
	                byte newBuffer[] = new byte[b.length + newSize];
	                System.arraycopy(b, 0, newBuffer, 0, b.length);
	                b = newBuffer;
	            }
	        } else {
		        break;
		    }
		} while(true);
		is.close();
		// Only the first offset bytes hold data, so decoding stops at offset and not at b.length.
		String jsonData = new String(b, 0, offset, "UTF-8");
	    JSONObject jsonObject = new JSONObject(jsonData);
	    String packName = context.getPackageName();
		title = jsonObject.optString("title", "");
		JSONArray jsonArray = jsonObject.optJSONArray("array");
		if(jsonArray != null) {
			int length = jsonArray.length();
			for(int i = 0; i < length; i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				if(object == null || !object.optBoolean("enable", true)) {
					continue;
				}
				RecommendCategory c = new RecommendCategory(context, packName, object);
				if(c.entries.size() != 0) {
			    	categories.add(c);
				}
			}
		}
	}
	
	public final RecommendCategory getCategory(final int index) {
		return (RecommendCategory)categories.elementAt(index);
	}
	
	@Override
	public final String toString() {
		return (new StringBuilder()).append("RecommendManager [mTitle=").append(title).append(", mVector=").append(categories.toString()).append("]").toString();
	}
}
