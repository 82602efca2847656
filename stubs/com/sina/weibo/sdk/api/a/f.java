// Stand-in for the Sina Weibo share SDK's response handler (IWeiboHandler.Response), obfuscated as f.a.
package com.sina.weibo.sdk.api.a;

public interface f {
	void a(c response);
}
