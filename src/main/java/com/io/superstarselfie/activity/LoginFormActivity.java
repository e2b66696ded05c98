/*
 * Runs the email-and-password sign-in screen. A button click checks connectivity, shows a progress
 * dialog and starts a thread that asks Api for the user matching the typed credentials and the
 * device's ANDROID_ID. The activity is its own ResponseListener, so onSuccess or onFailure closes
 * the dialog and then either stores the returned user and moves on or shows an error. The loading
 * dialog field is shared by showLoading, dismissLoading and onDestroy. Other handlers close the
 * screen, open password recovery with the typed email, or open registration through a clickable
 * span in the newRegister text.
 */
package com.io.superstarselfie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.io.superstarselfie.R;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.api.pojo.User;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.Connectivity;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.listener.ResponseListener;

import java.util.Locale;

public class LoginFormActivity extends AppCompatActivity implements ResponseListener {

    @BindView(R.id.enterEmailLogin)
    Button enterEmailLogin;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.pass)
    EditText pass;
    @BindView(R.id.newRegister)
    TextView newRegister;

    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_form);
        clickableTextUi();
        // clickableTextUi finds its view with findViewById, so it works before ButterKnife fills
        // the fields; both need setContentView to have run first.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.closeLoginForm)
    public void goBackClick() {
        finish();
    }

    @OnClick(R.id.enterEmailLogin)
    public void enterEmailLoginClick() {
        // Without a connection no request is sent and no dialog appears.
        if (!Connectivity.isConnected(this)) {
            AndroidUtil.showSimpleDialog(this, getString(R.string.no_internet), null);
            return;
        }
        showLoading();
        // The request is started on a separate thread, and its result comes back through this
        // activity's onSuccess or onFailure.
        Thread t = new Thread( new Runnable() { public void run () {
            // The device's ANDROID_ID is sent to getUser together with the email and password.
            String android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            EditText emailEd = findViewById(R.id.email);
            EditText passEd = findViewById(R.id.pass);
            Api.getInstance(LoginFormActivity.this).getUser(emailEd.getText().toString(), passEd.getText().toString(), android_id, LoginFormActivity.this);
        }
        });
        t.start();
    }

    @OnClick(R.id.forgot)
    public void goForm(View view) {
        TextView et = findViewById(R.id.email);
        Intent i = new Intent(this, ForgotPasswordActivity.class);
        // The typed email, which may be empty, goes under the extra key emailStr so the recovery
        // screen can prefill it.
        i.putExtra("emailStr", et.getText().toString());
        startActivity(i);
    }

    private void clickableTextUi() {
        SpannableString ssNewLogin = new SpannableString(getString(R.string.register));
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View textView) {
                Intent i = new Intent(LoginFormActivity.this, RegisterActivity.class);
                startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(LoginFormActivity.this).toBundle());
            }

            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Keeps the default link colour but removes the underline.
                textPaint.setUnderlineText(false);
            }
        };
        // The clickable part starts after the language-dependent prefix of the text
        int startIndex;
        if (Locale.getDefault().getLanguage().equals("en")) {
            startIndex = 22;
        } else {
            startIndex = 19;
        }
        // Both spans run from startIndex to the end of the text, so the localized string must be
        // at least startIndex characters long or setSpan throws IndexOutOfBoundsException.
        ssNewLogin.setSpan(clickableSpan, startIndex, ssNewLogin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssNewLogin.setSpan(new StyleSpan(Typeface.BOLD), startIndex, ssNewLogin.length(), Spanned.SPAN_COMPOSING);
        TextView tv = findViewById(R.id.newRegister);
        tv.setText(ssNewLogin);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; the transparent
        // highlight hides the tap background.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This closes a dialog that is still showing because a request has not yet answered when
        // the activity is destroyed.
        dismissLoading();
    }

    @Override
    public void onSuccess(Object response) {
        dismissLoading();
        // A User response wraps the account data, read through getUser. An Error response carries
        // a server message for a dialog. Any other type is ignored once the dialog has closed.
        if (response instanceof User) {
            com.io.superstarselfie.api.pojo.User_ u = ((User) response).getUser();
            // Eight strings in a fixed order: id, name, email, gender, API token, Facebook id,
            // phone, and birthday reformatted as day-month-year.
            AppUtil.saveUserPrefs(this, new String[]{u.getId()+"", u.getName(), u.getEmail(), u.getGender(), u.getApiToken(), u.getFacebookId(), u.getPhone(), AndroidUtil.parseDateToddMMyyyy(u.getBirthday())});
            Intent i;
            // Users who have not yet read the terms go to TermsActivity first.
            if (PrefUtil.isTermsRead(this)) {
                i = new Intent(this, MainActivity.class);
            } else {
                i = new Intent(this, TermsActivity.class);
            }
            startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
            // Finishing removes the login form from the back stack.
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
        if (loading != null && loading.isShowing())
            loading.dismiss();
    }

    private void showLoading() {
        // The dialog is created only once and reused on later clicks; only its message is set
        // again.
        if (loading == null)
            loading = new ProgressDialog(this);
        loading.setMessage(getString(R.string.loading));
        loading.show();
    }
}
