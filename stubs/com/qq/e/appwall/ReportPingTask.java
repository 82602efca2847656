// Stand-in for the app wall's missing ReportPingTask: a ping thread for a pending report.
package com.qq.e.appwall;

final class ReportPingTask extends DownloadPingTask {

	ReportPingTask(String okUrl, String errUrl) {
		super(okUrl);
	}
}
