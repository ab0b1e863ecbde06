package com.lorlelor.sisdial;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlelor.sisdial.app.constants.AppConstants;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.ui.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
import java.time.Duration;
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

    /**
     * Runs the main looper until the condition gives a value other than null or false. Each round
     * moves the clock 16 ms, a frame, so that layout passes and timers run as they would meanwhile.
     */
    protected static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            Thread.sleep(10);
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

    /** Builds the screen with the intent (null: a plain one naming the screen) and takes it to resumed. */
    protected static <A extends Activity> A start(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** HomeActivity as the splash and the login start it, with an empty "FragTag" extra. */
    protected static HomeActivity startHome() {
        return start(HomeActivity.class, new Intent().putExtra("FragTag", ""));
    }

    protected static ListView drawerList(HomeActivity home) {
        return home.findViewById(R.id.lv_drawer);
    }

    /** Taps a drawer row and lets the fragment transaction run. */
    protected static void tapDrawerRow(HomeActivity home, int row) {
        ListView drawer = drawerList(home);
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the drawer's last row: "Logout" when logged in, "Change Password" for guests. */
    protected static String lastDrawerRowTitle(HomeActivity home) {
        ListView drawer = drawerList(home);
        int last = drawer.getAdapter().getCount() - 1;
        return ((TextView) drawer.getAdapter().getView(last, null, drawer).findViewById(R.id.tv_slidemenu_layout))
                .getText().toString();
    }

    /**
     * Waits for the spinner's list to hold the row, then picks it as the drop-down does. Spinners
     * report a selection as on a device (surefire sets robolectric.useRealSpinnerSelection): once,
     * at the next layout, which the wait for the selection runs.
     */
    protected static void chooseSpinnerRow(Spinner spinner, int row) throws Exception {
        await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > row);
        spinner.setSelection(row);
        await(() -> spinner.getSelectedItemPosition() == row);
    }

    /** Waits for the spinner's list to offer the entry with that text, then picks it. */
    protected static void chooseSpinnerEntry(Spinner spinner, String entry) throws Exception {
        int position = await(() -> {
            int found = indexOf(spinner, entry);
            return found < 0 ? null : found;
        });
        chooseSpinnerRow(spinner, position);
    }

    /** The position of the entry with that text in the spinner's list, or -1. */
    protected static int indexOf(Spinner spinner, String entry) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            if (entry.equals(String.valueOf(spinner.getAdapter().getItem(i))))
                return i;
        return -1;
    }

    /** Types the text into the EditText with this id under parent, as a user does. */
    protected static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    protected static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }
}
