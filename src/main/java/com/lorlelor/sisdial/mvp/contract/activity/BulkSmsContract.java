/*
 * Holds one screen's MVP interfaces, with all declared work in the presenter. Its three calls each
 * take a Context, an APIResponseCallback and a string-to-string parameter map. The remaining
 * interfaces are empty or, for the data manager, only inherit initialize and destroy.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface BulkSmsContract {
    interface IView{

    }


    interface IPermissionIds extends IBaseContract {

    }

    interface  IPresenter {
        void smsPlans(Context context, APIResponseCallback callback, Map<String, String> params);

        void viewCartDetails(Context context, APIResponseCallback callback, Map<String, String> params);

        void subCat(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
