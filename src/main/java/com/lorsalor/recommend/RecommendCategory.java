/*
 * Builds one titled group of recommendations from a JSON object. Each enabled element of its
 * "array" becomes a RecommendEntry, and entries whose package equals the given packageName are
 * left out, so the app's own package, which RecommendManager passes in, is never listed.
 */
package com.lorsalor.recommend;

import android.content.Context;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendCategory {
	public String title;
	public Vector entries;
	
	public RecommendCategory(final Context context, final String packageName, final JSONObject object){
		entries = new Vector(7);
		parse(context, packageName, object);
	}
	
	private void parse(final Context context, final String packageName, final JSONObject object) {
		title = object.optString("title", "");
		JSONArray tabArray = object.optJSONArray("array");
		if(tabArray != null) {
			int length = tabArray.length();
			for(int i = 0; i < length; i++) {
				JSONObject entry = tabArray.optJSONObject(i);
				// Elements that are not objects are skipped, and a missing "enable" counts as
				// true.
				if(entry == null || !entry.optBoolean("enable", true)) {
					continue;
				}
				RecommendEntry e = new RecommendEntry(context, packageName, entry);
				if(!packageName.equals(e.packageName)) {
			    	entries.add(e);
			    }
			}
		}
	}
	
	public final RecommendEntry getEntry(final int index) {
		// Throws ArrayIndexOutOfBoundsException when index lies outside 0 to entries.size()-1.
		return (RecommendEntry)entries.elementAt(index);
	}
	
	@Override
	public final String toString() {
        return (new StringBuilder()).append("RecommendCategory [mTitle=").append(title).append(", mVector=").append(entries.toString()).append("]").toString();
	}
}
