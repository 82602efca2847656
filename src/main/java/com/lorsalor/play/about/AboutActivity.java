/*
 * Shows the about screen: onCreate sets up the shared title bar, writes the version label and
 * builds three menu groups with addMenuItem, tagging each row with an integer id. The rows and the
 * title bar's action button all send clicks to onClick, which maps tags 1 to 6 to other screens, a
 * store listing or a share chooser. start opens the screen with a slide-in animation and
 * onBackPressed plays the matching slide-out, so callers should open it through start.
 */
package com.lorsalor.play.about;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsalor.panel.view.PanelViewHolder;
import com.lorsalor.play.crossword.R;
import com.lorsalor.play.crossword.RecommendActivity;

public class AboutActivity extends Activity implements OnClickListener {

	private PanelViewHolder titleBar;

	/**
	 * Builds one clickable row in parent: a LinearLayout with the given background selector and id
	 * as its tag, holding an inflated text view set to the text resource. onClick reads the tag
	 * back to choose the action, so each id must be unique among rows.
	 */
	private View addMenuItem(LinearLayout parent, int id, int text,
			int background) {
		LinearLayout item = new LinearLayout(this);
		item.setBackgroundResource(background);
		item.setTag(Integer.valueOf(id));
		item.setOnClickListener(this);

		// Add the button view to the item
		View menuItem = View.inflate(this, R.layout.app_about_button_text,
				null);
		((TextView) menuItem.findViewById(R.id.contentText)).setText(text);
		item.addView(menuItem, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		parent.addView(item, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return item;
	}

	/**
	 * Formats about_version with the app name and the package's versionName, using an empty
	 * version when versionName is null; if the package lookup fails it returns only the app name.
	 */
	private String getVersionLabel() {
		String label = getString(R.string.app_name);
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return label;
		}

		String version = packageInfo.versionName;
		return getString(R.string.about_version, label, version == null ? ""
				: version);
	}

	/**
	 * The push-left entry animation here is undone by the push-right exit in onBackPressed.
	 */
	public static final void start(Activity activity) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_push_left_in,
				R.anim.activity_push_none);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_push_none,
				R.anim.activity_push_right_out);
	}

	@Override
	public void onClick(View v) {
		if (v == titleBar.actionButton) {
			onBackPressed();
		} else {
			Object tag = v.getTag();
			// Views without an Integer tag are ignored, so only rows built by addMenuItem reach
			// the id branches.
			if (tag != null && (tag instanceof Integer)) {
				int id = ((Integer) tag).intValue();
				if (id == 1) {
					HopeActivity.start(this);
				} else if (id == 2) {
					ContactActivity.start(this);
				} else if (id == 3) {
					ThanksActivity.start(this);
				} else if (id == 4) {
					RecommendActivity.start(this);
				} else if (id == 5) {
					// Id 5 opens this package's store details page as a new task; if no app can
					// handle the URI, the exception is caught and a toast is shown instead.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id="
							+ getPackageName()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(this, R.string.asset_market_tips,
								Toast.LENGTH_SHORT).show();
					}
				} else if (id == 6) {
					// Id 6 shares a plain-text message made from the app name and a download page
					// for this package, through a chooser titled with the share label.
					final String content = getString(
							R.string.about_share_content,
							getString(R.string.app_name), "http://m.wandoujia.com/apps/"
									+ getPackageName());
					final String title = getString(R.string.about_item_share);
					final String subject = "";
					final Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain"); // 纯文本
					// 添加分享内容标题
					if (!TextUtils.isEmpty(subject)) {
						intent.putExtra(Intent.EXTRA_SUBJECT, subject);
					}
					intent.putExtra(Intent.EXTRA_TEXT, content);
					try {
						startActivity(Intent.createChooser(intent, title));
					} catch (Exception e) {
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_about_activity);

		titleBar = new PanelViewHolder(findViewById(R.id.app_title_bar));
		titleBar.show();
		titleBar.actionButton.setOnClickListener(this);
		titleBar.actionButton.setText(getString(R.string.btn_back));
		titleBar.actionButton
				.setBackgroundResource(com.lorsalor.game.R.drawable.app_board_button_back_selector);
		titleBar.titleText.setText(R.string.about_title);
		titleBar.contentView.setBackgroundDrawable(null);
		titleBar.progressButton.setOnClickListener(this);
		titleBar.progressButton.setText(getString(R.string.btn_restart));
		titleBar.progressButton
				.setBackgroundResource(com.lorsalor.game.R.drawable.app_board_button_back_selector);
		// The progress button is hidden with INVISIBLE, so it keeps its layout space while only
		// the action button acts as back.
		titleBar.progressButton.setVisibility(View.INVISIBLE);

		((TextView) findViewById(R.id.versionText))
				.setText(getVersionLabel());

		// Backgrounds follow each row's position in its group: top and bottom for two rows, top,
		// middle and bottom for three, single for one. The ids match the branches in onClick, not
		// the order on screen.
		LinearLayout group = (LinearLayout) findViewById(R.id.menuGroup0);
		addMenuItem(group, 1, R.string.about_item_hope,
				R.drawable.app_about_item_top_selector);
		addMenuItem(group, 3, R.string.about_item_thanks,
				R.drawable.app_about_item_bottom_selector);

		group = (LinearLayout) findViewById(R.id.menuGroup1);
		addMenuItem(group, 4, R.string.about_item_recommend,
				R.drawable.app_about_item_top_selector);
		addMenuItem(group, 5, R.string.about_item_rating,
				R.drawable.app_about_item_middle_selector);
		addMenuItem(group, 6, R.string.about_item_share,
				R.drawable.app_about_item_bottom_selector);

		group = (LinearLayout) findViewById(R.id.menuGroup2);
		addMenuItem(group, 2, R.string.about_item_contact,
				R.drawable.app_about_item_single_selector);
	}
}
