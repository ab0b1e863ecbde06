/*
 * Tests the logged-in paths around HomeActivity: the splash delay, the drawer, settings, support,
 * rating, demo requests and the reseller form. Most tests store a session with loggedIn, start
 * Home and tap drawer rows by index. Rows 5 to 11 are demo, reseller, settings, support, rate us,
 * change password and logout. A fragment row is then checked through shown, which reads the
 * home_container. An activity row is checked through the intent started on the application. Stub
 * replies arrive asynchronously, so the helpers wait on progress dialogs, adapter counts, spinner
 * lists or toast counts before asserting. fillDemoForm is shared by the drawer demo form and the
 * plan list's demo dialog.
 */
package com.lorlelor.sisdial;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.ui.activity.BulkSmsAct;
import com.lorlelor.sisdial.ui.activity.ChangePasswordAct;
import com.lorlelor.sisdial.ui.activity.HomeActivity;
import com.lorlelor.sisdial.ui.activity.LoginActivity;
import com.lorlelor.sisdial.ui.activity.ResellerActivity;
import com.lorlelor.sisdial.ui.activity.SplashActivity;
import com.lorlelor.sisdial.ui.fragment.BuyFragment;
import com.lorlelor.sisdial.ui.fragment.DemoFragment;
import com.lorlelor.sisdial.ui.fragment.HomeFragment;
import com.lorlelor.sisdial.ui.fragment.NotiFragment;
import com.lorlelor.sisdial.ui.fragment.OffersFragment;
import com.lorlelor.sisdial.ui.fragment.OrdersFragment;
import com.lorlelor.sisdial.ui.fragment.RateUsFragment;
import com.lorlelor.sisdial.ui.fragment.SettingsFragment;
import com.lorlelor.sisdial.ui.fragment.SupportFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logged-in start, the Home screen and its drawer, settings, support, rating, demo and reseller. */
public class HomeJobsTest extends AppTestBase {

