/*
 * Edits the saved profile. The fields are filled from stored preferences, gender is picked through
 * a spinner opened from a button, and save checks the input before starting an UpdateProfileTask
 * with this fragment. The package-private fields and genderValue are shared with the helper
 * classes that receive the fragment, and GenderSpinnerListener writes genderButton and
 * genderValue. initViews must run before populateFields and setListeners, since both use the views
 * it finds.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.adapters.SpinnerAdapter;
import com.macktrack.R;

import java.util.ArrayList;

public class EditProfileFragment extends Fragment implements View.OnClickListener{
    private Button saveButton;
    private EditText userNameField;
    EditText fullNameField;
    private EditText emailField;
    private EditText phoneField;
    EditText statusField;
    EditText websiteField;
    Button genderButton;
    private Spinner genderSpinner;
    /**
     * Gender code: 0 for Male, 1 for Female and -1 for none chosen; spinner positions 0 and 1 map
     * onto the same codes.
     */
    int genderValue=-1;

    private void populateFields() {
        try {
            userNameField.setText(PrefsHelper.getAccountUserName(getActivity()));
            fullNameField.setText(PrefsHelper.getFullName(getActivity()));
            emailField.setText(PrefsHelper.getEmail(getActivity()));
            phoneField.setText(PrefsHelper.getPhone(getActivity()));
            statusField.setText(PrefsHelper.getStatus(getActivity()));
            websiteField.setText(PrefsHelper.getWebsite(getActivity()));

            // A stored value other than "0", "1" or "-1" leaves the button text from the layout
            // unchanged.
            if (PrefsHelper.getGender(getActivity()).trim().equals("0")) {
                genderButton.setText("Male");
            } else if (PrefsHelper.getGender(getActivity()).trim().equals("1")) {
                genderButton.setText("Female");
            } else if (PrefsHelper.getGender(getActivity()).trim().equals("-1")) {
                genderButton.setText("Gender");
            }
            // If the stored value is not a number, parseInt throws and genderValue keeps -1.
            genderValue = Integer.parseInt(PrefsHelper.getGender(getActivity()).trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        try {
            saveButton.setOnClickListener(this);
            genderButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGenderPicker() {
        try {
            // The order Male, Female makes a spinner position equal to its gender code.
            ArrayList genders = new ArrayList();
            genders.add("Male");
            genders.add("Female");
            SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), R.layout.spinner_layout, genders);
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
            genderSpinner.setAdapter(adapter);
            // Preselects the entry whose label matches the button, so reopening the picker starts
            // at the current choice.
            int genderToSet = adapter.getPosition(genderButton.getText().toString().trim());
            genderSpinner.setSelection(genderToSet);
            genderSpinner.setOnItemSelectedListener(new GenderSpinnerListener(this, genders));
            // performClick opens the spinner's dropdown as if the spinner itself was tapped, so
            // the gender button acts as its trigger.
            genderSpinner.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveProfile() {
        try {
            // Checks run in order. First, the placeholder label "Gender" means no gender was
            // picked. Second, a website is optional but, when given, must pass isValidUrl.
            if (genderButton.getText().toString().trim().equalsIgnoreCase("Gender".trim())) {
              showMessage(R.string.validation_select_gender);
            } else if (!websiteField.getText().toString().trim().equals("") && !PrefsHelper.isValidUrl(websiteField.getText().toString().trim())) {
                showMessage(R.string.validation_enter_web_address);
            } else {
                // The offline toast is only a notice; the update task starts either way.
                checkInternet();
                new UpdateProfileTask(this).execute(new String[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void checkInternet() {
        try {
            if (!NetworkUtil.isNetworkAvailable(getActivity().getBaseContext()))
              MessageUtil.showToast(getActivity(), R.string.text_internet_notavailable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initViews(View v) {
        try {
            saveButton = (Button)v.findViewById(R.id.btnSave);
            userNameField = (EditText)v.findViewById(R.id.edtUserName);
            fullNameField = (EditText)v.findViewById(R.id.edtFullName);
            emailField = (EditText)v.findViewById(R.id.edtEmailId);
            phoneField = (EditText)v.findViewById(R.id.edtPhoneNo);
            statusField = (EditText)v.findViewById(R.id.edtStatus);
            websiteField = (EditText)v.findViewById(R.id.edtWebSite);
            genderButton = (Button)v.findViewById(R.id.btnGender);
            genderSpinner = (Spinner)v.findViewById(R.id.spnrGender);
            // User name, email and phone are shown but cannot be edited here.
            userNameField.setEnabled(false);
            emailField.setEnabled(false);
            phoneField.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_edit_profile,container,false);
        try
        {
            initViews(view);
            populateFields();
            setListeners();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

  /**
   * Posts the message through runOnUiThread, so this may be called from any thread.
   */
  protected void showMessage(int messageId)
  {
    getActivity().runOnUiThread(new MessageDialogRunnable(this,messageId));
  }


  @Override
    public void onClick(View v) {
        try {
            if (v.equals(saveButton)) {
                saveProfile();
            } else if (v.equals(genderButton)) {
                showGenderPicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
