/*
 * First step of sign-up: collects email, user name, password and an optional profile photo, then
 * passes them on to ActivityRegister1. Tapping the user image creates an ImagePicker, which
 * launches gallery, camera or file activities under the request codes kept here. Their results
 * come back through onActivityResult, which crops or loads the picture. Next validates the fields
 * in order and starts the second screen with request code 900; when that screen reports success,
 * this one also returns RESULT_OK and closes.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.picturesharing.AppTask.ImagePicker;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

import java.io.ByteArrayOutputStream;

public class ActivityRegister extends Activity implements View.OnClickListener {
    private EditText emailField;
    private EditText userNameField;
    private EditText passwordField;
    private RelativeLayout privacyLayout;
    private Button nextButton;
    private ImageView userImage;
    private ImageView setUserImage;
    Context context;
    private Activity activity;
    /**
     * Request codes handed to ImagePicker and matched in onActivityResult; they differ from each
     * other and from the 900 used for the next screen.
     */
    private Integer requestPickImage = 123;
    private Integer requestPickFile = 999;
    private Integer requestCamera = 111;
    private ImagePicker imagePicker;
    /**
     * Holds the text returned by encodeBitmapToBase64 after a file pick; it is forwarded under
     * "FilePath" and stays null if no file was picked.
     */
    private String filePath;

    public ActivityRegister() {
        context = this;
        activity = this;
    }

    private void findViews() {
        try {
            emailField = (EditText) findViewById(R.id.edtEmail);
            passwordField = (EditText) findViewById(R.id.edtPassword);
            userNameField = (EditText) findViewById(R.id.edtUserName);
            userImage = (ImageView) findViewById(R.id.imgUserImage);
            nextButton = (Button) findViewById(R.id.btnNext);
            setUserImage = (ImageView) findViewById(R.id.imgSetUserImage);
            privacyLayout = (RelativeLayout) findViewById(R.id.rlPrivacy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showError(int stringId) {
        // Posts a RegisterDialogRunnable to the UI thread, so the message can be shown whichever
        // thread calls this.
        runOnUiThread(new RegisterDialogRunnable(this, stringId));

    }

    private void setListeners() {
        try {
            nextButton.setOnClickListener(this);
            userImage.setOnClickListener(this);
            privacyLayout.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void validateAndProceed() {
        try {
            // The checks stop at the first failure, so only one message shows, in this order:
            // blank email, malformed email, blank user name, blank password. Values are trimmed
            // first, so "  " counts as blank.
            if (emailField.getText().toString().trim().equalsIgnoreCase("")) {

                showError(R.string.validation_blank_email);

            } else if (!PrefsHelper.isValidEmail(emailField.getText()
                    .toString().trim())) {
                showError(R.string.validation_enter_valid_email);

            } else if (userNameField.getText().toString().trim()
                    .equalsIgnoreCase("")) {

                showError(R.string.validation_enter_username);

            } else if (passwordField.getText().toString().trim()
                    .equalsIgnoreCase("")) {

                showError(R.string.validation_enter_password);

            } else {
                // With CLEAR_TOP, if an ActivityRegister1 already exists in the task, the
                // activities above it are closed.
                Intent intent = new Intent(context, ActivityRegister1.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EmailID", emailField.getText().toString()
                        .trim());
                intent.putExtra("UserName", userNameField.getText().toString()
                        .trim());
                intent.putExtra("Password", passwordField.getText().toString()
                        .trim());
                intent.putExtra("FilePath", filePath);

                try {
                    // Reads whatever drawable the picker placed in setUserImage; if it is null or
                    // not a BitmapDrawable the cast throws, the inner catch drops the "Bitmap"
                    // extra, and sign-up still proceeds.
                    Bitmap image = ((BitmapDrawable) setUserImage.getDrawable())
                            .getBitmap();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument has no effect; ActivityRegister1
                    // decodes these bytes again.
                    image.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bitmapByte = baos.toByteArray();

                    intent.putExtra("Bitmap", bitmapByte);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Code 900 is checked in onActivityResult to close this screen after a successful
                // sign-up.
                startActivityForResult(intent,900);
                activity.overridePendingTransition(
                        R.anim.trans_left_in,
                        R.anim.trans_left_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCamera && resultCode == Activity.RESULT_OK) {
            imagePicker.cropImage(Uri.parse(""));
        }
        if (requestCode == requestPickImage && resultCode == Activity.RESULT_OK) {
            imagePicker.cropImage(data.getData());
        }

        if (requestCode == requestPickFile && resultCode == Activity.RESULT_OK) {
            // imagePicker is set when the user image is tapped, and that tap is what launches
            // these requests.
            Bitmap bitmap = imagePicker.loadImage("REGISTER");
            filePath = imagePicker.encodeBitmapToBase64(bitmap);
        }
        else  if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            // Passes the success back to whichever screen started this one.
            setResult(RESULT_OK);
            this.finish();
            activity.overridePendingTransition(
                    R.anim.trans_right_in,
                    R.anim.trans_right_out);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            this.finish();
            activity.overridePendingTransition(
                    R.anim.trans_right_in,
                    R.anim.trans_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        try {
            if (view.equals(userImage)) {

                // Creates a fresh picker on each tap, bound to setUserImage so the chosen picture
                // shows there and is later read in validateAndProceed.
                imagePicker = new ImagePicker(context, activity, setUserImage, requestPickImage,
                        requestCamera, requestPickFile);
                imagePicker.showPickerDialog();


            } else if (view.equals(nextButton)) {
                validateAndProceed();
            } else if (view.equals(privacyLayout)) {
                // The privacy policy opens without expecting a result; pressing back returns here.
                Intent intent = new Intent(context,
                        ActivityPrivacyPolicy.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                activity.overridePendingTransition(
                        R.anim.trans_left_in,
                        R.anim.trans_left_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register);

        findViews();
        setListeners();

        // Touching the root layout hides the soft keyboard.
        PrefsHelper.setHideKeyboardOnTouch(findViewById(R.id.Parent), activity);
    }

}
