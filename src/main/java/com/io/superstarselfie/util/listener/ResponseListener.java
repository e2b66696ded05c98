package com.io.superstarselfie.util.listener;

/**
 * Receives the end of one Api request: the parsed body, or a message to show the user.
 */
public interface ResponseListener {
    void onSuccess(Object response);

    void onFailure(String errorMessage);
}
