// Stand-in for the app wall's missing DownloadPingTask: the same one-GET ping thread as the banner's.
package com.qq.e.appwall;

import com.qq.e.banner.DownloadThread;

class DownloadPingTask extends DownloadThread {

	DownloadPingTask(String url) {
		super(url);
	}
}
