/*
 * Screen for writing a coloured text status. Five colour buttons set the layout background and
 * record an index from 0 to 4 as text. If the text is not blank, the post button opens
 * ActivityShareTo with the trimmed text, type "2" and that index, using request code 7. When that
 * screen returns RESULT_OK, this one also finishes with RESULT_OK, so both close after a post.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

public class ActivitySquawkStatus extends Activity implements View.OnClickListener {

	private Activity activity = this;
	Context context = this;
	private Button statusButton0, statusButton1, statusButton2, statusButton3,
			statusButton4, postButton;
	EditText statusEdit;
	private RelativeLayout statusLayout;
	TextView squawkText;
	/**
	 * Starts at "0", so a status posted without choosing a colour uses the first palette entry.
	 * ActivityShareTo reads the value as an index into ColorPalette.colors.
	 */
	private String statusColor = "0";


	private void findViews() {
		try {
			statusEdit = (EditText) findViewById(R.id.edtSquawkStatus);
			statusButton0 = (Button) findViewById(R.id.btnC0);
			statusButton1 = (Button) findViewById(R.id.btnC1);
			statusButton2 = (Button) findViewById(R.id.btnC2);
			statusButton3 = (Button) findViewById(R.id.btnC3);
			statusButton4 = (Button) findViewById(R.id.btnC4);
			postButton = (Button) findViewById(R.id.btnPost);
			statusLayout = (RelativeLayout) findViewById(R.id.rlSquawk);
			squawkText = (TextView) findViewById(R.id.txtSquawk);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setStatusColor(int position) {
		try {
			// Stored as text because it travels as the COLORCODE string extra: position 3 becomes
			// "3".
			statusColor = String.valueOf(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setClickListeners() {
		try {
			statusButton0.setOnClickListener(this);
			statusButton1.setOnClickListener(this);
			statusButton2.setOnClickListener(this);
			statusButton3.setOnClickListener(this);
			statusButton4.setOnClickListener(this);
			postButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showValidationMessage(int message) {

		// The message is posted to the UI thread, so this works from any thread.
		Runnable toastRunnable = new Runnable() {

			@Override
			public void run() {
				MessageUtil.showToast(context, message);

			}
		};

		runOnUiThread(toastRunnable);
	}

	private void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// With nothing focused, getCurrentFocus returns null; the catch then leaves the
			// keyboard as it is.
			imm.hideSoftInputFromWindow(activity.getWindow()
					.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addTextWatcher() {
		try {
			statusEdit.addTextChangedListener(new StatusTextWatcher(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the share screen's result is handled. A cancel leaves this screen open with the
		// text still there.
		if (requestCode == 7) {
			if (resultCode == RESULT_OK) {

				try {
					setResult(RESULT_OK);
					finish();
					activity.overridePendingTransition(R.anim.trans_right_in,
							R.anim.trans_right_out);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {

			finish();
			activity.overridePendingTransition(R.anim.trans_right_in,
					R.anim.trans_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Button n records index n but shows drawable round_status_(n+1); for example button 2
			// gives "2" and round_status_3.
			if (v.equals(statusButton0)) {
				setStatusColor(0);
				statusLayout.setBackground(getResources().getDrawable(
						R.drawable.round_status_1));
			} else if (v.equals(statusButton1)) {
				setStatusColor(1);
				statusLayout.setBackground(getResources().getDrawable(
						R.drawable.round_status_2));
			} else if (v.equals(statusButton2)) {
				setStatusColor(2);
				statusLayout.setBackground(getResources().getDrawable(
						R.drawable.round_status_3));
			} else if (v.equals(statusButton3)) {
				setStatusColor(3);
				statusLayout.setBackground(getResources().getDrawable(
						R.drawable.round_status_4));
			} else if (v.equals(statusButton4)) {
				setStatusColor(4);
				statusLayout.setBackground(getResources().getDrawable(
						R.drawable.round_status_5));
			} else if (v.equals(postButton)) {
				// Text of only spaces counts as empty. Accepted text is trimmed before it is sent.
				if (statusEdit.getText().toString().trim().equals("")) {
					showValidationMessage(R.string.validation_enter_squawk_status);
				} else {
					Intent intent = new Intent(getApplicationContext(),
							ActivityShareTo.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("FEEDCONTANT", statusEdit.getText()
							.toString().trim());
					intent.putExtra("FEEDTYPE", "2");
					intent.putExtra("COLORCODE", statusColor);
					startActivityForResult(intent, 7);
					activity.overridePendingTransition(R.anim.trans_left_in,
							R.anim.trans_left_out);
					
					// The keyboard is hidden after the share screen has been started.
					hideKeyboard();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_squawk);

		try {
			findViews();
			setClickListeners();
			addTextWatcher();
			PrefsHelper.setHideKeyboardOnTouch(findViewById(R.id.Parent), activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
