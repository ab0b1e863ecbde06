/*
 * Shows the server's category list in a vertical RecyclerView. initialiseViews finds the list view
 * and asks the presenter for the categories. The reply comes back to onSuccessResponse, which on a
 * true status maps the whole body with Gson and hands it to MainCategoryAdapter. On any other
 * status it shows the server's message instead.
 */
package com.lorlelor.sisdial.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.adapters.BulksmsGridAdapter;
import com.lorlelor.sisdial.adapters.DigitalsmsGridAdapter;
import com.lorlelor.sisdial.adapters.MainCategoryAdapter;
import com.lorlelor.sisdial.adapters.VoiceCallsGridAdapter;
import com.lorlelor.sisdial.mvp.contract.fragment.HomeFragContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.HomeFragImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.CategoryListPojo;
import com.lorlelor.sisdial.ui.activity.HomeActivity;
import com.lorlelor.sisdial.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment  extends BaseAbstractFragment<HomeFragImpl>implements HomeFragContract.IView,APIResponseCallback {
    GridView grid_bulksms,grid_digitalsms,grid_voice_calls;
    BulksmsGridAdapter gridAdapter;
    DigitalsmsGridAdapter digitalsmsGridAdapter;
    VoiceCallsGridAdapter voiceCallsGridAdapter;
    LinearLayout card_bulksms_plan;
    RecyclerView rvew_main_cate;
    private String subcategory_id, maincategory_id;
    APIResponseCallback apiResponseCallback;

    CategoryListPojo categoryListPojo;
    HomeActivity homeActivity;



    @Override
    public void setPresenter() {
        presenter = new HomeFragImpl(this, getActivity());


    }

    @Override
    protected View getFragmentView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, null,
                false);

        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returns the view that getFragmentView inflated; the inflater and container passed in are
        // not used.
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() is called on presenter directly, so setPresenter must have assigned it before
        // onCreate runs.
        presenter.start();

    }
    @Override
    protected void initialiseViews() {

        super.initialiseViews();


        // This fragment is the callback for its own request, so the reply lands in
        // onSuccessResponse.
        apiResponseCallback = this;


        rvew_main_cate = (RecyclerView) view.findViewById(R.id.rview_home_cat);

        try {
            // The request body is a single placeholder entry with an empty key and value.
            Map<String, String> cate = new HashMap<>();
            cate.put("", "");
            presenter.categoryList(getActivity(), apiResponseCallback, cate);
        } catch (Exception e) {
            // A failure to send is only printed, and the list stays without an adapter.
            e.printStackTrace();

        }

    }



    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {

    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object obj) {
        // Only CATEGORY_LIST replies are handled; any other request code is ignored.
        if (RequestCode.CATEGORY_LIST == requestCode) {
            try {
                 JSONObject maincate = new JSONObject(response);
                 if (maincate.optString("status").equals("true")){


                     // The layout manager and adapter are built fresh on each successful reply, so
                     // a repeated request replaces the list rather than adding to it.
                     categoryListPojo = new Gson().fromJson(response, CategoryListPojo.class);
                     LinearLayoutManager hml = new LinearLayoutManager(getActivity());
                     hml.setOrientation(LinearLayoutManager.VERTICAL);
                     rvew_main_cate.setLayoutManager(hml);
                     // Tells the RecyclerView that its own size does not depend on adapter
                     // contents, so item changes need not resize it.
                     rvew_main_cate.setHasFixedSize(true);
                     rvew_main_cate.setItemAnimator(new DefaultItemAnimator());
                     MainCategoryAdapter mainadt = new MainCategoryAdapter(categoryListPojo, getActivity());
                     rvew_main_cate.setAdapter(mainadt);

                 }else {
                     // On a false status the server's "message" is shown and no adapter is set.
                     Util.getInstance().cusToast(getActivity(),maincate.optString("message"));
                 }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Failures are ignored and show nothing to the user.
     */
    @Override
    public void onFailureResponse(int requestCode, @NonNull String error) {

    }
}
