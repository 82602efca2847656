// Stand-in for the WeChat SDK's BaseResp; a is the error code (0 ok, -2 cancelled, -4 denied).
package com.tencent.mm.sdk.openapi;

public class b_2 {
	public int a;
}
