/*
 * Drives each account job through its real screens under Robolectric. A test fills fields, clicks,
 * takes the Intent the screen started and, through follow, checks its target and opens that screen
 * next. Results are checked on the device side (UserSession, toasts, finishing screens) and on the
 * server side by posting to it directly, as logsIn does. The static helpers here are shared with
 * AccountRulesTest through static imports, and tests that need LoginActivity open it through
 * openLogin, so its own start-up Activity is not mistaken for the screen a click opens.
 */
package com.lorlelor.sisdial;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.ui.activity.ChangePasswordAct;
import com.lorlelor.sisdial.ui.activity.ForgotPasswordAct;
import com.lorlelor.sisdial.ui.activity.ForgotPasswordVerificationAct;
import com.lorlelor.sisdial.ui.activity.HomeActivity;
import com.lorlelor.sisdial.ui.activity.LoginActivity;
import com.lorlelor.sisdial.ui.activity.OTPVerificationActivity;
import com.lorlelor.sisdial.ui.activity.SignupAct;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each driven through its screens against the stub server: log in, guest,
 * sign up, the sign-up OTP and its resend, forgot and change password, log out, and the check
 * that a logged-in account is still active.
 */
public class AccountJobsTest extends AppTestBase {

    /**
     * The box ids are in digit order. typeOtp writes the i-th digit of the code into the i-th box,
     * so a code needs at least six characters or substring throws.
     */
    static final int[] SIGNUP_OTP_BOXES = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
    static final int[] FORGOT_OTP_BOXES = {R.id.et11, R.id.et21, R.id.et31, R.id.et41, R.id.et51, R.id.et61};

    /** Opens the screen that a started Intent names, once it is the one expected. */
    static <A extends Activity> A follow(Intent started, Class<A> screen) {
        // The Intent's text is the failure message, and the comparison is on the full
        // ComponentName built from the test application's package and the expected class.
        assertEquals(started.toString(), new ComponentName(RuntimeEnvironment.getApplication(), screen), started.getComponent());
        return start(screen, started);
    }

    /** The login screen, without the permission request it starts (an Activity start too). */
    static LoginActivity openLogin() {
        LoginActivity login = start(LoginActivity.class, null);
        // Clearing here means the next started Intent a test reads is one that its own clicks
        // cause.
        shadowOf(login).clearNextStartedActivities();
        return login;
    }

    static void click(Activity screen, int id) {
        // performClick returns false when no click listener is set, so a view left without a
        // handler fails the test here instead of silently doing nothing.
        assertTrue("no listener on the view", screen.findViewById(id).performClick());
    }

    /** Types one digit into each box, as a user does. */
    static void typeOtp(Activity screen, String otp, int[] boxes) {
        // For "123456" the first box gets "1", the second "2", and so on.
        for (int i = 0; i < boxes.length; i++)
            type(screen, boxes[i], otp.substring(i, i + 1));
    }

    static void countDown() {
        // Moves the main looper's clock ahead 21 seconds and runs whatever was posted for that
        // time; resendSignUpOtpAfterTheCountdown shows that the resend link turns clickable only
        // after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
    }

    /** Fills the whole sign-up form; the place is India, Maharashtra (id 2), Mumbai (id 3). */
    static void fillSignup(SignupAct signup, String mobile) throws Exception {
        type(signup, R.id.et_signup_name, "Test User");
        type(signup, R.id.et_signup_mobile, mobile);
        // Fits emailpatten: upper case is allowed, and the labels "mail", "Example-Co" and "in"
        // contain only letters and a hyphen.
        type(signup, R.id.et_signup_email, "Test@mail.Example-Co.in");
        // Seven characters, above the six minimum, and the same in both password fields.
        type(signup, R.id.et_signup_password, "secret1");
        type(signup, R.id.et_signup_confirmpass, "secret1");
        type(signup, R.id.et_signup_company, "Test Co");
        // Row 0 of each spinner is Select, so these rows pick real entries;
        // signUpOpensOtpScreenWithTheReply checks that they reach the server as ids 1, 2 and 3.
        chooseSpinnerRow(signup.findViewById(R.id.sp_signup_country), 1);
        chooseSpinnerRow(signup.findViewById(R.id.sp_signup_state), 2);
        chooseSpinnerRow(signup.findViewById(R.id.sp_signup_city), 1);
    }

    /** The OTP screen as SignupAct starts it. */
    static Intent otpScreen(JSONObject registered) throws Exception {
        // The extra keys are the ones SignupAct puts in its bundle. The OTP, id and mobile come
        // from the registration reply, and the rest are fixed form values.
        return new Intent(RuntimeEnvironment.getApplication(), OTPVerificationActivity.class)
                .putExtra("otp", registered.getString("sms_otp")).putExtra("user_id", registered.getString("id"))
                .putExtra("mobile", registered.getString("mobile")).putExtra("name", "Test User")
                .putExtra("email", "test@example.com").putExtra("pass", "secret1").putExtra("confirmpass", "secret1")
                .putExtra("companyname", "Test Co").putExtra("country", "1").putExtra("state", "1").putExtra("city", "1");
    }

