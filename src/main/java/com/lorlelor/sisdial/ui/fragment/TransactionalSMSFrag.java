/*
 * A fragment that lists transactional SMS plans and lets the user either buy them all or ask for a
 * demo. Setup in initialiseViews requests the plans for the category pair passed through
 * setArguments. Every network result arrives in onSuccessResponse, which branches on the request
 * code. A plans result fills the list and builds the comma-joined service id string that the Buy
 * Now button forwards. The demo dialog chains main-category and sub-category requests through the
 * spinner callbacks and shares the selected ids and names with its submit check through fields.
 */
package com.lorlelor.sisdial.ui.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.adapters.TransactionalSMSAdapter;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.listeners.OnItemClickListener;
import com.lorlelor.sisdial.mvp.contract.fragment.TransactionalSMSFragContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.TransactionalSMSFragImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.BuyNowInstantPojo;
import com.lorlelor.sisdial.pojo.MainCategoryPojo;
import com.lorlelor.sisdial.pojo.SMSPlansPojo;
import com.lorlelor.sisdial.pojo.SubCategoryPojo;
import com.lorlelor.sisdial.ui.activity.BulkSmsAct;
import com.lorlelor.sisdial.ui.activity.CustomisedBuyActivity;
import com.lorlelor.sisdial.utils.Util;
import com.lorlelor.sisdial.utils.Variables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own presenter view, network callback, list item listener and spinner listener, so
 * every callback reads and writes the same fields.
 */
