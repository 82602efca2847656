package com.qq.e.counter;

public final class Counters {
	
	public static long counterA;
	public static long counterB;
	public static long counterC;
	public static long counterD;
}
