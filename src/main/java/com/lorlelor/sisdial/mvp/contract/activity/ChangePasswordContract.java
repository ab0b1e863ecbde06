/*
 * One screen's MVP interfaces; the presenter's two calls each take a Context, an
 * APIResponseCallback and a string parameter map. The view and permission-ID parts are empty, and
 * the data manager only inherits initialize and destroy.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface ChangePasswordContract {
    interface IView{

    }


    interface IPermissionIds extends IBaseContract {

    }

    interface  IPresenter {
        void changePassword(Context context, APIResponseCallback callback, Map<String, String> params);
        void updatepassword(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
