/*
 * Robolectric tests that drive the shop screens against the stub server and check what they show
 * against the stub's own replies, which post fetches with the same fields the app sends. Each test
 * that needs an account calls loggedIn, seeds the stub cart with add_to_cart posts where it needs
 * items, then starts a screen and uses await to wait for lists, badges and toasts. A tap that
 * opens another screen is only recorded, so a test reads the Intent with awaitStarted and builds
 * the next screen from it with start. The helpers at the end wait for layout with row and
 * planList, read shown values with text and amount, and recompute GST with assertGstAndTotal.
 */
package com.lorlelor.sisdial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelor.sisdial.adapters.BVuyNowInstantAdapter;
import com.lorlelor.sisdial.ui.activity.BulkSmsAct;
import com.lorlelor.sisdial.ui.activity.CartAct;
import com.lorlelor.sisdial.ui.activity.CustomisedBuyActivity;
import com.lorlelor.sisdial.ui.activity.HomeActivity;
import com.lorlelor.sisdial.ui.fragment.BuyFragment;
import com.lorlelor.sisdial.ui.fragment.HomeFragment;
import com.lorlelor.sisdial.ui.fragment.TransactionalSMSFrag;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue, the plan tabs, the Buy screen, the cart, instant buy and coupons. */
public class ShopJobsTest extends AppTestBase {

    /**
     * Each HomeFragment category row must match categories_list in order: the title, then every
     * entry of the row's nested sub-category list against its smenu array.
     */
    @Test
    public void browseCategories() throws Exception {
        // categoryList returns only once the list has an adapter, so getItemCount is the number of
        // categories shown.
        RecyclerView categories = categoryList(startHome());
        JSONArray expected = post("categories_list").getJSONArray("response");
        assertEquals(expected.length(), categories.getAdapter().getItemCount());
        for (int i = 0; i < expected.length(); i++) {
            // row scrolls to the position and waits for its view holder, because a RecyclerView
            // binds only the rows on screen and a far row would otherwise be null.
            View row = row(categories, i);
            assertEquals(expected.getJSONObject(i).getString("title"), text(row, R.id.tv_service_main));
            JSONArray smenu = expected.getJSONObject(i).getJSONArray("smenu");
            RecyclerView subs = row.findViewById(R.id.rview_indi_sub);
            assertEquals(smenu.length(), subs.getAdapter().getItemCount());
            for (int j = 0; j < smenu.length(); j++)
                assertEquals(smenu.getJSONObject(j).getString("title"), text(row(subs, j), R.id.iv_sub));
        }
    }

    @Test
    public void subCategoryPlansInTabsWithCartBadge() throws Exception {
        JSONObject user = loggedIn();
        // One item is put on the stub cart before the screens start, so the tabs screen's cart
        // badge is expected to read "1" at the end.
        post("add_to_cart", "user_id", user.getString("id"), "service_id", "104");
        RecyclerView subs = row(categoryList(startHome()), 0).findViewById(R.id.rview_indi_sub);
        // Row 1 of the first category's sub list; the extras checked below give main category 1
        // and sub-category 12.
        row(subs, 1).findViewById(R.id.cv_subcat).performClick();

        Intent intent = awaitStarted();
        assertEquals(BulkSmsAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("main_catid"));
        assertEquals("12", intent.getStringExtra("sub_catid"));
        assertEquals("Promotional SMS", intent.getStringExtra("title"));
        assertEquals("Bulk SMS", intent.getStringExtra("main_cat_title"));

        // The recorded intent is started by hand, so the tabs screen gets the same extras the card
        // put in.
        BulkSmsAct tabsScreen = start(BulkSmsAct.class, intent);
        JSONArray expected = post("sub_categories", "main_category_id", "1").getJSONArray("response");
        TabLayout tabs = tabsScreen.findViewById(R.id.tabs);
        // The tabs screen must open on position 1, the same position as the tapped card, once
        // every sub-category of main category 1 has its tab.
        await(() -> tabs.getTabCount() == expected.length() && tabs.getSelectedTabPosition() == 1);
        assertEquals("Bulk SMS", text(tabsScreen, R.id.home_header_));
        for (int i = 0; i < expected.length(); i++) {
            String subId = expected.getJSONObject(i).getString("id");
            assertEquals(expected.getJSONObject(i).getString("title"), tabs.getTabAt(i).getText().toString());
            // Each tab i is checked against the stub's plans for sub-category i: the count of rows
            // and the title of the first.
            JSONArray plans = post("services_list", "main_category_id", "1", "sub_category_id", subId).getJSONArray("response");
            RecyclerView list = planList(tabsScreen, i);
            assertEquals(plans.length(), list.getAdapter().getItemCount());
            assertEquals(plans.getJSONObject(0).getString("title"), text(row(list, 0), R.id.txt_noofsms));
        }
        await(() -> "1".equals(text(tabsScreen, R.id.cart_badge_sub)));
    }

