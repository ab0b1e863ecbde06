/*
 * Shows the splash screen: it builds its presenter, starts it when the activity is created, and
 * asks it to run the splash flow with the finish-splash id. It also keeps a static reference to
 * the live instance and loads the stored name and password from the user session into fields.
 */
package com.lorlelor.sisdial.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.mvp.contract.activity.SplashActivityContract;
import com.lorlelor.sisdial.mvp.presenter.activity.SplashActivityImpl;

public class SplashActivity extends BaseAbstractActivity<SplashActivityImpl> implements SplashActivityContract.IView {

    public static SplashActivity splashActivity;
    String username, password;
    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.splash_layout, null);
    }


    @Override
    public void setPresenter() {
        presenter = new SplashActivityImpl(this, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.start();
        presenter.launchSplashScreen(SplashActivityContract.IPermissionIds.FINISH_FLASH_SCREEN, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clear the reference only if it still points to this instance, so a newer splash that has
        // already replaced it is not wiped out.
        if (splashActivity == this)
            splashActivity = null;
        super.onDestroy();
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();

        // The static reference is set here and cleared in onDestroy, so it is non-null only while
        // this instance is alive.
        splashActivity = this;

        // Read from the session details map.
        username = userSession.getUserDetails().get("name");
        password = userSession.getUserDetails().get("password");
    }
}
