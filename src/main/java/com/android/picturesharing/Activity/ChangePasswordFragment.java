/*
 * Lets the user change their password. The save button runs local checks and, when they pass and a
 * network is available, starts a ChangePasswordTask, which reads the three text fields itself and
 * clears them on success. The EditText fields are package-private for that reason. initViews must
 * run before setListeners so saveButton is set when the listener is attached.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.macktrack.R;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener{
    private Button saveButton;
    EditText currentPassword;
    EditText newPassword;
    EditText confirmPassword;
    private void setListeners() {
        try {
            saveButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void submitChange() {
        try {
            // equalsIgnoreCase("") after trim is only an emptiness test, so a field holding
            // nothing but spaces counts as blank; for example "  " trims to "" and fails.
            if (currentPassword.getText().toString().trim().equalsIgnoreCase("") || newPassword.getText().toString().trim().equalsIgnoreCase("") || confirmPassword.getText().toString().trim().equalsIgnoreCase("")) {
               MessageUtil.showToast(getActivity(), R.string.validation_blank_fields);
            } else if (!newPassword.getText().toString().trim().equals(confirmPassword.getText().toString().trim())) {
                MessageUtil.showToast(getActivity(), R.string.validation_password_nomatch);
            } else {
                // Here, unlike the other screens, the task is started only when a network is
                // available.
                if (NetworkUtil.isNetworkAvailable(getActivity().getBaseContext())) {
                    new ChangePasswordTask(this).execute(new String[0]);
                } else {
                    MessageUtil.showToast(getActivity(), R.string.text_internet_notavailable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initViews(View v)
    {
        try {
            saveButton = (Button) v.findViewById(R.id.btnSave);
            currentPassword=(EditText)v.findViewById(R.id.edtCurrentPass);
            newPassword=(EditText)v.findViewById(R.id.edtNewPass);
            confirmPassword=(EditText)v.findViewById(R.id.edtConfirmPass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_change_pass,container,false);
        try
        {
            initViews(view);
            setListeners();
            // Tapping outside the fields, on the Parent view, hides the keyboard.
            PrefsHelper.setHideKeyboardOnTouch(view.findViewById(R.id.Parent), getActivity());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the save button registers this listener, so no other view reaches here.
            if (v.equals(saveButton)) {
                submitChange();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
