/*
 * Checks the figures CartAct and CustomisedBuyActivity show against what the stub server returns.
 * Each test logs in a new account, adds plans to its cart with direct posts, and opens the screens
 * through the ShopJobsTest helpers. It then follows checkout to the BillingActivity intent and
 * compares its extras with the figures on screen. gstReply changes the listener of any queued
 * request whose URL ends in /gst, so the screens get tax rates the test chooses. checkout clicks a
 * proceed view, waits for the next started activity and returns it after checking it is
 * BillingActivity.
 */
package com.lorlelor.sisdial;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorlelor.sisdial.app.application.MyApplication;
import com.lorlelor.sisdial.ui.activity.BillingActivity;
import com.lorlelor.sisdial.ui.activity.CartAct;
import com.lorlelor.sisdial.ui.activity.CustomisedBuyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.lorlelor.sisdial.ShopJobsTest.amount;
import static com.lorlelor.sisdial.ShopJobsTest.assertGstAndTotal;
import static com.lorlelor.sisdial.ShopJobsTest.cart;
import static com.lorlelor.sisdial.ShopJobsTest.enterCoupon;
import static com.lorlelor.sisdial.ShopJobsTest.idleFrames;
import static com.lorlelor.sisdial.ShopJobsTest.instantBuy;
import static com.lorlelor.sisdial.ShopJobsTest.row;
import static com.lorlelor.sisdial.ShopJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart's sums: subtotal, CGST and SGST at the server's rates, the total, and coupons. */
public class CartRulesTest extends AppTestBase {

    @Test
    public void cartSumsItsPricesAndAddsCgstAndSgst() throws Exception {
        JSONObject user = loggedIn();
        for (String plan : new String[]{"102", "105", "203"})
            post("add_to_cart", "user_id", user.getString("id"), "service_id", plan);
        // The stub's own cart list gives the expected prices, read in the same order as the
        // RecyclerView rows that the loop below compares them with.
        JSONArray rows = post("cart_list", "user_id", user.getString("id")).getJSONArray("response");
        CartAct cart = cart();

        RecyclerView items = cart.findViewById(R.id.rv_shopping_cart_items);
        assertEquals(rows.length(), items.getAdapter().getItemCount());
        float subtotal = 0;
        for (int i = 0; i < rows.length(); i++) {
            assertEquals("Rs: " + rows.getJSONObject(i).getString("price"), text(row(items, i), R.id.price));
            subtotal += Float.parseFloat(rows.getJSONObject(i).getString("price"));
        }
        // The CGST and SGST labels and amounts are checked against the summed subtotal, and so is
        // the total built from them.
        assertGstAndTotal(cart, subtotal, R.id.txt_cgst, R.id.tv_cgst_amount, R.id.txt_sgst, R.id.tv_sgst_amount,
                R.id.tv_amount);

        // Checkout carries the same figures on.
        Intent billing = checkout(cart.findViewById(R.id.txt_proceed_to_checkout));
        // A delta of 0.01 absorbs float rounding between the shown text and the extra's string.
        assertEquals(amount(cart, R.id.tv_amount), Float.parseFloat(billing.getStringExtra("amount_to_be_paid")), 0.01);
        assertEquals(amount(cart, R.id.tv_cgst_amount) + amount(cart, R.id.tv_sgst_amount),
                Float.parseFloat(billing.getStringExtra("GST")), 0.01);
        // Service ids are joined with commas, in the order the plans were added.
        assertEquals("102,105,203", billing.getStringExtra("servicesids"));
        assertNull(billing.getStringExtra("couponcode"));
    }

