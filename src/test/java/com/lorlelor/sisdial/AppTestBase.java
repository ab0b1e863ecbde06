package com.lorlelor.sisdial;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lorlelor.sisdial.app.constants.AppConstants;
import com.lorlelor.sisdial.sharepref.UserSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app's host setting at the stub server: the one -DhostUrl names, or else one
 * stubs/AppServer.java started once for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    static synchronized String host() throws Exception {
        String host = System.getProperty("hostUrl");
        if (host == null || host.isEmpty()) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AppServer.java",
                    String.valueOf(port)).redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; ; i++) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    break;
                } catch (Exception e) {
                    if (i > 300) throw e;
                    Thread.sleep(100);
                }
            }
            host = "http://127.0.0.1:" + port;
            // System properties outlive Robolectric's class loaders, so the run starts one server.
            System.setProperty("hostUrl", host);
        }
        return host;
    }

    @Before
    public void pointAtStub() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AppConstants.PREFERENCES.KEY_HOST_URL, host()).commit();
    }

    /** Posts form fields straight to the stub, as a second client would. */
    protected static JSONObject post(String endpoint, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2)
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(host() + "/app/ws/" + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    protected static String newMobile() {
        return "9" + String.format("%09d", new Random().nextInt(1_000_000_000));
    }

    /** An account registered on the stub and not yet verified: its id, mobile and sms_otp. */
    protected static JSONObject register(String mobile) throws Exception {
        return post("register_user", "name", "Test User", "mobile", mobile, "email", "test@example.com",
                "password", "secret1", "company_name", "Test Co", "country_id", "1", "state_id", "1", "city_id", "1")
                .getJSONObject("response");
    }

    /** A fresh active account on the stub: registered, then verified with its OTP. */
    protected static JSONObject newAccount() throws Exception {
        String mobile = newMobile();
        JSONObject reg = register(mobile);
        post("otp_submit", "mobile", mobile, "otp", reg.getString("sms_otp"));
        return post("user_login", "mobile", mobile, "password", "secret1").getJSONObject("response");
    }

    /** A fresh account, stored in the session as a login stores it. */
    protected JSONObject loggedIn() throws Exception {
        JSONObject user = newAccount();
        UserSession session = new UserSession(app);
        session.StoreUserDetails(user.getString("id"), user.optString("name"), user.optString("gender"),
                user.optString("mobile"), user.optString("email"), "", "", "", user.optString("gst_number"));
        session.StoreAddressDetails(user.getString("id"), user.optString("country_id"), user.optString("state_id"),
                user.optString("city_id"), user.optString("city_id"), user.optString("location"));
        return user;
    }

    /** Runs the main looper until the condition gives a value other than null or false. */
    protected static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            Thread.sleep(20);
        }
        fail("timed out waiting");
        return null;
    }

    protected Intent awaitStarted() throws Exception {
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    protected static String awaitToast() throws Exception {
        return await(ShadowToast::getTextOfLatestToast);
    }
}