    static Fragment shown(HomeActivity home) {
        // The drawer test compares this fragment's class after each tap.
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** Waits until no request's progress dialog is showing, that is every reply has been handled. */
    static void awaitReplies() throws Exception {
        // The shown-dialog list keeps dialogs after they close, so each one is checked with
        // isShowing. If no progress dialog was ever shown, this returns at once.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The last dialog shown that holds the view. */
    static Dialog dialogWith(int id) {
        // The reduce keeps the last match, so a dialog shown later wins. The result is null when
        // no shown dialog holds the id.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(id) != null).reduce((a, b) -> b).orElse(null);
    }

    static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void loggedInSplashOpensHomeAfterThreeSeconds() throws Exception {
        loggedIn();
        SplashActivity splash = start(SplashActivity.class, null);
        // 2900 ms is just before the three-second delay, so nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The next 100 ms reach 3000 ms, and Home must start with an empty FragTag while the
        // splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started(next));
        assertEquals("", next.getStringExtra("FragTag"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsCategoriesAndEachDrawerRowOpensItsScreen() throws Exception {
        JSONObject user = loggedIn();
        HomeActivity home = startHome();
        // The stub's category count is what the home list must reach.
        int categories = post("categories_list").getJSONArray("response").length();
        RecyclerView list = shown(home).getView().findViewById(R.id.rview_home_cat);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == categories);

        // The array index is the drawer row, so order matters: row 10 is change password and row
        // 11 logs out to LoginActivity.
        Class<?>[] screens = {HomeFragment.class, BuyFragment.class, OffersFragment.class, OrdersFragment.class,
                NotiFragment.class, DemoFragment.class, ResellerActivity.class, SettingsFragment.class,
                SupportFragment.class, RateUsFragment.class, ChangePasswordAct.class, LoginActivity.class};
        for (int row = 0; row < screens.length; row++) {
            tapDrawerRow(home, row);
            // Activity rows are checked through the intent they start, and fragment rows through
            // the fragment now in the container.
            if (Activity.class.isAssignableFrom(screens[row])) {
                Intent opened = shadowOf(app).getNextStartedActivity();
                assertEquals("row " + row, screens[row].getName(), started(opened));
                // Change password gets the session's user id and the type "change".
                if (row == 10) {
                    assertEquals(user.getString("id"), opened.getStringExtra("user_id"));
                    assertEquals("change", opened.getStringExtra("FragTagType"));
                }
            } else {
                assertEquals("row " + row, screens[row], shown(home).getClass());
            }
            // Each screen's requests finish before the next tap.
            awaitReplies();
        }
        // After the last row, logout, Home finishes and the session no longer counts as logged in.
        assertTrue(home.isFinishing());
        assertFalse(new UserSession(app).isUserLoggedIn());
    }

    @Test
    public void settingsChangesTheAddress() throws Exception {
        JSONObject user = loggedIn();
        HomeActivity home = startHome();
        ListView drawer = drawerList(home);
        // The row is clicked directly without idling the looper. Only the transaction runs, so the
        // spinners are still empty when saving is tried.
        drawer.performItemClick(drawer.getAdapter().getView(7, null, drawer), 7, 7);
        home.getSupportFragmentManager().executePendingTransactions(); // its lists are still on the way
        View v = shown(home).getView();
        v.findViewById(R.id.txt_savesettings).performClick();
        // Saving before any country is chosen gives this toast and saves nothing.
        assertEquals("Please Select country", ShadowToast.getTextOfLatestToast());
        Spinner country = v.findViewById(R.id.spinner_settings_country), state = v.findViewById(R.id.spinner_settings_state),
                city = v.findViewById(R.id.spinner_settings_city);
        // The city shows past row 0 only once the country, state and city replies have all come
        // in.
        await(() -> city.getSelectedItemPosition() > 0);
        // loggedIn stored ids 1, 1, 1, and the stub names them India, Karnataka and Bengaluru.
        assertEquals("India Karnataka Bengaluru", country.getSelectedItem() + " " + state.getSelectedItem() + " " + city.getSelectedItem());

        chooseSpinnerEntry(state, "Maharashtra");
        // A new state sends for its cities, so Pune is waited for before it is picked.
        await(() -> indexOf(city, "Pune") > 0);
        chooseSpinnerEntry(city, "Pune");
        type(v, R.id.location_settings, "221 FC Road");
        v.findViewById(R.id.txt_savesettings).performClick();

        // Saving restarts HomeActivity and finishes the current one.
        assertEquals(HomeActivity.class.getName(), started(awaitStarted()));
        assertTrue(home.isFinishing());
        assertEquals("Settings saved successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> address = new UserSession(app).getAddressDetails();
        // The stored ids are the stub's ids for India, Maharashtra and Pune.
        assertEquals("1", address.get("country_id"));
        assertEquals("2", address.get("state_id"));
        assertEquals("4", address.get("city_id"));
        assertEquals("221 FC Road", address.get("location"));
        // The server's billing details confirm the save reached it, not just the session.
        JSONObject saved = post("billing_details", "user_id", user.getString("id")).getJSONObject("response");
        assertEquals("Pune", saved.getString("city"));
    }

    @Test
    public void settingsOpenWithNoStoredAddress() throws Exception {
        // The session a forgot-password request leaves: user details, no address.
        new UserSession(app).StoreUserDetails(newAccount().getString("id"), "", "", "", "", "", "", "", "");
        HomeActivity home = startHome();
        tapDrawerRow(home, 7);
        Spinner country = shown(home).getView().findViewById(R.id.spinner_settings_country);
        await(() -> indexOf(country, "India") > 0);
        // With no stored address the country stays on row 0, "Select", after the list loads.
        assertEquals("Select", country.getSelectedItem());
    }

    @Test
    public void supportCallsTheServerNumberAndTakesAMessage() throws Exception {
        JSONObject user = loggedIn();
        // The first contact_us entry is the number the call dialog must show and dial.
        String phone = post("contact_us").getJSONArray("response").getJSONObject(0).getString("mobile");
        HomeActivity home = startHome();
        tapDrawerRow(home, 8);
        // The support number arrives by request, so it is waited for before the call dialog opens.
        awaitReplies();
        View v = shown(home).getView();

        v.findViewById(R.id.call_support).performClick();
        Dialog call = dialogWith(R.id.call_btn_support);
        call.findViewById(R.id.call_btn_support).performClick();
        // The first tap without the permission requests CALL_PHONE instead of calling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(app).getNextStartedActivity().getAction()));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals(phone, ((TextView) call.findViewById(R.id.tv_call_number)).getText().toString());
        // With the permission granted, the same tap dials the number with ACTION_CALL and closes
        // the dialog.
        call.findViewById(R.id.call_btn_support).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        assertFalse(call.isShowing());

        v.findViewById(R.id.raiseamessage).performClick();
        Dialog raise = dialogWith(R.id.btn_tv_submit_msg);
        raise.findViewById(R.id.btn_tv_submit_msg).performClick();
        // An empty message is refused with a toast before any request goes out.
        assertEquals("Please Enter your message", ShadowToast.getTextOfLatestToast());
        type(raise.getWindow().getDecorView(), R.id.et_rise_msg, "My SMS credits have not arrived");
        raise.findViewById(R.id.btn_tv_submit_msg).performClick();
        // A submitted message restarts Home with an empty FragTag.
        Intent next = awaitStarted();
        assertEquals(HomeActivity.class.getName(), started(next));
        assertEquals("", next.getStringExtra("FragTag"));
        assertEquals("Message submitted Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(raise.isShowing());
    }

    @Test
    public void rateUsOnceThenTheServerRefuses() throws Exception {
        loggedIn();
        HomeActivity home = startHome();
        tapDrawerRow(home, 9);
        View v = shown(home).getView();
        ((RatingBar) v.findViewById(R.id.ratingBar)).setRating(4f);
        // The label's text, with its two spaces, follows the rating bar as it changes.
        assertEquals("Current Rating  : 4.0", ((TextView) v.findViewById(R.id.ratingVal)).getText().toString());
        v.findViewById(R.id.tv_rate_button).performClick();
        assertEquals("Thank You for your valuable rating", awaitToast());
        v.findViewById(R.id.tv_rate_button).performClick();
        // The toast count is waited on because the latest text is still the first thank-you until
        // the second reply comes.
        await(() -> ShadowToast.shownToastCount() == 2);
        // The stub refuses a second rating from the same user.
        assertEquals("Dear User you have already rated for this App", ShadowToast.getTextOfLatestToast());
    }

    /** Fills the demo form's spinners and fields (DemoFragment's ids, or the dialog's with suffix "1"). */
    static void fillDemoForm(View form, boolean dialog) throws Exception {
        Spinner main = form.findViewById(dialog ? R.id.spinner_main_category1 : R.id.spinner_main_category);
        Spinner sub = form.findViewById(dialog ? R.id.spinner_sub_category1 : R.id.spinner_sub_category);
        // Row 1 of the main category is picked; its sub categories then load by request, hence the
        // wait before row 1 of the sub spinner.
        chooseSpinnerRow(main, 1);
        await(() -> sub.getAdapter() != null && sub.getAdapter().getCount() > 1);
        chooseSpinnerRow(sub, 1);
        type(form, dialog ? R.id.et_demo_name1 : R.id.et_demo_name, "Asha Rao");
        // Each call uses a new random mobile.
        type(form, dialog ? R.id.et_demo_mobile1 : R.id.et_demo_mobile, newMobile());
        type(form, dialog ? R.id.et_demo_email1 : R.id.et_demo_email, "asha@example.com");
        type(form, dialog ? R.id.et_demo_desc1 : R.id.et_demo_desc, "A demo of transactional SMS, please");
    }

    @Test
    public void demoFromTheDrawerAndFromAPlanList() throws Exception {
        loggedIn();
        HomeActivity home = startHome();
        tapDrawerRow(home, 5);
        View form = shown(home).getView();
        fillDemoForm(form, false);
        Spinner main = form.findViewById(R.id.spinner_main_category);
        // Calling the listener directly acts as a new main pick at row 2 without moving the
        // selection. Its sub list is reloading when the button is tapped at once.
        main.getOnItemSelectedListener().onItemSelected(main, null, 2, 2); // a new pick; its sub categories are on the way
        form.findViewById(R.id.txt_tryademo).performClick();
        // With no sub category chosen, the request is refused with this toast.
        assertEquals("Please Select Sub category service ", ShadowToast.getTextOfLatestToast());
        chooseSpinnerEntry(form.findViewById(R.id.spinner_sub_category), "Voice Broadcast");
        form.findViewById(R.id.txt_tryademo).performClick();
        // An accepted demo request restarts Home.
        assertEquals(HomeActivity.class.getName(), started(awaitStarted()));
        assertEquals("Request Demo Approval Sent to Admin", ShadowToast.getTextOfLatestToast());

        BulkSmsAct plans = start(BulkSmsAct.class, new Intent().putExtra("main_catid", "1")
                .putExtra("title", "Transactional SMS").putExtra("main_cat_title", "Bulk SMS"));
        ViewPager pager = plans.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // The current tab's fragment holds the plan list and its try-demo button.
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView planList = tab.findViewById(R.id.rv_transactionalsms);
        await(() -> planList.getAdapter() != null && planList.getAdapter().getItemCount() > 0);
        tab.findViewById(R.id.btn_tv_sub_try_demo).performClick();
        Dialog demo = dialogWith(R.id.txt_tryademo1);
        fillDemoForm(demo.getWindow().getDecorView(), true);
        // The count is taken first because the latest toast already reads the same text from the
        // drawer demo.
        int toasts = ShadowToast.shownToastCount();
        demo.findViewById(R.id.txt_tryademo1).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Request Demo Approval Sent to Admin", ShadowToast.getTextOfLatestToast());
        // An accepted request closes the dialog.
        assertFalse(demo.isShowing());
    }

    @Test
    public void resellerApplicationNeedsATypeThenIsAccepted() throws Exception {
        loggedIn();
        HomeActivity home = startHome();
        tapDrawerRow(home, 6);
        Intent open = shadowOf(app).getNextStartedActivity();
        // Only create runs, so the country list has not loaded when save is first clicked.
        ActivityController<ResellerActivity> screen = Robolectric.buildActivity(ResellerActivity.class, open).create();
        ResellerActivity form = screen.get();
        View v = form.getWindow().getDecorView();
        type(v, R.id.name_reseller, "Ravi Kumar");
        type(v, R.id.companyname_reseller, "Kumar Telecom");
        v.findViewById(R.id.txt_saveReseller_activity).performClick(); // before the countries load
        assertEquals("Please Select country", ShadowToast.getTextOfLatestToast());
        // The rest of the lifecycle runs, and the country request goes out.
        screen.start().postCreate(null).resume().visible();
        chooseSpinnerRow(form.findViewById(R.id.spinner_country), 1);
        chooseSpinnerRow(form.findViewById(R.id.spinner_state), 1);
        v.findViewById(R.id.txt_saveReseller_activity).performClick();
        // Country and state are chosen but the city is not, so this toast is shown.
        assertEquals("Please Select City", ShadowToast.getTextOfLatestToast());
        chooseSpinnerRow(form.findViewById(R.id.spinner_city), 1);
        // Another country: its states reply empties the city list on show.
        chooseSpinnerEntry(form.findViewById(R.id.spinner_country), "Nepal");
        Spinner state = form.findViewById(R.id.spinner_state), city = form.findViewById(R.id.spinner_city);
        await(() -> indexOf(state, "Bagmati") > 0);
        // The spinner's own count has caught up with its adapter, so the city list emptied by the
        // new states reply is the one shown.
        assertEquals(city.getAdapter().getCount(), city.getCount());
        chooseSpinnerEntry(state, "Bagmati");
        chooseSpinnerEntry(city, "Kathmandu");
        type(v, R.id.phone_reseller, newMobile());
        // A mixed-case email with a hyphen and several dots is expected to pass.
        type(v, R.id.email_reseller, "Ravi@mail.Kumar-Telecom.co.in");
        type(v, R.id.interestedservices_reseller, "Bulk SMS");

        v.findViewById(R.id.txt_saveReseller_activity).performClick();
        // Without a type the form is refused and no screen starts.
        assertEquals("Please Enter Choose Type", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        Spinner type = form.findViewById(R.id.spinner_choosetype);
        chooseSpinnerEntry(type, "Reseller");
        v.findViewById(R.id.txt_saveReseller_activity).performClick();
        // An accepted request starts ResellerActivity again and finishes this one.
        assertEquals(ResellerActivity.class.getName(), started(awaitStarted()));
        assertEquals("Reseller request submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }
}
