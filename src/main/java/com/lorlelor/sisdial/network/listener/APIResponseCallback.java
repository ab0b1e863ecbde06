/*
 * Delivers the outcome of a network call to a listener, tagged with its RequestCode so that one
 * listener can tell several requests apart.
 */
package com.lorlelor.sisdial.network.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorlelor.sisdial.network.constants.NetworkConstants;

public interface APIResponseCallback {

    /**
     * The response string must not be null, while apiData may be null.
     */
    void onSuccessResponse(@NetworkConstants.RequestCode int requestCode, @NonNull String response,
                           @Nullable Object apiData);

    void onFailureResponse(@NetworkConstants.RequestCode int requestCode, @NonNull String errorResponse);

}
