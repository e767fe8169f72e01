/*
 * Runs the login screen. The login button checks that the email and password are not blank, then
 * starts LoginTask. Sign-up opens ActivityRegister with request 900, and an OK result from it
 * opens TabbedActivity and closes this screen. onCreate binds the views and listeners, reads the
 * stored registration id and shows the disabled-account message once if the flag is set. Messages
 * go through LoginDialogRunnable on the UI thread.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

public class ActivityLogin extends Activity implements View.OnClickListener {
	private Button forgotPasswordButton;
	private Button loginButton;
	EditText emailField;
	EditText passwordField;
	String registrationId;
	private Button signupButton;
	Context context = this;
	Activity activity = this;

	/**
	 * The flag is set back to 0 whether or not it was 1, so the message appears once for each time
	 * the flag is set.
	 */
	private void checkDisabledAccount() {
		try {
			if (PrefsHelper.getDisableAcc(activity) == 1) {
				showMessage(R.string.text_disable_account_msg);
			}
			PrefsHelper.setDisableAcc(activity, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMessage(int resourceId) {
		// runOnUiThread runs the dialog at once on the UI thread and posts it from any other
		// thread.
		runOnUiThread(new LoginDialogRunnable(this, resourceId));
	}

	private void loadRegistrationId() {
		try {
			// Falls back to "ERROR" when no id has been stored.
			registrationId = getPreferences().getString("registration_id", "ERROR");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SharedPreferences getPreferences() {
		// Reads the preference file named after the splash activity class, in private mode, so
		// both screens share it.
		return getSharedPreferences(ActivitySplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	private void bindViews() {
		try {
			emailField = (EditText) findViewById(R.id.edtEmail);
			passwordField = (EditText) findViewById(R.id.edtPassword);
			loginButton = (Button) findViewById(R.id.btnLogin);
			signupButton = (Button) findViewById(R.id.btnSignup);
			forgotPasswordButton = (Button) findViewById(R.id.btnForgotPass);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		try {
			loginButton.setOnClickListener(this);
			signupButton.setOnClickListener(this);
			forgotPasswordButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setEditorListener() {
		try {
			passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void hideKeyboard() {
		try {
			((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getWindow().getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Input is trimmed, so a value of only spaces counts as empty. Email is checked before
	 * password, and only the first missing field is reported.
	 */
	final void attemptLogin() {
		try {
			if (emailField.getText().toString().trim().equalsIgnoreCase("")) {
				showMessage(R.string.validation_enter_username);
			} else if (passwordField.getText().toString().trim().equalsIgnoreCase("")) {
				showMessage(R.string.validation_enter_password);
			} else {
				// Only warns. The login task is started even when no network is found.
				checkInternet();
				new LoginTask(this).execute(new String[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkInternet() {
		try {
			if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
				MessageUtil.showToast(this.context, R.string.text_internet_notavailable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 900 is the sign-up request. CLEAR_TOP removes the screens
		// above the tabs.
		if (requestCode == 900 && resultCode == RESULT_OK) {
			startActivity(new Intent(this, TabbedActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			// Closes the login screen after the tabs open, so Back does not return to it.
			finish();
			this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.equals(loginButton)) {
				attemptLogin();
			} else if (v.equals(signupButton)) {
				// Request 900 ties this to the sign-up branch of onActivityResult.
				startActivityForResult(new Intent(getApplicationContext(), ActivityRegister.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 900);
				this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			} else if (v.equals(forgotPasswordButton)) {
				// Started without a request code, so its result is never handled here.
				startActivity(new Intent(this.context, ActivityForgotPassword.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		bindViews();
		setListeners();
		loadRegistrationId();
		setEditorListener();
		PrefsHelper.setHideKeyboardOnTouch(findViewById(R.id.Parent), this.activity);
		// Runs last, after the layout and views are set up.
		checkDisabledAccount();
	}
}
