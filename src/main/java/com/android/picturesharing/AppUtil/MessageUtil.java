/*
 * Builds alert dialogs titled with the app name, from a string resource or plain text, and shows
 * short toasts whose failures are printed rather than thrown.
 */
package com.android.picturesharing.AppUtil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.macktrack.R;

public class MessageUtil {
	/**
	 * Returns the dialog without showing it, so the caller must call show() itself.
	 */
	public static Dialog createDialog(int resId,Context context){
		return new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(resId).create();
	}
	public static Dialog createDialog(String msg,Context context){
		return new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(msg).create();
	}
	public static void showToast(Context context,int msg){
		try{
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
