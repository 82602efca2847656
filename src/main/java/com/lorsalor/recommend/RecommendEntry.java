/*
 * Reads one recommendation's name, icon, description, package and url from a JSON object, and any
 * missing string becomes empty.
 */
package com.lorsalor.recommend;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public final class RecommendEntry {
	public String name;
	public int icon;
	public String summary;
	public String packageName;
	public String url;
	
	public RecommendEntry(final Context context, final String packageName, final JSONObject object) {
		name = object.optString("name", "");
		String iconName = object.optString("icon");
		// An absent or empty "icon" gives -1. Otherwise the name is looked up as a drawable in
		// packageName, and getIdentifier gives 0 when no such drawable exists.
		icon = TextUtils.isEmpty(iconName) ? -1 : context.getResources().getIdentifier(iconName, "drawable", packageName);
		summary = object.optString("desc", "");
		this.packageName = object.optString("package", "");
		url =  object.optString("url", "");
	}
	
	@Override
	public final String toString() {
        return (new StringBuilder()).append("RecommendEntry [mName=").append(name).append(", mIcon=").append(icon).append(", mSummary=").append(summary).append(", mPackage=").append(packageName).append(", mUrl=").append(url).append("]").toString();
	}
}
