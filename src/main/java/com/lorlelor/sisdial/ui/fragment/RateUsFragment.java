/*
 * Lets the user rate the app with a RatingBar and send that rating. initialiseViews binds the bar,
 * whose change listener keeps a label and the str_rating text in step. It also binds the submit
 * button, whose click sends the session user's id with str_rating through the presenter. The reply
 * comes back to onSuccessResponse, which shows a thank-you toast when status is "true" and an
 * already-rated toast otherwise.
 */
package com.lorlelor.sisdial.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.mvp.contract.fragment.RateUsFraContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.RateUsFragImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RateUsFragment extends BaseAbstractFragment<RateUsFragImpl> implements RateUsFraContract.IView, APIResponseCallback {

    /**
     * Set to this fragment in initialiseViews and passed with each submit, so replies reach
     * onSuccessResponse.
     */
    APIResponseCallback apiResponseCallback;

    private RatingBar ratingBar;
    private TextView ratingVal,tv_submit;
    private String str_rating;

    @Override
    public void setPresenter() {
        presenter = new RateUsFragImpl(this, getActivity());
    }

    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {

    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object data) {
        // Replies for any other request code are ignored.
        if (RequestCode.RATE_US == requestCode){
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")){
                    Toast.makeText(getActivity(), "Thank You for your valuable rating", Toast.LENGTH_LONG).show();
                }
                else{
                    // Any status other than "true", a missing one included, is shown as already
                    // rated.
                    Toast.makeText(getActivity(), "Dear User you have already rated for this App", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Failed requests show nothing.
     */
    @Override
    public void onFailureResponse(int requestCode, @NonNull String message) {

    }

    @Override
    protected View getFragmentView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.rate_us_layout, null);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Hands back the view that getFragmentView inflated; the inflater and container arguments
        // are not used.
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter must already be set by setPresenter, or this throws a NullPointerException.
        presenter.start();
    }

    @Override
    protected void initialiseViews() {
        super.initialiseViews();
        apiResponseCallback = this;
        ratingBar = (RatingBar)view.findViewById(R.id.ratingBar);
        ratingVal = (TextView)view.findViewById(R.id.ratingVal);
        tv_submit = view.findViewById(R.id.tv_rate_button);
        // String.valueOf on the float gives text such as "0.0" for a bar at zero.
        str_rating = String.valueOf(ratingBar.getRating());

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // fromUser is not checked, so changes made in code update the label and the rating
                // too.
                ratingVal.setText("Current Rating  : " + String.valueOf(rating));
                // Stored as the float's text, so a rating of 3.5 is sent as "3.5". Until the bar
                // first changes, str_rating holds the bar's starting value.
                str_rating = String.valueOf(rating);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> paramsMap = new HashMap<>();
                // Every tap sends a fresh request with the current str_rating; the reply is routed
                // through apiResponseCallback to onSuccessResponse.
                paramsMap.put("user_id", userSession.getUserDetails().get("id"));
                paramsMap.put("rating",str_rating);
                presenter.rateus(getActivity(), apiResponseCallback, paramsMap);
            }
        });
    }
}
