/*
 * Collects a reseller's details through a form with chained country, state and city spinners.
 * onResume binds the views, fills the type spinner from a resource array, requests the country
 * list and sets up the save button. Each list reply reaches onSuccessResponse, which rebuilds a
 * names list and a matching ids list, each starting with a "Select"/"0" entry, and attaches them
 * to the spinner for that level. Choosing an entry calls onItemSelected. It records the id at the
 * same position, requests the next level and marks the level valid or invalid in the *_val strings
 * that the save button's checks read.
 */
package com.lorlelor.sisdial.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.mvp.contract.fragment.ResellerFragmentContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.ResellerFragmentImpl;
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

public class ResellerFragment extends BaseAbstractFragment<ResellerFragmentImpl> implements ResellerFragmentContract.IView, APIResponseCallback, AdapterView.OnItemSelectedListener {

    private static final String TAG = "ResellerFragment";
    Spinner spinner_city, spinner_country, spinner_state, spinner_choosetype;
    public String emailpatten = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    EditText name_reseller, companyname_reseller, phone_reseller, email_reseller, interestedservices_reseller;
    TextView txt_saveReseller;

    /**
     * Replaced with a new UserSession on every onResume.
     */
    UserSession userSession;

    APIResponseCallback apiResponseCallback;
    String str_choosetype;

    /**
     * Hold the last "response" arrays received for each level.
     */
    private JSONArray countryJSOnArray, stateJSONArray, cityJSONArray, minicityJSONArray;

    /**
     * Level markers: onItemSelected sets the "*_invalid" text for the placeholder at position 0
     * and another text for a real entry. The save checks only compare against the invalid text,
     * ignoring case, so they start out failing.
     */
    private String country_val = "country_invalid", state_val = "state_invalid", city_val = "city_invalid";
    private String country_id, state_id, city_id;
    private String str_country_name, str_state_name, str_city_name,minicity_val;

    /**
     * Reassigned for each list reply, so it only refers to the adapter built last.
     */
    private ArrayAdapter<CharSequence> spinnerCustomAdapter;

