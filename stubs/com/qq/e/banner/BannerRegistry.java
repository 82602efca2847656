// Stand-in for the ad SDK's missing com.qq.e.banner.BannerRegistry: the last banner created.
package com.qq.e.banner;

final class BannerRegistry {

	static BannerView banner;
}