    static boolean logsIn(String mobile, String password) throws Exception {
        // Posts straight to the login endpoint and reports its status, so a test can check server
        // state without going through the login screen.
        return post("user_login", "mobile", mobile, "password", password).getBoolean("status");
    }

    @Test
    public void logInWithMobileAndPassword() throws Exception {
        JSONObject user = newAccount();
        LoginActivity login = openLogin();
        type(login, R.id.etloginusername, user.getString("mobile"));
        type(login, R.id.etloginpassword, "secret1");
        click(login, R.id.btn_login);

        // A successful login opens HomeActivity, stores the account's id and mobile in
        // UserSession, and finishes the login screen.
        follow(awaitStarted(), HomeActivity.class);
        UserSession session = new UserSession(app);
        assertTrue(session.isUserLoggedIn());
        assertEquals(user.getString("id"), session.getUserDetails().get(UserSession.KEY_USERID));
        assertEquals(user.getString("mobile"), session.getUserDetails().get(UserSession.KEY_MOBILENO));
        assertTrue(login.isFinishing());
    }

    @Test
    public void continueAsGuest() {
        LoginActivity login = openLogin();
        click(login, R.id.underlined_btn_skip);

        HomeActivity home = follow(shadowOf(app).getNextStartedActivity(), HomeActivity.class);
        assertFalse(new UserSession(app).isUserLoggedIn());
        // A guest's drawer has 11 rows, while logOutFromTheDrawer shows that a logged-in drawer
        // ends with a Logout row.
        assertEquals("guests have no Logout row", 11, drawerList(home).getAdapter().getCount());
    }

