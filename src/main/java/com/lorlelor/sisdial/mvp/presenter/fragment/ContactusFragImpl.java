/*
 * Sends the contact form data through a new UserApiModel tagged RequestCode.CONTACT, the same path
 * SupportFragImpl.contactUs uses, so handlers keyed on that code serve both.
 */
package com.lorlelor.sisdial.mvp.presenter.fragment;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.BasePresenter;
import com.lorlelor.sisdial.mvp.contract.fragment.ContactusContract;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;

import java.util.Map;

public class ContactusFragImpl extends BasePresenter implements ContactusContract.IPresenter {

    public ContactusFragImpl(Object ui, Context context) {
        super(ui, context);
    }

    @Override
    public void launchHomeFragment() {

    }

    /**
     * The data map is passed on as given; nothing here checks its fields before the request.
     */
    @Override
    public void contactUs(Context context, APIResponseCallback callback, Map<String, String> data) {
      new UserApiModel(context,callback).contact(RequestCode.CONTACT,data);
    }
}
