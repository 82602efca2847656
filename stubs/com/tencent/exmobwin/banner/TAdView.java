// Stand-in for the MobWIN SDK's public banner.TAdView: a plain view that receives no ad.
package com.tencent.exmobwin.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class TAdView extends FrameLayout {

	public TAdView(Activity activity) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
	}
}
