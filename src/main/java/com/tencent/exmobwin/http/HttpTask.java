/*
 * Performs an HttpRequest on a background thread, making up to two attempts and reporting the
 * outcome through the request's listener. Each attempt builds a new client with 100-second
 * timeouts and redirects on, and adds a proxy for three named network types. It then sends the GET
 * or POST with the request's headers and shuts the client down in finally. A 200 or 206 reply goes
 * to onResponse, while other statuses and failures go to onError with a code. The cancelled flag
 * is checked before and after the network call, and when it is found set the task stops without a
 * callback.
 */
package com.tencent.exmobwin.http;

import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;

import com.tencent.exmobwin.download.Logger;

final class HttpTask extends Thread
{
  private final HttpRequest request;
  private final int netType;

  HttpTask(HttpRequest request, int netType)
  {
    this.request = request;
    this.netType = netType;
  }

  @Override
  public final void run()
  {
    HttpRequest request = this.request;
    if (request.cancelled)
      return;
    URI uri = request.uri;
    if ((uri == null) || (uri.getScheme() == null) || (!uri.getScheme().startsWith("http")))
    {
      // only HTTP(S) addresses can be requested
      if (request.listener != null)
        request.listener.onError(20, request);
      return;
    }
    // retryCount starts at 0, so this allows attempts 0 and 1; a request whose retryCount is
    // already 2 or more does nothing.
    while (request.retryCount < 2)
    {
      HttpClient client = null;
      try
      {
        try
        {
          BasicHttpParams params = new BasicHttpParams();
          HttpConnectionParams.setConnectionTimeout(params, 100000);
          HttpConnectionParams.setSoTimeout(params, 100000);
          HttpConnectionParams.setSocketBufferSize(params, 4096);
          HttpClientParams.setRedirecting(params, true);
          HttpClient newClient = new DefaultHttpClient(params);
          String networkType = NetworkMonitor.networkType;
          if (("cmwap".equals(networkType)) || ("3gwap".equals(networkType)) || ("uniwap".equals(networkType)))
          {
            // WAP access points go through the carrier's gateway proxy
            HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
            newClient.getParams().setParameter("http.route.default-proxy", proxy);
          }
          // Assigned before the cancel check, so the finally block still shuts this client down on
          // an early return.
          client = newClient;
          if (request.cancelled)
            return;
          if (request.isPost)
          {
            request.postRequest = new HttpPost();
            request.postRequest.setURI(request.uri);
            // A null or empty body sends a POST with no entity.
            if ((request.body != null) && (request.body.length > 0))
              request.postRequest.setEntity(new ByteArrayEntity(request.body));
          }
          else
          {
            request.getRequest = new HttpGet();
            request.getRequest.setURI(request.uri);
          }
          // Headers go onto whichever request object was just built, and isPost picks which one.
          if (request.headers.size() > 0)
          {
            for (String key : request.headers.keySet())
            {
              if (request.isPost)
                request.postRequest.addHeader(key, request.headers.get(key));
              else
                request.getRequest.addHeader(key, request.headers.get(key));
            }
          }
          BasicHttpContext context = new BasicHttpContext();
          long startTime = System.currentTimeMillis();
          HttpResponse response;
          if (request.isPost)
          {
            Logger.debug("HttpTask", "httpSend " + Thread.currentThread().getName() + "URL:"
                + String.valueOf(request.postRequest.getURI()));
            response = client.execute(request.postRequest, context);
          }
          else
          {
            Logger.debug("HttpTask", "httpSend " + Thread.currentThread().getName() + "URL:"
                + String.valueOf(request.getRequest.getURI()));
            response = client.execute(request.getRequest, context);
          }
          // This measures only the connect and request time; the response body is not read here.
          Logger.info("HttpTask", "ConnAndReqTime: " + (System.currentTimeMillis() - startTime));
          if (request.cancelled)
            return;
          int statusCode = response.getStatusLine().getStatusCode();
          // Both 200 and 206 count as success, so partial-content replies reach onResponse.
          if ((statusCode != HttpStatus.SC_OK) && (statusCode != HttpStatus.SC_PARTIAL_CONTENT))
          {
            // Aborting releases the connection before the status code itself is reported as the
            // error.
            if (request.isPost)
              request.postRequest.abort();
            else
              request.getRequest.abort();
            if (request.listener != null)
              request.listener.onError(statusCode, request);
            return;
          }
          // A cancel that lands after the status check still suppresses onResponse.
          if (request.cancelled)
            return;
          if (request.listener != null)
            request.listener.onResponse(response, request);
          return;
        }
        // failures are reported only once a retry has already been made
        catch (ProtocolException e)
        {
          e.printStackTrace();
          // On the first attempt the failure is silent and the loop retries; only a failing second
          // attempt reports code 30.
          if ((request.listener != null) && (request.retryCount > 0))
            request.listener.onError(30, request);
        }
        catch (ConnectionException e)
        {
          // With a listener, this reports 40 and stops at once; without one, the loop retries.
          if (request.listener != null)
          {
            request.listener.onError(40, request);
            return;
          }
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          // Any other failure, including runtime errors, is likewise reported as code 10 only on
          // the second attempt.
          if ((request.listener != null) && (request.retryCount > 0))
            request.listener.onError(10, request);
        }
      }
      finally
      {
        if (client != null)
          client.getConnectionManager().shutdown();
      }
      // Reached only after a caught failure that did not return, since every success, status error
      // and cancel returns above.
      request.retryCount++;
    }
  }
}
