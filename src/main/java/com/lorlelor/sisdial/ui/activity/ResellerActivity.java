/*
 * Collects a reseller enquiry (name, company, a cascading country, state and city choice, a type,
 * phone, email and wanted services) and posts it through ResellerActivityImpl. On start it
 * requests the country list. Choosing a country requests its states and choosing a state requests
 * its cities, and each reply rebuilds the matching spinner in onSuccessResponse. Names and ids are
 * kept in parallel lists with a "Select" entry and id "0" at index 0, so one spinner position
 * indexes both. The three *_val strings record whether each level has a real choice, and the save
 * handler checks them together with the text fields before sending. A successful save restarts the
 * activity with an empty form.
 */
package com.lorlelor.sisdial.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.mvp.contract.activity.ResellerActivityContract;
import com.lorlelor.sisdial.mvp.presenter.activity.ResellerActivityImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onItemSelected serves the country, state and city spinners, told apart by view id; the type
 * spinner gets its own listener in onclicks.
 */
public class ResellerActivity extends BaseAbstractActivity<ResellerActivityImpl> implements ResellerActivityContract.IView, APIResponseCallback,
        AdapterView.OnItemSelectedListener {

    Spinner spinner_country,spinner_state,spinner_city,spinner_choosetype;
    /**
     * Markers read by the save handler. Only the exact values ending in _invalid are tested, so
     * any other value counts as a choice, including the "city_valid" that the country and state
     * branches store.
     */
    private String city_val = "city_invalid", state_val = "state_invalid", country_val = "country_invalid";
    private final static String TAG = "ResellerFragment";
    /**
     * Ids of the current selections, filled from the parallel id lists. Each stays null until a
     * non-zero position is picked at its level, and keeps its old value when that level goes back
     * to Select, where the matching *_val blocks saving.
     */
    private String minicity_val,city_id,state_id,country_id,str_state_name,str_city_name,str_country_name;
    String str_choosetype;
    TextView txt_saveReseller;
    UserSession userSession;
    EditText name_reseller,companyname_reseller,phone_reseller,email_reseller,interestedservices_reseller;

    public String emailpatten = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    /**
     * Parallel lists: the names feed the spinner adapters, and the id at the same index goes into
     * requests. The district lists back the city spinner.
     */
    private ArrayList<CharSequence> countryname_array = new ArrayList<>(), countryid_array = new ArrayList<>(),
            districtname_array = new ArrayList<>(), districtid_array = new ArrayList<>(), minicityname_array = new ArrayList<>(),
            minicityid_array = new ArrayList<>(), statename_array = new ArrayList<>(),stateid_array = new ArrayList<>();

    /**
     * Reassigned on each country, state or city reply. Each spinner keeps the adapter it was
     * given, so this field refers only to the last one built.
     */
    private ArrayAdapter<CharSequence> spinnerCustomAdapter;
    APIResponseCallback apiResponseCallback;

    private JSONArray countryJSOnArray,stateJSONArray,cityJSONArray,minicityJSONArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.start();
    }

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.activity_reseller, null);
    }

    @Override
    public void setPresenter() {
        presenter = new ResellerActivityImpl(this, this);
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();

        apiResponseCallback = this;
        userSession = new UserSession(this);

        //Spinner Country,state,city
        spinner_state = findViewById(R.id.spinner_state);
        spinner_state.setOnItemSelectedListener(this);

        spinner_country = findViewById(R.id.spinner_country);
        spinner_country.setOnItemSelectedListener(this);

        spinner_city = findViewById(R.id.spinner_city);
        spinner_city.setOnItemSelectedListener(this);

        name_reseller = findViewById(R.id.name_reseller);
        companyname_reseller = findViewById(R.id.companyname_reseller);
        phone_reseller = findViewById(R.id.phone_reseller);
        email_reseller = findViewById(R.id.email_reseller);
        interestedservices_reseller = findViewById(R.id.interestedservices_reseller);

        //txt_saveReseller
        txt_saveReseller = findViewById(R.id.txt_saveReseller_activity);

        //To get data from spinner Choose Type
        spinner_choosetype = findViewById(R.id.spinner_choosetype);
        // Type choices come from the Choosetype array resource; the save handler treats the entry
        // "Choose Type" as no choice.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(Objects.requireNonNull(getApplicationContext()),
                R.array.Choosetype,R.layout.spinner_item_reseller);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner_choosetype.setAdapter(adapter);

        try
        {
            Map<String, String> params = new HashMap<>();
            // The countries request carries one pair with an empty key and value; its reply
            // arrives under RequestCode.COUNTRIES.
            params.put("","");
            presenter.countries(this,apiResponseCallback,params);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        onclicks();
    }

    private void onclicks() {

        spinner_choosetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the displayed text itself, which is later sent as post_type. The save
                // handler reads it without a null check, so it relies on this listener having run.
                str_choosetype = parent.getItemAtPosition(position).toString();
                Log.e(TAG, "onItemSelected: "+str_choosetype);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        txt_saveReseller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks follow the order of the form and stop at the first failure with a single
                // toast; the request is sent only when every check passes.
                if(TextUtils.isEmpty(name_reseller.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Name",Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(companyname_reseller.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Company Name",Toast.LENGTH_SHORT).show();
                }
                else if (country_val.equalsIgnoreCase("country_invalid"))
                {
                    Toast.makeText(getApplicationContext(), "Please Select country", Toast.LENGTH_SHORT).show();
                }
                else if (state_val.equalsIgnoreCase("state_invalid"))
                {
                    Toast.makeText(getApplicationContext(), "Please Select State", Toast.LENGTH_SHORT).show();
                }
                else if (city_val.equalsIgnoreCase("city_invalid"))
                {
                    Toast.makeText(getApplicationContext(), "Please Select City", Toast.LENGTH_SHORT).show();
                }
                else if(str_choosetype.equalsIgnoreCase("Choose Type"))
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Choose Type",Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(phone_reseller.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Phone Number",Toast.LENGTH_SHORT).show();
                }

                else if(phone_reseller.getText().toString().length() != 10)
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Valid Phone Number",Toast.LENGTH_SHORT).show();
                }

                else if(TextUtils.isEmpty(email_reseller.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Email ID",Toast.LENGTH_SHORT).show();
                }
                else if(!(email_reseller.getText().toString().matches(emailpatten)))
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Valid Email ID",Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(interestedservices_reseller.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Interested Service",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The chosen place is sent as ids, not names, and post_type is the selected
                    // text of the type spinner.
                    Map<String, String> params = new HashMap<>();
                    params.put("name",name_reseller.getText().toString());
                    params.put("company_name",companyname_reseller.getText().toString());
                    params.put("country",country_id);
                    params.put("state",state_id);
                    params.put("city",city_id);
                    params.put("phone",phone_reseller.getText().toString());
                    params.put("email",email_reseller.getText().toString());
                    params.put("interested_service",interestedservices_reseller.getText().toString());
                    params.put("post_type",str_choosetype);
                    presenter.submit_reseller(ResellerActivity.this,apiResponseCallback,params);
                }
            }


        });


    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object obj) {

        try
        {
            JSONObject jsonObject = new JSONObject(response);

            // Each branch is picked by the request code the presenter attaches to its call. The
            // body is parsed first, so a non-JSON reply ends in the catch below.
            if (RequestCode.COUNTRIES == requestCode) {
                // Cleared before the status check, so a reply replaces any earlier list rather
                // than adding to it.
                countryname_array.clear();
                countryid_array.clear();

                // Here status must be exactly "true", while the state, city and save branches
                // compare it ignoring case.
                if (jsonObject.optString("status").equals("true")) {

                    countryJSOnArray = jsonObject.optJSONArray("response");
                    // Index 0 is the placeholder. With two countries, the lists become [Select, A,
                    // B] and [0, idA, idB], and choosing position 2 later reads idB.
                    countryname_array.add("Select");
                    countryid_array.add("0");

                    for (int i = 0; i < countryJSOnArray.length(); i++) {

                        countryname_array.add(countryJSOnArray.getJSONObject(i).optString("title"));
                        countryid_array.add(countryJSOnArray.getJSONObject(i).optString("id"));
                    }
                    spinnerCustomAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item_reseller, countryname_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_country.setAdapter(spinnerCustomAdapter);

                } else {
                    Util.getInstance().cusToast(getApplicationContext(), jsonObject.optString("message"));
                }

            } else if (RequestCode.STATES == requestCode) {
                statename_array.clear();
                stateid_array.clear();
                // The city lists are emptied too, because they belong to the previously chosen
                // state.
                districtname_array.clear();
                districtid_array.clear();
                // The spinners' adapters show these lists: they are told, or the next layout of
                // a spinner reads an entry that is gone (IndexOutOfBoundsException).
                for (Spinner emptied : new Spinner[]{spinner_state, spinner_city})
                    if (emptied.getAdapter() != null)
                        ((ArrayAdapter<?>) emptied.getAdapter()).notifyDataSetChanged();
                if (jsonObject.optString("status").equalsIgnoreCase("true")) {
                    stateJSONArray = jsonObject.optJSONArray("response");
                    statename_array.add("Select");
                    stateid_array.add("0");
                    for (int i = 0; i < stateJSONArray.length(); i++) {

                        statename_array.add(stateJSONArray.getJSONObject(i).optString("title"));
                        stateid_array.add(stateJSONArray.getJSONObject(i).optString("id"));

                    }

                    spinnerCustomAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item_reseller, statename_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_state.setAdapter(spinnerCustomAdapter);

                } else {
                    Util.getInstance().cusToast(getApplicationContext(), jsonObject.optString("message"));
                }

            } else if (RequestCode.CITIES == requestCode) {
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

                    spinnerCustomAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item_reseller, districtname_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_city.setAdapter(spinnerCustomAdapter);
                }
                else {
                    Util.getInstance().cusToast(getApplicationContext(), jsonObject.optString("message"));
                }
            }
            else if (RequestCode.submit_reseller == requestCode)
            {

                // The body is parsed a second time. Status is read from this copy, while the
                // messages come from jsonObject, which holds the same content.
                JSONObject object = new JSONObject(response);
                Log.e("settings", "onSuccessResponse: "+object);
                if (object.optString("status").equalsIgnoreCase("true"))
                {
                    Util.getInstance().cusToast(getApplicationContext(), jsonObject.optString("message"));
                    // Starting a fresh ResellerActivity and finishing this one leaves an empty
                    // form after a successful save.
                    Intent i = new Intent(ResellerActivity.this, ResellerActivity.class);
                    startActivity(i);
                    finish();

                }
                else
                {
                    Util.getInstance().cusToast(getApplicationContext(),jsonObject.optString("message"));
                }
            }

            else
            {
                // For any other request code, only the reply's message is shown.
                Util.getInstance().cusToast(getApplicationContext(), jsonObject.optString("message"));
            }

        }catch(JSONException e){
            // Malformed replies, or a list entry that is not a JSON object, are only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
        // Each branch indexes the parallel lists of its own level by position, where position 0 is
        // the Select entry.
        switch (parent.getId()) {
            case R.id.spinner_city:
                if (position == 0) {
                    city_val = "city_invalid";
                } else {

                    city_val = "city_valid";
                    // For example, with district ids [0, 11, 12], position 2 sets city_id to "12".
                    city_id = String.valueOf(districtid_array.get(position));
                    str_city_name = String.valueOf(districtname_array.get(position));
                }
                break;
            case R.id.spinner_country:
                // The lower levels go back to Select before the new country's states arrive.
                spinner_state.setSelection(0);
                spinner_city.setSelection(0);
                if (position == 0) {
                    country_val = "country_invalid";
                } else {
                    country_val = "city_valid";
                    country_id = String.valueOf(countryid_array.get(position));
                    str_country_name = String.valueOf(countryname_array.get(position));
                    Map<String, String> params = new HashMap<>();
                    params.put("country_id", country_id);
                    // The reply arrives under RequestCode.STATES and rebuilds the state spinner.
                    // This break ends the case only on this path.
                    presenter.states(getApplicationContext(), apiResponseCallback, params);
                    break;
                }
                // no country selected: fall through and mark the state as unselected too
            case R.id.spinner_state:
                // A state change and a cleared country both send the city spinner back to Select.
                spinner_city.setSelection(0);
                if (position == 0) {
                    state_val = "state_invalid";
                } else {
                    state_val = "city_valid";
                    state_id = String.valueOf(stateid_array.get(position));
                    str_state_name = String.valueOf(statename_array.get(position));
                    Map<String, String> params = new HashMap<>();
                    // Cities are requested with both the current country_id and state_id; the
                    // reply comes under RequestCode.CITIES.
                    params.put("country_id", country_id);
                    params.put("state_id", state_id);
                    presenter.cities(getApplicationContext(), apiResponseCallback, params);
                }
                break;

        }
    }


    @Override
    public void onFailureResponse(int requestCode, @NonNull String error) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Public with a single View parameter, the signature Android requires for a method named in a
     * layout's onClick attribute; it only goes back.
     */
    public void iiv_back_reseller(View view)
    {
        onBackPressed();
    }

}
