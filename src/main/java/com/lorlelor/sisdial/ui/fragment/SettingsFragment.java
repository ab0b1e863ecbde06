/*
 * Lets the user pick a country, state and city in cascading spinners and save them, with a
 * location text, as the address kept in UserSession. initialiseViews reads the saved address ids,
 * wires the spinners and the save button, and requests the country list. Each list that arrives
 * fills its spinner and preselects the saved id, and that selection fires onItemSelected, which
 * requests the next level down, so countries lead to states and states lead to cities. The
 * validity flags, the chosen ids and the parallel name and id lists are shared by the response
 * handler, the selection listener and the save button. A successful save writes the returned
 * address to the session and restarts HomeActivity.
 */
package com.lorlelor.sisdial.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.mvp.contract.fragment.SettingsFragContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.SettingsFragImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.CitiesPojo;
import com.lorlelor.sisdial.pojo.CountryPojo;
import com.lorlelor.sisdial.pojo.MiniCitiesPojo;
import com.lorlelor.sisdial.pojo.SettingsPojo;
import com.lorlelor.sisdial.pojo.StatesPojo;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.ui.activity.HomeActivity;
import com.lorlelor.sisdial.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends BaseAbstractFragment<SettingsFragImpl> implements SettingsFragContract.IView, APIResponseCallback, AdapterView.OnItemSelectedListener {


    /**
     * onItemSelected tells these apart by view id, and only the country, state and city spinners
     * have a case there.
     */
    private Spinner countryspinner, statespinner, districtspinner, minicityspinner;
    private APIResponseCallback apiResponseCallback;
    private CountryPojo countryPojo;
    private StatesPojo statesPojo;
    private CitiesPojo citiesPojo;
    private MiniCitiesPojo miniCitiesPojo;
    private JSONArray countryJSOnArray, stateJSONArray, cityJSONArray, minicityJSONArray;
    private ArrayAdapter<CharSequence> spinnerCustomAdapter;
    /**
     * Each name list and its id list are parallel: index 0 holds the "Select" placeholder with id
     * "0", and index i above 0 holds entry i-1 of the server's response array, so a spinner
     * position maps straight to its id.
     */
    private ArrayList<CharSequence> countryname_array = new ArrayList<>();
    private ArrayList<CharSequence> countryid_array = new ArrayList<>();
    private ArrayList<CharSequence> districtname_array = new ArrayList<>();
    private ArrayList<CharSequence> districtid_array = new ArrayList<>();
    private ArrayList<CharSequence> minicityname_array = new ArrayList<>();
    private ArrayList<CharSequence> minicityid_array = new ArrayList<>();
    private ArrayList<CharSequence> statename_array = new ArrayList<>();
    private ArrayList<CharSequence> stateid_array = new ArrayList<>();
    /**
     * The save button reads these flags; each starts invalid and turns valid only when
     * onItemSelected sees a position above 0 on its spinner.
     */
    private String country_val = "country_invalid", state_val = "state_invalid", city_val = "city_invalid", minicity_val;
    private TextView txt_savesettings;
    EditText location_settings;
    private String user_id;
    private UserSession userSession;
    private SettingsPojo settingsPojo;
    /**
     * Ids read from the saved address in initialiseViews; each list response compares against them
     * to restore the user's current choice.
     */
    private String country_id_trmp, state_id_temp, city_id_temp, minicity_id_trmp;
    /**
     * Ids sent by the states, cities and save requests, set mostly from the spinner selections in
     * onItemSelected.
     */
    private String country_id, state_id, city_id, minicity_id;

    @Override
    public void setPresenter() {
        // The presenter gets this fragment as its view and the hosting activity as context; every
        // request below goes through it.
        presenter = new SettingsFragImpl(this, getActivity());
    }

    @Override
    protected View getFragmentView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.settings_layout, null);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on presenter already having been assigned by setPresenter.
        presenter.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the view field unchanged; inflation happens only in getFragmentView, so this is
        // null if that has not run.
        return view;
    }

    @Override
    protected void initialiseViews() {
        super.initialiseViews();
        apiResponseCallback = this;
        userSession = new UserSession(getActivity());
        // The session user id is sent as user_id with every save.
        user_id = userSession.getUserDetails().get("id");

        txt_savesettings = (TextView) view.findViewById(R.id.txt_savesettings);
        location_settings = (EditText) view.findViewById(R.id.location_settings);
        country_id_trmp = userSession.getAddressDetails().get("country_id");
        state_id_temp = userSession.getAddressDetails().get("state_id");
        city_id_temp = userSession.getAddressDetails().get("city_id");

        location_settings.setText(userSession.getAddressDetails().get("location"));
        Log.e("settings", "init: " + "" + country_id_trmp + "" + state_id_temp + "" + city_id_temp + "" + minicity_id_trmp + "" + location_settings.getText().toString());
        txt_savesettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top-down, so only the first missing level is reported: with a country
                // chosen but the state on "Select", the user sees "Please Select State" and
                // nothing is sent.
                if (country_val.equalsIgnoreCase("country_invalid")) {
                    Toast.makeText(getActivity(), "Please Select country", Toast.LENGTH_SHORT).show();
                } else if (state_val.equalsIgnoreCase("state_invalid")) {
                    Toast.makeText(getActivity(), "Please Select State", Toast.LENGTH_SHORT).show();
                } else if (city_val.equalsIgnoreCase("city_invalid")) {
                    Toast.makeText(getActivity(), "Please Select City", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The request carries the selected ids and the free-text location; the
                        // server's reply comes back to onSuccessResponse as SAVE_SETTINGS.
                        Map<String, String> data = new HashMap<>();
                        data.put("user_id", user_id);
                        data.put("country_id", country_id);
                        data.put("state_id", state_id);
                        data.put("city_id", city_id);
                        data.put("location", location_settings.getText().toString());
                        presenter.saveSettings(getActivity(), apiResponseCallback, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        countryspinner = (Spinner) view.findViewById(R.id.spinner_settings_country);
        // All four spinners share this fragment as listener, so one callback handles every
        // selection.
        countryspinner.setOnItemSelectedListener(this);
        statespinner = (Spinner) view.findViewById(R.id.spinner_settings_state);
        statespinner.setOnItemSelectedListener(this);
        districtspinner = (Spinner) view.findViewById(R.id.spinner_settings_city);
        districtspinner.setOnItemSelectedListener(this);
        minicityspinner = (Spinner) view.findViewById(R.id.spinner_settings_minicity);
        minicityspinner.setOnItemSelectedListener(this);
        try {
            Map<String, String> data = new HashMap<>();
            data.put("", "");
            // The countries reply starts the cascade: its preselection triggers the states
            // request, and the states preselection in turn triggers the cities request.
            presenter.countries(getActivity(), apiResponseCallback, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccessResponse(int requestCode, @NonNull String responseText, @Nullable Object obj) {
        try {
            // The body is parsed before any branch, so a non-JSON response throws here and is only
            // printed by the catch below, leaving every list and spinner as it was.
            JSONObject jsonObject = new JSONObject(responseText);
            // 119: countries
            if (RequestCode.COUNTRIES == requestCode) {
                countryname_array.clear();
                countryid_array.clear();
                // Countries need the status to be exactly "true", while the other branches accept
                // any case.
                if (jsonObject.optString("status").equals("true")) {
                    countryJSOnArray = jsonObject.optJSONArray("response");
                    countryname_array.add("Select");
                    countryid_array.add("0");
                    // Entries are copied in server order after the placeholder; for example, a
                    // response with ids "3" and "5" gives the id list ["0", "3", "5"].
                    for (int i = 0; i < countryJSOnArray.length(); i++) {
                        countryname_array.add(countryJSOnArray.getJSONObject(i).optString("title"));
                        countryid_array.add(countryJSOnArray.getJSONObject(i).optString("id"));
                        if (!countryJSOnArray.getJSONObject(i).optString("id").equals(country_id_trmp)) {
                            country_id = country_id_trmp;
                        }
                    }
                    // A fresh adapter is built over the name list on each response and replaces
                    // the spinner's previous one.
                    spinnerCustomAdapter = new ArrayAdapter<CharSequence>(getActivity().getBaseContext(), R.layout.spinner_item, countryname_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    countryspinner.setAdapter(spinnerCustomAdapter);
                    // Ids are matched ignoring case, and the loop stops at the first hit: with
                    // saved id "5" and ids ["0", "3", "5"] the spinner moves to position 2, which
                    // fires onItemSelected and requests that country's states. With no match, or
                    // no saved id, the spinner stays on "Select".
                    for (int i = 0; i < countryid_array.size(); i++) {
                        String s = String.valueOf(countryid_array.get(i));
                        if (s.equalsIgnoreCase(country_id_trmp)) {
                            countryspinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                }
            // 124: states
            } else if (RequestCode.STATES == requestCode) {
                // A new country makes both the old states and the old cities stale, so both lists
                // are emptied before the new states are filled.
                statename_array.clear();
                stateid_array.clear();
                districtname_array.clear();
                districtid_array.clear();
                // The spinners' adapters show these lists: they are told, or the next layout of
                // a spinner reads an entry that is gone (IndexOutOfBoundsException).
                for (Spinner emptied : new Spinner[]{statespinner, districtspinner})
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
                    spinnerCustomAdapter = new ArrayAdapter<CharSequence>(getActivity().getBaseContext(), R.layout.spinner_item, statename_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    statespinner.setAdapter(spinnerCustomAdapter);
                    // Same preselection as for countries, against the saved state id; a hit fires
                    // onItemSelected for the state and so requests its cities.
                    for (int i = 0; i < stateid_array.size(); i++) {
                        String s = String.valueOf(stateid_array.get(i));
                        if (s.equalsIgnoreCase(state_id_temp)) {
                            statespinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                }
            // 125: cities
            } else if (RequestCode.CITIES == requestCode) {
                // Only the city lists are emptied; the state list keeps the current choice.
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
                    spinnerCustomAdapter = new ArrayAdapter<CharSequence>(getActivity().getBaseContext(), R.layout.spinner_item, districtname_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    districtspinner.setAdapter(spinnerCustomAdapter);
                    // Restoring the saved city sets city_id and city_val through onItemSelected,
                    // so a fully restored address can be saved without any taps on the spinners.
                    for (int i = 0; i < districtid_array.size(); i++) {
                        String s = String.valueOf(districtid_array.get(i));
                        if (s.equalsIgnoreCase(city_id_temp)) {
                            districtspinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                }
            // 131: save settings
            } else if (RequestCode.SAVE_SETTINGS == requestCode) {
                JSONObject jsonObject1 = new JSONObject(responseText);
                Log.e("settings", "onSuccessResponse: " + jsonObject1);
                if (jsonObject1.optString("status").equalsIgnoreCase("true")) {
                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                    // The stored address comes from the response body mapped to SettingsPojo, not
                    // from the values that were sent.
                    settingsPojo = new Gson().fromJson(responseText, SettingsPojo.class);
                    String country = settingsPojo.getResponse().getCountry_id();
                    String state = settingsPojo.getResponse().getState_id();
                    String city = settingsPojo.getResponse().getDistrict_id();
                    String miniCity = settingsPojo.getResponse().getCity_id();
                    String Location = settingsPojo.getResponse().getLocation();
                    String userId = userSession.getUserDetails().get("id");
                    // The response's district id is passed in the city slot and its city id in the
                    // miniCity slot, in the order this call takes its arguments.
                    userSession.StoreAddressDetails(userId, country, state, miniCity, city, Location);
                    Bundle bundle = new Bundle();
                    bundle.putString("FragTag", "");
                    // Home is started with an empty FragTag and the current activity is finished,
                    // so it is not left behind the new screen.
                    startActivity(new Intent(getActivity(), HomeActivity.class).putExtra("FragTag", ""));
                    getActivity().finish();
                } else {
                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                }
            } else {
                // Any other request code only shows the response's message.
                Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String errorText) {

    }


    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        switch (adapterView.getId()) {
            case R.id.spinner_settings_country:
                // Lower spinners go back to "Select" before the new states are requested, so a
                // stale state or city is not left showing under the new country.
                statespinner.setSelection(0);
                districtspinner.setSelection(0);
                if (position == 0) {
                    country_val = "country_invalid";
                    // clearing the country also clears the state
                    districtspinner.setSelection(0);
                    state_val = "state_invalid";
                } else {
                    country_val = "country_valid";
                    // position indexes the parallel id list; for example, position 2 over ids
                    // ["0", "3", "5"] gives country_id "5".
                    country_id = String.valueOf(countryid_array.get(position));
                    Map<String, String> data = new HashMap<>();
                    data.put("country_id", country_id);
                    presenter.states(getActivity(), apiResponseCallback, data);
                }
                break;
            case R.id.spinner_settings_state:
                districtspinner.setSelection(0);
                if (position == 0) {
                    state_val = "state_invalid";
                } else {
                    state_val = "state_valid";
                    state_id = String.valueOf(stateid_array.get(position));
                    Map<String, String> data = new HashMap<>();
                    // The cities request sends the current country_id together with the chosen
                    // state_id.
                    data.put("country_id", country_id);
                    data.put("state_id", state_id);
                    presenter.cities(getActivity(), apiResponseCallback, data);
                }
                break;
            case R.id.spinner_settings_city:
                // City is the last level handled, so choosing one only records its id and no
                // request follows.
                if (position == 0) {
                    city_val = "city_invalid";
                } else {
                    city_val = "city_valid";
                    city_id = String.valueOf(districtid_array.get(position));
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
