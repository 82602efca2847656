/*
 * A WebView that sizes itself to the ad size in density-scaled pixels, clipped to the space its
 * parent allows. Each measure pass stores the resulting size in BannerController's static render
 * fields and calls notifyCallback, so the page callback can fire once a size is known.
 */
package com.qq.e.banner;

import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.qq.e.util.SdkUtil;

public final class BannerWebView extends WebView {

	AdSize adSize;
	private BannerController controller;

	public BannerWebView(Context context, final AdSize adSize,
			final BannerController ctrl) {

		super(context);

		this.adSize = adSize;
		this.controller = ctrl;

	}

	/**
	 * Loads the HTML with a fixed base URL and utf-8 encoding, so relative references in the page
	 * resolve against that base.
	 */
	public final void loadHtml(String html) {

		this.loadDataWithBaseURL("http://ads.example/", html, "text/html",
				"utf-8", null);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w;
		int h;
		int widthMode;

		if (this.isInEditMode()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		} else if (this.adSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		} else {
			widthMode = MeasureSpec.getMode(widthMeasureSpec);
			w = MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			h = MeasureSpec.getSize(heightMeasureSpec);
			DisplayMetrics metrics = this.getContext().getResources()
					.getDisplayMetrics();
			float density = metrics.density;
			// The ad size is in dp; for example, 320x50 at density 2 gives 640x100 pixels.
			int adWidth = (int) (this.adSize.getWidth() * density);
			int adHeight = (int) (this.adSize.getHeight() * density);

			// An UNSPECIFIED mode gives no limit, so the ad size itself is used as the available
			// space.
			if (widthMode != MeasureSpec.AT_MOST
					&& widthMode != MeasureSpec.EXACTLY) {
				w = adWidth;
			}

			if (heightMode != MeasureSpec.AT_MOST
					&& heightMode != MeasureSpec.EXACTLY) {
				h = adHeight;
			}

			// Each side is clipped on its own; for example, a 640x100 ad with an AT_MOST width of
			// 480 and height of 800 renders at 480x100.
			if (adWidth > w || adHeight > h) {

				if (adWidth > w) {

					BannerController.renderWidth = w;

				} else {

					BannerController.renderWidth = adWidth;
				}

				if (adHeight > h) {

					BannerController.renderHeight = h;
				} else {

					BannerController.renderHeight = adHeight;
				}

				this.setMeasuredDimension(BannerController.renderWidth,
						BannerController.renderHeight);

			} else {

				BannerController.renderWidth = adWidth;
				BannerController.renderHeight = adHeight;

				this.setMeasuredDimension(adWidth, adHeight);
			}

			// Called on every measure pass; it does nothing unless callback parameters are
			// waiting.
			this.controller.notifyCallback();

		}
	}

	@Override
	public final void onWindowFocusChanged(boolean focus) {

		SdkUtil.log("webview focusChanged:", "change to " + focus);

	}

	@Override
	public final void onWindowVisibilityChanged(int visibility) {

		super.onWindowVisibilityChanged(visibility);

		SdkUtil.log("webview visibilityChanged:", "change to " + visibility);

	}

	@Override
	public final void setDownloadListener(DownloadListener listener) {

		super.setDownloadListener(listener);

	}

}