    @Test
    public void couponReplacesThePayableWithTheServersPrice() throws Exception {
        JSONObject user = loggedIn();
        post("add_to_cart", "user_id", user.getString("id"), "service_id", "104");
        CartAct cart = cart();
        // The payable before any coupon, including both taxes, is the final_amount the coupon is
        // priced against.
        float total = amount(cart, R.id.tv_amount);
        cart.findViewById(R.id.relativecoupncart1).performClick();
        enterCoupon("FLAT100");
        // The toast text is matched exactly as the app spells it.
        await(() -> "Coupon Applied Sucessfully".equals(ShadowToast.getTextOfLatestToast()));

        // The stub is asked the same question directly, so the expected price does not depend on
        // the screen.
        float after = (float) post("apply_coupon", "coupon_name", "FLAT100", "final_amount", "" + total)
                .getDouble("after_coupon_applied_price");
        // FLAT100 takes 100 off the payable, so the total minus the discounted price is 100.0. The
        // float concatenation below then reads "- Rs: 100.0".
        assertEquals(total - 100, after, 0.01);
        // Shown without the "Rs:" prefix after a coupon.
        assertEquals(String.valueOf(after), text(cart, R.id.tv_amount));
        assertEquals("- Rs: " + (total - after), text(cart, R.id.tv_discount_amount));

        Intent billing = checkout(cart.findViewById(R.id.txt_proceed_to_checkout));
        assertEquals(after, Float.parseFloat(billing.getStringExtra("amount_to_be_paid")), 0.01);
        // The extra's key is spelled "coupon_discout", as the billing intent carries it.
        assertEquals(total - after, Float.parseFloat(billing.getStringExtra("coupon_discout")), 0.01);
        assertEquals("FLAT100", billing.getStringExtra("couponcode"));

        // Without this reset the old cart toast would already match the await below, and the
        // instant-buy reply would not be waited for.
        ShadowToast.reset();
        CustomisedBuyActivity buy = instantBuy("104");
        assertEquals(total, amount(buy, R.id.tv_amount_buy), 0.01);
        buy.findViewById(R.id.relatiecoupncart2).performClick();
        // The lower-case code is expected to give the same price as "FLAT100" did in the cart.
        enterCoupon("flat100");
        await(() -> "Coupon Applied Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(after), text(buy, R.id.tv_amount_buy));
        assertEquals("- Rs: " + (total - after), text(buy, R.id.tv_discount_amount_buy));
    }

    @Test
    public void unknownCouponLeavesTheAmountAsItWas() throws Exception {
        JSONObject user = loggedIn();
        post("add_to_cart", "user_id", user.getString("id"), "service_id", "101");
        // The refusal's message is kept for the instant-buy screen, which shows the server's
        // wording. The cart shows its own wording instead.
        JSONObject refused = post("apply_coupon", "coupon_name", "NOSUCHCODE", "final_amount", "1000");
        assertFalse(refused.getBoolean("status"));

        CartAct cart = cart();
        String before = text(cart, R.id.tv_amount);
        cart.findViewById(R.id.relativecoupncart1).performClick();
        Dialog dialog = enterCoupon("NOSUCHCODE");
        // The cart shows its own wording; the dialog stays open for another code.
        await(() -> "In valid Coupon code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, text(cart, R.id.tv_amount));
        assertEquals(View.GONE, cart.findViewById(R.id.tv_discount_amount).getVisibility());
        // On a refused code the dialog is not closed, so another code can be tried.
        assertTrue(dialog.isShowing());
        // Closed without a code the server took: checkout carries none.
        dialog.findViewById(R.id.crossimage).performClick();
        assertNull(checkout(cart.findViewById(R.id.txt_proceed_to_checkout)).getStringExtra("couponcode"));

        ShadowToast.reset();
        CustomisedBuyActivity buy = instantBuy("101");
        String beforeBuy = text(buy, R.id.tv_amount_buy);
        buy.findViewById(R.id.relatiecoupncart2).performClick();
        enterCoupon("NOSUCHCODE");
        // On this screen the server's message itself is expected as the toast.
        await(() -> refused.getString("message").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(beforeBuy, text(buy, R.id.tv_amount_buy));
        assertEquals(View.GONE, buy.findViewById(R.id.tv_discount_amount_buy).getVisibility());
        assertNull(checkout(buy.findViewById(R.id.txt_proceed_to_checkout_buy)).getStringExtra("couponcode"));
    }

    @Test
    public void fractionalGstRateIsAddedInCartAndInInstantBuy() throws Exception {
        JSONObject user = loggedIn();
        post("add_to_cart", "user_id", user.getString("id"), "service_id", "101");
        // This must run before cart(), so the listener is already on the queue when the screen
        // queues its gst request. It stays on the queue for the instant buy at 362.
        gstReply("{\"status\":true,\"message\":\"\",\"response\":{\"cgst\":\"2.5\",\"sgst\":\"2.5\"}}");
        CartAct cart = cart();
        assertEquals("CGST (2.5% tax) -", text(cart, R.id.txt_cgst));
        assertEquals(22.5, amount(cart, R.id.tv_sgst_amount), 0.01);
        // The asserted figures imply a subtotal of 900. At 2.5% each tax is 22.5, the two together
        // are 45, and the total is 900 + 45 = 945.
        assertEquals(945, amount(cart, R.id.tv_amount), 0.01);
        Intent billing = checkout(cart.findViewById(R.id.txt_proceed_to_checkout));
        assertEquals(945, Float.parseFloat(billing.getStringExtra("amount_to_be_paid")), 0.01);
        assertEquals(45, Float.parseFloat(billing.getStringExtra("GST")), 0.01);

        CustomisedBuyActivity buy = instantBuy("101");
        assertEquals(22.5, amount(buy, R.id.tv_cgst_amount_buy), 0.01);
        assertEquals(945, amount(buy, R.id.tv_amount_buy), 0.01);
    }

    /** Has the app's queue hand the screens this reply to their gst request, as a server with such rates would. */
    @SuppressWarnings("unchecked")
    private void gstReply(String reply) {
        ((MyApplication) app).getRequestQueue().addRequestEventListener((request, event) -> {
            // Every other event, and every request to another URL, is let through unchanged.
            if (event != RequestQueue.RequestEvent.REQUEST_QUEUED || !request.getUrl().endsWith("/gst"))
                return;
            try {
                // Reflection reaches StringRequest's private listener field. A request of another
                // class makes get throw, and that ends in the AssertionError below.
                Field field = StringRequest.class.getDeclaredField("mListener");
                field.setAccessible(true);
                Response.Listener<String> screen = (Response.Listener<String>) field.get(request);
                // The real request still goes out, but its body is dropped and the screen's own
                // listener gets the fixed reply instead.
                field.set(request, (Response.Listener<String>) stub -> screen.onResponse(reply));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private Intent checkout(View proceed) throws Exception {
        proceed.performClick();
        idleFrames();
        // The started intent is checked to be BillingActivity and then returned for its extras.
        Intent billing = awaitStarted();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        return billing;
    }
}
