// Stand-in for the Domob SDK's banner view (cn.domob.android.ads.i): a plain view that receives no ad.
package cn.domob.android.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class i extends FrameLayout {

	public i(Activity activity, String publisherId, String placementId, String size) {
		super(activity);
	}

	public void setOnAdListener(f listener) {
	}

	/** Requests a new ad; there is no ad server, so nothing arrives. */
	public void j() {
	}
}
