/*
 * Static helpers shared by the start-up tests. launch builds each activity through setup and
 * records its controller in a shared list, which closeAll, controller and recreate all read. tap,
 * type and shown idle the main looper so posted work has run before the test looks, and the
 * waitFor helpers poll through TestSupport.idleUntil. Because the list is static, each test class
 * must call closeAll after every test.
 */
package tr.com.evridex.JetFix.ui.startup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;

/** Helpers for the start-up area's tests: activities closed after each test, taps, typing, toasts. */
final class StartupTests {
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private StartupTests() {
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before it is handed
        // back.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Destroys what the test started, so its EventBus subscribers and timers end with it. */
    static void closeAll() {
        for (ActivityController<?> controller : started) controller.close();
        // Cleared so a later closeAll does not close the same controllers again.
        started.clear();
    }

    static ActivityController<?> controller(Activity activity) {
        // Matched by identity. After recreate the controller holds the new activity, so the old
        // one is no longer found.
        for (ActivityController<?> controller : started) if (controller.get() == activity) return controller;
        throw new IllegalArgumentException("not started by launch");
    }

    /** Recreates the activity as a rotation does; returns the new one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreate(T activity) {
        return (T) controller(activity).recreate().get();
    }

    static void idle() {
        // Runs what is due now on the main looper; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets ButterKnife's click debounce reset, as between two taps. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Fragment shown(FragmentActivity activity, int container) {
        idle();
        // Idles first so that pending fragment transactions have been committed.
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    static void waitForScreen(FragmentActivity activity, Class<? extends Fragment> type) {
        TestSupport.idleUntil(() -> type.isInstance(shown(activity, R.id.loginContainer)), type.getSimpleName());
    }

    /** The first start of that activity, once it is started (other starts before it are passed over). */
    static Intent waitForStart(Activity activity, Class<? extends Activity> type) {
        TestSupport.idleUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // A start of another activity, or an implicit intent such as the Facebook log-in
            // action, is consumed, and polling goes on.
            if (next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName()))) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        }, type.getSimpleName());
        // Removes the matching start from the queue, so a second waitForStart needs a new start.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String lastToast() {
        // Reads the toast's custom view, so only toasts with a messageTextView work; it throws
        // when no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView)).getText().toString();
    }

    /** A signed-in account as the Facebook and Google stand-ins read it from the result intent. */
    static Intent account(String id, String token, String firstName, String lastName, String email) {
        // A null token is stored as a null extra, which LoginManager turns into onError.
        return new Intent().putExtra("id", id).putExtra("token", token).putExtra("first_name", firstName)
                .putExtra("last_name", lastName).putExtra("email", email);
    }

    static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
