// Stand-in for the MobWIN SDK's public banner.AdListener.
package com.tencent.exmobwin.banner;

public interface AdListener {

	void onReceiveAd();

	void onReceiveFailed(int errorCode);
}
