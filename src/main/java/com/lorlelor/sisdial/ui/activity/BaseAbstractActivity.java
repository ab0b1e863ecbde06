package com.lorlelor.sisdial.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.sharepref.UserSession;

/**
 * Base of every screen: builds the view, the presenter and the session, and hands the screen in
 * front to ApplicationController, from which every event launches the next screen.
 */
public abstract class BaseAbstractActivity<P> extends AppCompatActivity {

    protected P presenter;
    protected Context context;
    protected UserSession userSession;

    protected abstract View getView();

    public abstract void setPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        userSession = new UserSession(this);
        ApplicationController.getInstance().setContext(this);
        ApplicationController.getInstance().setActivity(this);
        setContentView(getView());
        // The presenter comes first: initializeViews of several screens already sends requests.
        setPresenter();
        initializeViews();
        setListenerToViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationController.getInstance().setContext(this);
        ApplicationController.getInstance().setActivity(this);
    }

    protected void initializeViews() {
    }

    protected void setListenerToViews() {
    }
}
