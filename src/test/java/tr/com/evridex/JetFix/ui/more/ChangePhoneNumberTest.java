/*
 * Walks through changing the signed-in user's phone number, using the test backend's lastCode to
 * get the verification code it issued. The first test checks that Continue stays disabled until
 * the number is complete, that a wrong code is refused and cleared, and that send again issues a
 * new code. It then checks that the right code finishes the screen with the session holding the
 * new number. The second test checks that the code step, a fragment on the back stack, survives a
 * recreate.
 */
package tr.com.evridex.JetFix.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tr.com.evridex.JetFix.ui.more.MoreTests.lastToast;
import static tr.com.evridex.JetFix.ui.more.MoreTests.tap;

import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.backend.BackendServer;
import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.ui.more.changePhoneNumber.ChangePhoneNumberActivity;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneNumberTest {

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @Test
    public void newNumberIsVerifiedWithItsCodeAndShownInTheProfile() {
        JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();
        BackendServer backend = TestSupport.servers().backend;
        String oldNumber = TestSupport.signIn(app);
        // signIn returns the old number. Dropping its first two characters and adding "5" in front
        // and "7" at the end keeps the length and changes the number. For example, 5321234567
        // becomes 5212345677.
        String newNumber = "5" + oldNumber.substring(2) + "7";
        ChangePhoneNumberActivity activity = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        EditText number = activity.findViewById(R.id.phoneNumberEditText);
        // Nine characters, one short of the full number, must leave Continue disabled.
        number.setText(newNumber.substring(0, 9));
        assertFalse(activity.findViewById(R.id.continueButton).isEnabled());
        number.setText(newNumber);
        assertTrue(activity.findViewById(R.id.continueButton).isEnabled());
        tap(activity.findViewById(R.id.continueButton));
        TestSupport.idleUntil(() -> activity.findViewById(R.id.verificationCodeEditText) != null, "code screen");
        // The first code is kept so the later wait can tell when a second, different code has been
        // issued.
        String firstCode = backend.lastCode(newNumber);
        // Send again starts out disabled when the code step appears.
        assertFalse(activity.findViewById(R.id.sendAgainButton).isEnabled());

        EditText code = activity.findViewById(R.id.verificationCodeEditText);
        code.setText("123");
        tap(activity.findViewById(R.id.continueButton));
        // The code field being cleared is the sign that the wrong code was refused.
        TestSupport.idleUntil(() -> code.getText().length() == 0, "wrong code refused");
        assertEquals("Doğrulama kodu hatalı.", lastToast());

        // "send again" opens after a 119 s countdown, which the test does not wait for.
        tap(activity.findViewById(R.id.sendAgainButton));
        // Comparing with firstCode waits until the resend has reached the backend, not just until
        // the tap has run.
        TestSupport.idleUntil(() -> !firstCode.equals(backend.lastCode(newNumber)), "new code");
        code.setText(backend.lastCode(newNumber));
        tap(activity.findViewById(R.id.continueButton));
        TestSupport.idleUntil(activity::isFinishing, "verified");
        assertEquals(newNumber, app.getUserSession().getPhoneNumber());
    }

    @Test
    public void theCodeStepOutlivesARotation() {
        // Builds the number the same way as the first test, but ends it in 8.
        String number = "5" + TestSupport.signIn(RuntimeEnvironment.getApplication()).substring(2) + "8";
        ActivityController<ChangePhoneNumberActivity> screen = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.phoneNumberEditText)).setText(number);
        tap(screen.get().findViewById(R.id.continueButton));
        TestSupport.idleUntil(() -> screen.get().findViewById(R.id.verificationCodeEditText) != null, "code screen");
        // recreate destroys and rebuilds the activity the way a configuration change does. The
        // code fragment must come back with the single back stack entry it was added with.
        screen.recreate();
        assertTrue(screen.get().findViewById(R.id.verificationCodeEditText) != null);
        assertEquals(1, screen.get().getSupportFragmentManager().getBackStackEntryCount());
    }
}
