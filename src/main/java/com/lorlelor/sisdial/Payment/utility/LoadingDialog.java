/*
 * Manages one app-wide progress dialog held in a static field, so it can be shown from one place
 * and dismissed from another. showLoadingDialog creates and shows a new non-cancellable dialog
 * only when none is currently showing. cancelLoading dismisses whichever dialog the field holds.
 */
package com.lorlelor.sisdial.Payment.utility;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    /**
     * Shared by both methods; it keeps the last dialog and its Context alive until it is replaced.
     */
    static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context mContext,String msg) {

        // If a dialog is already showing, the call does nothing, so a second call with a different
        // msg does not change the visible text.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(msg);
            // Both the back button and outside touches are blocked, so the dialog stays up until
            // cancelLoading is called.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

    }

    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}
