/*
 * Runs the account-creation screen. The four text fields feed textChanged, which enables the
 * signup button only when none of them is empty. A click then checks that the passwords match and
 * that the device is online, and registerUser shows a progress dialog and sends the name, email,
 * password and the gender picked in the radio group to Api. The activity is its own
 * ResponseListener: onSuccess stores the returned user and opens the terms or main screen in a
 * fresh task, and errors show a dialog.
 */
package com.io.superstarselfie.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.io.superstarselfie.R;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.api.pojo.User_;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.Connectivity;
import com.io.superstarselfie.util.PrefUtil;
import com.io.superstarselfie.util.listener.ResponseListener;

public class RegisterActivity extends AppCompatActivity implements ResponseListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.pass)
    EditText pass;
    @BindView(R.id.confirmPass)
    EditText confirmPass;
    @BindView(R.id.signup)
    Button signup;
    @BindView(R.id.genderGroup)
    RadioGroup genderGroup;
    /**
     * Starts as female and changes only in onCheckedChanged, so it stays female until another
     * radio button is checked.
     */
    private String gender = "female";
    private ProgressDialog loading;

    /**
     * Kept so onDestroy can release the bindings made in onCreate.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        unbinder = ButterKnife.bind(this);
        // The activity receives its own radio-group changes. This needs the bound genderGroup, so
        // it must come after bind.
        genderGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        dismissLoading();
    }

    @OnClick(R.id.closeRegForm)
    public void goBackClick() {
        finish();
    }

    @Override
    public void onSuccess(Object response) {
        dismissLoading();
        // Unlike the login form, registration answers with the User_ object itself rather than a
        // wrapper around it.
        if (response instanceof User_) {
            User_ u = (User_) response;
            AppUtil.saveUserPrefs(this, new String[]{u.getId()+"", u.getName(), u.getEmail(), u.getGender(), u.getApiToken(), u.getFacebookId(), u.getPhone(), AndroidUtil.parseDateToddMMyyyy(u.getBirthday())});
            Intent i;
            if (PrefUtil.isTermsRead(this)) {
                i = new Intent(this, MainActivity.class);
            } else {
                i = new Intent(this, TermsActivity.class);
            }
            // NEW_TASK together with CLEAR_TASK clears every activity in the task, so earlier
            // login screens are gone and back exits from the next screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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

    private void showLoading() {
        // A new dialog is created on each call, and the field keeps only the latest one for
        // dismissLoading.
        loading = new ProgressDialog(this);
        loading.setMessage(getString(R.string.loading));
        loading.show();
    }

    private void dismissLoading() {
        if (loading != null && loading.isShowing())
            loading.dismiss();
    }

    @OnClick(R.id.signup)
    public void signupClick() {
        // Passwords are compared exactly, case and spaces included, and a mismatch stops before
        // any network check. For example, "abc" against "abc " shows the mismatch dialog.
        if (pass.getText().toString().equals(confirmPass.getText().toString())) {
            if (Connectivity.isConnected(this)) {
                registerUser();
            } else {
                AndroidUtil.showSimpleDialog(this, getString(R.string.no_internet), null);
            }
        } else {
            AndroidUtil.showSimpleDialog(this, getString(R.string.pass_dont_match), null);
        }
    }

    @OnTextChanged({R.id.name, R.id.email, R.id.pass, R.id.confirmPass})
    public void textChanged() {
        // For example, name "Ann" with email and both passwords filled enables the button, and
        // clearing any one of them disables it again. Text made only of spaces counts as filled.
        if (name.getText().toString().isEmpty() ||
                email.getText().toString().isEmpty() ||
                pass.getText().toString().isEmpty() ||
                confirmPass.getText().toString().isEmpty()) {
            signup.setEnabled(false);
        } else {
            signup.setEnabled(true);
        }
    }

    private void registerUser() {
        if (!Connectivity.isConnected(this)) {
            AndroidUtil.showSimpleDialog(this, getString(R.string.no_internet), null);
            return;
        }
        showLoading();
        Api.getInstance(this).registerUser(name.getText().toString(), email.getText().toString(), pass.getText().toString(), gender, this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed here, such as the -1 sent when the group is cleared, leaves gender
        // unchanged.
        switch (checkedId) {
            case R.id.female:
                gender = "female";
                break;
            case R.id.male:
                gender = "male";
                break;
            case R.id.other:
                // The other option sends an empty string as the gender.
                gender = "";
                break;
        }
    }
}
