/*
 * Handles the forgot-password screen. A tap on Send checks the trimmed email, first for blank
 * input and then through PrefsHelper.isValidEmail. Either failure shows a message through
 * ForgotPasswordDialogRunnable on the UI thread. When both checks pass, SendPasswordTask is
 * started with this activity. onCreate also asks PrefsHelper to hide the keyboard when the Parent
 * view is touched.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

public class ActivityForgotPassword extends Activity implements View.OnClickListener {

	private Button sendButton;
	EditText emailInput;
	Context context = this;
	private Activity activity = this;
	
	private void initViews() 
	{
		try
		{
			emailInput = (EditText) findViewById(R.id.edtEmailid);
			sendButton = (Button) findViewById(R.id.btnSend);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void showToast(int message)
	{
		// runOnUiThread runs the runnable at once on the UI thread and posts it from any other
		// thread, so this works from background work too.
		runOnUiThread(new ForgotPasswordDialogRunnable(this,message));
	}
	
	private void setClickListeners() 
	{
		try
		{
			sendButton.setOnClickListener(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void attemptSend() 
	{
		try
		{
			// The text is trimmed before both checks, so input of only spaces counts as blank.
			if(emailInput.getText().toString().trim().equalsIgnoreCase(""))
			{
				showToast(R.string.validation_blank_email);
			}
			else if(!PrefsHelper.isValidEmail(emailInput.getText().toString().trim()))
			{
				showToast(R.string.validation_enter_valid_email);
			}
			else
			{
				checkInternet();
				// Every accepted tap starts a new SendPasswordTask.
				new SendPasswordTask(this).execute();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void checkInternet() 
	{
		try
		{
			if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
			{
				MessageUtil.showToast(context,R.string.text_internet_notavailable);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}	
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		try
		{
			finish();
			overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			if(v.equals(sendButton))
			{
				attemptSend();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		initViews();
		setClickListeners();
		PrefsHelper.setHideKeyboardOnTouch(findViewById(R.id.Parent), activity);		
	}
}
