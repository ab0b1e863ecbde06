/*
 * Checks the networking rules the app's jobs rely on, most of them against the server at host().
 * request builds an APIHandler directly and waits for the body, prefixing failures. model wraps a
 * UserApiModel and tags each reply "success: " or "failure: ", so a test can tell which callback
 * ran. The host tests depend on the KEY_HOST_URL preference that APIHandler.applyHost reads: a
 * closed local port there forces a failure, and removing it leaves URLs unchanged. The payment
 * tests build the gateway form with ServiceUtility and encrypt the amount with RSAUtility, using a
 * key fetched from the server.
 */
package com.lorlelor.sisdial;

import android.preference.PreferenceManager;

import com.lorlelor.sisdial.Payment.utility.RSAUtility;
import com.lorlelor.sisdial.Payment.utility.ServiceUtility;
import com.lorlelor.sisdial.app.constants.AppConstants;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;
import com.lorlelor.sisdial.network.volley.APICallback;
import com.lorlelor.sisdial.network.volley.APIHandler;

import org.json.JSONObject;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.lorlelor.sisdial.PaymentJobsTest.http;
import static com.lorlelor.sisdial.PaymentJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the jobs: host setting, null form values, the callback each reply reaches, the
 * payment form and its encryption.
 */
public class NetworkRulesTest extends AppTestBase {

    /**
     * The page the gateway form names as redirect_url in encryptedAmountIsReadByStubGateway.
     */
    private static final String HANDLER = "https://www.billing-host.example/payment/payment_1/ccavResponseHandler.php";

    /** One APIHandler request as UserApiModel makes it; gives the reply body. */
    private String request(String url, Map<String, String> params) throws Exception {
        // Set by whichever callback runs; await hands it back once it holds a value.
        AtomicReference<String> reply = new AtomicReference<>();
        // The failure body is prefixed so a caller can tell a failure reply from a success with
        // the same text.
        new APIHandler(app, new APICallback() {
            public void onAPISuccessResponse(int requestCode, String body) { reply.set(body); }
            public void onAPIFailureResponse(int requestCode, String body) { reply.set("failure: " + body); }
        }, 1, 1, url, true, true, "", params, new HashMap<>()).requestAPI();
        return await(reply::get);
    }

    /** A UserApiModel whose callback keeps the reply, marked "success: " or "failure: ". */
    private UserApiModel model(AtomicReference<String> reply) {
        return new UserApiModel(app, new APIResponseCallback() {
            public void onSuccessResponse(int requestCode, String body, Object data) { reply.set("success: " + body); }
            public void onFailureResponse(int requestCode, String body) { reply.set("failure: " + body); }
        });
    }

    @Test
    public void sendOtpSendsACodeAndFailuresReachTheFailureCallback() throws Exception {
        // reply is filled by model's callbacks, so it shows which one fired.
        AtomicReference<String> reply = new AtomicReference<>();
        Map<String, String> user = new HashMap<>();
        user.put("user_id", register(newMobile()).getString("id"));
        model(reply).sendOTP(RequestCode.SEND_OTP, user);
        assertTrue(await(reply::get), reply.get().startsWith("success: ") && reply.get().contains("OTP resent to"));

        // Cleared so the next await waits for the second reply instead of returning the first.
        reply.set(null);
        // ServerSocket(0) takes a free port, and closing it at the end of the try leaves a port
        // nothing listens on, so the request below cannot connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            // commit writes synchronously, so the next request already reads the new host.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(AppConstants.PREFERENCES.KEY_HOST_URL, "http://127.0.0.1:" + closed.getLocalPort()).commit();
        }
        model(reply).sendOTP(RequestCode.SEND_OTP, user);
        assertTrue(await(reply::get), reply.get().startsWith("failure: "));
    }

    @Test
    public void hostSettingReplacesSchemeAndHostKeepingPath() throws Exception {
        // The two URLs have different origins; applyHost swaps only scheme and host for host() and
        // keeps each path.
        assertEquals(host() + "/app/ws/gst", APIHandler.applyHost(app, "https://www.appservice.example/app/ws/gst"));
        assertEquals(host() + "/payment/payment_1/GetRSA.php",
                APIHandler.applyHost(app, "https://www.billing-host.example/payment/payment_1/GetRSA.php"));
        Map<String, String> none = new HashMap<>();
        // The gst call needs no fields; one empty pair is passed instead of an empty map.
        none.put("", "");
        // The URL names the app service, but the reply comes from host(), which shows applyHost is
        // used on the request path.
        JSONObject gst = new JSONObject(request("https://www.appservice.example/app/ws/gst", none));
        assertEquals("9", gst.getJSONObject("response").getString("cgst"));

        // With no host setting, applyHost returns the URL unchanged.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove(AppConstants.PREFERENCES.KEY_HOST_URL).commit();
        assertEquals("https://secure.ccavenue.com/transaction/initTrans",
                APIHandler.applyHost(app, "https://secure.ccavenue.com/transaction/initTrans"));
    }

    @Test
    public void nullValueIsSentEmptyAndAnswered() throws Exception {
        Map<String, String> rating = new HashMap<>();
        rating.put("user_id", newAccount().getString("id"));
        rating.put("rating", null);  // RateUsFragment before the bar moves
        // The null rating is sent as an empty field, so the server, not the client, rejects it
        // with its validation message.
        JSONObject reply = new JSONObject(request("https://www.appservice.example/app/ws/rateus", rating));
        assertEquals("rating is required", reply.getString("message"));
    }

    @Test
    public void postParamsJoinPairsAndEmptyNulls() {
        StringBuffer form = new StringBuffer();
        // Each call gives "name=value&". Here the three pairs make
        // "amount=1062.0&delivery_name=&currency=INR&", and the substring below drops the last
        // '&'.
        form.append(ServiceUtility.addToPostParams("amount", "1062.0"));
        // A null value becomes an empty one through chkNull, giving "delivery_name=".
        form.append(ServiceUtility.addToPostParams("delivery_name", null));
        form.append(ServiceUtility.addToPostParams("currency", "INR"));
        assertEquals("amount=1062.0&delivery_name=&currency=INR", form.substring(0, form.length() - 1));
        assertEquals("", ServiceUtility.chkNull(null));
    }

    @Test
    public void encryptedAmountIsReadByStubGateway() throws Exception {
        // newMobile() without its first three characters serves as a fresh order id.
        String order = newMobile().substring(3);
        // The public key comes back as the whole body of a POST to GetRSA.php for this order.
        String key = text(http(host() + "/payment/payment_1/GetRSA.php", "access_code=YOUR_ACCESS_CODE&order_id=" + order));
        String encrypted = RSAUtility.encrypt("amount=777.0&currency=INR", key);
        // A string that is not a key makes encrypt return null instead of throwing.
        assertNull(RSAUtility.encrypt("amount=777.0&currency=INR", "not a key"));

        // enc_val is URL-encoded because the form is sent as it stands, and the ciphertext must
        // come through form decoding intact.
        String form = ServiceUtility.addToPostParams("order_id", order) + ServiceUtility.addToPostParams("redirect_url", HANDLER)
                + ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encrypted));
        // http does not follow redirects, so the gateway's Location header can be read here.
        HttpURLConnection gateway = http(host() + "/transaction/initTrans", form.substring(0, form.length() - 1));
        // The amount and currency appear on the result page only if the server decrypted enc_val
        // with the key it handed out.
        String result = text(http(gateway.getHeaderField("Location"), null));
        assertTrue(result, result.contains("777.0 INR"));
    }
}
