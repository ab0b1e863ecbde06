/*
 * Runs a sign-up form whose country, state and city spinners load in a cascade. initializeViews
 * requests the country list, choosing a country requests its states, and choosing a state requests
 * its cities. Every reply comes back through onSuccessResponse, which tells the replies apart by
 * request code and rebuilds the matching spinner with its parallel name and id lists. register
 * checks the form, then sends the fields with the ids found at each spinner's position. A
 * successful registration reply is passed, with the form values, to ApplicationController under
 * LAUNCH_VERIFICATION_SCREEN.
 */
package com.lorlelor.sisdial.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.contract.activity.SignupActContract;
import com.lorlelor.sisdial.mvp.presenter.activity.SignupImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.RegisterPojo;
import com.lorlelor.sisdial.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up form. A registered account gets an OTP, which the verification screen checks.
 */
public class SignupAct extends BaseAbstractActivity<SignupImpl> implements SignupActContract.IView, APIResponseCallback,
        AdapterView.OnItemSelectedListener {

    private EditText et_name, et_mobile, et_email, et_password, et_confirmpass, et_company;
    private Spinner spinner_country, spinner_state, spinner_city;
    public String emailpatten = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    /**
     * Index 0 of each name list is the "Select" placeholder and of each id list "0", so a spinner
     * position indexes the id list directly.
     */
    private ArrayList<CharSequence> countryname_array = new ArrayList<>(), countryid_array = new ArrayList<>(),
            statename_array = new ArrayList<>(), stateid_array = new ArrayList<>(),
            cityname_array = new ArrayList<>(), cityid_array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.start();
    }

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.activity_signup, null);
    }

    @Override
    public void setPresenter() {
        presenter = new SignupImpl(this, this);
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        et_name = findViewById(R.id.et_signup_name);
        et_mobile = findViewById(R.id.et_signup_mobile);
        et_email = findViewById(R.id.et_signup_email);
        et_password = findViewById(R.id.et_signup_password);
        et_confirmpass = findViewById(R.id.et_signup_confirmpass);
        et_company = findViewById(R.id.et_signup_company);
        spinner_country = findViewById(R.id.sp_signup_country);
        spinner_state = findViewById(R.id.sp_signup_state);
        spinner_city = findViewById(R.id.sp_signup_city);
        // Only the country and state spinners get this listener, so a city choice sends no request
        // and is read only when registering.
        spinner_country.setOnItemSelectedListener(this);
        spinner_state.setOnItemSelectedListener(this);
        findViewById(R.id.myaccountback).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_register).setOnClickListener(v -> register());

        // The country list is requested as soon as the views exist, and its reply fills
        // spinner_country in onSuccessResponse under RequestCode.COUNTRIES.
        Map<String, String> params = new HashMap<>();
        params.put("", "");
        presenter.countries(this, this, params);
    }

    private void register() {
        // Checks run in form order and stop at the first failure.
        String message = null;
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            message = "Please Enter Name";
        } else if (et_mobile.getText().toString().length() != 10) {
            message = "Mobile Number must be 10 digits";
        } else if (!et_email.getText().toString().matches(emailpatten)) {
            message = "Please Enter Valid Email ID";
        } else if (et_password.getText().toString().length() < 6) {
            message = "Password must be 6 characters";
        } else if (!et_password.getText().toString().equals(et_confirmpass.getText().toString())) {
            message = "Password does not matched";
        } else if (TextUtils.isEmpty(et_company.getText().toString())) {
            message = "Please Enter Company Name";
        } else if (spinner_country.getSelectedItemPosition() <= 0) {
            message = "Please Select country";
        } else if (spinner_state.getSelectedItemPosition() <= 0) {
            message = "Please Select State";
        } else if (spinner_city.getSelectedItemPosition() <= 0) {
            message = "Please Select City";
        }
        // Only the first failed check's message is shown, and no request is sent.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirm field is compared above but is not sent.
        Map<String, String> params = new HashMap<>();
        params.put("name", et_name.getText().toString());
        params.put("mobile", et_mobile.getText().toString());
        params.put("email", et_email.getText().toString());
        params.put("password", et_password.getText().toString());
        params.put("company_name", et_company.getText().toString());
        // Ids come from the list parallel to each spinner, so the positive positions checked above
        // pick a real id and not the "0" placeholder.
        params.put("country_id", selectedId(spinner_country, countryid_array));
        params.put("state_id", selectedId(spinner_state, stateid_array));
        params.put("city_id", selectedId(spinner_city, cityid_array));
        presenter.registerUser(this, this, params);
    }

    /**
     * The spinner position is used as an index into the id list, so position 0 yields "0". Callers
     * read it only once a row is chosen, because a position of -1 would make get throw.
     */
    private String selectedId(Spinner spinner, ArrayList<CharSequence> ids) {
        return String.valueOf(ids.get(spinner.getSelectedItemPosition()));
    }

    /**
     * Rebuilds both lists from scratch: first the placeholder pair, then one title and one id for
     * each object in the "response" array. A reply with no such array leaves only Select, and
     * optString turns a missing key into an empty string. For [{"id":"7","title":"A"}] the names
     * become [Select, A] and the ids [0, 7], so row 1 maps to id 7.
     */
    private void fillSpinner(Spinner spinner, JSONObject jsonObject, ArrayList<CharSequence> names, ArrayList<CharSequence> ids) throws JSONException {
        names.clear();
        ids.clear();
        names.add("Select");
        ids.add("0");
        JSONArray array = jsonObject.optJSONArray("response");
        for (int i = 0; array != null && i < array.length(); i++) {
            names.add(array.getJSONObject(i).optString("title"));
            ids.add(array.getJSONObject(i).optString("id"));
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item_reseller, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A new adapter makes the spinner start over at row 0, the Select row, which
        // onItemSelected ignores.
        spinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is Select. Choosing it sends nothing and leaves the lists below as they are.
        if (position == 0)
            return;
        Map<String, String> params = new HashMap<>();
        // Both requests carry the chosen country, and the cities request adds the chosen state.
        params.put("country_id", selectedId(spinner_country, countryid_array));
        // The parent's id tells the two listened spinners apart; anything other than the country
        // spinner is taken as the state spinner.
        if (parent.getId() == R.id.sp_signup_country) {
            presenter.states(this, this, params);
        } else {
            params.put("state_id", selectedId(spinner_state, stateid_array));
            presenter.cities(this, this, params);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object apiData) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply counts as failed when status_code is "5000" or status is not the text
            // "true". Because optString returns an empty string for a missing key, a reply without
            // a status fails too. A failure only shows the server's message, whatever the request
            // code, and changes no spinner.
            if (jsonObject.optString("status_code").equals("5000") || !jsonObject.optString("status").equals("true")) {
                Util.getInstance().cusToast(this, jsonObject.optString("message"));
            } else if (RequestCode.COUNTRIES == requestCode) {
                fillSpinner(spinner_country, jsonObject, countryname_array, countryid_array);
            } else if (RequestCode.STATES == requestCode) {
                // A new state list empties the cities of the previous state.
                fillSpinner(spinner_state, jsonObject, statename_array, stateid_array);
                // An empty JSONObject has no "response" array, so the city spinner is left with
                // only Select, and register refuses until a city of the new state is chosen.
                fillSpinner(spinner_city, new JSONObject(), cityname_array, cityid_array);
            } else if (RequestCode.CITIES == requestCode) {
                fillSpinner(spinner_city, jsonObject, cityname_array, cityid_array);
            } else if (RequestCode.REGISTER_USER == requestCode) {
                // The OTP, user id and mobile come from the server's reply. The other values are
                // read from the form, which still holds what was sent.
                RegisterPojo registerPojo = new Gson().fromJson(response, RegisterPojo.class);
                Bundle bundle = new Bundle();
                bundle.putString("otp", registerPojo.getResponse().getSms_otp());
                bundle.putString("user_id", registerPojo.getResponse().getId());
                bundle.putString("name", et_name.getText().toString());
                bundle.putString("mobile", registerPojo.getResponse().getMobile());
                bundle.putString("email", et_email.getText().toString());
                bundle.putString("pass", et_password.getText().toString());
                bundle.putString("confirmpass", et_confirmpass.getText().toString());
                bundle.putString("companyname", et_company.getText().toString());
                bundle.putString("country", selectedId(spinner_country, countryid_array));
                bundle.putString("state", selectedId(spinner_state, stateid_array));
                bundle.putString("city", selectedId(spinner_city, cityid_array));
                // The controller takes the bundle from here; the tests see OTPVerificationActivity
                // started with these keys as extras.
                ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_VERIFICATION_SCREEN, bundle);
            }
        } catch (JSONException e) {
            // A malformed reply is printed and otherwise ignored, with no toast and no change on
            // screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String errorResponse) {

    }

    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String transactionName) {

    }
}
