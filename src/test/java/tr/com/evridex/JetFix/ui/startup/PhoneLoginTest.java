/*
 * Walks LoginActivity through the first-time pages, phone log-in and registration against the test
 * backend. Verification codes are read back with lastCode for the phone, so a test can enter
 * either the right code or a deliberately wrong one. Tests that clear the first-time flag with
 * setFtu(app, false) see LoginActivity's own screens at once; the others see FTUActivity started
 * first. recreate stands for a rotation, and the controller's pause, save and stop for the user
 * being away.
 */
package tr.com.evridex.JetFix.ui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static tr.com.evridex.JetFix.ui.startup.StartupTests.*;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.api.JetFixApi;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.ui.ftu.FTUActivity;
import tr.com.evridex.JetFix.ui.login.LoginActivity;
import tr.com.evridex.JetFix.ui.login.LoginFragment;
import tr.com.evridex.JetFix.ui.login.PhoneNumberFragment;
import tr.com.evridex.JetFix.ui.login.RegisterFragment;
import tr.com.evridex.JetFix.ui.login.VerificationFragment;
import tr.com.evridex.JetFix.ui.splash.SplashActivity;
import tr.com.evridex.JetFix.utils.PrefsStorage;

/** Jobs 2-5: first-time pages, boarding, phone log-in and registration, and their checks. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        closeAll();
    }

    /**
     * Clears the first-time flag, then taps log in and log in with phone, which leaves the
     * activity on the phone number screen.
     */
    private LoginActivity openPhoneNumber() {
        PrefsStorage.setFtu(app, false);
        LoginActivity login = launch(LoginActivity.class, null);
        tap(login, R.id.loginTextView);
        tap(login, R.id.loginWithPhoneButton);
        return login;
    }

    /**
     * Waits for the verification screen, types the code the backend last sent to this phone, and
     * waits until SplashActivity starts, which the tests take as a finished log-in.
     */
    private void verify(LoginActivity login, String phone) {
        waitForScreen(login, VerificationFragment.class);
        type(login, R.id.verificationCodeEditText, TestSupport.servers().backend.lastCode(phone));
        waitForStart(login, SplashActivity.class);
    }

    @Test
    public void firstTimePagesPageOnAndTheLastOneCloses() {
        // A LoginActivity launched with the first-time flag still set starts FTUActivity. Each of
        // its four pages moves on with continue, and continue on the last page finishes the
        // activity.
        FTUActivity ftu = launch(FTUActivity.class, waitForStart(launch(LoginActivity.class, null), FTUActivity.class));
        ViewPager pager = ftu.findViewById(R.id.ftuViewPager);
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            // instantiateItem hands back the fragment the adapter holds for that page, which gives
            // access to that page's continue button.
            View current = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
            current.findViewById(R.id.continueButton).performClick();
            idle();
        }
        assertTrue(ftu.isFinishing());
    }

    @Test
    public void boardingRegisterShowsRegisterChoicesAndPhoneLeadsToTheForm() {
        PrefsStorage.setFtu(app, false);
        LoginActivity login = launch(LoginActivity.class, null);
        // Register switches the title to the register title, and phone then opens RegisterFragment
        // instead of the number screen.
        tap(login, R.id.registerButton);
        assertEquals(app.getString(R.string.titleRegister), text(login, R.id.titleTextView));
        tap(login, R.id.loginWithPhoneButton);
        assertTrue(shown(login, R.id.loginContainer) instanceof RegisterFragment);
    }

    @Test
    public void phoneLogInSendsTheMaskedNumberAndVerifiesTheCodeSentAgain() {
        // The API object is captured before log-in, so the test can show a new one is in place
        // after the token is stored.
        JetFixApi before = ((JetFixApplication) app).getAppStore();
        LoginActivity login = openPhoneNumber();
        type(login, R.id.phoneNumberEditText, "5321234567");
        // Ten digits are masked into groups of 3, 3 and 4, so "5321234567" shows as "532 123
        // 4567". verify looks the code up by the raw digits.
        assertEquals("532 123 4567", text(login, R.id.phoneNumberEditText));
        assertTrue(login.findViewById(R.id.continueButton).isEnabled());
        tap(login, R.id.continueButton);
        waitForScreen(login, VerificationFragment.class);

        // Send again shows a dialog until the new code has arrived. verify reads lastCode after
        // that, so the code entered is the resent one.
        tap(login, R.id.sendAgainButton);
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), "the new code");
        verify(login, "5321234567");
        // The stored auth token must belong to user "u1" on the backend.
        assertEquals("u1", TestSupport.servers().backend.userIdForToken(PrefsStorage.getAuthToken(app)));
        assertNotSame(before, ((JetFixApplication) app).getAppStore());
    }

    @Test
    public void wrongCodeShowsItsMessageAndTooManyGoBackToTheNumber() {
        LoginActivity login = openPhoneNumber();
        type(login, R.id.phoneNumberEditText, "5429876543");
        tap(login, R.id.continueButton);
        waitForScreen(login, VerificationFragment.class);
        String code = TestSupport.servers().backend.lastCode("5429876543");
        // The wrong code differs from the real one only in its first character. A leading 1
        // becomes 2 and anything else becomes 1, so "123456" gives "223456".
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);

        // The first wrong answer shows the error message and clears the field, and the second
        // clears it again. The third sends the flow back to the phone number screen.
        type(login, R.id.verificationCodeEditText, wrong);
        TestSupport.idleUntil(() -> visible(login.findViewById(R.id.errorCodeTextView)), "the code error");
        assertEquals(app.getString(R.string.errorVerificationCode), text(login, R.id.errorCodeTextView));
        assertEquals("", text(login, R.id.verificationCodeEditText));
        type(login, R.id.verificationCodeEditText, wrong);
        TestSupport.idleUntil(() -> text(login, R.id.verificationCodeEditText).isEmpty(), "the second answer");
        type(login, R.id.verificationCodeEditText, wrong);
        waitForScreen(login, PhoneNumberFragment.class);
    }

    @Test
    public void logInScreenStaysOverRotationWithoutFirstTimePagesAgain() {
        // With the flag still set, launching starts FTUActivity. After tapping log in and
        // recreating, LoginFragment is back with one back-stack entry, and FTUActivity is not
        // started again.
        LoginActivity login = launch(LoginActivity.class, null);
        waitForStart(login, FTUActivity.class);
        tap(login, R.id.loginTextView);
        login = recreate(login);
        assertTrue(shown(login, R.id.loginContainer) instanceof LoginFragment);
        assertEquals(1, login.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void numberCheckAnsweredAfterRotationOrWhileAwayOpensVerification() {
        // The number check is sent, the activity is recreated before the answer, and the check is
        // sent again. The activity is then paused, saved and stopped, and the verification screen
        // must still appear once the answer arrives.
        LoginActivity login = openPhoneNumber();
        type(login, R.id.phoneNumberEditText, "5321234567");
        login.findViewById(R.id.continueButton).performClick();
        login = recreate(login);
        type(login, R.id.phoneNumberEditText, "5321234567");
        login.findViewById(R.id.continueButton).performClick();
        controller(login).pause().saveInstanceState(new android.os.Bundle()).stop();
        waitForScreen(login, VerificationFragment.class);
    }

    @Test
    public void emptyNumberIsRefusedWithItsMessage() {
        LoginActivity login = openPhoneNumber();
        // An empty number is refused without leaving the screen. It gets the warning toast and the
        // warning background, compared by constant state, and the number screen stays.
        tap(login, R.id.continueButton);
        assertEquals(app.getString(R.string.phoneNumberWarning), lastToast());
        assertEquals(ContextCompat.getDrawable(app, R.drawable.box_warning_edit_text_style).getConstantState(),
                login.findViewById(R.id.phoneNumberEditText).getBackground().getConstantState());
        assertTrue(shown(login, R.id.loginContainer) instanceof PhoneNumberFragment);
    }

    @Test
    public void unknownNumberLeadsToRegistrationWithTheNumberFilledIn() {
        LoginActivity login = openPhoneNumber();
        // "5550009999" is unknown to the backend, so the flow moves to RegisterFragment with that
        // number already masked into the phone field.
        type(login, R.id.phoneNumberEditText, "5550009999");
        tap(login, R.id.continueButton);
        waitForScreen(login, RegisterFragment.class);
        assertEquals("555 000 9999", text(login, R.id.phoneEditText));
    }

    @Test
    public void registrationSendsTheFormThenVerifiesThePhone() {
        PrefsStorage.setFtu(app, false);
        LoginActivity login = launch(LoginActivity.class, null);
        tap(login, R.id.registerButton);
        tap(login, R.id.loginWithPhoneButton);
        // The terms link starts a web view activity, and its finestwebview.url extra holds the
        // agreement address.
        tap(login, R.id.termsOfUseText);
        assertEquals("https://portal.example/home/useragreement",
                org.robolectric.Shadows.shadowOf(login).getNextStartedActivity().getStringExtra("finestwebview.url"));

        type(login, R.id.nameEditText, "Ali");
        type(login, R.id.lastNameEditText, "Kaya");
        type(login, R.id.emailEditText, "ali.kaya@ornek.com.tr");
        type(login, R.id.phoneEditText, "5550001001");
        tap(login, R.id.continueButton);
        // After the form is sent, the same verify step completes sign-up. Any user id for the
        // stored token shows the account now exists.
        verify(login, "5550001001");
        assertTrue(TestSupport.servers().backend.userIdForToken(PrefsStorage.getAuthToken(app)) != null);
    }

    @Test
    public void registrationRefusesShortOrEmptyFieldsWithoutSending() {
        PrefsStorage.setFtu(app, false);
        LoginActivity login = launch(LoginActivity.class, null);
        tap(login, R.id.registerButton);
        tap(login, R.id.loginWithPhoneButton);
        // "Al", "K" and "555" are too short and the email is left empty, so all four fields must
        // get the warning background. No dialog means nothing was sent.
        type(login, R.id.nameEditText, "Al");
        type(login, R.id.lastNameEditText, "K");
        type(login, R.id.phoneEditText, "555");
        tap(login, R.id.continueButton);
        for (int id : new int[]{R.id.nameEditText, R.id.lastNameEditText, R.id.emailEditText, R.id.phoneEditText}) {
            assertEquals(ContextCompat.getDrawable(app, R.drawable.box_warning_edit_text_style).getConstantState(),
                    login.findViewById(id).getBackground().getConstantState());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
