/*
 * Drives billing and payment end to end, from BillingActivity through WebViewActivity to the
 * gateway and order recording, then the drawer's offers, orders and notifications screens and the
 * messaging service. Before each test a RequestQueue event listener counts requests in flight.
 * Through reflection it also wraps each StringRequest's listener, so the form sent and the reply
 * received are kept per endpoint name. settle waits until that count has stayed at zero, so
 * assertions run after screens finish reacting to replies. The PostRecordingWebView shadow catches
 * the gateway post, and http and text replay the browser's part; other test classes import both.
 * handOver feeds a result page to the HTMLOUT interface, and the orders it records are then read
 * back through post.
 */
package com.lorlelor.sisdial;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.RemoteMessage;
import com.lorlelor.sisdial.Payment.activity.WebViewActivity;
import com.lorlelor.sisdial.app.application.MyApplication;
import com.lorlelor.sisdial.app.constants.AppConstants;
import com.lorlelor.sisdial.fcm.MyFirebaseMessagingService;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.ui.activity.BillingActivity;
import com.lorlelor.sisdial.ui.activity.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Billing details, paying and recording the order, offers, my orders, notifications,
 * push messages and the device token; all against the stub server.
 */
@Config(shadows = PaymentJobsTest.PostRecordingWebView.class)
public class PaymentJobsTest extends AppTestBase {

    /** The framework WebView ignores postUrl under Robolectric; this keeps what was posted. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * volatile so await's polling sees the values as soon as postUrl sets them.
         */
        public volatile String postedUrl;
        public volatile byte[] postedData;

        /**
         * Replaces WebView.postUrl: nothing loads, and the url and bytes are only kept.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** The app's queue, watched: form body sent and reply received per endpoint, requests in flight. */
    private final Map<String, String> sent = new ConcurrentHashMap<>(), replies = new ConcurrentHashMap<>();
    /**
     * Raised on REQUEST_QUEUED and lowered on REQUEST_FINISHED, so zero means no request of the
     * app's queue is pending.
     */
    private final AtomicInteger inFlight = new AtomicInteger();
    /**
     * Kept so stopQueue can stop the same queue the listener watches.
     */
    private RequestQueue queue;

