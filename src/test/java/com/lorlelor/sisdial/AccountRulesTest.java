/*
 * Checks the refusals of the login and sign-up screens. Requests are counted by recording the URL
 * of each one the app's Volley queue takes in, through a listener installed before every test.
 * Form checks must answer with a toast and send nothing. Server refusals must send their request,
 * show the server's message and start no screen.
 */
package com.lorlelor.sisdial;

import android.app.Activity;
import android.widget.Spinner;

import com.android.volley.RequestQueue;
import com.lorlelor.sisdial.app.application.MyApplication;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.ui.activity.LoginActivity;
import com.lorlelor.sisdial.ui.activity.OTPVerificationActivity;
import com.lorlelor.sisdial.ui.activity.SignupAct;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.lorlelor.sisdial.AccountJobsTest.SIGNUP_OTP_BOXES;
import static com.lorlelor.sisdial.AccountJobsTest.click;
import static com.lorlelor.sisdial.AccountJobsTest.fillSignup;
import static com.lorlelor.sisdial.AccountJobsTest.openLogin;
import static com.lorlelor.sisdial.AccountJobsTest.otpScreen;
import static com.lorlelor.sisdial.AccountJobsTest.typeOtp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens' rules: the form checks that stop a request, and the server's refusals
 * (wrong password, mobile already registered, wrong OTP), which open no screen.
 */
public class AccountRulesTest extends AppTestBase {

    /** The URL of every request the app queued, in order. */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void recordRequests() {
        ((MyApplication) app).getRequestQueue().addRequestEventListener((request, event) -> {
            // Only the queued event is recorded, so each request adds its URL once, although a
            // request passes through further events.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED)
                sent.add(request.getUrl());
        });
    }

    /** Taps the button; the form's check answers at once with its toast. */
    private static void refused(Activity screen, int button, String toast) {
        click(screen, button);
        // Read without waiting, because the form checks show their toast synchronously inside the
        // click.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginFormChecksSendNothing() {
        LoginActivity login = openLogin();
        type(login, R.id.etloginpassword, "secret1");
        // With only the password filled, the empty mobile is reported first.
        refused(login, R.id.btn_login, "Please Enter Mobile Number");
        type(login, R.id.etloginusername, "98765");
        // Five digits fail the exact-length check.
        refused(login, R.id.btn_login, "Mobile Number must be 10 digits");
        type(login, R.id.etloginusername, "9876543210");
        type(login, R.id.etloginpassword, "");
        // With a valid mobile, the emptied password is now the first failure.
        refused(login, R.id.btn_login, "Please Enter Password");
        assertTrue(sent.toString(), sent.isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.etloginusername, newAccount().getString("mobile"));
        type(login, R.id.etloginpassword, "wrong-password");
        click(login, R.id.btn_login);
        assertEquals("Unable to login, Please Check entered login credentials ", awaitToast());
        // Exactly one request was queued, and it went to the login endpoint.
        assertTrue(sent.toString(), sent.size() == 1 && sent.get(0).endsWith("/app/ws/user_login"));
        assertFalse(new UserSession(app).isUserLoggedIn());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signupFormChecksSendNothing() throws Exception {
        SignupAct signup = start(SignupAct.class, null);
        Spinner countries = signup.findViewById(R.id.sp_signup_country);
        // Waits until the country list holds more than its Select row, so the countries request is
        // finished before the record is cleared.
        await(() -> countries.getCount() > 1);
        // Drops the countries request made at start-up, so only the register attempts below count.
        sent.clear();
        refused(signup, R.id.btn_register, "Please Enter Name");
        type(signup, R.id.et_signup_name, "Test User");
        type(signup, R.id.et_signup_mobile, "12345");
        refused(signup, R.id.btn_register, "Mobile Number must be 10 digits");
        type(signup, R.id.et_signup_mobile, newMobile());
        // A valid email moves the checks on to the password.
        type(signup, R.id.et_signup_email, "test@example.com");
        // Three characters, short of the six required.
        type(signup, R.id.et_signup_password, "abc");
        type(signup, R.id.et_signup_confirmpass, "abc");
        refused(signup, R.id.btn_register, "Password must be 6 characters");
        type(signup, R.id.et_signup_password, "secret1");
        // Long enough now, but the confirm field differs.
        type(signup, R.id.et_signup_confirmpass, "secret2");
        refused(signup, R.id.btn_register, "Password does not matched");
        // None of the four refused attempts queued a request.
        assertTrue(sent.toString(), sent.isEmpty());
    }

    @Test
    public void mobileAlreadyRegisteredShowsTheServerMessage() throws Exception {
        // The mobile is registered first, so the second sign-up with it is refused by the server,
        // and its message reaches the toast through SignupAct's failed-status branch.
        String mobile = register(newMobile()).getString("mobile");
        SignupAct signup = start(SignupAct.class, null);
        fillSignup(signup, mobile);
        click(signup, R.id.btn_register);
        assertEquals("This mobile number is already registered", awaitToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongOtpShowsTheServerMessage() throws Exception {
        JSONObject registered = register(newMobile());
        OTPVerificationActivity screen = start(OTPVerificationActivity.class, otpScreen(registered));
        // Picks a six-digit code that differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        typeOtp(screen, registered.getString("sms_otp").equals("000000") ? "111111" : "000000", SIGNUP_OTP_BOXES);
        click(screen, R.id.btn_verify);
        assertEquals("Invalid OTP", awaitToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
