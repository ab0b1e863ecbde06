/*
 * Fetches offers every time the fragment resumes and shows them as pages of a ViewPager. onResume
 * sends the request with offer_status "1". onSuccessResponse first checks for a status_code of
 * "5000", which only shows the server's message. Otherwise, for an OFFER_SERVICES reply with a
 * true status, it sets an OffersAdapter and a page transformer that derives each page's alpha and
 * vertical shift from its offset.
 */
package com.lorlelor.sisdial.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.adapters.OffersAdapter;
import com.lorlelor.sisdial.mvp.contract.fragment.OffersFragContract;
import com.lorlelor.sisdial.mvp.presenter.fragment.OffersFragImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.OffersPojo;
import com.lorlelor.sisdial.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OffersFragment extends BaseAbstractFragment<OffersFragImpl> implements OffersFragContract.IView,APIResponseCallback {

    Context context;
     OffersPojo offersPojo;
    APIResponseCallback apiResponseCallback;

    private ViewPager mViewPager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() is called on presenter directly, so it must already be assigned when onCreate
        // runs.
        presenter.start();
    }

    @Override
    protected void initialiseViews() {
        super.initialiseViews();

        context = getActivity();

        apiResponseCallback = this;

        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_offers);


    }

    @Override
    public void setPresenter() {
        // Passes the context field, which initialiseViews assigns from getActivity(); if this runs
        // before initialiseViews, the presenter receives null.
        presenter = new OffersFragImpl(this, context);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return view;
    }

    @Override
    protected View getFragmentView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.offers_layout, null,
                false);
        return view;
    }

    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String title) {

    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object obj) {

        try {
            JSONObject jo = new JSONObject(response);
            // The "5000" check comes before the request code is examined, so it applies to any
            // reply.
            if (jo.optString("status_code").equals("5000")){

                Util.getInstance().cusToast(getActivity(),jo.optString("message"));

            } else if (RequestCode.OFFER_SERVICES == requestCode){


                if (jo.optString("status").equals("true")) {

                    offersPojo = new Gson().fromJson(response, OffersPojo.class);

                    // Each successful reply, and onResume triggers one on every resume, installs a
                    // new adapter and a new transformer.
                    mViewPager.setAdapter(new OffersAdapter(getActivity(), offersPojo));

                    // Fades pages by their offset from the centre and lifts the centred page
                    mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {


                        @Override
                        public void transformPage(View view, float position) {
                            // The visible page width excludes the pager's left and right padding.
                            int pageWidth = mViewPager.getMeasuredWidth() -
                                    mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
                            int pageHeight = mViewPager.getHeight();
                            int paddingLeft = mViewPager.getPaddingLeft();
                            // Offset in page widths from the padded left edge of the visible area:
                            // 0 for the page aligned there, -1 for the page one width to the left,
                            // +1 for the page one width to the right.
                            float transformPos = (float) (view.getLeft() -
                                    (mViewPager.getScrollX() + paddingLeft)) / pageWidth;

                            // normalizedposition is 1 at offset 0, 0.5 at offset ±0.5 and 0 at
                            // offset ±1, so alpha becomes 1.5, 1.0 and 0.5. Pages two widths away
                            // get 1 again, so their alpha is 1.5.
                            final float normalizedposition = Math.abs(Math.abs(transformPos) - 1);
                            view.setAlpha(normalizedposition +0.5f);

                            // -pageHeight / 10 uses integer division: a 605-pixel pager gives -60,
                            // so the aligned page moves up 60 pixels and pages at offset ±1 stay
                            // put.
                            final float translation = normalizedposition * (-pageHeight /10);

                            // Pages more than one width away on either side have their vertical
                            // shift reset to 0.
                            if (transformPos < -1) {
                                // Page is off-screen to the left
                                view.setTranslationY(0);

                            } else if (transformPos <= 1) {
                                view.setTranslationY(translation);

                            } else {
                                // Page is off-screen to the right
                                view.setTranslationY(0);

                            }

                    }
                    });



                }

            }



        } catch (Exception e) {
            // Any exception, including JSON errors, is printed and the pager keeps its previous
            // state.
            e.printStackTrace();
        }
    }


    @Override
    public void onFailureResponse(int requestCode, @NonNull String error) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so returning to the fragment fetches the offers again.
        Map<String,String> offers = new HashMap<>();
        offers.put("offer_status","1");

        presenter.offers(getActivity(),apiResponseCallback,offers);
    }
}
