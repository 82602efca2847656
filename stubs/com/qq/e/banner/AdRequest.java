// Stand-in for the ad SDK's missing com.qq.e.banner.AdRequest: the fields a banner request sends.
package com.qq.e.banner;

import java.util.Map;

public final class AdRequest {

	public boolean testAd;
	public int refresh = -1;
	public Map extras;
}
