// Stand-in for Facebook's CallbackManager (com.facebook.CallbackManager): holds the callback a
// screen registered for its sign-in.
package com.facebook;

public class CallbackManager {

    private FacebookCallback<?> mCallback;

    CallbackManager() {
    }

    public void setCallback(FacebookCallback<?> callback) {
        mCallback = callback;
    }

    public FacebookCallback<?> getCallback() {
        return mCallback;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
