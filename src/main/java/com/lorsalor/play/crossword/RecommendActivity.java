/*
 * Shows a sectioned list of recommended apps with a pinned header and acts on taps. A tapped app
 * that is installed is launched through its launcher activity; one that is not opens its download
 * URL or, lacking one, its store page. The adapter builds the rows once in onCreate, and onResume
 * asks it to recheck which apps are installed, so the installed marks follow changes made while
 * the screen was away. Entering and leaving use paired animations.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.TextView;

import com.lorsalor.recommend.RecommendEntry;
import com.lorsalor.game.util.Toaster;
import com.lorsalor.game.widget.MMImageButton;
import com.lorsalor.widget.segmentlist.SegmentListView;

import java.util.List;

public class RecommendActivity extends Activity implements OnClickListener, OnItemClickListener, OnItemLongClickListener
{
	protected MMImageButton backButton;
	protected TextView titleView;
	protected View contentView;

	private MMImageButton nextButton;
	private SegmentListView listView;
	private RecommendAdapter adapter;

	/**
	 * Finishes and then overrides the transition, which must follow finish() to replace the
	 * default exit animation.
	 */
	private void exit()
	{
		finish();
		overridePendingTransition(R.anim.back_enter_anim, R.anim.back_exit_anim);
	}

	/**
	 * Launches the screen from the given activity with the forward animations.
	 */
	public static void start(Activity activity)
	{
		activity.startActivity(new Intent(activity, RecommendActivity.class));
		activity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
	}

	@Override
	public void onBackPressed()
	{
		exit();
	}

	@Override
	public void onClick(View v)
	{
		if (v == backButton) {
			exit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		contentView = View.inflate(this, R.layout.recommend, null);
		setContentView(contentView);

		backButton = (MMImageButton) findViewById(R.id.back_button);
		backButton.setBackgroundResource(R.drawable.btn_style_back);
		// The back button is hidden, so the back key through onBackPressed is the usual way out.
		backButton.setVisibility(View.INVISIBLE);
		backButton.setText(getString(R.string.all_home));
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText(R.string.recommend_title);

		nextButton = (MMImageButton) findViewById(R.id.next_button);
		nextButton.setVisibility(View.INVISIBLE);

		listView = (SegmentListView) findViewById(R.id.recommend_list);

		// The pinned header reuses the section header layout; the adapter fills its text in
		// configurePinnedHeader.
		listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.recommend_header, listView, false));

		adapter = new RecommendAdapter(this, this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object selected = parent.getItemAtPosition(position);
		if (selected instanceof RecommendItem) {
			RecommendItem item = (RecommendItem) selected;
			// Header rows carry no app, so tapping one does nothing.
			if (item.app == null) {
				return;
			}
			RecommendEntry app = item.app;
			PackageManager pm = getPackageManager();
			String packageName = app.packageName;
			if (item.installed) {
				// Open app
				Intent intent = new Intent(Intent.ACTION_MAIN, null);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Lists every launcher activity on the device and starts the first whose package
				// matches; if none matches, nothing happens.
				List<ResolveInfo> ras = pm.queryIntentActivities(intent, 0);
				for (ResolveInfo ri : ras) {
					if (ri.activityInfo.applicationInfo.packageName.equals(packageName)) {
						intent.setComponent(new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// A failed launch is ignored without a message.
						try {
							startActivity(intent);
						}
						catch (Exception ex) {
						}
						break;
					}
				}

			}
			else {
				// Go to download URL
				if (!TextUtils.isEmpty(app.url)) {
					// A non-empty URL is opened by whatever handles the link; if no activity can,
					// a browser message is toasted.
					Uri uri = Uri.parse(app.url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(it);
					}
					catch (Exception ex) {
						Toaster.showToast(this, R.string.message_home_browser);
					}
				}
				else {

					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setData(Uri.parse("market://details?id=" + app.packageName));
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(it);
					}
					catch (Exception ex) {
						Toaster.showToast(this, R.string.message_home_market);
					}
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Returning false leaves long presses unconsumed.
		return false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshes installed flags on each resume, including the first one right after onCreate.
		if (adapter != null) {
			adapter.refreshInstalled();
		}
	}
}