    /**
     * Parallel lists: index i of a names list and of its ids list describe the same entry, and
     * index 0 is the placeholder, so a spinner position is also the index of its id. The district
     * lists back the city spinner.
     */
    private ArrayList<CharSequence> countryname_array = new ArrayList<>(),
            countryid_array = new ArrayList<>(),
            districtname_array = new ArrayList<>(),
            districtid_array = new ArrayList<>(),
            minicityname_array = new ArrayList<>(),
            minicityid_array = new ArrayList<>(),
            statename_array = new ArrayList<>(),
            stateid_array = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated by getFragmentView; the inflater and container are not used.
        return view;
    }

    @Override
    protected View getFragmentView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_reseller, null);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter must already be set by setPresenter, or this throws a NullPointerException.
        presenter.start();
    }

    @Override
    public void setPresenter() {
        presenter = new ResellerFragmentImpl(this, getActivity());
    }

    @Override
    protected void initialiseViews() {
        // Nothing is bound here; views and listeners are bound in onResume instead.
        super.initialiseViews();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Everything below runs on each resume and again after a successful save, so views are
        // looked up, listeners set and the countries requested anew each time.
        apiResponseCallback = this;
        userSession = new UserSession(getActivity());

        spinner_state = (Spinner) view.findViewById(R.id.spinner_state);
        spinner_state.setOnItemSelectedListener(this);
        spinner_country = (Spinner) view.findViewById(R.id.spinner_country);
        spinner_country.setOnItemSelectedListener(this);
        spinner_city = (Spinner) view.findViewById(R.id.spinner_city);
        spinner_city.setOnItemSelectedListener(this);
        name_reseller = (EditText) view.findViewById(R.id.name_reseller);
        companyname_reseller = (EditText) view.findViewById(R.id.companyname_reseller);
        phone_reseller = (EditText) view.findViewById(R.id.phone_reseller);
        email_reseller = (EditText) view.findViewById(R.id.email_reseller);
        interestedservices_reseller = (EditText) view.findViewById(R.id.interestedservices_reseller);
        txt_saveReseller = (TextView) view.findViewById(R.id.txt_saveReseller);
        spinner_choosetype = (Spinner) view.findViewById(R.id.spinner_choosetype);

        // requireNonNull throws if the fragment is not attached to an activity at this point.
        ArrayAdapter<CharSequence> chooseTypeAdapter = ArrayAdapter.createFromResource(Objects.requireNonNull(getActivity()),
                R.array.Choosetype, R.layout.spinner_item_reseller);
        chooseTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner_choosetype.setAdapter(chooseTypeAdapter);
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("", "");
            presenter.countries(getActivity(), apiResponseCallback, paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must follow the lookups above, since it sets listeners on those views.
        onclicks();
    }

    private void onclicks() {
        spinner_choosetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the shown text of the chosen type; the save check treats "Choose Type",
                // in any case, as no choice made.
                str_choosetype = parent.getItemAtPosition(position).toString();
                Log.e(TAG, "onItemSelected: " + str_choosetype);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        txt_saveReseller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and stop at the first failure with a toast; when all
                // pass, this handler does nothing further.
                if (TextUtils.isEmpty(name_reseller.getText().toString())) {
                    Toast.makeText(getActivity(), "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(companyname_reseller.getText().toString())) {
                    Toast.makeText(getActivity(), "Please Enter Company Name", Toast.LENGTH_SHORT).show();
                } else if (country_val.equalsIgnoreCase("country_invalid")) {
                    Toast.makeText(getActivity(), "Please Select country", Toast.LENGTH_SHORT).show();
                } else if (state_val.equalsIgnoreCase("state_invalid")) {
                    Toast.makeText(getActivity(), "Please Select State", Toast.LENGTH_SHORT).show();
                } else if (city_val.equalsIgnoreCase("city_invalid")) {
                    Toast.makeText(getActivity(), "Please Select City", Toast.LENGTH_SHORT).show();
                } else if (str_choosetype.equalsIgnoreCase("Choose Type")) {
                    Toast.makeText(getActivity(), "Please Enter Choose Type", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone_reseller.getText().toString())) {
                    Toast.makeText(getActivity(), "Please Enter Phone Number", Toast.LENGTH_SHORT).show();
                } else if (phone_reseller.getText().toString().length() != 10) {
                    Toast.makeText(getActivity(), "Please Enter Valid Phone Number", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(email_reseller.getText().toString())) {
                    Toast.makeText(getActivity(), "Please Enter Email ID", Toast.LENGTH_SHORT).show();
                } else if (!email_reseller.getText().toString().matches(emailpatten)) {
                    Toast.makeText(getActivity(), "Please Enter Valid Email ID", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(interestedservices_reseller.getText().toString())) {
                    Toast.makeText(getActivity(), "Please Enter Interested Service", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object data) {
        try {
            JSONObject object = new JSONObject(response);
            // Each branch empties its lists before filling them, so a repeated reply replaces
            // rather than appends.
            if (RequestCode.COUNTRIES == requestCode) {
                countryname_array.clear();
                countryid_array.clear();
                if (object.optString("status").equals("true")) {
                    countryJSOnArray = object.optJSONArray("response");
                    // The placeholder keeps positions aligned: a reply with two countries gives
                    // lists of size 3, and picking spinner position 2 later reads
                    // countryid_array.get(2), the second country's id.
                    countryname_array.add("Select");
                    countryid_array.add("0");
                    for (int i = 0; i < countryJSOnArray.length(); i++) {
                        countryname_array.add(countryJSOnArray.getJSONObject(i).optString("title"));
                        countryid_array.add(countryJSOnArray.getJSONObject(i).optString("id"));
                    }
                    // A new adapter over the refilled list is set each time, with a separate
                    // layout for the drop-down rows.
                    spinnerCustomAdapter = new ArrayAdapter<>(getActivity().getBaseContext(), R.layout.spinner_item, countryname_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_country.setAdapter(spinnerCustomAdapter);
                } else {
                    Util.getInstance().cusToast(getActivity(), object.optString("message"));
                }
            } else if (RequestCode.STATES == requestCode) {
                // A states reply also empties the city lists, so the city spinner no longer offers
                // entries from an earlier state.
                statename_array.clear();
                stateid_array.clear();
                districtname_array.clear();
                districtid_array.clear();
                // The spinners' adapters show these lists: they are told, or the next layout of
                // a spinner reads an entry that is gone (IndexOutOfBoundsException).
                for (Spinner emptied : new Spinner[]{spinner_state, spinner_city})
                    if (emptied.getAdapter() != null)
                        ((ArrayAdapter<?>) emptied.getAdapter()).notifyDataSetChanged();
                if (object.optString("status").equalsIgnoreCase("true")) {
                    stateJSONArray = object.optJSONArray("response");
                    statename_array.add("Select");
                    stateid_array.add("0");
                    for (int i = 0; i < stateJSONArray.length(); i++) {
                        statename_array.add(stateJSONArray.getJSONObject(i).optString("title"));
                        stateid_array.add(stateJSONArray.getJSONObject(i).optString("id"));
                    }
                    spinnerCustomAdapter = new ArrayAdapter<>(getActivity().getBaseContext(), R.layout.spinner_item, statename_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_state.setAdapter(spinnerCustomAdapter);
                } else {
                    Util.getInstance().cusToast(getActivity(), object.optString("message"));
                }
            } else if (RequestCode.CITIES == requestCode) {
                // A cities reply clears only the city lists; the state choices stay.
                districtname_array.clear();
                districtid_array.clear();
                if (object.optString("status").equalsIgnoreCase("true")) {
                    cityJSONArray = object.optJSONArray("response");
                    districtname_array.add("Select");
                    districtid_array.add("0");
                    for (int i = 0; i < cityJSONArray.length(); i++) {
                        districtname_array.add(cityJSONArray.getJSONObject(i).optString("title"));
                        districtid_array.add(cityJSONArray.getJSONObject(i).optString("id"));
                    }
                    spinnerCustomAdapter = new ArrayAdapter<>(getActivity().getBaseContext(), R.layout.spinner_item, districtname_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_city.setAdapter(spinnerCustomAdapter);
                } else {
                    Util.getInstance().cusToast(getActivity(), object.optString("message"));
                }
            } else if (RequestCode.SAVE_SETTINGS == requestCode) {
                JSONObject jsonObject = new JSONObject(response);
                Log.e("settings", "onSuccessResponse: " + jsonObject);
                // On success the reply's message is shown and onResume is called directly, which
                // rebinds the form and requests the country list again.
                if (jsonObject.optString("status").equalsIgnoreCase("true")) {
                    Util.getInstance().cusToast(getActivity(), object.optString("message"));
                    onResume();
                } else {
                    Util.getInstance().cusToast(getActivity(), object.optString("message"));
                }
            } else {
                // Replies for any other request code just show their message.
                Util.getInstance().cusToast(getActivity(), object.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String message) {

    }

    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The three location spinners share this listener, set in onResume. The type spinner gets
        // its own listener in onclicks, so it never arrives here.
        switch (parent.getId()) {
            case R.id.spinner_country:
                // A new country choice leaves the lower choices stale, so the state and city
                // spinners go back to their first entry.
                spinner_state.setSelection(0);
                spinner_city.setSelection(0);
                // Position 0 marks the country invalid and then falls into the state case with
                // position still 0. That case also resets the city selection and marks the state
                // invalid; city_val is left as it was.
                if (position == 0) {
                    country_val = "country_invalid";
                } else {
                    country_val = "city_valid";
                    // The id is read from the parallel list at the chosen position and sent as
                    // country_id; the break skips the state case.
                    country_id = String.valueOf(countryid_array.get(position));
                    str_country_name = String.valueOf(countryname_array.get(position));
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("country_id", country_id);
                    presenter.states(getActivity(), apiResponseCallback, paramsMap);
                    break;
                }
                // no country chosen: fall through so the state is reset as well

            case R.id.spinner_state:
                spinner_city.setSelection(0);
                if (position == 0) {
                    state_val = "state_invalid";
                } else {
                    state_val = "city_valid";
                    state_id = String.valueOf(stateid_array.get(position));
                    str_state_name = String.valueOf(statename_array.get(position));
                    Map<String, String> paramsMap = new HashMap<>();
                    // The cities request carries country_id from the last country chosen along
                    // with this state's id.
                    paramsMap.put("country_id", country_id);
                    paramsMap.put("state_id", state_id);
                    presenter.cities(getActivity(), apiResponseCallback, paramsMap);
                }
                break;

            case R.id.spinner_city:
                // Choosing a city only records its id and name from the district lists; no request
                // follows.
                if (position == 0) {
                    city_val = "city_invalid";
                } else {
                    city_val = "city_valid";
                    city_id = String.valueOf(districtid_array.get(position));
                    str_city_name = String.valueOf(districtname_array.get(position));

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
