// Stand-in for the OneSignal push SDK (com.onesignal.OneSignal): no push service here. init()
// registers the builder's handler, and openNotification() hands an opened notification to it, as a
// tap on a received push does.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler sOpenedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * The user opened a notification (not in the real SDK: a test or a try calls it). Without
     * init() there is no handler and nothing happens.
     */
    public static void openNotification() {
        if (sOpenedHandler != null) {
            sOpenedHandler.notificationOpened(new OSNotificationOpenResult());
        }
    }

    public static class Builder {

        private NotificationOpenedHandler mOpenedHandler;

        Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mOpenedHandler = handler;
            return this;
        }

        public void init() {
            sOpenedHandler = mOpenedHandler;
        }
    }
}
