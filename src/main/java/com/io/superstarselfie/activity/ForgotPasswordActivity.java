/*
 * Shows the email passed in the "emailStr" extra and, on reset, sends a forgot-password request
 * through Api on a new thread while a progress dialog is up. Api reports back through the
 * ResponseListener methods. Both close the dialog and show one dialog message: an Error response's
 * message, a success text or the failure text.
 */
package com.io.superstarselfie.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.io.superstarselfie.R;
import com.io.superstarselfie.api.Api;
import com.io.superstarselfie.util.AndroidUtil;
import com.io.superstarselfie.util.Connectivity;
import com.io.superstarselfie.util.listener.ResponseListener;

public class ForgotPasswordActivity extends AppCompatActivity implements ResponseListener{

	private ProgressDialog loading;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_forgot_password);
		
		String emailstr = getIntent().getStringExtra("emailStr");
		TextView emailTxtView = findViewById(R.id.email);
		emailTxtView.setText(emailstr);

		// Runs after setContentView because binding looks up the click targets in the inflated
		// layout.
		ButterKnife.bind(this);
	}

	@OnClick(R.id.closeLoginForm)
	public void goBackClick(){
		finish();
	}
	
	@OnClick(R.id.resetPassword)
	public void enterEmailLoginClick(){

		// When offline, only a dialog is shown; no request or spinner starts.
		if (!Connectivity.isConnected(this)) {
			AndroidUtil.showSimpleDialog(this, getString(R.string.no_internet), null);
		} else {
			showLoading();
			Thread t = new Thread(new Runnable() {
				public void run() {

					EditText email = findViewById(R.id.email);

					// The email is read from the R.id.email view, the same one filled from the
					// intent, so edits made there are what gets sent.
					Api.getInstance(ForgotPasswordActivity.this).sendForgotPassword(email.getText().toString(), ForgotPasswordActivity.this);

				}
			});
			t.start();
		}
	}

	public void onSuccess(Object response){
		dismissLoading();

		// An Error object arriving through onSuccess carries the server's message; any other
		// response counts as success.
		if(response instanceof com.io.superstarselfie.api.pojo.Error){
			AndroidUtil.showSimpleDialog(this, ((com.io.superstarselfie.api.pojo.Error) response).getMessage(), null);
		}else{
			String msg = getString(R.string.reset_pass_success);
			AndroidUtil.showSimpleDialog(this, msg, null);
		}
	}

	public void onFailure(String errorMessage){
		dismissLoading();
		AndroidUtil.showSimpleDialog(this, errorMessage, null);
	}

	private void dismissLoading(){
		// Does nothing when the dialog was never created or is already closed.
		if(loading != null && loading.isShowing()){
			loading.dismiss();
		}
	}

	private void showLoading(){
		// Created on first use and reused for later requests.
		if(loading == null){
			loading = new ProgressDialog(this);
		}
		loading.setMessage(getString(R.string.loading));
		loading.show();
	}
	
}
