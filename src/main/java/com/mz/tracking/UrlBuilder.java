/*
 * Turns a usage record's stored URL into the full report URL. It splits off a trailing
 * optional-parameter segment, appends URL-encoded device, record and stored-profile parameters,
 * then puts that segment back at the end. Device values come from DeviceInfo for the request's
 * application context, and profile values come from a private shared-preferences file. The result
 * is null when encoding or URL parsing fails.
 */
package com.mz.tracking;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 *  Builds a usage report URL.
 */
final class UrlBuilder
{
    /**
     * Supplies the record whose fields fill the query and the application context used for device
     * info and preferences.
     */
    final RequestContext request;

    /**
     * Constructs a URL Builder.
     */
    UrlBuilder(RequestContext request)
    {
        this.request = request;
    }

    /**
     * Build the URL request object.
     */
    final URL buildUrl()
    {
        StringBuilder sb = new StringBuilder();
        URL url = null;
        String baseUrlString = request.record.url;
        String optionalParams = "";

        // Extract optional parameters.
        int o_pos = baseUrlString.contains("&o=") ? baseUrlString.indexOf("&o=") : -1;

        // Everything from the first "&o=" onward is held back so it lands after the added
        // parameters; for "base?a=1&o=z&k=2" the base becomes "base?a=1" and optionalParams
        // "&o=z&k=2".
        if (o_pos >= 0)
        {
            optionalParams = baseUrlString.substring(o_pos);
            baseUrlString = baseUrlString.substring(0, baseUrlString.indexOf("&o="));
        }

        // Get device info.
        DeviceInfo deviceInfo = DeviceInfo.getInstance(request.appContext);

        // Append required parameters.
        sb.append(baseUrlString);

        // Each parameter begins with & rather than ?, so the base must already carry a query
        // string; every value is encoded as UTF-8.
        try
        {
            sb.append("&mn=" + URLEncoder.encode(deviceInfo.getModel(), "UTF-8"));
            sb.append("&mp=" + URLEncoder.encode(deviceInfo.getManufacturer(), "UTF-8"));
            sb.append("&m1=" + URLEncoder.encode(deviceInfo.getOsVersion(), "UTF-8"));
            sb.append("&m2=" + URLEncoder.encode(deviceInfo.getLocale(), "UTF-8"));
            sb.append("&mw=" + URLEncoder.encode(deviceInfo.getNetworkType(), "UTF-8"));

            String carrier = deviceInfo.getCarrier();

            // When no carrier is reported, mj is left out entirely.
            if (carrier != null)
            {
                sb.append("&mj=" + URLEncoder.encode(carrier, "UTF-8"));
            }

            sb.append("&md=" + URLEncoder.encode(DeviceInfo.getDeviceClass(), "UTF-8"));
            sb.append("&mv=" + URLEncoder.encode("a2.0", "UTF-8"));
            // mt is the record's timestamp, in seconds when it was built by UsageRecord(String),
            // and mr is its times counter.
            sb.append("&mt=" + URLEncoder.encode((request.record.timestamp) + "", "UTF-8"));
            sb.append("&mr=" + URLEncoder.encode((request.record.times) + "", "UTF-8"));
            // The profile version defaults to 1 when none is stored.
            sb.append("&mc=" + URLEncoder.encode("" +
                      request.appContext.getSharedPreferences("mzSdkProfilePrefs", Context.MODE_PRIVATE).getInt("mzProfileVersion",
                              1), "UTF-8"));

            // Append location information if available.
            String loc = request.appContext.getSharedPreferences("mzSdkProfilePrefs", Context.MODE_PRIVATE).getString("mzLatestLocation",
                         "[UNKNOWN]");

            // A stored value containing "UNKNOWN", including the default "[UNKNOWN]", suppresses
            // mg.
            if (!loc.contains("UNKNOWN"))
            {
                sb.append("&mg=" + URLEncoder.encode(loc, "UTF-8"));
            }

            // Stay time is the number of seconds since the record's timestamp; for example,
            // timestamp 1000 with a current time of 1090 gives mu=90. A record whose times is zero
            // or negative sends mu=0.
            if (request.record.times > 0)
            {
                // Add stay time. (Optional)
                long stayTime = System.currentTimeMillis() / 1000L - request.record.timestamp;
                sb.append("&mu=" + URLEncoder.encode((stayTime) + "", "UTF-8"));
            }
            else
            {
                sb.append("&mu=" + URLEncoder.encode("0", "UTF-8"));
            }

            // Append optional parameters.
            if (request.record.panelId != null)
            {
                sb.append("&x=" + URLEncoder.encode(request.record.panelId, "UTF-8"));
            }

            if (request.record.userId != null)
            {
                sb.append("&y=" + URLEncoder.encode(request.record.userId, "UTF-8"));
            }

            // The held-back segment is appended as is, without encoding.
            sb.append(optionalParams);
            Log.d("MZSDK:20130601", sb.toString());
            url = new URL(sb.toString());
        }
        catch (UnsupportedEncodingException e)
        {
            // Either failure leaves url null, and that null is returned to the caller.
            e.printStackTrace();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }

        return url;
    }
}
