/*
 * Shows one swipeable page per offer in the response list. Each page has the category, the title,
 * a description, a price and a buy button. Which price is shown depends on the offer's status
 * flag, and that shown text later becomes the amount passed on. Tapping buy needs a logged-in
 * session. It then stamps a booking id from the clock and starts WebViewActivity with payment
 * parameters, the offer's details and fixed callback addresses.
 */
package com.lorlelor.sisdial.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelor.sisdial.Payment.activity.WebViewActivity;
import com.lorlelor.sisdial.Payment.utility.ServiceUtility;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.pojo.OffersPojo;
import com.lorlelor.sisdial.sharepref.UserSession;

public class OffersAdapter extends PagerAdapter {
    private Context context;
    private OffersPojo offersPojo;
    /**
     * Both fields are shared by every page. Each click overwrites both, before they are used.
     */
    String id = "", bookingid = "";
    UserSession userSession;

    /**
     * The session is built once here from the given activity. It is asked again on every buy tap,
     * so a login or logout after construction still takes effect.
     */
    public OffersAdapter(FragmentActivity context, OffersPojo offersPojo) {
        this.context = context;
        this.offersPojo = offersPojo;
        userSession = new UserSession(this.context);
    }

    @Override
    public int getCount() {
        // Page count is the size of the response list, so getResponse() must not return null when
        // the pager asks for it.
        return offersPojo.getResponse().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page is identified by its root view, because instantiateItem returns that same view
        // as its key object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // The view is inflated without a parent, so it gets its layout parameters from the
        // container when it is added below.
        View view = inflater.inflate(R.layout.item__offers_viewpager, null);
        TextView offer_title = (TextView) view.findViewById(R.id.offer_title);
        TextView service = (TextView) view.findViewById(R.id.tv_service);
        TextView service_quantity = (TextView) view.findViewById(R.id.service_quantity);
        final TextView service_price = (TextView) view.findViewById(R.id.tv_price);
        TextView buy = (TextView) view.findViewById(R.id.btn_tv_buy);
        TextView plan_desc = (TextView) view.findViewById(R.id.plan_desc);
        service.setText(offersPojo.getResponse().get(position).getMain_category());
        offer_title.setText(offersPojo.getResponse().get(position).getSub_category());
        service_quantity.setText(offersPojo.getResponse().get(position).getTitle());

        // A status of "0" (case ignored) shows the regular price, and any other status shows the
        // offer price. For example, status "1" with price 500 and offer price 400 shows 400, and
        // 400 is what a tap then passes on as the amount.
        if (offersPojo.getResponse().get(position).getOffer_status().equalsIgnoreCase("0")) {
            service_price.setText(offersPojo.getResponse().get(position).getPrice());
        } else {
            service_price.setText(offersPojo.getResponse().get(position).getOffer_price());
        }
        plan_desc.setText(offersPojo.getResponse().get(position).getContent());

        // The pager expects instantiateItem to attach the view it returns, so the page is added to
        // the container before being returned.
        container.addView(view);

        // The listener captures this page's position and price view, so every tap works on the
        // offer the page was built for.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userSession.isUserLoggedIn()) {
                    long millis = System.currentTimeMillis();
                    // booking id is the current time in millis at this tap, so each buy has its own
                    bookingid = String.valueOf(millis);
                    Log.e("Time Class ", " Time value in millisecinds " + millis + "and" + bookingid);
                    id = offersPojo.getResponse().get(position).getId();

                    // The amount is read back from the text shown on the page rather than from the
                    // data, so it follows the choice made by the status check above.
                    String amount1 = service_price.getText().toString();

                    String accessCode = ServiceUtility.chkNull("YOUR_ACCESS_CODE").toString().trim();
                    String merchantId = ServiceUtility.chkNull("YOUR_MERCHANT_ID").toString().trim();
                    String currency = ServiceUtility.chkNull("INR").toString().trim();
                    String amount = ServiceUtility.chkNull(amount1).toString().trim();

                    // If any of the four values is empty after trimming, only a toast appears and
                    // no activity starts.
                    if (accessCode.equals("") || merchantId.equals("") || currency.equals("") || amount.equals("")) {
                        Toast.makeText(context, "All parameters are mandatory.", Toast.LENGTH_SHORT).show();
                    } else {
                        // order_id and bookingid carry the same clock value. amount and
                        // amount_to_be_paid both carry the shown price, one trimmed through
                        // chkNull and one as is.
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("access_code", ServiceUtility.chkNull("YOUR_ACCESS_CODE").toString().trim());
                        intent.putExtra("merchant_id", ServiceUtility.chkNull("YOUR_MERCHANT_ID").toString().trim());
                        intent.putExtra("order_id", ServiceUtility.chkNull(bookingid).toString().trim());
                        intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());
                        intent.putExtra("amount", ServiceUtility.chkNull(amount1).toString().trim());


                        intent.putExtra("offer_main_category", ServiceUtility.chkNull(offersPojo.getResponse().get(position).getMain_category()).toString().trim());
                        intent.putExtra("offer_sub_category",ServiceUtility.chkNull(offersPojo.getResponse().get(position).getSub_category()).toString().trim());
                        intent.putExtra("offer_title",ServiceUtility.chkNull(offersPojo.getResponse().get(position).getTitle()).toString().trim());

                        intent.putExtra("offer_ids", ServiceUtility.chkNull(id).toString().trim());
                        intent.putExtra("bookingid", bookingid);
                        intent.putExtra("amount_to_be_paid",amount1);
                        intent.putExtra("null", "offers");

                        intent.putExtra("redirect_url", "https://www.shop.example/payment/payment_1/ccavResponseHandler.php");
                        intent.putExtra("cancel_url", "https://www.shop.example/payment/payment_1/ccavResponseHandler.php");
                        intent.putExtra("rsa_key_url", "https://www.shop.example/payment/payment_1/GetRSA.php");

                        // context is the activity given to the constructor, so the new activity
                        // starts from an activity context.
                        context.startActivity(intent);


                    }

                } else {
                    Toast.makeText(context, "Please Login", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the root view that instantiateItem returned as this page's key.
        container.removeView((View) object);

    }
}
