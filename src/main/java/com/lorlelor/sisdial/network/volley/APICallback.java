package com.lorlelor.sisdial.network.volley;

public interface APICallback {

    /**
     * Response of the API call.
     *
     * @param responseJSONString - JSONString Data Response
     * @param requestCode        - API Request code
     */
    void onAPISuccessResponse(int requestCode, String responseJSONString);

    void onAPIFailureResponse(int requestCode, String responseJSONString);
}
