/*
 * Empty MVP scaffold: view, presenter and permission IDs declare nothing; the data manager only
 * inherits its lifecycle pair.
 */
package com.lorlelor.sisdial.mvp.contract.activity;

import com.lorlelor.sisdial.mvp.base.IBaseContract;
import com.lorlelor.sisdial.mvp.base.IBaseDataManager;

public interface PatientsContract {
    interface IView{

    }


    interface IPermissionIds extends IBaseContract {

    }

    interface  IPresenter {
    }

    interface IDataManager extends IBaseDataManager {

    }
}
