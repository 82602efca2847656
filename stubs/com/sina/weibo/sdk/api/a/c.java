// Stand-in for the Sina Weibo share SDK's BaseResponse; b is the error code (0 ok, 1 cancel, 2 failed).
package com.sina.weibo.sdk.api.a;

public class c {
	public int b;
}
