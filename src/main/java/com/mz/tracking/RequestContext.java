/*
 * Pairs a usage record with the application context taken from the caller's context, and offers
 * pingUrl, which makes one uncached request to a URL and throws the reply away.
 */
package com.mz.tracking;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 *  Usage record request context.
 */
public final class RequestContext
{
    Context appContext;
    UsageRecord record;

    public RequestContext(Context context, UsageRecord record)
    {
        // Holding the application context rather than the caller's context keeps an activity from
        // being retained.
        this.appContext = context.getApplicationContext();
        this.record = record;
    }

    /**
     * Accesses URL.
     */
    static void pingUrl(String urlString)
    {
        // A null URL, as when no Location header came back, makes this call do nothing.
        if (urlString != null)
        {
            try
            {
                URL url = new URL(urlString);

                // This static setter applies to every HttpURLConnection created later in the
                // process, not only this one.
                HttpURLConnection.setFollowRedirects(true); // defaults to true
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                if (conn != null)
                {
                    conn.setDefaultUseCaches(false);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();
                    // Reading the response code makes the request complete; the body is never
                    // read.
                    conn.getResponseCode();
                    conn.disconnect();
                }
            }
            catch (Exception e1)
            {
                // Any failure, such as a malformed URL or a timeout, is only printed.
                e1.printStackTrace();
            }
        }
    }
}
