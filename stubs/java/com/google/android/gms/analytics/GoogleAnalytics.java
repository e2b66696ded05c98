// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics): the entry point
// that makes trackers from a tracker configuration XML resource. Nothing leaves the device.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private final Context mContext;

    private GoogleAnalytics(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    /**
     * A tracker configured by the given res/xml file (its "ga_trackingId" string).
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(mContext.getResources().getXml(configResId));
    }
}