public class TransactionalSMSFrag extends BaseAbstractFragment<TransactionalSMSFragImpl>
        implements TransactionalSMSFragContract.IView, APIResponseCallback, OnItemClickListener, AdapterView.OnItemSelectedListener {
    private TextView txt_tryademo;
    private RecyclerView rv_transactionalsms;
    private TransactionalSMSAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private APIResponseCallback apiResponseCallback;
    /**
     * Parsed plans result; onClick indexes into its response list with the adapter position, so it
     * must be set by a plans response before any item click.
     */
    private SMSPlansPojo smsPlansPojo;
    private Context context;
    private TextView btn_tv_buynow,btn_tv_trydemo;
    private JSONArray servicesJSONArray;
    private BuyNowInstantPojo buyNowInstantPojo;
    private Spinner spinner_main_category, spinner_sub_category;
    private EditText et_demo_name, et_demo_email, et_demo_mobile, et_demo_desc;
    private MainCategoryPojo mainCategoryPojo;
    private JSONArray maincatJSONArray;
    private SubCategoryPojo subCategoryPojo;
    private JSONArray subcatJSONArray;
    /**
     * Ids sent with the demo request; set by the category responses and then replaced when the
     * user picks a spinner entry.
     */
    private String subcat_id, main_cat_id;
    private String sub_cat_name;
    private ArrayAdapter<CharSequence> spinnerCustomAdapter;
    private String main_cat_name;
    private String services_id;
    Dialog dialog;
    /**
     * Holds the "Parameter" array from setArguments; index 0 is the main category id and index 1
     * the sub category id.
     */
    private String parameters[];
    private String main_category_id;
    private String sub_category_id;
    LinearLayout linearbuttons_trans;
    TextView textnodata_trans;
    private int test_amount;
    private List<Integer> amount = new ArrayList<>();
    /**
     * Comma-joined ids of the listed plans, for example "3,7,9"; the empty string means nothing
     * can be bought yet.
     */
    private  String service_ids="";
    private ArrayList<CharSequence> maincat_array = new ArrayList<>();
    private ArrayList<CharSequence> subcat_array = new ArrayList<>();
    private ArrayList<String> services_array = new ArrayList<>();
    /**
     * Starts the presenter and returns the view field, which getFragmentView fills by inflating
     * the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        presenter.start();
        onItemClickListener=this;

        return view;
    }

    @Override
    protected View getFragmentView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_transactional_sm, null);
        return view;
    }


    /**
     * The bundle must hold a "Parameter" string array with at least two entries; a shorter array
     * throws ArrayIndexOutOfBoundsException here.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);

        // The ids are copied into fields now because initialiseViews puts them into the plans
        // request.
        parameters = bundle.getStringArray("Parameter");
        main_category_id=parameters[0];
        sub_category_id=parameters[1];
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.start();
    }

    @Override
    public void setPresenter() {
        presenter = new TransactionalSMSFragImpl(this, context);
    }

    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {

    }

    /**
     * Looks up the list and button views, then sends the plans request; its answer comes back
     * later through onSuccessResponse as SERVICES_LIST.
     */
    @Override
    protected void initialiseViews() {
        super.initialiseViews();
        apiResponseCallback = this;
        context = getActivity();
        btn_tv_buynow=(TextView)view.findViewById(R.id.btn_tv_sub_buy_now);
        btn_tv_trydemo=(TextView)view.findViewById(R.id.btn_tv_sub_try_demo);

        rv_transactionalsms=(RecyclerView)view.findViewById(R.id.rv_transactionalsms);
        linearbuttons_trans=view.findViewById(R.id.linearbuttons_trans);
        textnodata_trans=view.findViewById(R.id.textnodata_trans);

        // A failure while building or sending the request is only printed, so the list stays in
        // its layout's initial state.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("main_category_id", main_category_id);
            params.put("sub_category_id", sub_category_id);
            presenter.smsPlans(context, apiResponseCallback, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_tv_trydemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("FragTag", "DemoFrag");
                demopopup();
            }
        });
        // Buy Now needs a logged-in user and at least one plan id, and passes the whole id list on
        // to the purchase screen at once.
        btn_tv_buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userSession.isUserLoggedIn()) {
                    Toast.makeText(getActivity(), "Please Login", Toast.LENGTH_SHORT).show();
                }

                else {
                    // The inner login check repeats the outer one, so inside this branch only its
                    // else path, which starts the purchase screen, can run.
                    if(!service_ids.equalsIgnoreCase("")&&!service_ids.isEmpty()) {
                        if(!userSession.isUserLoggedIn()) {
                            Toast.makeText(context,"Dear User, Please Register to Purchase",Toast.LENGTH_LONG).show();
                            ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_SIGNUP_SCREEN);
                        }
                        else {
                            Bundle bundle = new Bundle();
                            bundle.putString("service_ids", service_ids);
                            // FLAG_ACTIVITY_NEW_TASK is set because getContext() might not be an
                            // Activity context.
                            startActivity(new Intent(getContext(), CustomisedBuyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
                        }
                    }
                    else {
                        Toast.makeText(getActivity(), "No services available", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });

    }
    /**
     * Builds the full-width, centred demo request dialog with a transparent background. It resets
     * the main category marker, wires both spinners to onItemSelected and requests the main
     * category list before showing.
     */
    private void demopopup() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.demo_layout1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        apiResponseCallback = this;
        main_cat_name = "select";

        spinner_main_category = (Spinner) dialog.findViewById(R.id.spinner_main_category1);
        spinner_sub_category = (Spinner) dialog.findViewById(R.id.spinner_sub_category1);
        et_demo_desc = (EditText) dialog.findViewById(R.id.et_demo_desc1);
        et_demo_email = (EditText) dialog.findViewById(R.id.et_demo_email1);
        et_demo_mobile = (EditText) dialog.findViewById(R.id.et_demo_mobile1);
        et_demo_name = (EditText) dialog.findViewById(R.id.et_demo_name1);
        txt_tryademo = (TextView) dialog.findViewById(R.id.txt_tryademo1);
        // Submitting validates the form, then sends the try-demo request; the dialog closes only
        // when the TRY_DEMO response reports success.
        txt_tryademo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String name = et_demo_name.getText().toString();
                    String email = et_demo_email.getText().toString();
                    String mobile = et_demo_mobile.getText().toString();
                    String description = et_demo_desc.getText().toString();


                    // Checks run in a fixed order and only the first failing one shows a toast.
                    // The mobile check only requires at least 10 characters, so "98765" is
                    // rejected while an 11-digit entry passes.
                    if (name.equalsIgnoreCase("") || name.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Name", Toast.LENGTH_SHORT).show();

                    } else if (mobile.equalsIgnoreCase("") || mobile.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();

                    } else if (mobile.length() < 10) {
                        Toast.makeText(getActivity(), "Mobile Number must be 10 digits", Toast.LENGTH_SHORT).show();

                    } else if (email.equalsIgnoreCase("") || email.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Email", Toast.LENGTH_SHORT).show();

                    } else if (main_cat_name.equalsIgnoreCase("select")) {
                        Toast.makeText(getActivity(), "Please Select Main category  service", Toast.LENGTH_SHORT).show();

                    } else if (sub_cat_name.equalsIgnoreCase("select_sub")) {
                        Toast.makeText(getActivity(), "Please Select Sub category service ", Toast.LENGTH_SHORT).show();

                    } else if (description.equalsIgnoreCase("") || description.isEmpty()) {
                        Toast.makeText(getActivity(), "Please write description", Toast.LENGTH_SHORT).show();

                    } else {
                        // The ids come from the last spinner selections, which onItemSelected
                        // stores alongside the marker names checked above.
                        Map<String, String> params = new HashMap<>();
                        params.put("name", name);
                        params.put("email", email);
                        params.put("mobile", mobile);
                        params.put("main_category_id", main_cat_id);
                        params.put("sub_category_id", subcat_id);
                        params.put("description", description);
                        presenter.tryDemo(getActivity(), apiResponseCallback, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

// Both spinners share this fragment as listener; onItemSelected tells them apart by view id.
spinner_main_category.setOnItemSelectedListener(this);
spinner_sub_category.setOnItemSelectedListener(this);
        // The map holds one empty key and value; the main-category answer arrives as
        // MAIN_CATEGORIES and fills spinner_main_category.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("", "");

            presenter.mainCat(getActivity(), apiResponseCallback, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is shown straight away, and the spinner fills in once the main category
        // response arrives.
        dialog.show();

    }

    /**
     * Every response is treated as a JSON object whose "status" field must be the string "true";
     * any other value takes the failure path. Malformed JSON raises JSONException, which is only
     * printed.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object apiData) {
        try {
            // A true status shows the list and buttons and hides the no-data text; any other
            // status does the reverse.
            if(RequestCode.SERVICES_LIST==requestCode)
            {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.optString("status");
                if (status.equals("true")) {
                    rv_transactionalsms.setVisibility(View.VISIBLE);
                    linearbuttons_trans.setVisibility(View.VISIBLE);
                    textnodata_trans.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    smsPlansPojo = gson.fromJson(response, SMSPlansPojo.class);
                    // The first id is appended bare and later ones get a leading comma, so ids 3,
                    // 7 and 9 give "3,7,9".
                    for(int i=0;i<smsPlansPojo.getResponse().size();i++)
                    {
                        if(i==0)
                        {
                            service_ids=service_ids.concat(smsPlansPojo.getResponse().get(i).getId());
                        }else
                        {
                            service_ids=service_ids.concat(","+smsPlansPojo.getResponse().get(i).getId());
                        }
                    }
                    Log.d("Service Ids",""+service_ids);
                    // The adapter reports item clicks back to onClick through onItemClickListener,
                    // which onCreateView set to this fragment.
                    adapter = new TransactionalSMSAdapter(getActivity(), smsPlansPojo,onItemClickListener);
                    RecyclerView.LayoutManager rvlayout = new LinearLayoutManager(context);
                    rv_transactionalsms.setLayoutManager(rvlayout);
                    rv_transactionalsms.setItemAnimator(new DefaultItemAnimator());
                    rv_transactionalsms.setAdapter(adapter);
                } else {
                    rv_transactionalsms.setVisibility(View.GONE);
                    linearbuttons_trans.setVisibility(View.GONE);
                    textnodata_trans.setVisibility(View.VISIBLE);
                }
            }
            else  if (RequestCode.ADD_TO_CART == requestCode) {
                // On success this casts the host to BulkSmsAct to call resume(), so another host
                // would throw ClassCastException, which the JSONException handler does not catch.
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.optString("status");
                if (status.equals("true")) {

                    Toast.makeText(getActivity(), "Plan added to cart successfully", Toast.LENGTH_LONG).show();
                    ((BulkSmsAct)getActivity()).resume();

                } else {
                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                }

            }
                // This starts a new if chain rather than continuing the else-if above, but the
                // request codes differ, so at most one branch runs for a given code.
                if (RequestCode.MAIN_CATEGORIES == requestCode) {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if (status.equals("true")) {

                        Gson gson = new Gson();
                        mainCategoryPojo = gson.fromJson(response, MainCategoryPojo.class);
                        maincatJSONArray = jsonObject.optJSONArray("response");

                        // "Select" is put at index 0, so spinner position p maps to response index
                        // p - 1; picking position 2 reads response entry 1.
                        maincat_array.clear();
                        maincat_array.add("Select");
                        for (int i = 0; i < maincatJSONArray.length(); i++) {

                            maincat_array.add(maincatJSONArray.getJSONObject(i).optString("title"));
                            // After the loop main_cat_id holds the last listed id; onItemSelected
                            // replaces it once the user picks a real entry.
                            main_cat_id=mainCategoryPojo.getResponse().get(i).getId();
                        }

                        spinnerCustomAdapter = new ArrayAdapter<>(
                                getActivity().getBaseContext(), R.layout.spinner_item,
                                maincat_array);
                        spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_main_category.setAdapter(spinnerCustomAdapter);
                    } else {
                        Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                    }
                } else if (RequestCode.SUB_CATEGORIES == requestCode) {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if (status.equals("true")) {

                        Gson gson = new Gson();
                        subCategoryPojo = gson.fromJson(response, SubCategoryPojo.class);
                        subcatJSONArray = jsonObject.optJSONArray("response");
                        // The list is cleared first, so choosing another main category replaces
                        // the sub categories instead of adding to them.
                        subcat_array.clear();
                        subcat_array.add("Select");
                        subcatJSONArray = jsonObject.optJSONArray("response");
                        for (int i = 0; i < subcatJSONArray.length(); i++) {
                            subcat_array.add(subcatJSONArray.getJSONObject(i).optString("title"));

                            // As with the main list, subcat_id ends as the last entry's id until a
                            // real selection replaces it.
                            subcat_id=subcatJSONArray.getJSONObject(i).optString("id");
                        }

                        spinnerCustomAdapter = new ArrayAdapter<>(
                                getActivity().getBaseContext(), R.layout.spinner_item,
                                subcat_array);
                        spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_sub_category.setAdapter(spinnerCustomAdapter);
                    }
                } else if (RequestCode.TRY_DEMO == requestCode) {
                    // Only a successful demo request closes the dialog; a failure shows the server
                    // message and keeps the form open for another try.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if (status.equals("true")) {

                        Toast.makeText(getActivity(), "Request Demo Approval Sent to Admin", Toast.LENGTH_LONG).show();
                        // dialog is the instance made by the latest demopopup call.
                        dialog.dismiss();
                    } else {
                        Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }

    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String errorResponse) {

    }

    /**
     * Item clicks from the plan list carry the clicked view and adapter position; only the
     * add-to-cart view triggers a request.
     */
    @Override
    public void onClick(View view, int position) {
        if (view.getId() == R.id.add_to_cart_home) {

            if (userSession.isUserLoggedIn()) {
                // The plan goes into the shared cart list before the server confirms. ADD_TO_CART
                // success then shows a toast and refreshes the host.
                Variables.cart_size.add(smsPlansPojo.getResponse().get(position));
                Log.d("cartsize",""+Variables.cart_size.size());


                // The user id is read from the session details map under "id"; the service id is
                // the clicked plan's id.
                Map<String, String> params = new HashMap<>();
                params.put("user_id",userSession.getUserDetails().get("id"));
                params.put("service_id",smsPlansPojo.getResponse().get(position).getId());
                presenter.addtoCart(getActivity(), apiResponseCallback, params);



            } else {
                Toast.makeText(getActivity(), "Please Login", Toast.LENGTH_SHORT).show();
            }
        }

            // This runs for any clicked view. Integer.valueOf throws NumberFormatException if the
            // price text is not a whole number such as "250".
            test_amount=(Integer.valueOf(smsPlansPojo.getResponse().get(position).getPrice()));
            Log.d("price",""+amount);




    }

    /**
     * Position 0 of each spinner is the "Select" entry, so real entries use response index
     * position - 1.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner_main_category1:
                try {

                    // "select" marks that no main category is chosen yet, and "select_sub" that the
                    // sub category must be picked again from the new main category's list
                    main_cat_name = "select";
                    // Both markers are reset first, so changing the main category also clears any
                    // earlier sub-category choice until a new one is made.
                    sub_cat_name = "select_sub";
                    if (position == 0) {

                    } else {

                        main_cat_name = "select_non";


                        // Picking a real main category sets main_cat_id and requests its sub
                        // categories; the answer comes back as SUB_CATEGORIES and refills the
                        // second spinner.
                        main_cat_id = mainCategoryPojo.getResponse().get(position-1).getId();


                        Map<String, String> params = new HashMap<>();
                        params.put("main_category_id", main_cat_id);
                        presenter.subCat(getActivity(), apiResponseCallback, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.spinner_sub_category1:
                try {

                    if (position == 0) {
                        sub_cat_name = "select_sub";


                    } else {
                        // Stores the chosen sub category's id for the demo request and its title
                        // as sub_cat_name, which lets the submit check pass.
                        subcat_id = subCategoryPojo.getResponse().get(position-1).getId();
                        sub_cat_name = subCategoryPojo.getResponse().get(position-1).getTitle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
