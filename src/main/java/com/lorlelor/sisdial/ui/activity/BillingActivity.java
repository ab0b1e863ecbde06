/*
 * Collects a user's billing details and a country, state and city choice, then hands the order to
 * a payment web page. On setup it fills the fields from the stored session, asks the presenter for
 * the saved billing details and the country list, and onSuccessResponse routes each reply by its
 * request code. The three location spinners form a chain: picking a country requests its states,
 * picking a state requests its cities, and each reply rebuilds the next spinner's parallel name
 * and id lists and preselects the id stored in the session. The pay button sends a profile update
 * and, in the same click, starts WebViewActivity with payment and order extras and finishes this
 * screen.
 */
package com.lorlelor.sisdial.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.Payment.activity.WebViewActivity;
import com.lorlelor.sisdial.Payment.utility.ServiceUtility;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.mvp.contract.activity.BillingDetailsContract;
import com.lorlelor.sisdial.mvp.presenter.activity.BillingDetailsImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.BillingDetailsPojo;
import com.lorlelor.sisdial.pojo.CitiesPojo;
import com.lorlelor.sisdial.pojo.CountryPojo;
import com.lorlelor.sisdial.pojo.ProfileUpdationPojo;
import com.lorlelor.sisdial.pojo.StatesPojo;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own view, spinner listener and API callback, so every presenter request made
 * here reports back to onSuccessResponse in this class.
 */
