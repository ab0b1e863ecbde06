/*
 * Shows the signed-in user's orders as a vertical list. initialiseViews finds the list and the
 * no-data text in the inflated layout, then asks the presenter for the orders of the session
 * user's id, passing this fragment as the callback. The reply arrives in onSuccessResponse. For
 * the orders request code with a "true" status, it parses the whole response with Gson into
 * OrdersPojo and binds a new OrdersRecyclerAdapter. Any other status hides the list and shows the
 * no-data text.
 */
package com.lorlelor.sisdial.ui.fragment;

import android.content.Context;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.adapters.OrdersRecyclerAdapter;
import com.lorlelor.sisdial.mvp.contract.fragment.OrdersFragContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.OrdersFragImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.OrdersPojo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdersFragment extends BaseAbstractFragment<OrdersFragImpl> implements OrdersFragContract.IView, APIResponseCallback {

    private Context context;
    /**
     * Set to this fragment in initialiseViews, so the presenter's reply is delivered to
     * onSuccessResponse below.
     */
    private APIResponseCallback apiResponseCallback;
    private OrdersPojo ordersPojo;
    private OrdersRecyclerAdapter ordersRecyclerAdapter;

    TextView textnodata_order;
    private RecyclerView rv_orders;

    @Override
    public void setPresenter() {
        presenter = new OrdersFragImpl(this, getActivity());
    }

    @Override
    protected void initialiseViews() {
        super.initialiseViews();
        context = getActivity();
        rv_orders = view.findViewById(R.id.rv_orders);
        textnodata_order = view.findViewById(R.id.textnodata_order);


        apiResponseCallback = this;
        try {
            Map<String, String> paramsMap = new HashMap<>();
            // The request is built from the "id" entry of the session's user details; any
            // exception while building or sending it is only printed, so no reply and no change to
            // the list follow.
            paramsMap.put("user_id", userSession.getUserDetails().get("id"));
            presenter.myOrders(context, apiResponseCallback, paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View getFragmentView() {
        // Inflated without a parent, so the root's layout_ attributes are not applied;
        // onCreateView hands back this same field, so this must have run for the fragment to have
        // a view.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.myorders_layout, null);
        rv_orders = (RecyclerView) view.findViewById(R.id.rv_orders);
        return view;
    }


    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs presenter already set by setPresenter; if it is null this throws a
        // NullPointerException.
        presenter.start();
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object data) {

        try {
            JSONObject object = new JSONObject(response);
            if (RequestCode.ORDERS == requestCode) {
                // optString turns a JSON boolean true into "true" as well, so both forms pass; a
                // missing status fails the test and takes the no-data branch.
                if (object.optString("status").equals("true")) {
                    textnodata_order.setVisibility(View.GONE);
                    rv_orders.setVisibility(View.VISIBLE);
                    ordersPojo = new Gson().fromJson(response, OrdersPojo.class);
                    if (ordersPojo != null) {
                        // A new adapter, layout manager and animator are attached on every
                        // successful reply, replacing whatever the list showed before.
                        ordersRecyclerAdapter = new OrdersRecyclerAdapter(context, ordersPojo);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                                LinearLayoutManager.VERTICAL, false);
                        rv_orders.setLayoutManager(linearLayoutManager);
                        rv_orders.setItemAnimator(new DefaultItemAnimator());
                        rv_orders.setAdapter(ordersRecyclerAdapter);
                    }

                } else {
                    textnodata_order.setVisibility(View.VISIBLE);
                    rv_orders.setVisibility(View.GONE);
                }

            }
        } catch (JSONException e) {
            // A reply that is not JSON is only printed; the views keep their current state.
            e.printStackTrace();
        }

    }

    /**
     * Failed requests change nothing on screen.
     */
    @Override
    public void onFailureResponse(int requestCode, @NonNull String message) {

    }
}
