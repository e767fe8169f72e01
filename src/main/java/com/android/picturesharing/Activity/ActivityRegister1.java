/*
 * Second step of sign-up: receives email, user name, password, the encoded file and photo bytes
 * from ActivityRegister, collects gender, country and city, and starts RegistrationTask to
 * register. Gender, country and city are picked from spinners that their buttons open in code. The
 * button text doubles as the current choice, so validation compares it with placeholder strings.
 * Country and city lists are fetched through RegistrationTask with COUNTRY_TASK or CITY_TASK when
 * they are not yet loaded, and REGISTER_TASK submits the form.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.SpinnerAdapter;
import com.macktrack.R;

import java.util.ArrayList;

public class ActivityRegister1 extends Activity implements View.OnClickListener {
    Context context;
    Activity activity;
    /**
     * Placeholder button texts; sign-up and the city lookup compare the button text with these to
     * tell whether a choice was made.
     */
    static String DEFAULT_COUNTRY = "Select Country";
    static String DEFAULT_CITY = "Select City";
    /**
     * Static, so the selected ids outlive this activity and are shared by every instance; both
     * start at "0".
     */
    static String selectedCountryId = "0";
    static String selectedCityId = "0";
    /**
     * Names passed to RegistrationTask to choose which request it performs.
     */
    static String REGISTER_TASK = "Regi";
    static String COUNTRY_TASK = "GetCountry";
    static String CITY_TASK = "GetCity";
    EditText fullNameField;
    EditText phoneField;
    private Button signUpButton;
    private ImageView userImage;

    private Spinner countrySpinner;
    private Spinner citySpinner;
    private Spinner genderSpinner;
    int countryPosition;

    int genderPosition;

    String email;
    String password;
    String userName;
    String registrationId;
    Button countryButton;
    Button cityButton;
    Button genderButton;

    /**
     * Country and city data are kept in separate lists, all created empty in onCreate; countries
     * and cities feed the spinner adapters.
     */
    ArrayList countries;
    ArrayList countryIds;
    ArrayList countryCodes;
    ArrayList cities;
    ArrayList cityIds;
    ArrayList cityLongitudes;
    ArrayList cityLatitudes;
    String filePath;

    public ActivityRegister1() {
        context = this;
        activity = this;
    }

    private void showError(int stringId) {
        // Posts a RegisterDetailsDialogRunnable to the UI thread so the message can be shown
        // whichever thread calls this.
        runOnUiThread(new RegisterDetailsDialogRunnable(this, stringId));

    }

	/* Read Registration */

    private void readRegistrationId() {
        try {
            SharedPreferences prefs = getRegistrationPrefs();
            // Falls back to "ERROR" when no id has been stored.
            registrationId = prefs.getString("registration_id",
                    "ERROR");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private SharedPreferences getRegistrationPrefs() {
        // Opens the private preferences file named after ActivitySplashActivity's simple class
        // name, so it shares data with any code that opens preferences under that same name.
        return getSharedPreferences(
                ActivitySplashActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            // Keys match those put by ActivityRegister; if there are no extras the exception is
            // caught and all these fields stay null.
            userName = intent.getExtras().getString("UserName");
            email = intent.getExtras().getString("EmailID");
            password = intent.getExtras().getString("Password");
            filePath = intent.getExtras().getString("FilePath");

            try {
                // The "Bitmap" extra is absent when the first screen could not read its image;
                // bitmapByte is then null, .length throws, and the inner catch keeps the layout's
                // image. This needs userImage, so it must run after findViews.
                byte[] bitmapByte = intent.getExtras().getByteArray("Bitmap");
                Bitmap scaledBitmap = BitmapFactory.decodeByteArray(bitmapByte,
                        0, bitmapByte.length);
                userImage.setImageBitmap(scaledBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void findViews() {
        try {
            fullNameField = (EditText) findViewById(R.id.edtFullName);
            phoneField = (EditText) findViewById(R.id.edtPhone);
            signUpButton = (Button) findViewById(R.id.btnSignUp);
            countryButton = (Button) findViewById(R.id.btnCountry);
            cityButton = (Button) findViewById(R.id.btnCity);
            countrySpinner = (Spinner) findViewById(R.id.spnrCountry);
            citySpinner = (Spinner) findViewById(R.id.spnrCity);
            userImage = (ImageView) findViewById(R.id.imgSetUserImage);

            genderButton = (Button) findViewById(R.id.btnGender);

            genderSpinner = (Spinner) findViewById(R.id.spnrGender);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        try {
            signUpButton.setOnClickListener(this);
            countryButton.setOnClickListener(this);
            cityButton.setOnClickListener(this);
            genderButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGenderSpinner() {
        try {
            ArrayList items = new ArrayList();
            items.add("Male");
            items.add("Female");

            SpinnerAdapter adapter = new SpinnerAdapter(context, R.layout.spinner_layout, items);
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
            genderSpinner.setAdapter(adapter);

            // Preselects the option that matches the current button text, so reopening the spinner
            // shows the last choice.
            int pos = adapter.getPosition(genderButton.getText().toString().trim());

            genderSpinner.setSelection(pos);

            genderSpinner.setOnItemSelectedListener(new GenderSelectedListener(this, items));
            // performClick opens the dropdown at once, so the spinner behaves as a popup behind
            // its button.
            genderSpinner.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showCountrySpinner() {
        try {
            // Expects countries to be loaded already; onClick calls this only when the list is
            // non-empty.
            SpinnerAdapter adapter = new SpinnerAdapter(context, R.layout.spinner_layout, countries);
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
            countrySpinner.setAdapter(adapter);

            int selectedPosition = adapter.getPosition(countryButton.getText()
                    .toString().trim());

            countrySpinner.setSelection(selectedPosition);

            countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));

            countrySpinner.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showCitySpinner() {
        try {
            // Shows the cities loaded by the CITY_TASK request.
            SpinnerAdapter adapter = new SpinnerAdapter(context, R.layout.spinner_layout, cities);
            adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
            citySpinner.setAdapter(adapter);

            int selectedPosition = adapter.getPosition(cityButton.getText()
                    .toString().trim());
            citySpinner.setSelection(selectedPosition);
            citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
            citySpinner.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkNetwork() {
        try {
            // Only shows a toast; callers still start their task afterwards.
            if (!NetworkUtil.isNetworkAvailable(getBaseContext()))
                MessageUtil.showToast(context,
                        R.string.text_internet_notavailable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {

            // super has already handled the back press, so only the slide-right transition is
            // added.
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
            if (view.equals(signUpButton)) {

                // Checks run in this order: gender, country, city, with gender compared against
                // the literal "Select Gender" ignoring case. Full name and phone are not checked
                // here.
                if (genderButton.getText().toString().trim().equalsIgnoreCase(
                        "Select Gender".trim())) {
                    showError(R.string.validation_select_gender);
                } else if (countryButton.getText().toString().trim()
                        .equalsIgnoreCase(DEFAULT_COUNTRY)) {
                    showError(R.string.button_select_country);
                } else if (cityButton.getText().toString().trim()
                        .equalsIgnoreCase(DEFAULT_CITY)) {
                    showError(R.string.button_select_city);
                } else {
                    checkNetwork();
                    // checkNetwork only warns, so the registration request still starts when
                    // offline.
                    new RegistrationTask(this, REGISTER_TASK).execute(new String[0]);

                }
            } else if (view.equals(countryButton)) {

                // The list is loaded once, and later taps reuse it without a network call.
                if (countries != null && countries.size() != 0) {
                    showCountrySpinner();
                } else {
                    checkNetwork();
                    new RegistrationTask(this, COUNTRY_TASK).execute(new String[0]);
                }

            } else if (view.equals(cityButton)) {
                // A city needs a chosen country first. While the city button still shows its
                // placeholder the list is fetched again; once a city is chosen, the cached list is
                // reopened instead.
                if (countryButton.getText().toString().trim()
                        .equalsIgnoreCase(DEFAULT_COUNTRY)) {
                    showError(R.string.button_select_country);
                } else if (cityButton.getText().toString().trim().equals(DEFAULT_CITY)) {
                    checkNetwork();
                    new RegistrationTask(this, CITY_TASK).execute(new String[0]);
                } else {
                    showCitySpinner();
                }

            } else if (view.equals(genderButton)) {

                showGenderSpinner();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register1);
        try {
            // The lists are created before any task uses them; an empty countries list makes the
            // first country tap fetch the data.
            countries = new ArrayList();
            cities = new ArrayList();
            countryIds = new ArrayList();
            countryCodes = new ArrayList();
            cityIds = new ArrayList();
            cityLongitudes = new ArrayList();

            cityLatitudes = new ArrayList();

            // findViews runs before readIntentExtras, which sets userImage, and before
            // setListeners, which attaches to the buttons.
            findViews();
            readIntentExtras();
            setListeners();

            readRegistrationId();
            PrefsHelper.setHideKeyboardOnTouch(findViewById(R.id.Parent),
                    activity);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
