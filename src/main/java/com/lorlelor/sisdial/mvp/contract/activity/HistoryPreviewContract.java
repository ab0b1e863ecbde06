/*
 * MVP interfaces whose only declared work is a single presenter call taking a Context, an
 * APIResponseCallback and a string parameter map. The data manager inherits only initialize and
 * destroy.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import android.content.Context;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;

import java.util.Map;

public interface HistoryPreviewContract {
    interface IView{

    }


    interface IPermissionIds extends IBaseContract {

    }

    interface  IPresenter {
        void history(Context context, APIResponseCallback callback, Map<String, String> params);
    }

    interface IDataManager extends IBaseDataManager {

    }
}
