// Stand-in for OneSignal's OSNotificationOpenResult (com.onesignal): the notification the user
// opened. The app reads nothing from it, so it carries nothing.
package com.onesignal;

public class OSNotificationOpenResult {

    OSNotificationOpenResult() {
    }
}
