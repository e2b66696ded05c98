package com.io.superstarselfie.util.listener;

import com.io.superstarselfie.util.EditTextBackEvent;

/**
 * Told when the back key closes the keyboard of an EditTextBackEvent, with the text it holds.
 */
public interface EditTextImeBackListener {
    void onImeBack(EditTextBackEvent ctrl, String text);
}