    @Test
    public void signUpOpensOtpScreenWithTheReply() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.txtsignup);
        SignupAct signup = follow(awaitStarted(), SignupAct.class);
        String mobile = newMobile();
        fillSignup(signup, mobile);
        click(signup, R.id.btn_register);

        Intent otpScreen = awaitStarted();
        assertEquals(OTPVerificationActivity.class.getName(), otpScreen.getComponent().getClassName());
        assertEquals(mobile, otpScreen.getStringExtra("mobile"));
        // The OTP and user id are the stub's: they verify this account, with the place picked.
        JSONObject verified = post("otp_submit", "mobile", mobile, "otp", otpScreen.getStringExtra("otp"));
        assertTrue(verified.toString(), verified.getBoolean("status"));
        JSONObject account = verified.getJSONObject("response");
        assertEquals(otpScreen.getStringExtra("user_id"), account.getString("id"));
        // The spinner rows chosen in fillSignup reached the server as the ids 1, 2 and 3, which
        // shows SignupAct mapped positions to ids correctly.
        assertEquals("1/2/3", account.getString("country_id") + "/" + account.getString("state_id")
                + "/" + account.getString("city_id"));
    }

    @Test
    public void verifySignUpOtpActivatesTheAccount() throws Exception {
        JSONObject registered = register(newMobile());
        String mobile = registered.getString("mobile");
        // Until the OTP is verified the account cannot log in; the same call succeeds after
        // verification.
        assertFalse(logsIn(mobile, "secret1"));
        OTPVerificationActivity screen = start(OTPVerificationActivity.class, otpScreen(registered));
        typeOtp(screen, registered.getString("sms_otp"), SIGNUP_OTP_BOXES);
        click(screen, R.id.btn_verify);

        follow(awaitStarted(), LoginActivity.class);
        // Read right after follow, the latest toast is the verification message shown on returning
        // to login.
        assertEquals("Mobile number verified. Please login", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn(mobile, "secret1"));
    }

    @Test
    public void resendSignUpOtpAfterTheCountdown() throws Exception {
        JSONObject registered = register(newMobile());
        OTPVerificationActivity screen = start(OTPVerificationActivity.class, otpScreen(registered));
        TextView resend = screen.findViewById(R.id.tv_resend_otp);
        // The resend link stays unclickable until countDown lets the countdown run out.
        assertFalse(resend.isClickable());
        countDown();
        assertTrue(resend.isClickable());
        click(screen, R.id.tv_resend_otp);
        assertEquals("OTP resent to " + registered.getString("mobile"), awaitToast());

        // The stub has replaced the code: the first one no longer verifies.
        ShadowToast.reset();
        typeOtp(screen, registered.getString("sms_otp"), SIGNUP_OTP_BOXES);
        click(screen, R.id.btn_verify);
        assertEquals("Invalid OTP", awaitToast());
        // A wrong code opens no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        String mobile = newAccount().getString("mobile");
        LoginActivity login = openLogin();
        click(login, R.id.text_forgotpass);
        ForgotPasswordAct forgot = follow(awaitStarted(), ForgotPasswordAct.class);
        type(forgot, R.id.mobileedt, mobile);
        click(forgot, R.id.btn_resetpassword);

        Intent started = awaitStarted();
        String first = started.getStringExtra("otp");
        // The forgot-password code is six digits and is handed to the next screen in the Intent.
        assertTrue(first, first.matches("\\d{6}"));
        assertFalse("a reset request logs no one in", new UserSession(app).isUserLoggedIn());
        ForgotPasswordVerificationAct verify = follow(started, ForgotPasswordVerificationAct.class);
        View screen = verify.getWindow().getDecorView();
        // The decor view's inner text covers the visible text on the screen, and the code must not
        // be among it.
        assertFalse("the code comes by SMS only", shadowOf(screen).innerText().contains(first));
        countDown();
        click(verify, R.id.tv_resend_otp_pass);
        assertEquals("OTP resent to " + mobile, awaitToast());
        // The new code, as the SMS would bring it: the one the screen now expects.
        String resent = ReflectionHelpers.getField(verify, "botp");
        assertTrue(resent, resent.matches("\\d{6}") && !resent.equals(first));
        assertFalse(shadowOf(screen).innerText().contains(resent));
        typeOtp(verify, resent, FORGOT_OTP_BOXES);
        click(verify, R.id.forgotpass_btn_verify);

        Intent changeScreen = awaitStarted();
        // Neither the verification screen's Intent nor the change screen's carries a password
        // extra.
        assertFalse("no password passes between the screens", started.hasExtra("password") || changeScreen.hasExtra("password"));
        ChangePasswordAct change = follow(changeScreen, ChangePasswordAct.class);
        // Started from the forgot flow, the change screen hides its old-password field, so only
        // the new password is typed.
        assertEquals("forgot mode hides the old password", View.GONE, change.findViewById(R.id.et_old_password).getVisibility());
        type(change, R.id.et_password_change, "newpass1");
        type(change, R.id.confirmPass, "newpass1");
        click(change, R.id.btn_save_password);
        follow(awaitStarted(), LoginActivity.class);
        assertTrue(logsIn(mobile, "newpass1"));
        // The old password is refused afterwards, so the password was replaced and not added
        // alongside.
        assertFalse(logsIn(mobile, "secret1"));
    }

    @Test
    public void changePasswordFromTheDrawer() throws Exception {
        JSONObject user = loggedIn();
        HomeActivity home = startHome();
        // Row 10 of the logged-in drawer opens the change-password screen, as the assertions below
        // check.
        tapDrawerRow(home, 10);

        Intent started = awaitStarted();
        assertEquals(user.getString("id"), started.getStringExtra("user_id"));
        // In "change" mode the old-password field is typed into, unlike the forgot flow above.
        assertEquals("change", started.getStringExtra("FragTagType"));
        ChangePasswordAct change = follow(started, ChangePasswordAct.class);
        type(change, R.id.et_old_password, "secret1");
        type(change, R.id.et_password_change, "secret2");
        type(change, R.id.confirmPass, "secret2");
        click(change, R.id.btn_save_password);
        assertEquals("Password changed successfully", awaitToast());
        // After a successful change the screen finishes itself.
        assertTrue(change.isFinishing());
        assertTrue(logsIn(user.getString("mobile"), "secret2"));
    }

    @Test
    public void logOutFromTheDrawer() throws Exception {
        loggedIn();
        HomeActivity home = startHome();
        assertEquals("Logout", lastDrawerRowTitle(home));
        // The last drawer row is Logout, so its index is the row count minus one.
        tapDrawerRow(home, drawerList(home).getAdapter().getCount() - 1);

        UserSession session = new UserSession(app);
        assertFalse(session.isUserLoggedIn());
        // Logging out removes the stored user id as well as the logged-in flag.
        assertNull(session.getUserDetails().get(UserSession.KEY_USERID));
        follow(awaitStarted(), LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void inactiveAccountIsLoggedOutOnHome() throws Exception {
        // Registered but never verified: the stub holds the account inactive.
        JSONObject registered = register(newMobile());
        UserSession session = new UserSession(app);
        // Stores the unverified account in UserSession as if it had logged in; only the id, name,
        // mobile and email are given.
        session.StoreUserDetails(registered.getString("id"), "Test User", "", registered.getString("mobile"),
                "test@example.com", "", "", "", "");
        HomeActivity home = startHome();

        // On finding the account inactive, HomeActivity shows a toast, clears the session, opens
        // the login screen and finishes.
        follow(awaitStarted(), LoginActivity.class);
        assertTrue(ShadowToast.showedToast("Account is not active"));
        assertFalse(session.isUserLoggedIn());
        assertTrue(home.isFinishing());
    }
}
