/*
 * Shows the user's cart, adds CGST and SGST to the item total, lets a coupon lower the payable
 * amount, and passes the result to BillingActivity. The requests form a chain: initializeViews
 * asks for the tax rates, the GST reply asks for the cart, and the cart reply can then compute
 * taxes because cgst and sgst are already set. Every reply arrives in onSuccessResponse and is
 * routed by request code. The running total lives in amount, which the cart reply fills, the
 * coupon reply replaces, and the checkout button passes on as a string. Removing an item restarts
 * the activity, so every total starts again from zero.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.adapters.ShoppingCartItemsRecyclerAdapter;
import com.lorlelor.sisdial.listeners.OnItemClickListener;
import com.lorlelor.sisdial.mvp.contract.activity.CartContract;
import com.lorlelor.sisdial.mvp.presenter.activity.CartImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.CartPojo;
import com.lorlelor.sisdial.pojo.ForgotPassPojo;
import com.lorlelor.sisdial.pojo.RemoveCartPojo;
import com.lorlelor.sisdial.utils.Util;
import com.lorlelor.sisdial.utils.Variables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CartAct extends BaseAbstractActivity<CartImpl> implements CartContract.IView, APIResponseCallback, OnItemClickListener {
    private TextView tv_amount_payable, txt_cgst, txt_sgst, txt_proceed_to_checkout, tv_cgst_amount, tv_sgst_amount, txt_amount_discount,
            tv_discout_amount, nodata_cart, btn_save_password, tv_coupon;
    private float total_amount_payble = 0;
    /**
     * GST holds the sum of both tax amounts as a string. coupon_code stays null until the server
     * accepts a coupon.
     */
    private String GST, coupon_code;
    /**
     * Payable total in rupees: first the item prices, then the same value plus both taxes, then
     * the coupon price if one is applied.
     */
    private float amount = 0;
    Bundle checkoutBundle;
    private RecyclerView rv_shopping_cart_items;
    private ShoppingCartItemsRecyclerAdapter adapter;
    private ImageView myaccountback;
    private JSONObject jsonObject;
    private APIResponseCallback apiResponseCallback;
    private CartPojo cartPojo;
    private OnItemClickListener onItemClickListener;
    private ForgotPassPojo forgotPassPojo;
    private AlertDialog alertDialog;
    private EditText etpassword;
    private int remove_postion;
    /**
     * Difference between the total before and after the accepted coupon, as a string; null if no
     * coupon was applied.
     */
    private String coupon_discount;
    RelativeLayout relativecoupncart1;
    LinearLayout linear_full;
    /**
     * The three id fields are comma-separated lists covering all cart items, in the order the
     * server returned them.
     */
    private String main_cat_ids;
    private String sub_cat_ids;
    private String service_ids;
    private String buser_id;
    /**
     * Tax rates as percentage strings taken from the GST reply; both are null until that reply
     * arrives.
     */
    private String cgst;
    private String sgst;

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.my_shopping_cart, null);
    }

    @Override
    public void setPresenter() {
        presenter = new CartImpl(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        presenter.start();
        onItemClickListener = this;
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        context = this;
        apiResponseCallback = this;
        relativecoupncart1 = findViewById(R.id.relativecoupncart1);
        txt_cgst = (TextView) findViewById(R.id.txt_cgst);
        txt_sgst = (TextView) findViewById(R.id.txt_sgst);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_amount_payable = (TextView) findViewById(R.id.tv_amount);
        txt_proceed_to_checkout = (TextView) findViewById(R.id.txt_proceed_to_checkout);
        tv_cgst_amount = (TextView) findViewById(R.id.tv_cgst_amount);
        tv_sgst_amount = (TextView) findViewById(R.id.tv_sgst_amount);
        txt_amount_discount = (TextView) findViewById(R.id.txt_amount_discounted);
        tv_discout_amount = (TextView) findViewById(R.id.tv_discount_amount);
        rv_shopping_cart_items = (RecyclerView) findViewById(R.id.rv_shopping_cart_items);
        nodata_cart = (TextView) findViewById(R.id.nodata_cart);
        linear_full = findViewById(R.id.linear_full);


        // Values that are not set yet, such as coupon_code when no coupon was accepted, go into
        // the bundle as null.
        txt_proceed_to_checkout.setOnClickListener(V -> {
            checkoutBundle = new Bundle();
            checkoutBundle.putString("amount_to_be_paid", "" + amount);
            checkoutBundle.putString("main_cat_ids", main_cat_ids);
            checkoutBundle.putString("servicesids", service_ids);
            checkoutBundle.putString("couponcode", coupon_code);
            checkoutBundle.putString("GST", GST);
            checkoutBundle.putString("sub_cat_ids", sub_cat_ids);
            checkoutBundle.putString("coupon_discout", coupon_discount);
            // finish() removes this cart screen, so pressing Back from billing does not return to
            // it.
            startActivity(new Intent(this, BillingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(checkoutBundle));
            finish();
        });
        // The GST rates are fetched first; the cart is requested once they arrive.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("", "");
            presenter.gst(this, apiResponseCallback, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myaccountback = (ImageView) findViewById(R.id.myaccountback_cart);
        myaccountback.setOnClickListener(v -> onBackPressed());
        // Each tap builds a new dialog and stores it in alertDialog; the coupon reply uses that
        // field to read the entered code and to close the dialog.
        relativecoupncart1.setOnClickListener(v -> {
            View view = LayoutInflater.from(context).inflate(R.layout.coupon_apply, null);
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setView(view);
            // Not cancelable, so Back and taps outside leave the dialog open; only the cross icon
            // or an accepted coupon closes it.
            alertDialog.setCancelable(false);

            final EditText et_coupon_entry = (EditText) view.findViewById(R.id.et_coupon_entry);
            final TextView btn_tv_apply_coupon = (TextView) view.findViewById(R.id.btn_tv_apply_coupon);
            ImageView crossimage = (ImageView) view.findViewById(R.id.crossimage);
            crossimage.setOnClickListener(v1 -> alertDialog.dismiss());
            btn_tv_apply_coupon.setOnClickListener(v12 -> {
                Map<String, String> params = new HashMap<>();
                params.put("coupon_name", et_coupon_entry.getText().toString());
                // Sends the current total, which after the cart reply already includes both taxes,
                // for example "1180.0".
                params.put("final_amount", "" + amount);
                presenter.applyCoupon(CartAct.this, apiResponseCallback, params);

            });
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            alertDialog.show();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String result, @Nullable Object userTag) {
        try {
            if (RequestCode.GET_CART_DETAILS == requestCode) {
                JSONObject jsonObject1 = new JSONObject(result);
                if (jsonObject1.optString("status_code").equals("5000")) {
                    Util.getInstance().cusToast(context, jsonObject1.optString("message"));
                } else {
                    if (jsonObject1.optString("status").equals("true")) {
                        linear_full.setVisibility(View.VISIBLE);
                        nodata_cart.setVisibility(View.GONE);
                        cartPojo = new Gson().fromJson(result, CartPojo.class);
                        // The server list is stored in Variables.cart_size as well as in cartPojo.
                        Variables.cart_size = (ArrayList<CartPojo.ResponseBean>) cartPojo.getResponse();
                        for (int i = 0; i < cartPojo.getResponse().size(); i++) {
                            // The first item starts each string, so there is no leading comma. For
                            // example, two items with main category ids 3 and 5 give "3,5".
                            if (i == 0) {
                                main_cat_ids = cartPojo.getResponse().get(i).getMain_category_id();
                                sub_cat_ids = cartPojo.getResponse().get(i).getSub_category_id();
                                service_ids = cartPojo.getResponse().get(i).getService_id();
                            } else {
                                main_cat_ids = main_cat_ids.concat("," + cartPojo.getResponse().get(i).getMain_category_id());
                                sub_cat_ids = sub_cat_ids.concat("," + cartPojo.getResponse().get(i).getSub_category_id());
                                service_ids = service_ids.concat("," + cartPojo.getResponse().get(i).getService_id());
                            }
                            Log.d("main_cat_ids", main_cat_ids);
                        }
                        adapter = new ShoppingCartItemsRecyclerAdapter(context, cartPojo, this);
                        RecyclerView.LayoutManager layoutManager_order = new LinearLayoutManager(context);
                        rv_shopping_cart_items.setLayoutManager(layoutManager_order);
                        rv_shopping_cart_items.setItemAnimator(new DefaultItemAnimator());
                        rv_shopping_cart_items.setAdapter(adapter);

                        // Prices must parse as whole numbers. A value such as "99.5" throws in
                        // parseInt, and the outer catch then ends this branch before taxes and the
                        // total are shown.
                        for (int i = 0; i < cartPojo.getResponse().size(); i++) {
                            int service_amount = Integer.parseInt(cartPojo.getResponse().get(i).getPrice());
                            // Adds to whatever amount already holds; on a freshly created screen
                            // that is 0.
                            amount = amount + (float) service_amount;
                        }
                        // Needs cgst and sgst from the 136 reply, which is why the cart is
                        // requested only from that branch. A rate may be fractional, such as "2.5".
                        float cgst_persentage = Float.parseFloat(cgst);
                        float sgst_percentage = Float.parseFloat(sgst);

                        // Equal to amount × rate / 100, apart from float rounding. For example,
                        // amount 1000 with rates 9 and 9 gives 90 each, GST "180.0", and a payable
                        // total of "Rs:1180.0".
                        float cgst_amount = amount * (1 + (cgst_persentage / (float) 100)) - amount;
                        float sgst_amount = amount * (1 + (sgst_percentage / (float) 100)) - amount;
                        Log.d("Taxes", "CGST:" + cgst_amount + "SGST:" + sgst_amount);
                        tv_cgst_amount.setText("Rs:" + cgst_amount);
                        tv_sgst_amount.setText("Rs:" + sgst_amount);
                        GST = String.valueOf(cgst_amount + sgst_amount);
                        amount = amount + cgst_amount + sgst_amount;
                        tv_amount_payable.setText("Rs:" + amount);
                    } else {
                        // Any status other than "true" hides the list and shows the empty-cart
                        // message instead.
                        linear_full.setVisibility(View.GONE);
                        nodata_cart.setVisibility(View.VISIBLE);
                    }
                }
            } else if (RequestCode.GST == requestCode) {
                JSONObject jsonObject1 = new JSONObject(result);
                // With this status code the cart is never requested, so no totals are computed.
                if (jsonObject1.optString("status_code").equals("5000")) {
                    Util.getInstance().cusToast(context, jsonObject1.optString("message"));
                } else {
                    if (jsonObject1.optString("status").equals("true")) {
                        // getJSONObject throws if "response" is missing, and the outer catch only
                        // logs it. A missing rate becomes "", which later fails in
                        // Float.parseFloat.
                        sgst = jsonObject1.getJSONObject("response").optString("sgst");
                        cgst = jsonObject1.getJSONObject("response").optString("cgst");
                        txt_sgst.setText("SGST (" + sgst + "% tax) -");
                        txt_cgst.setText("CGST (" + cgst + "% tax) -");
                        try {
                            Map<String, String> params = new HashMap<>();
                            params.put("user_id", userSession.getUserDetails().get("id"));
                            // Requested only at this point, so the cart branch finds both rates
                            // set.
                            presenter.viewCartDetails(this, apiResponseCallback, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (RequestCode.REMOVE_CART_ITEM == requestCode) {
                RemoveCartPojo removeCartPojo = new Gson().fromJson(result, RemoveCartPojo.class);
                // On success the screen restarts instead of updating in place, so ids, amount and
                // taxes are rebuilt from a fresh cart reply.
                if (removeCartPojo.isStatus()) {
                    Intent i = new Intent(this, CartAct.class);
                    finish();
                    startActivity(i);
                }
            } else if (RequestCode.APPLY_COUPON_DETAILS == requestCode) {
                JSONObject jsonObject_code = new JSONObject(result);
                if (jsonObject_code.optString("status").equalsIgnoreCase("true")) {
                    Toast.makeText(context, "Coupon Applied Sucessfully", Toast.LENGTH_LONG).show();
                    // Reads the code from the dialog currently open, which is the one whose apply
                    // button sent this request.
                    coupon_code = ((EditText) alertDialog.findViewById(R.id.et_coupon_entry)).getText().toString();
                    txt_amount_discount.setVisibility(View.VISIBLE);
                    tv_discout_amount.setVisibility(View.VISIBLE);
                    // The discount is the total before the coupon minus the server's price after
                    // it. For example, amount 1180 and after_coupon_applied_price "1062" give
                    // "118.0".
                    coupon_discount = String.valueOf(amount - Float.parseFloat(jsonObject_code.optString("after_coupon_applied_price")));
                    tv_discout_amount.setText("- Rs: " + coupon_discount);
                    // A second coupon is priced against this already discounted total, and its
                    // discount is measured from it.
                    amount = Float.parseFloat(jsonObject_code.optString("after_coupon_applied_price"));
                    tv_amount_payable.setText("" + amount);
                    alertDialog.dismiss();
                } else {
                    // The dialog stays open so another code can be tried. coupon_code keeps the
                    // last code the server accepted, if any.
                    Toast.makeText(getApplicationContext(), "In valid Coupon code", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            // Any exception, including number parsing errors and a missing dialog view, is only
            // logged, and the rest of that reply is not processed.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(int requestCode, @NonNull String result) {

    }

    @Override
    public void onClick(View view, int postion) {
        // Only the remove icon triggers an action; clicks on other views reported by the adapter
        // are ignored.
        if (view.getId() == R.id.remove_cart) {
            remove_postion = postion;
            Map<String, String> params = new HashMap<>();
            // postion indexes cartPojo's list, which is the same list the adapter was built from.
            params.put("user_id", cartPojo.getResponse().get(postion).getUser_id());
            params.put("service_id", cartPojo.getResponse().get(postion).getService_id());
            presenter.removeCartItem(context, apiResponseCallback, params);
        }
    }
}
