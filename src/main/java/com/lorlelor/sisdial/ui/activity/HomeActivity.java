/*
 * Runs the main screen for signed-in users and guests. The base class builds the views and the
 * presenter, then onCreate shows the home fragment and, for a signed-in user, sends a token
 * refresh and an active-user check. Drawer taps swap fragments in one container or open other
 * screens, and some rows are closed to guests. Each resume asks for the cart again, with this
 * activity passed as the callback of each request. onSuccessResponse sorts replies by request
 * code, either setting the cart badge or signing out an inactive user.
 */
package com.lorlelor.sisdial.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.adapters.Slidemenu_adapter;
import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.mvp.contract.activity.HomeActvityContract;
import com.lorlelor.sisdial.mvp.presenter.activity.HomeActivityImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.CartPojo;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.ui.fragment.BuyFragment;
import com.lorlelor.sisdial.ui.fragment.DemoFragment;
import com.lorlelor.sisdial.ui.fragment.NotiFragment;
import com.lorlelor.sisdial.ui.fragment.OffersFragment;
import com.lorlelor.sisdial.ui.fragment.OrdersFragment;
import com.lorlelor.sisdial.ui.fragment.RateUsFragment;
import com.lorlelor.sisdial.ui.fragment.SettingsFragment;
import com.lorlelor.sisdial.ui.fragment.SupportFragment;
import com.lorlelor.sisdial.utils.Util;
import com.lorlelor.sisdial.utils.Variables;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Main screen: hosts the fragments in one container, with a drawer to switch between them and
 * a cart icon whose badge shows the cart's count.
 */
public class HomeActivity extends BaseAbstractActivity<HomeActivityImpl> implements HomeActvityContract.IView, APIResponseCallback {

