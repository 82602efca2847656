// Stand-in for the WeChat SDK's IWXAPIEventHandler (response part), obfuscated as f.a.
package com.tencent.mm.sdk.openapi;

public interface f {
	void a(b_2 resp);
}
