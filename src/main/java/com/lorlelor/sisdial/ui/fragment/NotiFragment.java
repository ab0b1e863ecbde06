/*
 * Lists notifications from the server in a RecyclerView. initialiseViews finds the list and sends
 * the notification request through the presenter. onSuccessResponse logs the reply and, on a true
 * status, maps it with Gson into a NotificationAdapter. It then shows the server's message whether
 * or not the status was true.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.adapters.NotificationAdapter;
import com.lorlelor.sisdial.mvp.contract.fragment.NotiFragContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.NotiFragImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.NotiPojo;
import com.lorlelor.sisdial.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotiFragment extends BaseAbstractFragment<NotiFragImpl>implements NotiFragContract.IView,APIResponseCallback {
    RecyclerView rv_noti;
    NotiPojo notiPojo;
    NotificationAdapter adapter;
    Context context;

    APIResponseCallback apiResponseCallback;

    @Override
    public void setPresenter() {
        // Passes the context field, which initialiseViews assigns from getActivity(); if this runs
        // before initialiseViews, the presenter receives null.
        presenter = new NotiFragImpl(this, context);
    }

    @Override
    protected View getFragmentView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.notifications_layout, null,
                false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() is called on presenter directly, so it must already be assigned when onCreate
        // runs.
        presenter.start();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return view;
    }
    @Override
    protected void initialiseViews() {

        super.initialiseViews();

        // This context is used for the request below and is also the value setPresenter reads.
        context = getActivity();

        apiResponseCallback = this;
        rv_noti = (RecyclerView) view.findViewById(R.id.rv_noti);

        try {
            Map<String, String> noti = new HashMap<>();
            // The request body is a single placeholder entry with an empty key and value.
            noti.put("", "");
            presenter.noti(context, apiResponseCallback, noti);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }




    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {

    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object obj) {
        // Only NOTIFICATIONS replies are handled; other request codes are ignored.
        if (RequestCode.NOTIFICATIONS == requestCode) {
            try {
                JSONObject noti = new JSONObject(response);

                // Logs the whole reply at error level under the tag "notify".
                Log.e("notify", "onSuccessResponse: "+noti );

                if (noti.optString("status").equals("true")) {

                    notiPojo = new Gson().fromJson(response, NotiPojo.class);


                     adapter = new NotificationAdapter(getActivity(), notiPojo);
                    // The third argument, reverseLayout true, lays items out from the end, so
                    // adapter item 0 sits at the bottom and the last item at the top.
                    LinearLayoutManager hml = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
                    rv_noti.setLayoutManager(hml);
                    rv_noti.setItemAnimator(new DefaultItemAnimator());
                    rv_noti.setAdapter(adapter);

                    // The server's message is shown on success too, not only when the status is
                    // false.
                    Util.getInstance().cusToast(getActivity(), noti.optString("message"));


                } else {
                    Util.getInstance().cusToast(getActivity(), noti.optString("message"));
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
