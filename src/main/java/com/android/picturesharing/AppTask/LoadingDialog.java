/*
 * Shows an AlertDialog built from the custom_dialog layout, with the given string resource as its
 * text, straight from the constructor. The cancelable flag is applied to that AlertDialog.
 */
package com.android.picturesharing.AppTask;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.macktrack.R;

public class LoadingDialog extends ProgressDialog {
	AlertDialog dialog;
	public LoadingDialog(Context context, int resource, boolean cancelable) {
		super(context, R.layout.custom_dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.custom_dialog, (ViewGroup) getCurrentFocus());
        TextView text = (TextView) v.findViewById(R.id.text); text.setText(resource);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
        dialog = builder.create(); dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        dialog.setView(v, 0,0,0,0); dialog.setCancelable(cancelable); dialog.show();
	}
	
	@Override
	public void dismiss() {
		// Dismissing this dialog also dismisses the AlertDialog the constructor showed.
		super.dismiss(); dialog.dismiss();
	}
}
