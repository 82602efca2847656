/*
 * Shows a reusable coin dialog with a message and the player's coin count read from UserSettings.
 * Either button closes it, and the free-coins button then shows the banner ad. On every dismissal
 * the optional coins view is rewritten with the count UserSettings holds at that moment.
 */
package com.calvario.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.calvario.ads.BannerAd;
import com.calvario.settings.UserSettings;
import com.lorsalor.play.crossword.R;

/** The coin shop: the player's coins and the app wall for free coins; the coins view is updated on close. */
public class HintDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

	final Activity activity;

	final BannerAd ad;

	final TextView coinsView;

	private Dialog dialog;

	public HintDialog(Activity activity, BannerAd ad, TextView coinsView) {
		this.activity = activity;
		// A null ad is replaced by a fresh BannerAd, so onClick can call show without a check.
		this.ad = ad != null ? ad : new BannerAd();
		this.coinsView = coinsView;
	}

	public void showMessage(String message) {
		// The dialog is built and wired once, on the first call, and then reused; later calls only
		// reset the title and coin text before showing it.
		if (dialog == null) {
			dialog = new Dialog(activity, R.style.dialog_style);
			dialog.setContentView(R.layout.shop_dialog);
			dialog.findViewById(R.id.shop_free).setOnClickListener(this);
			dialog.findViewById(R.id.shop_close).setOnClickListener(this);
			dialog.setOnDismissListener(this);
		}
		((TextView) dialog.findViewById(R.id.shop_title)).setText(message);
		((TextView) dialog.findViewById(R.id.shop_coins)).setText("金币：" + UserSettings.get(activity).coins);
		dialog.show();
	}

	public void show(String message) {
		showMessage(message);
	}

	@Override
	public void onClick(View view) {
		// Both buttons close the dialog; only the free button goes on to the ad.
		dialog.dismiss();
		if (view.getId() == R.id.shop_free) {
			ad.show(activity);
		}
	}

	@Override
	public void onDismiss(DialogInterface d) {
		// The coins view is optional; without it, closing does nothing more.
		if (coinsView != null) {
			coinsView.setText(String.valueOf(UserSettings.get(activity).coins));
		}
	}
}