    /**
     * Picks a plan through the three drop-downs of BuyFragment, then checks that Buy Now starts
     * exactly one CustomisedBuyActivity and that add to cart opens CartAct.
     */
    @Test
    public void pickPlanByDropDownsThenBuyInstantlyOrAddToCart() throws Exception {
        JSONObject user = loggedIn();
        HomeActivity home = startHome();
        // Buy Now before the categories have arrived (the looper has not run since the tap) asks for one.
        ListView drawer = drawerList(home);
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        // executePendingTransactions attaches the fragment and builds its view without running the
        // main looper, so no reply has been delivered yet.
        home.getSupportFragmentManager().executePendingTransactions();
        home.getSupportFragmentManager().findFragmentByTag("buyfrag").getView().findViewById(R.id.buy_instant).performClick();
        // Read directly rather than awaited: the toast is shown inside the click itself.
        assertEquals("Please Select Main Category", ShadowToast.getTextOfLatestToast());
        // This await is the first run of the looper, so the categories arrive from here on.
        BuyFragment buy = await(() -> (BuyFragment) home.getSupportFragmentManager().findFragmentByTag("buyfrag"));
        View screen = await(buy::getView);
        assertEquals("Buy", text(home, R.id.home_header));

        // Each pick waits until its list holds the entry, so a list that fills only after the pick
        // above it is handled.
        chooseSpinnerEntry(screen.findViewById(R.id.spinner_main_cat), "Bulk SMS");
        chooseSpinnerEntry(screen.findViewById(R.id.spinner_sub_cat), "Transactional SMS");
        chooseSpinnerEntry(screen.findViewById(R.id.spinner_services_list), "10,000 SMS");
        // The Buy screen shows the plan's offer price.
        await(() -> "900".equals(text(screen, R.id.txt_price)));

        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The loop above emptied the queue of started intents, so only those from this tap are
        // counted.
        screen.findViewById(R.id.buy_instant).performClick();
        List<Intent> started = new ArrayList<>();
        // Twenty rounds of 50 ms give the looper one second of clock, and every started intent is
        // kept, so a second start caused by the same tap fails the size check.
        for (int i = 0; i < 20; i++) {
            idleFrames();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(next);
        }
        assertEquals(1, started.size());
        assertEquals(CustomisedBuyActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("101", started.get(0).getStringExtra("service_ids"));

        // The same chosen plan, 101, goes to the cart; the stub cart is then read back to prove it
        // holds exactly that id.
        screen.findViewById(R.id.txt_addtocart).performClick();
        Intent cart = awaitStarted();
        assertEquals(CartAct.class.getName(), cart.getComponent().getClassName());
        assertEquals("Plan added to cart successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("101"), cartOnStub(user));
    }

    @Test
    public void recreatedPlanTabsKeepTheirOwnSubCategory() throws Exception {
        loggedIn();
        // setup takes the screen to resumed; the controller is kept so that recreate can rebuild
        // the same screen.
        ActivityController<BulkSmsAct> controller = Robolectric.buildActivity(BulkSmsAct.class, plansIntent("11", "Transactional SMS")).setup();
        // Waits until tab 1 has its list, so the pager has created and attached its fragments
        // before the rebuild.
        planList(controller.get(), 1);
        // recreate destroys the screen and builds a new one from the saved state, with fragments
        // restored by the fragment manager.
        BulkSmsAct again = controller.recreate().get();
        JSONArray subs = post("sub_categories", "main_category_id", "1").getJSONArray("response");
        for (int i = 0; i < 2; i++) {
            // FragmentPagerAdapter tags each page fragment as android:switcher:<pager
            // id>:<position>; looking pages up by this tag reaches the fragments the rebuilt
            // screen shows.
            String tag = "android:switcher:" + R.id.viewpager + ":" + i;
            RecyclerView list = await(() -> {
                Fragment tab = again.getSupportFragmentManager().findFragmentByTag(tag);
                RecyclerView shown = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.rv_transactionalsms);
                return shown != null && shown.getAdapter() != null ? shown : null;
            });
            JSONArray plans = post("services_list", "main_category_id", "1", "sub_category_id",
                    subs.getJSONObject(i).getString("id")).getJSONArray("response");
            // Tab i must still show the first plan of sub-category i, not that of the sub-category
            // in the intent.
            assertEquals(plans.getJSONObject(0).getString("title"), text(row(list, 0), R.id.txt_noofsms));
        }
    }

    @Test
    public void addPlanToCartFromPlanRow() throws Exception {
        JSONObject user = loggedIn();
        BulkSmsAct tabsScreen = plansScreen("11", "Transactional SMS");
        RecyclerView plans = planList(tabsScreen, 0);
        // Row 1 of the first tab; the stub cart afterwards holds 102, the id behind that row.
        row(plans, 1).findViewById(R.id.add_to_cart_home).performClick();

        // Awaited because the toast follows the stub's reply, unlike the toast at the start of the
        // drop-down test.
        await(() -> "Plan added to cart successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("102"), cartOnStub(user));
        await(() -> "1".equals(text(tabsScreen, R.id.cart_badge_sub)));
    }

    /**
     * Buy Now on a tab sends every plan of that tab to the instant-buy screen, which lists them
     * with GST and a total.
     */
    @Test
    public void buyNowListsTheTabsPlansWithGstAndTotal() throws Exception {
        JSONObject user = loggedIn();
        BulkSmsAct tabsScreen = plansScreen("11", "Transactional SMS");
        planList(tabsScreen, 0);
        // planList above ensures the tab's view exists before its button is tapped.
        tabFragment(tabsScreen, 0).getView().findViewById(R.id.btn_tv_sub_buy_now).performClick();

        Intent intent = awaitStarted();
        assertEquals(CustomisedBuyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101,102,103", intent.getStringExtra("service_ids"));
        CustomisedBuyActivity buy = start(CustomisedBuyActivity.class, intent);
        RecyclerView items = buy.findViewById(R.id.rv_shopping_cart_items_buy);
        // The total reads Rs:0 until the plans and the GST have arrived.
        await(() -> items.getAdapter() != null && !"Rs:0".equals(text(buy, R.id.tv_amount_buy)));

        // The same buy_now request the screen makes gives the expected rows and total_price.
        JSONObject reply = post("buy_now", "user_id", user.getString("id"), "service_ids", "101,102,103");
        JSONArray rows = reply.getJSONArray("response");
        assertEquals(rows.length(), items.getAdapter().getItemCount());
        View first = row(items, 0);
        assertEquals(rows.getJSONObject(0).getString("service_name"), text(first, R.id.service_buy_instant));
        assertEquals("Rs:" + rows.getJSONObject(0).getString("final_price"), text(first, R.id.price_instant));
        // A one-element array, so the lambda can record the tapped position.
        int[] tapped = {-1};
        ((BVuyNowInstantAdapter) items.getAdapter()).setOnItemClickListener((row, position) -> tapped[0] = position);
        row(items, 1).performClick();
        assertEquals(1, tapped[0]);
        // total_price is the subtotal before GST that assertGstAndTotal checks against.
        float total = (float) reply.getDouble("total_price");
        assertGstAndTotal(buy, total, R.id.txt_cgst_buy, R.id.tv_cgst_amount_buy, R.id.txt_sgst_buy,
                R.id.tv_sgst_amount_buy, R.id.tv_amount_buy);
    }

    @Test
    public void viewCartWithGstAndTotalThenRemoveAnItem() throws Exception {
        JSONObject user = loggedIn();
        // Seeds 101 and 104; the shown rows and the subtotal of 900 + 800 put 101 at 900 and 104
        // at 800.
        post("add_to_cart", "user_id", user.getString("id"), "service_id", "101");
        post("add_to_cart", "user_id", user.getString("id"), "service_id", "104");
        CartAct cart = cart();
        RecyclerView items = cart.findViewById(R.id.rv_shopping_cart_items);
        assertEquals(2, items.getAdapter().getItemCount());
        View first = row(items, 0);
        assertEquals("10,000 SMS", text(first, R.id.smscount));
        assertEquals("Rs: 900", text(first, R.id.price));
        assertEquals("Transactional SMS", text(first, R.id.plan_type));
        assertEquals("Bulk SMS", text(first, R.id.mainCat_cart));
        assertGstAndTotal(cart, 900 + 800, R.id.txt_cgst, R.id.tv_cgst_amount, R.id.txt_sgst, R.id.tv_sgst_amount,
                R.id.tv_amount);

        // Removing a row finishes the cart screen and starts a new CartAct instead of updating the
        // list in place.
        first.findViewById(R.id.remove_cart).performClick();
        Intent reopened = awaitStarted();
        assertTrue(cart.isFinishing());
        assertEquals(CartAct.class.getName(), reopened.getComponent().getClassName());
        assertEquals(Arrays.asList("104"), cartOnStub(user));
        // The reopened screen must show only the one remaining item, 104 at 800.
        CartAct again = start(CartAct.class, reopened);
        RecyclerView left = again.findViewById(R.id.rv_shopping_cart_items);
        await(() -> left.getAdapter() != null);
        assertEquals(1, left.getAdapter().getItemCount());
        assertEquals("Rs: 800", text(row(left, 0), R.id.price));
    }

    @Test
    public void applyCouponInCartAndInInstantBuy() throws Exception {
        JSONObject user = loggedIn();
        post("add_to_cart", "user_id", user.getString("id"), "service_id", "101");
        CartAct cart = cart();
        // payable is the cart's total with GST, the amount the screen sends with the coupon.
        float payable = amount(cart, R.id.tv_amount);
        cart.findViewById(R.id.relativecoupncart1).performClick();
        Dialog dialog = enterCoupon("WELCOME10");
        await(() -> "Coupon Applied Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        // The stub's own answer for the same code and amount gives the expected price; the
        // discount shown must equal payable minus that price.
        float after = (float) post("apply_coupon", "coupon_name", "WELCOME10", "final_amount", "" + payable)
                .getDouble("after_coupon_applied_price");
        assertEquals(after, amount(cart, R.id.tv_amount), 0.01);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_discount_amount).getVisibility());
        assertEquals(payable - after, amount(cart, R.id.tv_discount_amount), 0.01);
        // Applying the coupon must also dismiss its dialog.
        assertFalse(dialog.isShowing());

        // Cleared so that the next wait cannot be met by the toast of the cart coupon.
        ShadowToast.reset();
        CustomisedBuyActivity buy = instantBuy("101");
        buy.findViewById(R.id.relatiecoupncart2).performClick();
        enterCoupon("WELCOME10");
        await(() -> "Coupon Applied Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        // Instant buy of 101 alone has the same payable amount as the cart holding only 101, so
        // the same price and discount are expected.
        assertEquals(after, amount(buy, R.id.tv_amount_buy), 0.01);
        assertEquals(payable - after, amount(buy, R.id.tv_discount_amount_buy), 0.01);
    }

    // ------------------------------------------------------------------ helpers (CartRulesTest too)

    static RecyclerView categoryList(HomeActivity home) throws Exception {
        // HomeFragment sits in home_container; the cast fails if another fragment is shown there.
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        RecyclerView list = fragment.getView().findViewById(R.id.rview_home_cat);
        // The adapter is set only once the categories have arrived.
        await(() -> list.getAdapter() != null);
        return list;
    }

    /** BulkSmsAct as a card of the "Bulk SMS" category opens it. */
    static BulkSmsAct plansScreen(String subId, String title) {
        return start(BulkSmsAct.class, plansIntent(subId, title));
    }

    static Intent plansIntent(String subId, String title) {
        // Carries the same four extras a category card puts in, with main category 1 titled "Bulk
        // SMS".
        return new Intent(RuntimeEnvironment.getApplication(), BulkSmsAct.class).putExtra("main_catid", "1").putExtra("sub_catid", subId)
                .putExtra("title", title).putExtra("main_cat_title", "Bulk SMS");
    }

    static TransactionalSMSFrag tabFragment(BulkSmsAct screen, int tab) throws Exception {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Waits until the pager has at least tab + 1 pages, so getItem below has a page to return.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > tab);
        return (TransactionalSMSFrag) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    /** The plan list of a tab, once its plans have arrived. */
    static RecyclerView planList(BulkSmsAct screen, int tab) throws Exception {
        TransactionalSMSFrag fragment = tabFragment(screen, tab);
        // The fragment's view is null until it is created; the list counts as ready once its
        // adapter is set.
        return await(() -> {
            View view = fragment.getView();
            RecyclerView list = view == null ? null : view.findViewById(R.id.rv_transactionalsms);
            return list != null && list.getAdapter() != null ? list : null;
        });
    }

    /** CartAct, once the cart has arrived. */
    static CartAct cart() throws Exception {
        // A plain intent with no extras; the cart belongs to the user stored by loggedIn.
        CartAct cart = start(CartAct.class, new Intent(RuntimeEnvironment.getApplication(), CartAct.class));
        RecyclerView items = cart.findViewById(R.id.rv_shopping_cart_items);
        // Also ends when the empty-cart view shows, so an empty cart does not time out the wait.
        await(() -> items.getAdapter() != null || cart.findViewById(R.id.nodata_cart).getVisibility() == View.VISIBLE);
        return cart;
    }

    /** CustomisedBuyActivity, once the plans and the GST have arrived. */
    static CustomisedBuyActivity instantBuy(String serviceIds) throws Exception {
        CustomisedBuyActivity buy = start(CustomisedBuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomisedBuyActivity.class).putExtra("service_ids", serviceIds));
        // Plans and GST have arrived once the total is no longer Rs:0.
        await(() -> !"Rs:0".equals(text(buy, R.id.tv_amount_buy)));
        return buy;
    }

    /** Types the code into the coupon dialog just opened and taps Apply. */
    static Dialog enterCoupon(String code) {
        // The latest dialog is the one the coupon row tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.et_coupon_entry, code);
        dialog.findViewById(R.id.btn_tv_apply_coupon).performClick();
        return dialog;
    }

    /** CGST and SGST at the stub's rates on the subtotal, and the total with both. */
    static void assertGstAndTotal(Activity screen, float subtotal, int cgstLabel, int cgstAmount, int sgstLabel,
                                  int sgstAmount, int total) throws Exception {
        // The rates come from the stub, so the test follows whatever it returns; with 9 and 9 a
        // subtotal of 1700 gives 153 each and a total of 2006.
        JSONObject gst = post("gst").getJSONObject("response");
        int cgst = gst.getInt("cgst"), sgst = gst.getInt("sgst");
        // Labels show the rates as whole numbers, as the integer values here format them.
        assertEquals("CGST (" + cgst + "% tax) -", text(screen, cgstLabel));
        assertEquals("SGST (" + sgst + "% tax) -", text(screen, sgstLabel));
        assertTrue(text(screen, total).startsWith("Rs:"));
        assertEquals(subtotal * cgst / 100, amount(screen, cgstAmount), 0.01);
        assertEquals(subtotal * sgst / 100, amount(screen, sgstAmount), 0.01);
        // Float arithmetic on both sides, so each amount is compared within 0.01.
        assertEquals(subtotal * (100 + cgst + sgst) / 100, amount(screen, total), 0.01);
    }

    static List<String> cartOnStub(JSONObject user) throws Exception {
        // The ids in the stub's cart_list order, compared with the expected list as is.
        JSONArray rows = post("cart_list", "user_id", user.getString("id")).getJSONArray("response");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) ids.add(rows.getJSONObject(i).getString("service_id"));
        return ids;
    }

    /** The row's view once the list has laid it out, scrolling to it first. */
    static View row(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the list lay out the row; the await then runs the looper until the
        // holder exists.
        list.scrollToPosition(position);
        return await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The number in a text such as "Rs:1062.0" or "- Rs: 106.2". */
    static float amount(Activity screen, int id) {
        // Every character but digits and dots is dropped, so "- Rs: 106.2" becomes "106.2".
        return Float.parseFloat(text(screen, id).replaceAll("[^0-9.]", ""));
    }

    /** Runs the main looper over 50 ms of its clock, so that layout passes and posted work run. */
    static void idleFrames() {
        // One call moves the clock 50 ms, longer than a single 16 ms frame of await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