public class BillingActivity extends BaseAbstractActivity<BillingDetailsImpl> implements BillingDetailsContract.IView,
        AdapterView.OnItemSelectedListener, APIResponseCallback {
    EditText location_settings;
    private Bundle extras;
    private ArrayAdapter<CharSequence> spinnerCustomAdapter;
    private ArrayAdapter<String> customadapter;
    /**
     * Raw "response" arrays from the last countries, states and cities replies; they are read only
     * while the name and id lists are rebuilt.
     */
    private JSONArray countryJSOnArray;
    private JSONArray stateJSONArray;
    private JSONArray cityJSONArray;
    private JSONArray minicityJSONArray;
    private ArrayList<String> country_array = new ArrayList<>();
    private ArrayList<String> city_array = new ArrayList<>();
    private ArrayList<String> state_array = new ArrayList<>();
    private ArrayList<String> minicity_array = new ArrayList<>();
    /**
     * Parallel lists behind the country spinner: index 0 is always the "Select" and "0"
     * placeholder, so spinner position i maps straight to countryid_array.get(i).
     */
    private ArrayList<CharSequence> countryname_array = new ArrayList<>();
    private ArrayList<CharSequence> countryid_array = new ArrayList<>();
    /**
     * The district lists back the spinner with id spinner_billing_city, so city_id is read from
     * districtid_array.
     */
    private ArrayList<CharSequence> districtname_array = new ArrayList<>();
    private ArrayList<CharSequence> districtid_array = new ArrayList<>();
    private ArrayList<CharSequence> minicityname_array = new ArrayList<>();
    private ArrayList<CharSequence> minicityid_array = new ArrayList<>();
    private ArrayList<CharSequence> statename_array = new ArrayList<>();
    private ArrayList<CharSequence> stateid_array = new ArrayList<>();
    String countryname, statename, cityname;
    private EditText et_email_billing, et_mobile_billing, et_name_billing, edt_gst_billing;
    private TextView btn_tv_pay, tv_amount_to_pay;
    private TextView edit_email, edit_name, edit_number;
    private String main_cat_ids, sub_cat_ids, serviceids, GST, couponcode, coupon_discount, amount_to_be_paid;
    private ProfileUpdationPojo profileUpdationPojo;
    /**
     * Ids read from the session in initializeViews; they are used only to preselect matching
     * entries when each list reply arrives.
     */
    private String country_id_trmp, state_id_temp, city_id_temp, minicity_id_trmp;
    private String bookingid;
    private BillingDetailsPojo billingDetailsPojo;
    private CountryPojo countryPojo;
    private StatesPojo statesPojo;
    private CitiesPojo citiesPojo;
    private APIResponseCallback apiResponseCallback;
    private AlertDialog alertDialog;
    private UserSession userSession;
    private Spinner countryspinner, statespinner, districtspinner, minicityspinner;
    /**
     * Location names from the billing-details reply, passed as billing_country, billing_state and
     * billing_city to the payment page; they stay null until that reply has arrived.
     */
    private String user_country, user_state, user_city, user_district;
    /**
     * Each holds "city_valid" or "city_invalid" for its spinner and stays null until that
     * spinner's first selection event; the pay button counts anything other than "city_valid" as
     * not selected.
     */
    private String country_val, state_val, city_val, minicity_val;
    /**
     * The ids of the last real (non-placeholder) entries picked; the pay button sends these in
     * both the profile update and the payment intent.
     */
    private String country_id, state_id, city_id, distictid, location;
    private String minicity_id;
    private int country_position, state_position, city_positon;

    /**
     * Supplies the screen's layout, inflated without a parent view.
     */
    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.billing_details_layout, null);
    }

    private ImageView navigatingBack_billing;

    /**
     * Creates the presenter that onCreate starts and that every request in this class goes
     * through.
     */
    @Override
    public void setPresenter() {
        presenter = new BillingDetailsImpl(this, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.start();
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        context = this;
        apiResponseCallback = this;
        userSession = new UserSession(BillingActivity.this);
        extras = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras returns null without them; keys
        // that are absent fall back to "" or "0" (the discount is read from the key
        // "coupon_discout").
        amount_to_be_paid = extras.getString("amount_to_be_paid", "");
        main_cat_ids = extras.getString("main_cat_ids", "");
        serviceids = extras.getString("servicesids", "");
        couponcode = extras.getString("couponcode", "");
        if (couponcode == null) {
            couponcode = "";
        }
        GST = extras.getString("GST", "0");
        coupon_discount = extras.getString("coupon_discout", "0");
        sub_cat_ids = extras.getString("sub_cat_ids", "");
        btn_tv_pay = (TextView) findViewById(R.id.btn_pay);
        et_name_billing = (EditText) findViewById(R.id.edt_name_billing);
        et_mobile_billing = (EditText) findViewById(R.id.edt_mobile_billing);
        et_email_billing = (EditText) findViewById(R.id.edt_email_billing);
        edt_gst_billing = (EditText) findViewById(R.id.edt_gst_billing);
        tv_amount_to_pay = (TextView) findViewById(R.id.tv_amount_to_paid);
        navigatingBack_billing = (ImageView) findViewById(R.id.myaccountback_billing);
        location_settings = (EditText) findViewById(R.id.location_billing);

        // Shows the amount with a "Rs:" prefix, so an amount of "499" reads "Rs:499".
        tv_amount_to_pay.setText("Rs:" + amount_to_be_paid);
        // Remembered so that the country, state and city replies can select the user's stored
        // entries.
        country_id_trmp = userSession.getSingleField("country_id");
        state_id_temp = userSession.getSingleField("state_id");
        city_id_temp = userSession.getSingleField("city_id");
        location_settings.setText(userSession.getAddressDetails().get("location"));

        Log.e("settings", "init: " + country_id_trmp + state_id_temp + city_id_temp + minicity_id_trmp +
                location_settings.getText().toString());
        // Prefilled from the session; the billing-details reply later overwrites these fields with
        // the server's values.
        et_name_billing.setText(userSession.getUserDetails().get("name"));
        et_mobile_billing.setText(userSession.getUserDetails().get("mobileno"));
        et_email_billing.setText(userSession.getUserDetails().get("email"));
        edt_gst_billing.setText(userSession.getUserDetails().get("gstnumber"));
        countryspinner = (Spinner) findViewById(R.id.spinner_billing_country);
        countryspinner.setOnItemSelectedListener(this);
        statespinner = (Spinner) findViewById(R.id.spinner_billing_state);
        statespinner.setOnItemSelectedListener(this);
        districtspinner = (Spinner) findViewById(R.id.spinner_billing_city);
        districtspinner.setOnItemSelectedListener(this);
        minicityspinner = (Spinner) findViewById(R.id.spinner_billing_minicity);
        minicityspinner.setOnItemSelectedListener(this);
        // Requests the country list with a map holding one empty key and value; the reply is
        // handled in the COUNTRIES branch.
        try {
            Map<String, String> paramsEvnet = new HashMap<String, String>();
            paramsEvnet.put("", "");
            presenter.countries(getApplicationContext(), apiResponseCallback, paramsEvnet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        navigatingBack_billing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The clock reading becomes the booking id as a decimal string, so a reading of
        // 1234567890123 gives bookingid "1234567890123".
        long tsLong = System.currentTimeMillis();
        String inputString1 = String.valueOf(tsLong);
        // Keeps the whole millisecond clock as the booking id, so ids of payments started at
        // different times differ. The same value is sent as order_id and bookingid.
        String inputString2 = inputString1;
        bookingid = inputString2;
        Log.e("Time Class ", " Time value in millisecinds " + tsLong + "and" + inputString2);
        state_array.add("Select");
        city_array.add("Select");
        // Asks for the saved billing details of the session's user id; the reply fills the fields
        // and the user_country, user_state and user_city names.
        try {
            Map<String, String> paramsEvnet = new HashMap<String, String>();
            paramsEvnet.put("user_id", userSession.getUserDetails().get("id"));
            presenter.billingDet(context, apiResponseCallback, paramsEvnet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A second countries request; each reply rebuilds the country lists from scratch, so
        // whichever reply lands last sets the spinner.
        try {
            Map<String, String> paramsEvnet = new HashMap<String, String>();
            paramsEvnet.put("", "");
            presenter.countries(context, apiResponseCallback, paramsEvnet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        countryspinner.setOnItemSelectedListener(this);
        statespinner.setOnItemSelectedListener(this);


        btn_tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A placeholder pick keeps the id picked before it, so it must not be sent.
                String missing = !"city_valid".equals(country_val) ? "country" : !"city_valid".equals(state_val)
                        ? "State" : !"city_valid".equals(city_val) ? "City" : null;
                // The checks run country, then state, then city, so only the first gap is named:
                // with country and state picked but city on "Select", the toast reads "Please
                // Select City"; a spinner never selected (value null) counts as missing too.
                if (missing != null) {
                    Toast.makeText(getApplicationContext(), "Please Select " + missing, Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> paramsEvnet = new HashMap<String, String>();
                paramsEvnet.put("user_id", userSession.getUserDetails().get("id"));
                paramsEvnet.put("name", et_name_billing.getText().toString());
                paramsEvnet.put("email_id", et_email_billing.getText().toString());
                // These ids are set only in onItemSelected for a non-placeholder entry; the check
                // above lets them through only while a real country, state and city are picked.
                paramsEvnet.put("country_id", country_id);
                paramsEvnet.put("state_id", state_id);
                paramsEvnet.put("city_id", city_id);

                paramsEvnet.put("location", location_settings.getText().toString());
                // An empty GST field sends gst_number_status "0" and an empty gst_number; any text
                // sends status "1" with that text.
                if (TextUtils.isEmpty(edt_gst_billing.getText().toString())) {
                    paramsEvnet.put("gst_number_status", "0");
                    paramsEvnet.put("gst_number", edt_gst_billing.getText().toString());
                } else {
                    paramsEvnet.put("gst_number_status", "1");
                    paramsEvnet.put("gst_number", edt_gst_billing.getText().toString());
                }
                // The profile update goes out before the payment checks below, so it is sent even
                // when those checks fail; its reply updates the session in the UPDATE_PROFILE
                // branch.
                presenter.updateProfile(context, apiResponseCallback, paramsEvnet);

                // Each value is null-checked, converted to text and trimmed; the launch below
                // needs all four to be non-empty, so an intent without amount_to_be_paid (default
                // "") ends in the "All parameters are mandatory." toast.
                String accessCode = ServiceUtility.chkNull("YOUR_ACCESS_CODE")
                        .toString().trim();
                String merchantId = ServiceUtility.chkNull("YOUR_MERCHANT_ID")
                        .toString().trim();
                String currency = ServiceUtility.chkNull("INR")
                        .toString().trim();
                String amount = ServiceUtility.chkNull(amount_to_be_paid)
                        .toString().trim();
                if (!(accessCode.equals("")) && !(merchantId.equals("")) && !(currency.equals(""))
                        && !(amount.equals(""))) {
                    Intent intent = new Intent(BillingActivity.this,
                            WebViewActivity.class);
                    intent.putExtra("access_code", ServiceUtility.chkNull(
                            "YOUR_ACCESS_CODE").toString().trim());
                    intent.putExtra("merchant_id", ServiceUtility.chkNull(
                            "YOUR_MERCHANT_ID").toString().trim());
                    intent.putExtra("order_id", ServiceUtility.chkNull(bookingid)
                            .toString().trim());
                    intent.putExtra("currency", ServiceUtility.chkNull("INR")
                            .toString().trim());
                    intent.putExtra("amount", ServiceUtility.chkNull(amount_to_be_paid)
                            .toString().trim());
                    // The redirect and cancel addresses point at the same response handler, so
                    // both outcomes are handled by one page.
                    intent.putExtra("redirect_url",
                            "https://www.billing-host.example/payment/payment_1/ccavResponseHandler.php");
                    intent.putExtra("cancel_url",
                            "https://www.billing-host.example/payment/payment_1/ccavResponseHandler.php");
                    intent.putExtra("rsa_key_url",
                            "https://www.billing-host.example/payment/payment_1/GetRSA.php");
                    intent.putExtra("billing_name", et_name_billing.getText().toString());
                    // Address and zip go to the payment page empty.
                    intent.putExtra("billing_address", "");
                    intent.putExtra("billing_zip", "");
                    // These are the names from the billing-details reply, not the spinner picks,
                    // and are null if that reply has not arrived yet.
                    intent.putExtra("billing_city", user_city);
                    intent.putExtra("billing_state", user_state);
                    intent.putExtra("billing_country", user_country);
                    intent.putExtra("billing_tel", et_mobile_billing.getText().toString());
                    intent.putExtra("billing_email", et_email_billing.getText().toString());

                    intent.putExtra("bookingid", bookingid);
                    intent.putExtra("user_id", userSession.getUserDetails().get("id"));
                    intent.putExtra("main_category_ids", main_cat_ids);
                    intent.putExtra("sub_category_ids", sub_cat_ids);
                    intent.putExtra("service_ids", serviceids);
                    // The spinner selections, as sent in the profile update above.
                    intent.putExtra("country_id", country_id);
                    intent.putExtra("state_id", state_id);
                    intent.putExtra("city_id", city_id);
                    intent.putExtra("couponcode", couponcode);
                    intent.putExtra("coupon_discount", coupon_discount);
                    intent.putExtra("GST", GST);
                    intent.putExtra("amount_to_be_paid", amount_to_be_paid);
                    intent.putExtra("null", "cart");
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so leaving the payment
                    // page does not return to the billing form.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "All parameters are mandatory.", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Asks the input method service to show the soft keyboard for edt; SHOW_IMPLICIT marks the
     * request as implicit rather than forced by the user.
     */
    private void showkeybord(EditText edt) {
        InputMethodManager imgr = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every reply is parsed as JSON and dispatched by request code; any exception, such as a
     * malformed body or a missing "response" object in a parsed pojo, is caught below and only
     * printed, leaving the screen as it was.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object data) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // billing details
            if (RequestCode.BILLING_DETAILS == requestCode) {
                // A status_code of "5000" is checked before "status" and only shows the reply's
                // message.
                if (jsonObject.optString("status_code").equals("5000")) {
                    Util.getInstance().cusToast(context, jsonObject.optString("message"));
                } else if (jsonObject.optString("status").equals("true")) {
                    Log.e("kja", "onSuccessResponse: " + jsonObject);
                    Gson gson = new Gson();
                    // Gson maps the whole reply; getResponse() holds the user's saved name,
                    // contact, GST number, location and location names.
                    billingDetailsPojo = gson.fromJson(response, BillingDetailsPojo.class);

                    et_name_billing.setText(billingDetailsPojo.getResponse().getName());
                    et_mobile_billing.setText(billingDetailsPojo.getResponse().getMobile());
                    et_email_billing.setText(billingDetailsPojo.getResponse().getEmail());
                    edt_gst_billing.setText(billingDetailsPojo.getResponse().getGst_number());
                    location_settings.setText(billingDetailsPojo.getResponse().getLocation());

                    user_country = billingDetailsPojo.getResponse().getCountry();
                    user_state = billingDetailsPojo.getResponse().getState();
                    user_city = billingDetailsPojo.getResponse().getCity();
                    user_district = billingDetailsPojo.getResponse().getDistricts();
                }
            } else if (RequestCode.COUNTRIES == requestCode) {
                // countries
                countryname_array.clear();
                countryid_array.clear();
                if (jsonObject.optString("status").equals("true")) {
                    countryJSOnArray = jsonObject.optJSONArray("response");
                    countryname_array.clear();
                    countryid_array.clear();
                    // The placeholder keeps list index and spinner position aligned: a response of
                    // one country with id "5" gives names ["Select", title] and ids ["0", "5"].
                    countryname_array.add("Select");
                    countryid_array.add("0");

                    for (int i = 0; i < countryJSOnArray.length(); i++) {
                        countryname_array.add(countryJSOnArray.getJSONObject(i).optString("title"));
                        countryid_array.add(countryJSOnArray.getJSONObject(i).optString("id"));
                    }
                    spinnerCustomAdapter = new ArrayAdapter<CharSequence>(getApplicationContext(),
                            R.layout.spinner_item, countryname_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    countryspinner.setAdapter(spinnerCustomAdapter);
                    // Ids are compared as text ignoring case; a match selects that position, which
                    // fires onItemSelected and requests its states, so the stored country, state
                    // and city restore one after another. With no match the spinner stays on
                    // "Select".
                    for (int i = 0; i < countryid_array.size(); i++) {
                        if (String.valueOf(countryid_array.get(i)).equalsIgnoreCase(country_id_trmp)) {
                            countryspinner.setSelection(i);
                            break;
                        }
                    }

                } else {
                    Util.getInstance().cusToast(getApplicationContext(), "No Cites are available");
                }


            } else if (RequestCode.STATES == requestCode) {
                // states
                statename_array.clear();
                stateid_array.clear();
                districtname_array.clear();
                districtid_array.clear();
                // The spinners' adapters show these lists: they are told, or the next layout of
                // a spinner reads an entry that is gone (IndexOutOfBoundsException).
                for (Spinner emptied : new Spinner[]{statespinner, districtspinner})
                    if (emptied.getAdapter() != null)
                        ((ArrayAdapter<?>) emptied.getAdapter()).notifyDataSetChanged();
                // Unlike the countries branch, the status is matched ignoring case, so "True" is
                // accepted here.
                if (jsonObject.optString("status").equalsIgnoreCase("true")) {
                    stateJSONArray = jsonObject.optJSONArray("response");
                    statename_array.add("Select");
                    stateid_array.add("0");
                    for (int i = 0; i < stateJSONArray.length(); i++) {

                        statename_array.add(stateJSONArray.getJSONObject(i).optString("title"));
                        stateid_array.add(stateJSONArray.getJSONObject(i).optString("id"));

                    }
                    spinnerCustomAdapter = new ArrayAdapter<CharSequence>(getApplicationContext(),
                            R.layout.spinner_item, statename_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    statespinner.setAdapter(spinnerCustomAdapter);

                    // Selecting the stored state fires onItemSelected, which requests that state's
                    // cities.
                    for (int i = 0; i < stateid_array.size(); i++) {
                        if (String.valueOf(stateid_array.get(i)).equalsIgnoreCase(state_id_temp)) {
                            statespinner.setSelection(i);
                            break;
                        }
                    }

                } else {
                    Util.getInstance().cusToast(getApplicationContext(), jsonObject.optString("message"));
                }

            } else if (RequestCode.CITIES == requestCode) {
                // cities
                districtname_array.clear();
                districtid_array.clear();
                if (jsonObject.optString("status").equalsIgnoreCase("true")) {
                    cityJSONArray = jsonObject.optJSONArray("response");
                    districtname_array.add("Select");
                    districtid_array.add("0");
                    for (int i = 0; i < cityJSONArray.length(); i++) {
                        districtname_array.add(cityJSONArray.getJSONObject(i).optString("title"));
                        districtid_array.add(cityJSONArray.getJSONObject(i).optString("id"));

                    }
                    spinnerCustomAdapter = new ArrayAdapter<CharSequence>(getApplicationContext(),
                            R.layout.spinner_item, districtname_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    districtspinner.setAdapter(spinnerCustomAdapter);
                    // Selecting the stored city fires onItemSelected, which sets city_id and marks
                    // the city valid.
                    for (int i = 0; i < districtid_array.size(); i++) {
                        if (String.valueOf(districtid_array.get(i)).equalsIgnoreCase(city_id_temp)) {
                            districtspinner.setSelection(i);
                            break;
                        }
                    }

                } else {
                    Util.getInstance().cusToast(getApplicationContext(), jsonObject.optString("message"));
                }

            } else if (RequestCode.UPDATE_PROFILE == requestCode) {
                // profile update
                JSONObject response_array = new JSONObject(response);
                if (response_array.optString("status").equals("true")) {
                    Gson gson = new Gson();
                    profileUpdationPojo = gson.fromJson(response, ProfileUpdationPojo.class);
                    String company_name = profileUpdationPojo.getResponse().getCompany_name();
                    String email = profileUpdationPojo.getResponse().getEmail();
                    String name = profileUpdationPojo.getResponse().getName();
                    String gender = profileUpdationPojo.getResponse().getGender();
                    String gst_number = profileUpdationPojo.getResponse().getGst_number();
                    // These locals shadow the fields of the same names, so the preselect ids held
                    // in the fields keep their earlier values.
                    String country_id_temp = profileUpdationPojo.getResponse().getCountry_id();
                    String state_id_temp = profileUpdationPojo.getResponse().getState_id();
                    String city_id_temp = profileUpdationPojo.getResponse().getCity_id();
                    Toast.makeText(getApplicationContext(), "Data Updated Successfully", Toast.LENGTH_SHORT).show();
                    // Keeps the session's user id and mobile number, takes name, gender, email and
                    // GST number from the reply, and passes empty strings in the other three
                    // slots.
                    userSession.StoreUserDetails(userSession.getUserDetails().get("id"), name, gender,
                            userSession.getUserDetails().get("mobileno"), email, "", "", "", gst_number);
                    // Stores the reply's country, state and city ids, an empty fifth value and the
                    // location as typed in the field rather than from the reply.
                    userSession.StoreAddressDetails(userSession.getUserDetails().get("id"), country_id_temp, state_id_temp,
                            city_id_temp, "", location_settings.getText().toString());
                } else {
                    Util.getInstance().cusToast(context, response_array.optString("message"));
                }

            } else if (RequestCode.PLACE_ORDER == requestCode) {
                if (jsonObject.optString("status").equals("true")) {
                    Util.getInstance().cusToast(context, jsonObject.optString("message"));
                } else {
                    Util.getInstance().cusToast(context, jsonObject.optString("message"));
                }
            } else {
                Util.getInstance().cusToast(context, jsonObject.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failed requests are ignored: no message is shown and the fields and spinners keep their
     * contents.
     */
    @Override
    public void onFailureResponse(int requestCode, @NonNull String response) {

    }

    /**
     * Dispatches on the spinner's view id; i is the picked position, which indexes the matching id
     * list because each list starts with the placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spinner_billing_country:
                // Any country event, even re-picking the same country, puts the state and city
                // spinners back on their placeholder.
                statespinner.setSelection(0);
                districtspinner.setSelection(0);
                if (i == 0) {
                    country_val = "city_invalid";
                    // falls through: no country also resets the state selection
                } else {
                    country_val = "city_valid";
                    country_id = String.valueOf(countryid_array.get(i));
                    Map<String, String> paramsEvnet = new HashMap<String, String>();
                    paramsEvnet.put("country_id", country_id);
                    // Requests the states of the picked country; the reply rebuilds the state
                    // spinner in onSuccessResponse.
                    presenter.states(getApplicationContext(), apiResponseCallback, paramsEvnet);
                    // Stops a real country pick from running the state case below.
                    break;
                }
            case R.id.spinner_billing_state:
                // A state event always puts the city spinner back on its placeholder.
                districtspinner.setSelection(0);
                if (i == 0) {
                    state_val = "city_invalid";
                } else {
                    state_val = "city_valid";
                    state_id = String.valueOf(stateid_array.get(i));
                    Map<String, String> paramsEvnet = new HashMap<String, String>();
                    // The cities request carries the last real country id together with the picked
                    // state id.
                    paramsEvnet.put("country_id", country_id);
                    paramsEvnet.put("state_id", state_id);
                    presenter.cities(getApplicationContext(), apiResponseCallback, paramsEvnet);
                }
                break;
            case R.id.spinner_billing_city:
                if (i == 0) {
                    city_val = "city_invalid";
                } else {
                    city_val = "city_valid";
                    // Reads from the district id list, the one that backs this spinner's adapter.
                    city_id = String.valueOf(districtid_array.get(i));
                }
                break;
        }
    }

    /**
     * Nothing is reset when the selection disappears; the validity markers and ids keep their last
     * values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
