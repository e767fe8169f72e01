/*
 * Background request that the registration screen uses for one of three jobs, chosen by
 * requestType: submitting the account, loading countries, or loading cities for the selected
 * country. onPreExecute runs on the UI thread, opens a loading dialog and copies form fields and
 * shared selections into params; doInBackground posts params to the matching endpoint and keeps
 * the reply in response; onPostExecute dismisses the dialog and applies the parsed reply to the
 * activity. The background step always returns null, so all data travels through the response
 * field.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.CityList;
import com.android.picturesharing.model.CountryList;
import com.android.picturesharing.model.UserProfile;
import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.parser.UserParser;
import com.macktrack.R;

import org.json.JSONObject;

class RegistrationTask extends AsyncTask {
	LoadingDialog progressDialog;
	/**
	 * Written on the background thread and read later on the UI thread; stays null when the
	 * request throws or requestType matches none of the three tasks.
	 */
	JSONObject response = null;
	JSONObject params = new JSONObject();
	
	final ActivityRegister1 register;
	String requestType;
	
	public RegistrationTask(ActivityRegister1 register, String type) {
		this.register = register;
		this.requestType = type;
	}
	
	protected String callApi(String... params) {
		try {
			JsonHttpClient client = new JsonHttpClient();
			// requestType is trimmed before each comparison, so surrounding whitespace still
			// selects the right endpoint; an unknown type posts nothing.
			if (requestType.trim().equals(ActivityRegister1.REGISTER_TASK)) {
				this.response = client.postJson("https://service.example/api/Values/addEditUserAccount", this.params);
			}
			else if (requestType.trim().equals(ActivityRegister1.COUNTRY_TASK)) {
				this.response = client.postJson("https://service.example/api/Values/getCountry", this.params);
			}
			else if (requestType.trim().equals(ActivityRegister1.CITY_TASK)) {
				this.response = client.postJson("https://service.example/api/Values/getCity", this.params);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null on success and failure alike; handleResult looks only at response.
		return null;
	}

	protected void handleResult(String data) {
		super.onPostExecute(data);
		try {
			// The dismiss has its own try, so a dialog that was never created or is already gone
			// does not stop the result handling below.
			this.progressDialog.dismiss();
		}
		catch (Exception e) {
			
		}
		try {
			if (requestType.trim().equals(ActivityRegister1.REGISTER_TASK)) {
				if (this.response != null) {
					UserProfile record = new UserParser().parseCurrentUser(response);
					// parseCurrentUser reports success through the static flag userLoaded, which
					// is cleared here so it does not carry over to a later parse; while it is
					// false nothing happens and no toast is shown.
					if (UserParser.userLoaded) {
						UserParser.userLoaded = false;
						// The user id, notification settings and privacy are saved before the
						// screen closes with RESULT_OK.
						PrefsHelper.setUserIdAndName(this.register.activity, record.getUserId(), record.getUserName());
                        PrefsHelper.setLikeNoti(this.register.activity, record.getLikeSetting().trim());
                        PrefsHelper.setCommentNoti(this.register.activity, record.getCommentSetting().trim());
                        PrefsHelper.setPrivacy(this.register.activity, record.getPrivacyStatus().trim());
                        try {
							// Profile saving has its own catch, so a failure there still lets the
							// screen close with RESULT_OK.
							PrefsHelper.setProfile(this.register.activity, record.getUserName(), record.getFullName(), record.getEmail(),  record.getPhoneNumber(), record.getWebsite(),  record.getUserStatus(), record.getGender());
						} catch (Exception e) {
							e.printStackTrace();
						}
						this.register.setResult(Activity.RESULT_OK);
                        this.register.finish();
                        this.register.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
					}
				}
				else {
					// Only a null response shows the failure toast.
					MessageUtil.showToast(this.register.context, R.string.text_registration_failed_tryagain);
				}
			}
			else if (requestType.trim().equals(ActivityRegister1.COUNTRY_TASK)) {
				if (this.response != null) {
					CountryList countryList = new ApiResponseParser().parseCountries(response);
					if (ApiResponseParser.countriesParsed) {
						ApiResponseParser.countriesParsed = false;
						this.register.countries = countryList.getNames();
						this.register.countryIds = countryList.getIds();
						this.register.countryCodes = countryList.getCodes();
						// A placeholder is inserted at index 0 of all three lists so positions
						// stay aligned: with server countries A and B the spinner shows
						// DEFAULT_COUNTRY, A, B, and position 2 maps to B's id.
						this.register.countries.add(0, ActivityRegister1.DEFAULT_COUNTRY);
						this.register.countryIds.add(0, "0");
						this.register.countryCodes.add(0, "0");
						this.register.showCountrySpinner();
					}
				}
			}
			else if (requestType.trim().equals(ActivityRegister1.CITY_TASK)) {
				if (this.response != null) {
					CityList cityList = new ApiResponseParser().parseCities(response);
					if (ApiResponseParser.citiesParsed) {
						ApiResponseParser.citiesParsed = false;
						this.register.cities = cityList.getNames();
						this.register.cityIds = cityList.getIds();
						this.register.cityLatitudes = cityList.getLatitudes();
						this.register.cityLongitudes = cityList.getLongitudes();
						// Same placeholder scheme as for countries, applied to four parallel lists
						// with "0" as id and coordinates.
						this.register.cities.add(0, ActivityRegister1.DEFAULT_CITY);
						this.register.cityIds.add(0, "0");
						this.register.cityLatitudes.add(0, "0");
						this.register.cityLongitudes.add(0, "0");
						this.register.showCitySpinner();
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] args) {
		// The varargs array from execute is cast back to String[]; callApi ignores it.
		return callApi((String[]) args);
	}

	@Override
	protected void onPostExecute(Object data) {
		handleResult((String) data);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if (requestType.trim().equals(ActivityRegister1.REGISTER_TASK)) {
				progressDialog = new LoadingDialog(this.register.context, R.string.message_registering, false);
				// Field values are read when execute is called, so edits made after that are not
				// sent.
				params.put("userName", this.register.userName);
				params.put("emailId", this.register.email);
				params.put("password", this.register.password);
				params.put("fullName", this.register.fullNameField.getText().toString().trim());
				params.put("phoneNumber", this.register.phoneField.getText().toString().trim());
				params.put("countryId", ActivityRegister1.selectedCountryId);
				params.put("cityId", ActivityRegister1.selectedCityId);
				params.put("gender", this.register.genderPosition);
				params.put("profileImage", this.register.filePath);
				params.put("deviceToken", this.register.registrationId);
				params.put("deviceType", "2");
			}
			else if (requestType.trim().equals(ActivityRegister1.COUNTRY_TASK)) {
				progressDialog = new LoadingDialog(this.register.context, R.string.message_processing, false);
			}
			else if (requestType.trim().equals(ActivityRegister1.CITY_TASK)) {
				progressDialog = new LoadingDialog(this.register.context, R.string.message_processing, false);
				// The city request is keyed on selectedCountryId, so a country should be chosen
				// first; while the placeholder is selected it sends "0".
				params.put("countryID", ActivityRegister1.selectedCountryId);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
