/*
 * Drives the log-in screen's Facebook and Google buttons under Robolectric and answers each
 * provider's sign-in screen by hand with a result code and an account intent. signIn launches
 * LoginActivity, taps through to the provider button and feeds the result back.
 * registerAndComeBack then checks three steps: an unknown account lands on RegisterFragment,
 * finishing the form opens SplashActivity, and a second sign-in with the same account reaches the
 * same backend user. Every activity comes from StartupTests.launch, so the @After closeAll ends it
 * before the next test.
 */
package tr.com.evridex.JetFix.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.startup.StartupTests.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.ui.login.LoginActivity;
import tr.com.evridex.JetFix.ui.login.RegisterFragment;
import tr.com.evridex.JetFix.ui.splash.SplashActivity;
import tr.com.evridex.JetFix.utils.PrefsStorage;

/** Jobs 6 and 7: Facebook and Google log-in through the sign-in stand-ins, registering unknown users. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        // Runs once, before the first test of the class, for all of its tests.
        TestSupport.startServers();
    }

    @After
    public void close() {
        closeAll();
    }

    /** Taps the provider's button on the log-in screen and answers its sign-in screen with the result. */
    private LoginActivity signIn(int button, int resultCode, Intent result) {
        // Clears the first-use flag before the screen is created; UtilsTest shows that this flag
        // defaults to true.
        PrefsStorage.setFtu(app, false);
        LoginActivity login = launch(LoginActivity.class, null);
        tap(login, R.id.loginTextView);
        tap(login, button);
        // The provider's button started its sign-in screen for result. Taking that intent and
        // answering it delivers resultCode and result to the activity, as the sign-in screen
        // would.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, resultCode, result);
        return login;
    }

    private void registerAndComeBack(int button, Intent account, String phone) {
        LoginActivity login = signIn(button, Activity.RESULT_OK, account);
        waitForScreen(login, RegisterFragment.class);
        // The form is prefilled from the account's "last_name", e.g. "Şahin" for the Facebook
        // account.
        assertEquals(account.getStringExtra("last_name"), text(login, R.id.lastNameEditText));
        type(login, R.id.phoneEditText, phone);
        tap(login, R.id.continueButton);
        waitForStart(login, SplashActivity.class);
        // Recorded so the second sign-in can be checked to reach this same user rather than a new
        // one.
        String user = TestSupport.servers().backend.userIdForToken(PrefsStorage.getAuthToken(app));
        // Ends the first LoginActivity and empties the started list, so signIn launches a fresh
        // one.
        closeAll();

        // the same account is known now: it logs straight in
        waitForStart(signIn(button, Activity.RESULT_OK, account), SplashActivity.class);
        assertEquals(user, TestSupport.servers().backend.userIdForToken(PrefsStorage.getAuthToken(app)));
    }

    @Test
    public void facebookUnknownUserRegistersThenLogsIn() {
        registerAndComeBack(R.id.loginWithFacebookButton,
                account("fb-1001", "fb-token-1001", "Elif", "Şahin", "elif.sahin@ornek.com.tr"), "5550001002");
    }

    @Test
    public void googleUnknownUserRegistersThenLogsIn() {
        registerAndComeBack(R.id.loginWithGoogleButton,
                account("g-2001", "g-id-token-2001", "Can", "Öztürk", "can.ozturk@ornek.com.tr"), "5550001003");
    }

    @Test
    public void cancelledSignInsShowTheProvidersMessage() {
        signIn(R.id.loginWithFacebookButton, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.facebook_error), lastToast());
        closeAll();
        signIn(R.id.loginWithGoogleButton, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.google_error), lastToast());
    }

    @Test
    public void googleLoginRefusedForAnotherReasonShowsGeneralFailure() {
        LoginActivity login = signIn(R.id.loginWithGoogleButton, Activity.RESULT_OK,
                account("g-2002", null, "Can", "Öztürk", "can.o@ornek.com.tr"));
        // lastToast needs a toast to exist, so the test waits until the refusal has come back and
        // been shown.
        TestSupport.idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null, "a message");
        assertEquals(app.getString(R.string.generalFailure), lastToast());
    }

    @Test
    public void facebookRegistrationAnsweredAfterRotationStillSignsIn() {
        LoginActivity login = signIn(R.id.loginWithFacebookButton, Activity.RESULT_OK,
                account("fb-1004", "fb-token-1004", "Ece", "Yılmaz", "ece.yilmaz@ornek.com.tr"));
        waitForScreen(login, RegisterFragment.class);
        type(login, R.id.phoneEditText, "5550001004");
        // Clicked without tap's idle, so the registration answer is still pending when the
        // activity is recreated and must reach the new one.
        login.findViewById(R.id.continueButton).performClick();
        waitForStart(recreate(login), SplashActivity.class);
        assertNotNull(TestSupport.servers().backend.userIdForToken(PrefsStorage.getAuthToken(app)));
    }
}
