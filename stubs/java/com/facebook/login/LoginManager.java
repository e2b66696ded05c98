// Stand-in for Facebook's LoginManager (com.facebook.login.LoginManager). It shows no Facebook
// screen: a sign-in succeeds with the account signed in on the device (AccessToken's current
// token) and counts as cancelled when there is none.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;

public class LoginManager {

    private static LoginManager sInstance;

    private CallbackManager mCallbackManager;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /**
     * The callback answers the sign-ins started after this call.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setCallback(callback);
        mCallbackManager = callbackManager;
    }

    @SuppressWarnings("unchecked")
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> callback = (FacebookCallback<LoginResult>) mCallbackManager.getCallback();
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (!FacebookSdk.isInitialized()) {
            callback.onError(new FacebookException("The Facebook SDK has not been initialized."));
        } else if (token == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(token));
        }
    }
}
