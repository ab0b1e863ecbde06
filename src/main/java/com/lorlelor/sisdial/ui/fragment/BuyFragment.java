/*
 * Runs a three-level purchase picker: main category, then plan type (sub category), then plan
 * quantity (service). Setup requests the main categories. Each successful response fills its
 * spinner, and choosing a real entry requests the next level. Three string flags record which
 * levels hold a real choice. Buy-now and add-to-cart both need a logged-in user and all three
 * flags valid, checked in that order. Buy-now sends the chosen offer price and service id as an
 * event bundle. Add-to-cart posts to the presenter and opens the cart on success. All server
 * responses come back through onSuccessResponse and are told apart by request code.
 */
package com.lorlelor.sisdial.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.contract.fragment.BuyFragContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.BuyFragImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.MainCategoryPojo;
import com.lorlelor.sisdial.pojo.SMSPlansPojo;
import com.lorlelor.sisdial.pojo.SubCategoryPojo;
import com.lorlelor.sisdial.ui.activity.CartAct;
import com.lorlelor.sisdial.ui.activity.CustomisedBuyActivity;
import com.lorlelor.sisdial.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyFragment extends BaseAbstractFragment<BuyFragImpl>
        implements BuyFragContract.IView, APIResponseCallback, AdapterView.OnItemSelectedListener {

    private ArrayAdapter<String> adapter;

    private Spinner spinner_main_cat, spinner_sub_cat, spinner_services;

    private ArrayList<String> maincat_array = new ArrayList<>();
    private ArrayList<String> subcat_array = new ArrayList<>();
    private ArrayList<String> services_array = new ArrayList<>();

    Context context;


    private MainCategoryPojo mainCategoryPojo;
    private SubCategoryPojo subCategoryPojo;
    private SMSPlansPojo smsPlansPojo;

    private JSONArray servicesJSONArray, subcatJSONArray, maincatJSONArray;

    private String main_cat_id, subcat_id, services_id;

    private TextView txt_addtocart, txt_price, btn_tv_buy_instant;

    private APIResponseCallback apiResponseCallback;

    private String amount_tobe_paid, service_id;

    /**
     * Each flag stays at its "_invalid" literal until the user picks a non-placeholder entry in
     * the matching spinner. The click handlers compare against these literals while ignoring case.
     */
    private String main_cat_vali = "main_invalid", sub_cat_vali = "sub_invalid", service_vali = "services_invalid";


    @Override
    public void setPresenter() {
        presenter = new BuyFragImpl(this, context);
    }

    @Override
    protected void initialiseViews() {
        super.initialiseViews();
        context = getActivity();
        // The fragment is its own callback, so every presenter request made below reports back to
        // onSuccessResponse.
        apiResponseCallback = this;

        txt_addtocart = (TextView) view.findViewById(R.id.txt_addtocart);
        btn_tv_buy_instant = (TextView) view.findViewById(R.id.buy_instant);

        btn_tv_buy_instant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in a fixed order: login, main category, plan type, quantity. Only
                // the first one that fails shows a toast, and nothing is sent.
                if (userSession.isUserLoggedIn()) {

                    if (main_cat_vali.equalsIgnoreCase("main_invalid")) {
                        Toast.makeText(getActivity(), "Please Select Main Category", Toast.LENGTH_SHORT).show();
                    } else if (sub_cat_vali.equalsIgnoreCase("sub_invalid")) {
                        Toast.makeText(getActivity(), "Please Select Plan Type", Toast.LENGTH_SHORT).show();
                    } else if (service_vali.equalsIgnoreCase("services_invalid")) {
                        Toast.makeText(getActivity(), "Please Select Plan Quantity", Toast.LENGTH_SHORT).show();
                    } else {

                        Bundle bundle = new Bundle();

                        // Both values come from onItemSelected on the services spinner, so they
                        // hold the most recently chosen plan.
                        bundle.putString("amount_to_be_paid", amount_tobe_paid);
                        bundle.putString("service_ids", service_id);

                        ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_CUSTOME_BUYNOW_SCREEN, bundle);
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Login", Toast.LENGTH_SHORT).show();
                }

            }
        });
        txt_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userSession.isUserLoggedIn()) {
                    try {

                        if (main_cat_vali.equalsIgnoreCase("main_invalid")) {
                            Toast.makeText(getActivity(), "Please Select Main Category", Toast.LENGTH_SHORT).show();
                        } else if (sub_cat_vali.equalsIgnoreCase("sub_invalid")) {
                            Toast.makeText(getActivity(), "Please Select Plan Type", Toast.LENGTH_SHORT).show();
                        } else if (service_vali.equalsIgnoreCase("services_invalid")) {
                            Toast.makeText(getActivity(), "Please Plan Quantity", Toast.LENGTH_SHORT).show();
                        } else {

                            Map<String, String> map = new HashMap<>();
                            // The cart request carries the session user id and the service id of
                            // the chosen plan.
                            map.put("user_id", userSession.getUserDetails().get("id"));
                            map.put("service_id", service_id);

                            presenter.addtoCart(getActivity(), apiResponseCallback, map);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Login", Toast.LENGTH_SHORT).show();
                }

            }
        });


        try {
            Map<String, String> map = new HashMap<>();
            map.put("", "");
            // The spinner fields are assigned only after this call. The main-category branch of
            // onSuccessResponse uses spinner_main_cat, so this response must arrive after
            // initialiseViews has finished.
            presenter.mainCat(getActivity(), apiResponseCallback, map);
        } catch (Exception e) {
            e.printStackTrace();
        }


        txt_price = (TextView) view.findViewById(R.id.txt_price);
        spinner_main_cat = (Spinner) view.findViewById(R.id.spinner_main_cat);
        spinner_sub_cat = (Spinner) view.findViewById(R.id.spinner_sub_cat);
        spinner_services = (Spinner) view.findViewById(R.id.spinner_services_list);

        // All three spinners share this listener, and onItemSelected tells them apart by view id.
        spinner_main_cat.setOnItemSelectedListener(this);
        spinner_sub_cat.setOnItemSelectedListener(this);
        spinner_services.setOnItemSelectedListener(this);
    }

    @Override
    protected View getFragmentView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.buy_layout, null);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.start();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view that getFragmentView inflated and stored in the field; the inflater
        // passed in is not used.
        return view;
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object object) {

        try {
            // Every branch parses the body, treats the string "true" in "status" as success, and
            // otherwise shows the server's "message". Any parse error is caught and printed below.
            if (RequestCode.MAIN_CATEGORIES == requestCode) {

                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.optString("status").equals("true")) {

                    mainCategoryPojo = new Gson().fromJson(response, MainCategoryPojo.class);


                    maincatJSONArray = jsonObject.optJSONArray("response");
                    // "Select" takes position 0, so spinner position i matches response index i -
                    // 1 in onItemSelected. For example, position 3 reads getResponse().get(2).
                    maincat_array.add("Select");

                    for (int i = 0; i < maincatJSONArray.length(); i++) {
                        maincat_array.add(maincatJSONArray.getJSONObject(i).optString("title"));
                        // main_cat_id is overwritten on every pass and ends as the last entry's
                        // id, until the user picks an entry on the main spinner.
                        main_cat_id = mainCategoryPojo.getResponse().get(i).getId();
                    }


                    adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, maincat_array);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_main_cat.setAdapter(adapter);

                } else {
                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                }

            } else if (RequestCode.SUB_CATEGORIES == requestCode) {


                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.optString("status").equals("true")) {

                    subCategoryPojo = new Gson().fromJson(response, SubCategoryPojo.class);

                    subcatJSONArray = jsonObject.optJSONArray("response");
                    subcatJSONArray = jsonObject.optJSONArray("response");

                    // Before this request is sent, subcat_array is cleared and given "Select" at
                    // position 0 by the main-spinner branch of onItemSelected. The titles are
                    // appended after that placeholder.
                    for (int i = 0; i < subcatJSONArray.length(); i++) {

                        subcat_array.add(subcatJSONArray.getJSONObject(i).optString("title"));
                        // As with main categories, subcat_id ends as the last entry's id until the
                        // user makes a choice on the sub spinner.
                        subcat_id = subcatJSONArray.getJSONObject(i).optString("id");

                    }
                    adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, subcat_array);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_sub_cat.setAdapter(adapter);

                } else {
                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                }


            } else if (RequestCode.SERVICES_LIST == requestCode) {

                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.optString("status").equals("true")) {

                    smsPlansPojo = new Gson().fromJson(response, SMSPlansPojo.class);


                    servicesJSONArray = jsonObject.optJSONArray("response");
                    servicesJSONArray = jsonObject.optJSONArray("response");
                    for (int i = 0; i < servicesJSONArray.length(); i++) {

                        // services_array already holds "Select" at position 0 from the sub-spinner
                        // branch, keeping the same i - 1 offset.
                        services_array.add(servicesJSONArray.getJSONObject(i).optString("title"));

                    }

                    adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, services_array);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_services.setAdapter(adapter);


                } else {
                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                }

            } else if (RequestCode.ADD_TO_CART == requestCode) {

                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.optString("status").equals("true")) {

                    Toast.makeText(getActivity(), "Plan added to cart successfully", Toast.LENGTH_LONG).show();

                    // The cart activity is started with FLAG_ACTIVITY_NEW_TASK set on the intent.
                    startActivity(new Intent(getActivity(), CartAct.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                } else {
                    // When the cart request is rejected, all spinners return to the placeholder
                    // and the price to "0". A selection that actually changes calls onItemSelected
                    // with position 0, which marks that level invalid again.
                    spinner_main_cat.setSelection(0);
                    spinner_sub_cat.setSelection(0);
                    spinner_services.setSelection(0);
                    txt_price.setText("0");

                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Failed requests are ignored: the spinners keep their current contents and no message is
     * shown.
     */
    @Override
    public void onFailureResponse(int requestCode, @NonNull String errorResponse) {

    }

    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


        switch (adapterView.getId()) {

            case R.id.spinner_main_cat:

                // The flag is reset before the position is checked, so choosing "Select" again
                // leaves this level invalid.
                main_cat_vali = "main_invalid";
                // The sub list is rebuilt from scratch for each main choice. The sub response then
                // appends to this fresh list rather than to the titles of an earlier main
                // category.
                subcat_array.clear();
                subcat_array.add("Select");

                if (i != 0) {
                    try {

                        main_cat_vali = "main_valid";

                        // The offset skips the "Select" placeholder. For example, position 1 is
                        // the first server entry, getResponse().get(0).
                        main_cat_id = mainCategoryPojo.getResponse().get(i - 1).getId();

                        Map<String, String> map = new HashMap<>();
                        map.put("main_category_id", main_cat_id);

                        presenter.subCat(getActivity(), apiResponseCallback, map);

                        // The lower levels and the price are cleared so that a plan from the
                        // previous main category cannot stay selected.
                        spinner_sub_cat.setSelection(0);
                        spinner_services.setSelection(0);
                        txt_price.setText("0");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                break;


            case R.id.spinner_sub_cat:
                sub_cat_vali = "sub_invalid";
                // The plan list is cleared and re-seeded with the placeholder before the services
                // request, just as for sub categories.
                services_array.clear();
                services_array.add("Select");

                if (i != 0) {
                    try {

                        sub_cat_vali = "sub_valid";

                        subcat_id = subCategoryPojo.getResponse().get(i - 1).getId();

                        Map<String, String> map = new HashMap<>();
                        // The services request sends both the current main category id and the
                        // chosen sub category id.
                        map.put("main_category_id", main_cat_id);
                        map.put("sub_category_id", subcat_id);

                        presenter.services(getActivity(), apiResponseCallback, map);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

            case R.id.spinner_services_list:


                try {

                    service_vali = "services_invalid";

                    if (i != 0) {


                        service_vali = "services_valid";
                        // The chosen plan's offer price is shown and kept in amount_tobe_paid for
                        // buy-now.
                        amount_tobe_paid = smsPlansPojo.getResponse().get(i - 1).getOffer_price();
                        txt_price.setText(amount_tobe_paid);

                        // The service id comes from the raw JSON array, not the parsed pojo, using
                        // the same i - 1 index as the price.
                        service_id = servicesJSONArray.getJSONObject(i - 1).optString("id");


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to the fragment puts all spinners back on the placeholder and the price at
        // "0", so a purchase always starts from a fresh choice.
        spinner_main_cat.setSelection(0);
        spinner_sub_cat.setSelection(0);
        spinner_services.setSelection(0);
        txt_price.setText("0");

    }
}