    // Logout stays last: Slidemenu_adapter hides the last row from guests.
    private final String[] menuTitles = {"Home", "Buy", "Offers", "My Orders", "Notifications", "Try a Demo",
            "Become a Reseller", "Settings", "Support", "Rate Us", "Change Password", "Logout"};
    /**
     * Parallel to menuTitles: entry n is the icon of title n, so both arrays must keep the same
     * twelve-entry order that onMenuItem switches on.
     */
    private final int[] menuIcons = {R.drawable.ic_drawer_home, R.drawable.ic_drawer_buy, R.drawable.ic_drawer_offers,
            R.drawable.ic_drawer_orders, R.drawable.ic_drawer_notifications, R.drawable.ic_drawer_demo,
            R.drawable.ic_drawer_reseller, R.drawable.ic_drawer_settings, R.drawable.ic_drawer_support,
            R.drawable.ic_drawer_rate, R.drawable.ic_drawer_password, R.drawable.ic_drawer_logout};
    private DrawerLayout drawerLayout;
    private TextView tv_header, cart_badge_count;

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.activity_home, null);
    }

    @Override
    public void setPresenter() {
        presenter = new HomeActivityImpl(this, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate has already run setPresenter and initializeViews, so presenter and the
        // drawer views are ready here.
        super.onCreate(savedInstanceState);
        presenter.start();
        presenter.launchHomeFragment();
        if (userSession.isUserLoggedIn()) {
            // The two requests get separate maps, so device_token goes only with the token
            // refresh. Both send the stored session id as user_id.
            Map<String, String> tokenParams = userParams();
            tokenParams.put("device_token", userSession.getSingleField(UserSession.KEY_DEVICE_TOKEN));
            presenter.refreshtoken(this, this, tokenParams);
            presenter.checkUserActive(this, this, userParams());
        }
    }

    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>();
        // Reads the id saved in the session. Every caller runs only while the user is logged in.
        params.put("user_id", userSession.getUserDetails().get("id"));
        return params;
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        drawerLayout = findViewById(R.id.drawer_layout);
        tv_header = findViewById(R.id.home_header);
        cart_badge_count = findViewById(R.id.cart_badge_home);
        findViewById(R.id.iv_menu).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        findViewById(R.id.home_cart).setOnClickListener(v -> ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_CART_SCREEN));
        ListView lv_drawer = findViewById(R.id.lv_drawer);
        lv_drawer.setAdapter(new Slidemenu_adapter(this, menuTitles, menuIcons));
        // position is the row index, which onMenuItem uses as an index into menuTitles. The drawer
        // closes before the row's action runs.
        lv_drawer.setOnItemClickListener((parent, view, position, id) -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            onMenuItem(position);
        });
    }

    private void onMenuItem(int position) {
        boolean loggedIn = userSession.isUserLoggedIn();
        // Guests are stopped at My Orders (3), Settings (7) and Change Password (10). The early
        // return also leaves the header showing its old title.
        if (!loggedIn && (position == 3 || position == 7 || position == 10)) {
            Toast.makeText(this, "Please Login", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: position 4 puts a new NotiFragment in the container under the tag notifrag, and
        // the header then reads Notifications. Rows 6, 10 and 11 open other screens instead of a
        // fragment.
        switch (position) {
            case 0:
                presenter.launchHomeFragment();
                break;
            case 1:
                replaceRespectiveFragment(new BuyFragment(), null, "buyfrag");
                break;
            case 2:
                replaceRespectiveFragment(new OffersFragment(), null, "offersfrag");
                break;
            case 3:
                replaceRespectiveFragment(new OrdersFragment(), null, "ordersfrag");
                break;
            case 4:
                replaceRespectiveFragment(new NotiFragment(), null, "notifrag");
                break;
            case 5:
                replaceRespectiveFragment(new DemoFragment(), null, "demofrag");
                break;
            case 6:
                // Started directly with an Intent and without finish, so this screen stays beneath
                // the reseller screen.
                startActivity(new Intent(this, ResellerActivity.class));
                break;
            case 7:
                replaceRespectiveFragment(new SettingsFragment(), null, "settingsfrag");
                break;
            case 8:
                replaceRespectiveFragment(new SupportFragment(), null, "supportfrag");
                break;
            case 9:
                replaceRespectiveFragment(new RateUsFragment(), null, "ratefrag");
                break;
            case 10:
                // The bundle carries the user id and the mode string "change" to the
                // reset-password screen.
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userSession.getUserDetails().get("id"));
                bundle.putString("FragTagType", "change");
                ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_RESETPASSWORD_SCREEN, bundle);
                break;
            case 11:
                // The session is cleared before the login screen opens, and finish drops this
                // screen from the stack.
                userSession.logoutUser();
                ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_LOGIN_SCREEN);
                finish();
                break;
        }
        // Runs for every handled row, including 6, 10 and 11, which leave this screen.
        tv_header.setText(menuTitles[position]);
    }

    @Override
    public void replaceRespectiveFragment(Fragment fragment, String[] callingFromAndTo, String transactionName) {
        // Replace removes whatever fragment the container held. With no back-stack entry, Back
        // does not bring the replaced fragment back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_container, fragment, transactionName)
                .commit();
    }

    /**
     * The badge is refreshed on every return to this screen, as BulkSmsAct does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (userSession.isUserLoggedIn()) {
            // This also runs right after onCreate, so the badge is fetched on first show. Guests
            // never fetch, so their badge keeps its layout value.
            presenter.viewCartDetails(this, this, userParams());
        }
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String result, @Nullable Object apiData) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (RequestCode.GET_CART_DETAILS == requestCode) {
                // A status_code of 5000 takes precedence over status: its message is shown and the
                // badge is left as it is.
                if (jsonObject.optString("status_code").equals("5000")) {
                    Util.getInstance().cusToast(context, jsonObject.optString("message"));
                } else if (jsonObject.optString("status").equals("true")) {
                    // The badge shows the number of cart rows, so a reply with three entries sets
                    // both Variables.cartcount and the badge to "3".
                    Variables.cartcount = String.valueOf(new Gson().fromJson(result, CartPojo.class).getResponse().size());
                    cart_badge_count.setText(Variables.cartcount);
                }
            } else if (RequestCode.USER_STATUS == requestCode && !jsonObject.optString("status").equals("true")) {
                Util.getInstance().cusToast(context, jsonObject.optString("message"));
                userSession.logoutUser();
                ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_LOGIN_SCREEN);
                finish();
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object is logged and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Failures change nothing: the badge keeps its last value and the user stays signed in.
     */
    @Override
    public void onFailureResponse(int requestCode, @NonNull String errorResponse) {

    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the Back press before the activity does.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
