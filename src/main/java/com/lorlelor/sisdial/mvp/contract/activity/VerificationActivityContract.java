/*
 * One screen's MVP interfaces. The presenter declares three calls, each taking a Context, an
 * APIResponseCallback and a map of string request parameters. The view and permission-ID parts are
 * empty, and the data manager inherits only initialize and destroy.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface VerificationActivityContract {
    interface IView{


    }


    interface IPermissionIds extends IBaseContract {

    }

    interface  IPresenter {
        void submit_otp(Context context, APIResponseCallback callback, Map<String, String> params);

        void registerUser(Context context, APIResponseCallback callback, Map<String, String> params);
        void resendOTP(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
