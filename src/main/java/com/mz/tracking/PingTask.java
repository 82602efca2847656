package com.mz.tracking;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *  Sends an usage record to a remote server.
 */
final class PingTask implements Runnable
{
    private final Context context;
    private final UsageRecord record;

    /**
     * Constructs a PingTask.
     */
    PingTask(Context context, UsageRecord record)
    {
        this.context = context;
        this.record = record;
    }

    /**
     * Executes the ping task.
     */
    @Override
    public final void run()
    {
        HttpURLConnection conn = null;
        String locationUrl = null;

        RequestContext rc = new RequestContext(context, record);
        RecordStore rs = RecordStore.getInstance(rc.appContext);

        try
        {
            // Build target URL.
            UrlBuilder urlBuilder = new UrlBuilder(rc);
            URL url = urlBuilder.buildUrl();

            // Construct connection object.
            conn = (HttpURLConnection) url.openConnection();

            // Network type "1" gets a 5-second connect and read timeout; any other type gets 10
            // seconds.
            int timeout = DeviceInfo.getInstance(urlBuilder.request.appContext).getNetworkType().equals("1") ?
                          5000 : 10000;

            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);
            conn.setUseCaches(false);
            // Redirects are not followed here, so a 3xx response stays visible and its Location
            // header can be pinged separately after this connection ends.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("X-MZ-UIC", RequestSigner.sign(url.toString()));

            // Send request.
            if (conn != null)
            {
                conn.connect();
                int responseCode = conn.getResponseCode();
                Log.d("MZSDK:20130601", "Response code: " + responseCode);

                // Any code from 0 to 399 counts as success, including 3xx redirects. A -1 from
                // getResponseCode counts as failure.
                if ((responseCode >= 0) && (responseCode < HttpURLConnection.HTTP_BAD_REQUEST))
                {
                    Log.d("MZSDK:20130601", "Request has been successfully sent");

                    // Mark corresponding record to 'success'.
                    rs.updateStatus(rc.record, true);

                    // Get ping URL in case of 302 redirect.
                    locationUrl =  conn.getHeaderField("Location");
                }
                else
                {
                    Log.d("MZSDK:20130601", "Failed to send request");

                    // Mark corresponding record to 'not-success'.
                    rs.updateStatus(rc.record, false);
                }
            }
        }
        catch (IOException e)
        {
            Log.d("MZSDK:20130601", "Connection Error:" + e.getMessage());

            // Mark corresponding record to 'not-success'.
            rs.updateStatus(rc.record, false);
        }
        finally
        {
            // Runs after success, failure or an IOException. pingUrl ignores null, so a second
            // request goes out only after a successful response that carried a Location header.
            if (conn != null)
            {
                // We should ping the returned redirect URL if request stauts is 302.
                RequestContext.pingUrl(locationUrl);

                // Close connection.
                conn.disconnect();
            }
        }
    }
}
