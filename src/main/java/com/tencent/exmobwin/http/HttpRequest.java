/*
 * Describes one HTTP call and runs it on its own HttpTask thread. The call is either a POST with a
 * byte body or a GET carrying PluginInfo. HttpTask reads the URI, headers, body and cancelled
 * flag, stores the request objects it builds here and advances retryCount. These fields are
 * therefore shared between the caller and that thread.
 */
package com.tencent.exmobwin.http;

import android.os.Handler;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

import com.tencent.exmobwin.plugin.PluginInfo;

public final class HttpRequest
{
  HttpGet getRequest = null;
  HttpPost postRequest = null;
  /**
   * Stays null when the address fails to parse; HttpTask then reports error 20 instead of
   * connecting.
   */
  URI uri = null;
  public String url = "";
  public HttpListener listener = null;
  public Handler handler = null;
  public int retryCount = 0;
  public boolean cancelled = false;
  boolean isPost = true;
  byte[] body = null;
  public int requestType = 0;
  public PluginInfo payload = null;
  Map<String, String> headers = new HashMap();

  public HttpRequest(String url, int requestType, byte[] body, HttpListener listener)
  {
    this.url = url;
    this.isPost = true;
    this.requestType = requestType;
    this.body = body;
    this.listener = listener;
    this.handler = null;
    try
    {
      this.uri = new URI(this.url);
      return;
    }
    catch (URISyntaxException e)
    {
      e.printStackTrace();
    }
  }

  public HttpRequest(String url, PluginInfo payload, HttpListener listener)
  {
    this.url = url;
    this.isPost = false;
    this.payload = payload;
    this.requestType = 2;
    this.body = null;
    this.listener = listener;
    this.handler = null;
    try
    {
      this.uri = new URI(this.url);
      return;
    }
    catch (URISyntaxException e)
    {
      e.printStackTrace();
    }
  }

  public final void addHeader(String key, String value)
  {
    // Null or empty keys are ignored, and repeating a key replaces its earlier value.
    if ((key != null) && (key.length() > 0))
      this.headers.put(key, value);
  }

  /**
   * Each call starts a fresh thread; a null request is ignored.
   */
  public static void execute(HttpRequest request, int netType)
  {
    if (request != null)
    {
      new HttpTask(request, netType).start();
    }
  }
}
