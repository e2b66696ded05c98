// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker): it keeps every
// hit it is sent, with the tracking id and the current screen name, instead of uploading them.
package com.google.android.gms.analytics;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> mFields = new HashMap<>();
    private final List<Map<String, String>> mHits = new ArrayList<>();

    Tracker(XmlResourceParser config) {
        try {
            for (int event = config.getEventType(); event != XmlPullParser.END_DOCUMENT; event = config.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(config.getName())
                        && "ga_trackingId".equals(config.getAttributeValue(null, "name"))) {
                    mFields.put("&tid", config.nextText().trim());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Unreadable tracker configuration", e);
        } finally {
            config.close();
        }
    }

    /**
     * The screen name goes with every later hit, under "&cd".
     */
    public void setScreenName(String screenName) {
        mFields.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(mFields);
        hit.putAll(params);
        mHits.add(Collections.unmodifiableMap(hit));
    }

    /**
     * The hits sent so far, oldest first (not in the real library: a test reads them here).
     */
    public List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(mHits);
    }
}
