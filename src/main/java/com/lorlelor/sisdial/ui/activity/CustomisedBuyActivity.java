/*
 * Shows a checkout summary for the services whose ids arrive in the "service_ids" extra, then
 * hands the final figures to BillingActivity. During setup it requests the items for the signed-in
 * user. Its success handler joins their category ids, fills the list, and only then requests the
 * GST rates, so the taxes are added to the item total already held in amount. A coupon dialog
 * sends the current amount to the server and replaces amount with the discounted price that comes
 * back. The single float field amount is rewritten in turn (item total, plus taxes, minus coupon),
 * and whatever it holds when checkout is tapped is passed on.
 */
package com.lorlelor.sisdial.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.adapters.BVuyNowInstantAdapter;
import com.lorlelor.sisdial.listeners.OnItemClickListener;
import com.lorlelor.sisdial.listeners.Removeitem;
import com.lorlelor.sisdial.mvp.contract.activity.CustomisedBuyActContract;
import com.lorlelor.sisdial.mvp.presenter.activity.CustomisedBuyActImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.BuyNowInstantPojo;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CustomisedBuyActivity extends BaseAbstractActivity<CustomisedBuyActImpl> implements CustomisedBuyActContract.IView, APIResponseCallback, OnItemClickListener, Removeitem {
    private APIResponseCallback apiResponseCallback;
    private ImageView navigatingBack;
    private RecyclerView rv_instant_buy_items;
    private TextView tv_cgst_amount, tv_sgst_amount, tv_coupon_buy;
    private TextView tv_amount_payable;
    private TextView tv_proceed_checkout, tv_discout_amount;
    private TextView txt_cgst_buy, txt_sgst_buy, txt_amount_discount;

    private BuyNowInstantPojo buyNowInstantPojo;
    private StringBuilder selectedidsBilder;
    private ArrayList<BuyNowInstantPojo.ResponseBean> selectedList;
    private BVuyNowInstantAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private Bundle bundle;
    /**
     * cgst and sgst hold the percentage strings from the GST response; GST holds the combined tax
     * amount as text, which is passed on to billing.
     */
    private String service_ids, cgst, sgst,GST;
    private String coupon_code;
    /**
     * Kept as a field so that the coupon response handler can still read the code typed into the
     * dialog after the request returns.
     */
    private AlertDialog alertDialog;
    private int remove_postion;
    /**
     * Running payable total. It starts at 0 and each response handler rewrites it, so its meaning
     * depends on which responses have arrived.
     */
    private float amount = 0;
    /**
     * Comma-joined category ids built from the item list, plus the coupon discount as text; each
     * stays null until its response arrives.
     */
    private String main_cat_ids, sub_cat_ids,coupon_discount;
    RelativeLayout relatiecoupncart2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        presenter.start();
        onItemClickListener = this;
    }

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.cutomised_buy_layout, null);
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        context = this;
        apiResponseCallback = this;
        userSession = new UserSession(this);
        bundle = getIntent().getExtras();
        // Defaults to an empty string if the key is absent, but a missing extras bundle throws on
        // this call.
        service_ids = bundle.getString("service_ids", "");
        rv_instant_buy_items = (RecyclerView) findViewById(R.id.rv_shopping_cart_items_buy);
        relatiecoupncart2 = (RelativeLayout) findViewById(R.id.relatiecoupncart2);
        txt_cgst_buy = (TextView) findViewById(R.id.txt_cgst_buy);
        txt_sgst_buy = (TextView) findViewById(R.id.txt_sgst_buy);
        tv_cgst_amount = (TextView) findViewById(R.id.tv_cgst_amount_buy);
        tv_sgst_amount = (TextView) findViewById(R.id.tv_sgst_amount_buy);
        tv_amount_payable = (TextView) findViewById(R.id.tv_amount_buy);
        tv_coupon_buy = (TextView) findViewById(R.id.tv_coupon_buy);
        navigatingBack = (ImageView) findViewById(R.id.myaccountback_buy);
        txt_amount_discount = (TextView) findViewById(R.id.txt_amount_discounted_buy);
        tv_discout_amount = (TextView) findViewById(R.id.tv_discount_amount_buy);

        navigatingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        tv_proceed_checkout = (TextView) findViewById(R.id.txt_proceed_to_checkout_buy);

        //Coupon Dialog appears
        relatiecoupncart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap and replaces the previous one in alertDialog.
                final View promptView = LayoutInflater.from(context).inflate(R.layout.coupon_apply, null);
                alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.setView(promptView);
                // The dialog can't be cancelled, so it closes only through the cross icon or the
                // apply button.
                alertDialog.setCancelable(false);
                final EditText et_coupon_entry = (EditText) promptView.findViewById(R.id.et_coupon_entry);
                TextView tv_apply_coupon = (TextView) promptView.findViewById(R.id.btn_tv_apply_coupon);
                ImageView crossimage=(ImageView)promptView.findViewById(R.id.crossimage);
                crossimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                tv_apply_coupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Calling for APPLYING COUPON
                        Map<String, String> map = new HashMap<>();
                        map.put("coupon_name", et_coupon_entry.getText().toString());
                        // Sends the amount as it is at tap time, with GST included if that
                        // response has already arrived; concatenating with "" turns the float into
                        // text such as "1180.0".
                        map.put("final_amount", amount + "");
                        presenter.applyCoupon(context, apiResponseCallback, map);
                        // The dialog is dismissed right away but stays referenced, so its entry
                        // field can still be read when the coupon response arrives.
                        alertDialog.dismiss();

                    }
                });

                alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                alertDialog.show();
            }
        });

        //Calling Buy now Instatnt
        Map<String, String> map = new HashMap<>();
        // The user id is read from the "id" entry of the saved session details.
        map.put("user_id", userSession.getUserDetails().get("id"));
        map.put("service_ids", service_ids);

        // Starts the response chain; the success handler for this request then asks for GST.
        presenter.buynow_instant(context, apiResponseCallback, map);


        tv_proceed_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields that no response has filled yet, such as coupon_code when no coupon was
                // applied, are put in as null.
                Bundle bundle = new Bundle();
                bundle.putString("amount_to_be_paid", amount + "");
                bundle.putString("main_cat_ids", main_cat_ids);
                bundle.putString("servicesids", service_ids);
                bundle.putString("couponcode", coupon_code);
                bundle.putString("GST", GST);
                bundle.putString("sub_cat_ids", sub_cat_ids);
                bundle.putString("coupon_discout", coupon_discount);
                startActivity(new Intent(CustomisedBuyActivity.this, BillingActivity.class).setFlags(Intent
                .FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
                // finish() removes this screen, so going back from billing doesn't return here.
                finish();
            }
        });
    }

    @Override
    public void setPresenter() {
        presenter = new CustomisedBuyActImpl(this, this);
    }


    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object data) {
        try {
            // Every response is parsed up front, so text that isn't JSON fails here and goes to
            // the catch below.
            JSONObject jsonObject = new JSONObject(response);
            if (RequestCode.BUY_NOW_INSTANT == requestCode) {
                buyNowInstantPojo = new Gson().fromJson(response, BuyNowInstantPojo.class);
                if (buyNowInstantPojo.isStatus()) {
                    // amount is reset to the server's total here, which drops any tax or coupon
                    // applied before.
                    amount = buyNowInstantPojo.getTotal_price();
                    //Joining the main and sub category ids into comma-separated strings
                    for (int i = 0; i < buyNowInstantPojo.getResponse().size(); i++) {
                        // Example: items with main category ids 3 and 7 give "3,7"; with a single
                        // item no comma is added.
                        if (i == 0) {
                            main_cat_ids = buyNowInstantPojo.getResponse().get(i).getMain_category_id();
                            sub_cat_ids = buyNowInstantPojo.getResponse().get(i).getSub_category_id();
                        } else {
                            main_cat_ids = main_cat_ids.concat("," + buyNowInstantPojo.getResponse().get(i).getMain_category_id());
                            sub_cat_ids = sub_cat_ids.concat("," + buyNowInstantPojo.getResponse().get(i).getSub_category_id());
                        }
                        Log.d("main_cat_ids", main_cat_ids);
                    }
                    adapter = new BVuyNowInstantAdapter(context, buyNowInstantPojo, CustomisedBuyActivity.this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    rv_instant_buy_items.setLayoutManager(linearLayoutManager);
                    rv_instant_buy_items.setItemAnimator(new DefaultItemAnimator());
                    rv_instant_buy_items.setAdapter(adapter);
                    Map<String, String> map = new HashMap<>();
                    map.put("", "");
                    // GST is requested only after the item total is known, so the tax is worked
                    // out on that total.
                    presenter.gst(context, apiResponseCallback, map);

                }
            }


            //Setting the GST amount
            else if (RequestCode.GST == requestCode) {
                JSONObject jsonObject1 = new JSONObject(response);
                if (jsonObject1.optString("status_code").equals("5000")) {
                    //show server error
                    Util.getInstance().cusToast(context, jsonObject1.optString("message"));
                } else {
                    if (jsonObject1.optString("status").equals("true")) {
                        sgst = jsonObject1.getJSONObject("response").optString("sgst");
                        cgst = jsonObject1.getJSONObject("response").optString("cgst");
                        txt_sgst_buy.setText("SGST (" + sgst + "% tax) -");
                        txt_cgst_buy.setText("CGST (" + cgst + "% tax) -");


                        // Float.parseFloat throws on a missing or non-numeric rate, which ends in
                        // the catch before any amounts are shown.
                        float cgst_percentage = Float.parseFloat(cgst);
                        float sgst_percentage = Float.parseFloat(sgst);
                        // amount*(p/100+1)-amount reduces to amount*p/100: an amount of 1000 at 9%
                        // gives 1090 - 1000 = 90, give or take float rounding.
                        float cgst_amount = (amount * ((cgst_percentage / 100) + 1)) - amount;
                        float sgst_amount = (amount * ((sgst_percentage / 100) + 1)) - amount;
                        Log.d("Taxes", "CGST:" + cgst_amount + "SGST:" + sgst_amount);
                        tv_cgst_amount.setText("Rs:" + cgst_amount);
                        tv_sgst_amount.setText("Rs:" + sgst_amount);
                        // Both taxes come from the pre-tax amount before amount itself grows; if
                        // the order changed, the second tax would be charged on the first.
                        GST=String.valueOf(cgst_amount+sgst_amount);
                        // With 1000 and 9% for each tax, amount becomes 1180.
                        amount = amount + cgst_amount + sgst_amount;
                        tv_amount_payable.setText("Rs:" + amount);


                    }
                }
            }
            //After coupon applied
            else if (RequestCode.APPLY_COUPON_DETAILS == requestCode) {
                JSONObject jsonObject11 = new JSONObject(response);
                // This branch compares "status" ignoring case, unlike the exact match in the GST
                // branch.
                if (jsonObject11.optString("status").equalsIgnoreCase("true")) {
                    Toast.makeText(context, "Coupon Applied Sucessfully", Toast.LENGTH_LONG).show();
                    // The code is read back from the dialog kept in alertDialog, not from the
                    // request that was sent.
                    coupon_code = ((EditText) alertDialog.findViewById(R.id.et_coupon_entry)).getText().toString();
                    txt_amount_discount.setVisibility(View.VISIBLE);
                    tv_discout_amount.setVisibility(View.VISIBLE);
                    // The discount is the current amount minus the server's discounted price: 1180
                    // with a returned 1062 gives 118.
                    coupon_discount=String.valueOf((amount - Float.parseFloat(jsonObject11.optString("after_coupon_applied_price"))));
                    tv_discout_amount.setText("- Rs: " + coupon_discount);
                    // From here on, amount is the discounted price, and checkout passes that value
                    // to billing.
                    amount = Float.parseFloat(jsonObject11.optString("after_coupon_applied_price"));
                    tv_amount_payable.setText(amount + "");
                    alertDialog.dismiss();
                } else {
                    // Any status other than true is reported as an invalid code, without the
                    // server's message.
                    Toast.makeText(getApplicationContext(), "Invalid Coupon code", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            // Errors in any branch are only printed; fields already changed before the failure
            // keep their new values.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String response) {

    }

    @Override
    public void onClick(View view, int position) {

    }

    @Override
    public void itemonclick(View view, int position) {

    }
}
