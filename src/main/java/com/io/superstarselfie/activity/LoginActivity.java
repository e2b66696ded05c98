/*
 * Entry screen that sends a user with a stored token straight to MainActivity, or else offers
 * three ways in: Facebook sign-in, the e-mail form and registration. A Facebook success passes its
 * access token to Api.getFacebookUser with this activity as the ResponseListener, so the result
 * comes back through onSuccess or onFailure. showLoading before the call and dismissLoading in
 * both callbacks bracket that request with one reused ProgressDialog. On success the user's fields
 * are saved, and the flow goes on to the terms or the main screen.
 */
package com.io.superstarselfie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.io.superstarselfie.R;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.api.pojo.User;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.listener.ResponseListener;

import java.util.Arrays;

/**
 * Launcher screen: sign in with Facebook or by e-mail, or create an account. A user whose token
 * is stored goes straight on to MainActivity.
 */
public class LoginActivity extends AppCompatActivity implements ResponseListener {

    @BindView(R.id.newLogin)
    TextView newLogin;

    /**
     * Created in onCreate and registered with LoginManager to receive the Facebook result.
     */
    private CallbackManager callbackManager;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same rule as the notification handler in SuperstarSelfieApplication: a stored token
        // means a signed-in user.
        if (!PrefUtil.getFromPrefs(this, "__TOKEN__").equals(AndroidUtil.emptyString())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here skips setContentView and binding, so no view of this screen is
            // touched after finish.
            return;
        }

        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks up newLogin and the fbLogin and
        // emailLogin click targets in the inflated layout.
        ButterKnife.bind(this);

        newLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(LoginActivity.this).toBundle());
            }
        });

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Facebook token is exchanged for the app's own user.
                showLoading();
                Api.getInstance(LoginActivity.this).getFacebookUser(loginResult.getAccessToken().getToken(), LoginActivity.this);
            }

            @Override
            public void onCancel() {
                // The user stays on this screen.
            }

            @Override
            public void onError(FacebookException error) {
                AndroidUtil.showSimpleDialog(LoginActivity.this, error.getMessage(), null);
            }
        });
    }

    @OnClick(R.id.fbLogin)
    public void fbLoginClick() {
        // Asks only for the profile and e-mail permissions; the outcome arrives in the callback
        // registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @OnClick(R.id.emailLogin)
    public void goForm(View view) {
        startActivity(new Intent(this, LoginFormActivity.class));
    }

    /**
     * As LoginFormActivity.onSuccess: the user is stored, then TermsActivity until the terms are
     * read, else MainActivity.
     */
    @Override
    public void onSuccess(Object response) {
        dismissLoading();
        if (response instanceof User) {
            com.io.superstarselfie.api.pojo.User_ u = ((User) response).getUser();
            // The array order is the order saveUserPrefs receives: id, name, e-mail, gender, API
            // token, Facebook id, phone and birthday. The id becomes text by concatenation, and
            // the birthday passes through AndroidUtil.parseDateToddMMyyyy.
            AppUtil.saveUserPrefs(this, new String[]{u.getId()+"", u.getName(), u.getEmail(), u.getGender(), u.getApiToken(), u.getFacebookId(), u.getPhone(), AndroidUtil.parseDateToddMMyyyy(u.getBirthday())});
            Intent i;
            if (PrefUtil.isTermsRead(this)) {
                i = new Intent(this, MainActivity.class);
            } else {
                i = new Intent(this, TermsActivity.class);
            }
            startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
            this.finish();
        } else if (response instanceof com.io.superstarselfie.api.pojo.Error) {
            AndroidUtil.showSimpleDialog(this, (((com.io.superstarselfie.api.pojo.Error) response).getMessage()), null);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        dismissLoading();
        AndroidUtil.showSimpleDialog(this, errorMessage, null);
    }

    private void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loading != null && loading.isShowing())
            loading.dismiss();
    }

    private void showLoading() {
        // The dialog is created on first use and reused by later requests.
        if (loading == null)
            loading = new ProgressDialog(this);
        loading.setMessage(getString(R.string.loading));
        loading.show();
    }
}
