/*
 * Collects a demo request: name, mobile number, email, description, and a main and a sub category
 * picked from two spinners filled from the server. initialiseViews binds the widgets and asks the
 * presenter for the main categories. That reply fills the first spinner behind a leading "Select"
 * entry. Picking a real main category asks for its sub categories, which refill the second spinner
 * the same way. The selection callbacks store the chosen ids and two marker strings, which the
 * submit handler checks before sending. Every reply reaches onSuccessResponse, which tells them
 * apart by request code; a successful demo request opens HomeActivity.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.mvp.contract.fragment.DemoFragContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.DemoFragImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.MainCategoryPojo;
import com.lorlelor.sisdial.pojo.SMSPlansPojo;
import com.lorlelor.sisdial.pojo.SubCategoryPojo;
import com.lorlelor.sisdial.ui.activity.HomeActivity;
import com.lorlelor.sisdial.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemoFragment extends BaseAbstractFragment<DemoFragImpl> implements DemoFragContract.IView,APIResponseCallback, AdapterView.OnItemSelectedListener {



    TextView txt_tryademo;

    private SubCategoryPojo subCategoryPojo;
    private MainCategoryPojo mainCategoryPojo;
    private SMSPlansPojo smsPlansPojo;


    Context context;

    private EditText et_demo_name, et_demo_mobile,et_demo_email,et_demo_desc;

    private Spinner spinner_main_category,spinner_sub_category;

    /**
     * Spinner labels where index 0 is always "Select", so spinner position p shows response entry
     * p - 1.
     */
    private ArrayList<CharSequence> maincat_array = new ArrayList<>();
    private ArrayList<CharSequence> subcat_array = new ArrayList<>();
    private ArrayList<String> services_array = new ArrayList<>();

    /**
     * main_cat_id and subcat_id are the ids sent with the demo request; the list loops set them,
     * then onItemSelected replaces them when a real entry is picked.
     */
    private String services_id,subcat_id,main_cat_id;
    /**
     * Markers read by the submit check: main_cat_name is "select" until a real main category is
     * picked and "select_non" after it. sub_cat_name is "select_sub" until a real sub category is
     * picked, then holds that entry's title.
     */
    private String sub_cat_name,main_cat_name;
    private  JSONArray maincatJSONArray, subcatJSONArray,servicesJSONArray;

    private ArrayAdapter<CharSequence> spinnerCustomAdapter;
    /**
     * Set to this fragment in initialiseViews and passed to every presenter call, so all replies
     * come back to onSuccessResponse.
     */
    private APIResponseCallback apiResponseCallback;


    @Override
    public void setPresenter() {
        presenter = new DemoFragImpl(this, getActivity());

    }

    @Override
    protected View getFragmentView() {

        view = LayoutInflater.from(getActivity()).inflate(R.layout.demo_layout, null,false);
        return view;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view that getFragmentView inflated; the given inflater and container are not
        // used.
        return this.view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() is called on presenter directly, so presenter must already be assigned when
        // onCreate runs.
        presenter.start();

    }


    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {

    }

    @Override
    protected void initialiseViews() {

        super.initialiseViews();
        context = getActivity();

        spinner_main_category = (Spinner) view.findViewById(R.id.spinner_main_category);
        spinner_sub_category = (Spinner) view.findViewById(R.id.spinner_sub_category);

        et_demo_desc = (EditText) view.findViewById(R.id.et_demo_desc);
        et_demo_email = (EditText) view.findViewById(R.id.et_demo_email);
        et_demo_mobile = (EditText) view.findViewById(R.id.et_demo_mobile);
        et_demo_name = (EditText) view.findViewById(R.id.et_demo_name);

        apiResponseCallback = this;

        txt_tryademo = (TextView) view.findViewById(R.id.txt_tryademo);

        txt_tryademo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    String name = et_demo_name.getText().toString();
                    String  email = et_demo_email.getText().toString();
                    String mobile = et_demo_mobile.getText().toString();
                    String desc = et_demo_desc.getText().toString();





                    // Checks run in a fixed order and only the first failure is shown; nothing is
                    // sent until all pass. A mobile number shorter than 10 characters, such as
                    // "98765", is rejected, while 10 or more characters pass with no digit check.
                    if (name.equalsIgnoreCase("") || name.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Name", Toast.LENGTH_SHORT).show();
                    }  else if (mobile.equalsIgnoreCase("") || mobile.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                    } else if (mobile.length() < 10) {
                        Toast.makeText(getActivity(), "Mobile Number must be 10 digits", Toast.LENGTH_SHORT).show();
                    } else if (email.equalsIgnoreCase("") || email.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Email", Toast.LENGTH_SHORT).show();
                    } else if (main_cat_name.equalsIgnoreCase("select")) {
                        Toast.makeText(getActivity(), "Please Select Main category  service", Toast.LENGTH_SHORT).show();
                    } else if (sub_cat_name.equalsIgnoreCase("select_sub")) {
                        Toast.makeText(getActivity(), "Please Select Sub category service ", Toast.LENGTH_SHORT).show();
                    } else if (desc.equalsIgnoreCase("") || desc.isEmpty()) {
                        Toast.makeText(getActivity(), "Please write description", Toast.LENGTH_SHORT).show();
                    } else {

                        // The ids sent are the current values of main_cat_id and subcat_id, which
                        // onItemSelected sets when a real entry is picked.
                        Map<String, String> tryDemo = new HashMap<>();
                        tryDemo.put("name", name);
                        tryDemo.put("email", email);
                        tryDemo.put("mobile", mobile);
                        tryDemo.put("main_category_id",main_cat_id);
                        tryDemo.put("sub_category_id", subcat_id);
                        tryDemo.put("description", desc);

                        // The reply arrives in onSuccessResponse as RequestCode.TRY_DEMO.
                        presenter.tryDemo(getActivity(), apiResponseCallback, tryDemo);


                    }
                }catch (Exception e) {
                    // Any exception during validation or sending is only printed, and the user
                    // sees no message.
                    e.printStackTrace();
                }

            }
        });

        // Both spinners share this fragment as their listener; onItemSelected tells them apart by
        // view id.
        spinner_main_category.setOnItemSelectedListener(this);
        spinner_sub_category.setOnItemSelectedListener(this);

        try {
        // The main category request carries only a placeholder entry with an empty key and value.
        Map<String,String> maincate = new HashMap<>();
        maincate.put("","");

        presenter.mainCat(getActivity(),apiResponseCallback,maincate);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object obj) {
        try {
            // Each branch parses the body to read "status" and, on "true", also maps it with Gson.
            // onItemSelected indexes the Gson object while the JSONArray supplies the spinner
            // titles, so both must keep the entries in the same order.
            if (RequestCode.MAIN_CATEGORIES == requestCode) {
                JSONObject maincatgorry = new JSONObject(response);
                if (maincatgorry.optString("status").equals("true")) {
                    mainCategoryPojo = new Gson().fromJson(response, MainCategoryPojo.class);
                    maincatJSONArray = maincatgorry.optJSONArray("response");

                    maincat_array.add("Select");

                    // For a reply with three categories the spinner holds four labels, "Select"
                    // plus three titles. main_cat_id ends at the third entry's id until a pick
                    // replaces it.
                    for (int i = 0; i < maincatJSONArray.length(); i++) {
                        maincat_array.add(maincatJSONArray.getJSONObject(i).optString("title"));
                        main_cat_id = mainCategoryPojo.getResponse().get(i).getId();


                    }
                    spinnerCustomAdapter = new ArrayAdapter<CharSequence>(getActivity().getBaseContext(), R.layout.spinner_item, maincat_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_main_category.setAdapter(spinnerCustomAdapter);

                }else {
                    // On a false status the server's "message" is shown, and the spinner keeps
                    // whatever adapter it had.
                    Util.getInstance().cusToast(getActivity(),maincatgorry.optString("message"));
                }
            } else if (RequestCode.SUB_CATEGORIES == requestCode) {
                JSONObject json_subcat = new JSONObject(response);
                // This check has no else branch: a false status leaves the old sub list in place
                // and shows no message.
                if (json_subcat.optString("status").equals("true")){
                    subCategoryPojo = new Gson().fromJson(response, SubCategoryPojo.class);

                    subcatJSONArray = json_subcat.optJSONArray("response");
                    // Drop the entries of the previously chosen main category
                    subcat_array.clear();
                    subcat_array.add("Select");
                    subcatJSONArray = json_subcat.optJSONArray("response");
                    // Same mapping as the main list: sub spinner position p is response entry p -
                    // 1. subcat_id is left at the last entry's id until a pick.
                    for (int i = 0; i < subcatJSONArray.length(); i++) {
                        subcat_array.add(subcatJSONArray.getJSONObject(i).optString("title"));
                        subcat_id = subcatJSONArray.getJSONObject(i).optString("id");

                    }
                    spinnerCustomAdapter = new ArrayAdapter<CharSequence>(getActivity().getBaseContext(), R.layout.spinner_item, subcat_array);
                    spinnerCustomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_sub_category.setAdapter(spinnerCustomAdapter);
                }
            } else if (RequestCode.TRY_DEMO == requestCode) {

                JSONObject json_tryademo = new JSONObject(response);
                if (json_tryademo.optString("status").equals("true")) {

                    Toast.makeText(getActivity(), "Request Demo Approval Sent to Admin", Toast.LENGTH_LONG).show();

                    Bundle args = new Bundle();
                    args.putString("FragTag", "");

                    // On success HomeActivity is started with an empty "FragTag" extra; this
                    // fragment does not finish or remove itself.
                    startActivity(new Intent(getContext(), HomeActivity.class).putExtra("FragTag",""));


                } else {
                    Util.getInstance().cusToast(getActivity(),json_tryademo.optString("message"));
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failed calls are ignored: no message appears and the spinners keep their contents.
     */
    @Override
    public void onFailureResponse(int requestCode, @NonNull String error) {

    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        switch (parent.getId()) {
            case R.id.spinner_main_category:

                try {
                    // The markers are reset first, so any path that does not reach a real pick
                    // leaves main_cat_name at "select", and a sub category from the earlier main
                    // category must be picked again from the new list.
                    main_cat_name = "select";
                    sub_cat_name = "select_sub";
                    // Position 0 is the "Select" entry, so no sub category request is made and the
                    // sub spinner keeps its previous list.
                    if (position == 0) {
                        main_cat_name = "select";


                    } else {
                        main_cat_name = "select_non";
                        // position - 1 skips the "Select" row: picking position 1 takes response
                        // entry 0.
                        main_cat_id = mainCategoryPojo.getResponse().get(position - 1).getId();


                        Map<String, String> sub_cat = new HashMap<>();
                        sub_cat.put("main_category_id", main_cat_id);

                        // The reply arrives as RequestCode.SUB_CATEGORIES and rebuilds the sub
                        // spinner.
                        presenter.subCat(getActivity(),apiResponseCallback, sub_cat);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }



                break;

            case R.id.spinner_sub_category:

                try {

                    if (position == 0){

                        sub_cat_name = "select_sub";
                    }else {
                        // subCategoryPojo comes from the latest sub category reply, the same list
                        // the spinner shows, so position 2 reads entry 1.
                        subcat_id = subCategoryPojo.getResponse().get(position-1).getId();
                        // Storing the title replaces the "select_sub" marker, which is what lets
                        // the submit check pass.
                        sub_cat_name = subCategoryPojo.getResponse().get(position-1).getTitle();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
