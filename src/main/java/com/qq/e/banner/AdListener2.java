package com.qq.e.banner;

/*
 * 用来监听各种广告产生的消息的接口
 */


public interface AdListener2 {
}
