/*
 * Holds a host Activity and one root View, which a subclass sets by inflating a layout id or by
 * passing a View and then searches with findView; the lifecycle, result and back hooks are empty
 * defaults for subclasses to override.
 */
package com.lorsalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class BaseActivity {
	protected Activity activity;
	protected View view;

	public BaseActivity(Activity activity) {
		this.activity = activity;
		view = null;
	}
	
	public void onStart() {
		
	}
	
	protected final void setContentLayout(final int layoutId) {
		view = View.inflate(activity, layoutId, null);
	}
	
	public void onCreate(final Bundle savedInstanceState) {
		
	}
	
	protected final void setContentView(final View view)
	{
		this.view = view;
	}
	
	public boolean  onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		return false;
	}
	
	public final View findView(final int viewId) {
		// Gives null until one of the two content setters has run.
		return view == null ? null : view.findViewById(viewId);
	}
	
	public void onResume() {
		
	}
	
	public void onDestroy() {
		
	}
	
	public boolean onBackPressed() {
		return false;
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public final View getView() {
		return view;
	}
}
