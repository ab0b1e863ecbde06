package com.lorlelor.sisdial.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorlelor.sisdial.sharepref.UserSession;

/**
 * Base of every fragment. The view is built in onCreate, so subclasses hand back the
 * same view from onCreateView.
 */
public abstract class BaseAbstractFragment<P> extends Fragment {

    protected View view;
    protected P presenter;
    protected UserSession userSession;

    protected abstract View getFragmentView();

    public abstract void setPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new UserSession(getActivity());
        setPresenter();
        view = getFragmentView();
        if (view != null) {
            initialiseViews();
        }
    }

    protected void initialiseViews() {
    }
}