    @Before
    public void watchRequests() {
        // The application's own queue, the one the screens send through, so their requests are
        // counted.
        queue = ((MyApplication) app).getRequestQueue();
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                inFlight.incrementAndGet();
                // Recording at queue time puts the wrapping listener in place before any reply can
                // be delivered.
                record(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                inFlight.decrementAndGet();
            }
        });
    }

    @After
    public void stopQueue() {
        // Stops the queue's dispatcher threads so no request from this test is still running
        // during the next one.
        queue.stop();
    }

    @SuppressWarnings("unchecked")
    private void record(Request<?> request) {
        // The last path segment is the key: ".../update_user_device_token" gives
        // "update_user_device_token". A later request to the same segment overwrites the earlier
        // entries.
        String endpoint = request.getUrl().substring(request.getUrl().lastIndexOf('/') + 1);
        try {
            sent.put(endpoint, new String(request.getBody(), "UTF-8"));
            // mListener is a private field of StringRequest, so only requests of that class or its
            // subclasses can be wrapped.
            Field field = StringRequest.class.getDeclaredField("mListener");
            field.setAccessible(true);
            Response.Listener<String> screen = (Response.Listener<String>) field.get(request);
            // The wrapper stores the reply and then passes it on, so the screen still gets it
            // exactly as before.
            field.set(request, (Response.Listener<String>) reply -> {
                replies.put(endpoint, reply);
                screen.onResponse(reply);
            });
        } catch (Exception e) {
            // Any reflection or encoding failure fails the test at once instead of leaving a
            // request unrecorded.
            throw new AssertionError(e);
        }
    }

    /** Waits until the app's requests, and the screen changes their replies cause, are over. */
    private void settle() throws Exception {
        // Counts consecutive polls that find nothing in flight; any request in flight resets it to
        // 0.
        int[] quiet = {0};
        // Finishes after five quiet polls in a row, which gives a reply's screen update time to
        // queue follow-up requests. With polls seeing 1,0,0,1,0,0,0,0,0 it ends at the ninth.
        await(() -> (quiet[0] = inFlight.get() == 0 ? quiet[0] + 1 : 0) >= 5);
    }

    /** Sends a form (GET when null) as the browser would, without following redirects. */
    static HttpURLConnection http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are left to the caller, so a 303 and its Location can be checked.
        c.setInstanceFollowRedirects(false);
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        // Reading the response code completes the exchange before the connection is returned.
        c.getResponseCode();
        return c;
    }

    static String text(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter makes the whole stream a single token; an empty body makes
            // next() throw NoSuchElementException.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private <T extends Activity> T startAndSettle(Class<T> screen, Intent intent) throws Exception {
        T activity = start(screen, intent);
        // The billing screen loads its details and location lists with requests, so the test waits
        // for them before touching fields.
        settle();
        return activity;
    }

    /** BillingActivity as CartAct opens it (event 122), with CartAct's checkout extras. */
    private BillingActivity billing(String amount, String serviceIds) throws Exception {
        Bundle checkout = new Bundle();
        checkout.putString("amount_to_be_paid", amount);
        checkout.putString("main_cat_ids", "1");
        checkout.putString("servicesids", serviceIds);
        checkout.putString("couponcode", "");
        checkout.putString("GST", "162.0");
        checkout.putString("sub_cat_ids", "11");
        checkout.putString("coupon_discout", "0");
        return startAndSettle(BillingActivity.class, new Intent().putExtras(checkout));
    }

    /** Picks the entry, which the list must already offer, and waits for what the pick sets off. */
    private void pick(Activity screen, int spinnerId, String title) throws Exception {
        Spinner spinner = screen.findViewById(spinnerId);
        // indexOf gives a negative position when the title is not in the list.
        int position = indexOf(spinner, title);
        if (position < 0)
            fail(title + " not offered");
        chooseSpinnerRow(spinner, position);
        settle();
    }

    private static String chosen(Activity screen, int spinnerId) {
        // String.valueOf turns a missing selection into "null" instead of throwing.
        return String.valueOf(((Spinner) screen.findViewById(spinnerId)).getSelectedItem());
    }

    private Intent nextStarted(Class<?> screen) throws Exception {
        // getNextStartedActivity removes each intent it returns, so started screens of other
        // classes are discarded while waiting.
        return await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName()) ? next : null;
        });
    }

    private static String field(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void billingDetailsUpdateKeepsEnteredLocation() throws Exception {
        JSONObject user = loggedIn();
        BillingActivity billing = billing("1062.0", "101");
        assertEquals("Test User", field(billing, R.id.edt_name_billing));
        assertEquals(user.getString("mobile"), field(billing, R.id.edt_mobile_billing));
        assertEquals("Rs:1062.0", field(billing, R.id.tv_amount_to_paid));
        assertEquals("India", chosen(billing, R.id.spinner_billing_country));
        assertEquals("Karnataka", chosen(billing, R.id.spinner_billing_state));
        assertEquals("Bengaluru", chosen(billing, R.id.spinner_billing_city));

        // Each pick settles before the next, so the state and city lists reloaded after the
        // previous choice are in place.
        pick(billing, R.id.spinner_billing_country, "Nepal");
        pick(billing, R.id.spinner_billing_state, "Bagmati");
        pick(billing, R.id.spinner_billing_city, "Kathmandu");
        type(billing, R.id.location_billing, "5 Lake Road");
        billing.findViewById(R.id.btn_pay).performClick();
        settle();
        Intent pay = nextStarted(WebViewActivity.class);
        // The ids are the server's ids for Nepal, Bagmati and Kathmandu, passed on to the payment
        // screen.
        assertEquals("2", pay.getStringExtra("country_id"));
        assertEquals("4", pay.getStringExtra("state_id"));
        assertEquals("7", pay.getStringExtra("city_id"));

        // The chosen location is also stored locally in the user session.
        Map<String, String> address = new UserSession(app).getAddressDetails();
        assertEquals("5 Lake Road", address.get("location"));
        assertEquals("2", address.get("country_id"));
        assertEquals("7", address.get("city_id"));
        // The server's stored billing details must match the picks as well.
        JSONObject stored = post("billing_details", "user_id", user.getString("id")).getJSONObject("response");
        assertEquals("5 Lake Road", stored.getString("location"));
        assertEquals("Nepal", stored.getString("country"));
        assertEquals("Bagmati", stored.getString("state"));
        assertEquals("Kathmandu", stored.getString("city"));
    }

    @Test
    public void payAfterStateChangeAsksForCity() throws Exception {
        JSONObject user = loggedIn();
        BillingActivity billing = billing("1062.0", "101");
        // Changing the state resets the city to "Select", which the check on pay then refuses.
        pick(billing, R.id.spinner_billing_state, "Maharashtra");
        assertEquals("Select", chosen(billing, R.id.spinner_billing_city));
        billing.findViewById(R.id.btn_pay).performClick();
        settle();
        assertEquals("Please Select City", ShadowToast.getTextOfLatestToast());
        // No screen is started and, below, the server still holds the earlier state.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("Karnataka", post("billing_details", "user_id", user.getString("id")).getJSONObject("response").getString("state"));
    }

    /**
     * Set by payFromBilling; the payment tests read it afterwards.
     */
    private String bookingId;

    /** Billing "pay" up to the gateway post: the payment screen with its key fetched and its form posted. */
    private WebView payFromBilling(String amount, String serviceIds) throws Exception {
        // Taken before the screen opens, so a booking id made from the current time in
        // milliseconds cannot be smaller.
        long opened = System.currentTimeMillis();
        BillingActivity billing = billing(amount, serviceIds);
        billing.findViewById(R.id.btn_pay).performClick();
        Intent pay = nextStarted(WebViewActivity.class);
        // The extra is really keyed "null" and names where the payment started: "cart" here,
        // "offers" from the offers screen.
        assertEquals("cart", pay.getStringExtra("null"));
        assertEquals(amount, pay.getStringExtra("amount"));
        assertEquals(serviceIds, pay.getStringExtra("service_ids"));
        bookingId = pay.getStringExtra("bookingid");
        // The whole clock, not a part of it that comes round again every 2.8 hours.
        assertTrue(bookingId, Long.parseLong(bookingId) >= opened);
        assertEquals(bookingId, pay.getStringExtra("order_id"));
        assertEquals("India", pay.getStringExtra("billing_country"));
        // The extra holds the URL as written; the post below goes to host().
        assertEquals("https://www.billing-host.example/payment/payment_1/GetRSA.php", pay.getStringExtra("rsa_key_url"));
        WebView webView = startAndSettle(WebViewActivity.class, pay).findViewById(R.id.webview);
        // The post happens only after the key is fetched and the form is built, so waiting for it
        // covers both steps.
        assertEquals(host() + "/transaction/initTrans", await(() -> posted(webView).postedUrl));
        return webView;
    }

    private static PostRecordingWebView posted(WebView webView) {
        // Gives the PostRecordingWebView instance that the class's @Config attaches to this view.
        return Shadow.extract(webView);
    }

    /** Hands a result page to the screen's page handler, as its WebViewClient's script does. */
    private void handOver(WebView webView, String html) throws Exception {
        // The handler is whatever object the screen registered under "HTMLOUT"; processHTML is
        // found by reflection.
        Object handler = posted(webView).getJavascriptInterface("HTMLOUT");
        Method processHTML = handler.getClass().getMethod("processHTML", String.class);
        // setAccessible lets invoke reach the method whatever the access of the handler's class.
        processHTML.setAccessible(true);
        processHTML.invoke(handler, "<head>" + html + "</head>");
        settle();
    }

    private static JSONObject order(String userId, String bookingId) throws Exception {
        // Scans the account's orders for the matching booking_id and fails with the id when none
        // matches.
        JSONArray orders = post("my_orders", "user_id", userId).getJSONArray("response");
        for (int i = 0; i < orders.length(); i++)
            if (bookingId.equals(orders.getJSONObject(i).getString("booking_id")))
                return orders.getJSONObject(i);
        throw new AssertionError("no order " + bookingId);
    }

    @Test
    public void payDeclinedByGatewayRecordsFailedOrder() throws Exception {
        JSONObject user = loggedIn();
        WebView webView = payFromBilling("1062.0", "101");
        String form = new String(posted(webView).postedData, "UTF-8");
        // The order id sits between two '&', so it is a whole field in the middle of the form, not
        // the first or last one.
        assertTrue(form, form.contains("&order_id=" + bookingId + "&") && form.contains("&enc_val="));

        // The browser's part: the form to the gateway stand-in, its redirect to the result page.
        HttpURLConnection gateway = http(posted(webView).postedUrl, form);
        // The gateway answers the form with 303 and the result page in Location.
        assertEquals(303, gateway.getResponseCode());
        String resultUrl = gateway.getHeaderField("Location");
        assertTrue(resultUrl, resultUrl.startsWith(host() + "/payment/payment_1/ccavResponseHandler.php"));
        String result = text(http(resultUrl, null));
        assertTrue(result, result.contains("Thank you ! Your transaction has been declined.") && result.contains("1062.0 INR"));
        // Robolectric runs no page script, so onPageFinished is called directly and only the
        // javascript URL it loads is checked. handOver then plays the script's part.
        posted(webView).getWebViewClient().onPageFinished(webView, resultUrl);
        assertTrue(posted(webView).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));

        handOver(webView, result);
        // The declined page produces the toast and a recorded order whose status is failed and
        // whose amount is the full amount.
        assertEquals("Payment Declined!", ShadowToast.getTextOfLatestToast());
        JSONObject order = order(user.getString("id"), bookingId);
        assertEquals("failed", order.getString("payment_status"));
        assertEquals("1062.0", order.getString("final_amount_paid"));
    }

    @Test
    public void paySuccessRecordsPaidOrderAndEmptiesCartOfIt() throws Exception {
        JSONObject user = loggedIn();
        String id = user.getString("id");
        // Two services in the cart but only 101 paid for, so after success only 104 is left.
        post("add_to_cart", "user_id", id, "service_id", "101");
        post("add_to_cart", "user_id", id, "service_id", "104");
        WebView webView = payFromBilling("1062.0", "101");
        handOver(webView, "<body><h3>Thank you ! your Transaction is successful.</h3></body>");
        assertEquals("paid", order(id, bookingId).getString("payment_status"));
        assertEquals("Order Placed Successfully", ShadowToast.getTextOfLatestToast());
        JSONArray cart = post("cart_list", "user_id", id).getJSONArray("response");
        assertEquals(1, cart.length());
        assertEquals("104", cart.getJSONObject(0).getString("service_id"));
    }

    @Test
    public void paySuccessWhoseOrderCannotBePlacedSaysSo() throws Exception {
        loggedIn();
        WebView webView = payFromBilling("1062.0", "101");
        // Closing the socket frees the port, leaving nothing listening there; the host is switched
        // only after the gateway post has been made.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AppConstants.PREFERENCES.KEY_HOST_URL, "http://127.0.0.1:" + closed).commit();
        handOver(webView, "<body><h3>Thank you ! your Transaction is successful.</h3></body>");
        // The payment page reported success, but placing the order cannot reach a server, so the
        // screen reports that instead.
        assertEquals("Order placing failed!", ShadowToast.getTextOfLatestToast());
    }

    /** HomeActivity, logged in, with the drawer row at position chosen; gives the fragment shown. */
    private Fragment openFromDrawer(int position, String tag) throws Exception {
        HomeActivity home = startHome();
        // Waits for the home screen's requests before tapping, and again afterwards for the
        // fragment's own requests.
        settle();
        tapDrawerRow(home, position);
        settle();
        // The fragment is looked up by the tag the drawer gives it; null if no fragment has that
        // tag.
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The texts of the TextViews with this id under root, one a line. */
    private static String texts(View root, int id) {
        // Walks the tree depth first and collects matching TextViews in layout order, each
        // followed by a newline that callers trim.
        StringBuilder all = new StringBuilder();
        if (root.getId() == id && root instanceof TextView)
            all.append(((TextView) root).getText()).append('\n');
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                all.append(texts(((android.view.ViewGroup) root).getChildAt(i), id));
        return all.toString();
    }

    @Test
    public void offersShownAndBuyOpensPayment() throws Exception {
        loggedIn();
        // The expected offers come straight from the server with offer_status 1.
        JSONArray offers = post("offer_services", "offer_status", "1").getJSONArray("response");
        Fragment fragment = openFromDrawer(2, "offersfrag");
        ViewPager pager = fragment.getView().findViewById(R.id.viewPager_offers);
        assertEquals(offers.length(), pager.getAdapter().getCount());
        JSONObject first = offers.getJSONObject(0);
        // The pager's first child view is checked against the first offer.
        View page = pager.getChildAt(0);
        assertEquals(first.getString("main_category"), texts(page, R.id.tv_service).trim());
        assertEquals(first.getString("offer_price"), texts(page, R.id.tv_price).trim());

        page.findViewById(R.id.btn_tv_buy).performClick();
        Intent pay = nextStarted(WebViewActivity.class);
        // Waits 5 ms so the second order id, taken from the clock, differs from the first.
        Thread.sleep(5);
        page.findViewById(R.id.btn_tv_buy).performClick();
        Intent again = nextStarted(WebViewActivity.class);
        assertTrue(!pay.getStringExtra("order_id").equals(again.getStringExtra("order_id")));
        // For offers, order_id and bookingid hold the same value, as they do from billing.
        assertEquals(again.getStringExtra("order_id"), again.getStringExtra("bookingid"));
        assertEquals("offers", pay.getStringExtra("null"));
        assertEquals(first.getString("id"), pay.getStringExtra("offer_ids"));
        assertEquals(first.getString("offer_price"), pay.getStringExtra("amount"));
        assertEquals(first.getString("title"), pay.getStringExtra("offer_title"));
        // Offers carry a different rsa_key_url host from billing.
        assertEquals("https://www.shop.example/payment/payment_1/GetRSA.php", pay.getStringExtra("rsa_key_url"));
    }

    @Test
    public void myOrdersListsTheAccountsOrders() throws Exception {
        String id = loggedIn().getString("id");
        // The order is placed on the server directly, so the list must show exactly this one.
        post("place_order", "booking_id", "7654321", "user_id", id, "service_ids", "101", "main_category_ids", "1",
                "final_amount_paid", "1062.0", "booking_type", "online", "payment_status", "paid");
        Fragment fragment = openFromDrawer(3, "ordersfrag");
        RecyclerView list = fragment.getView().findViewById(R.id.rv_orders);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Booking Id: 7654321", texts(list, R.id.tv_order_ID_orders).trim());
        assertEquals("Payment Status: paid", texts(list, R.id.tv_payment_status).trim());
        assertEquals("Plans: 10,000 SMS", texts(list, R.id.tv_services_orders).trim());
    }

    @Test
    public void notificationsListShowsTheServersNotifications() throws Exception {
        loggedIn();
        Fragment fragment = openFromDrawer(4, "notifrag");
        // Fetched after the screen loads, to compare against what it shows.
        JSONArray notes = post("user_notifications").getJSONArray("response");
        RecyclerView list = fragment.getView().findViewById(R.id.rv_noti);
        assertEquals(notes.length(), list.getAdapter().getItemCount());
        String shown = texts(list, R.id.txt_noti_message);
        // The last message must be among the shown texts.
        assertTrue(shown, shown.contains(notes.getJSONObject(notes.length() - 1).getString("message")));
    }

    @Test
    public void pushMessagePostsNotification() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle message = new Bundle();
        message.putString("message", "Your order is confirmed");
        // The Bundle becomes the RemoteMessage's data, and "message" becomes the notification
        // title.
        service.onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your order is confirmed", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping the notification has an intent to open.
        assertNotNull(posted.contentIntent);

        // A notification-only message has no "message" key: the channel still needs a name.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        // The channel registered under the default id must have a name even with no message text.
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)).getName());
    }

    @Test
    public void deviceTokenIsKeptAndSentToServer() throws Exception {
        String id = loggedIn().getString("id");
        // A token tied to the account id, so it cannot match a token from another account.
        String token = "token-" + id;
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(token);
        // onNewToken stores the token in the user session before any screen is open.
        assertEquals(token, new UserSession(app).getSingleField(UserSession.KEY_DEVICE_TOKEN));

        startHome();
        settle();
        // The token goes out with the requests HomeActivity starts; record kept its form body and
        // reply.
        String body = sent.get("update_user_device_token");
        assertTrue(body, body.contains("device_token=" + token) && body.contains("user_id=" + id));
        JSONObject reply = new JSONObject(replies.get("update_user_device_token"));
        assertEquals("true", reply.getString("status"));
        assertEquals(token, reply.getJSONObject("response").getString("device_token"));
    }
}
