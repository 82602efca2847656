/*
 * Four public static long fields shared across the program, with no behaviour of their own.
 */
package com.qq.e.counter;

public final class Counters {
	
	public static long controllerTime;
	public static long bannerTime;
	public static long fetchTime;
	public static long loadUrlTime;
}
