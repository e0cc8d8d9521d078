/*
 * Shared helpers that open screens through Robolectric, click views and read what the app showed.
 * Every screen opened through open goes into a static list, so closeAll, run from @After, can
 * pause, stop and destroy it. started and launch pair up to follow navigation: started takes the
 * next intent an activity fired, and launch checks that the intent names the expected class before
 * opening it. tap and tapRow idle the main looper after each click, so posted work runs before the
 * test looks.
 */
package tr.com.evridex.JetFix.ui.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;

/** Small helpers for the company detail tests: open a company, tap its rows, toasts, started screens. */
final class DetailTests {

    /** Action rows of the detail screen, in MenuItems order. */
    static final int CONVERSATION = 0, CALL = 1, CALL_ME = 2, COMPLAINT = 3, NAVIGATION = 4;

    /** Screens the tests opened; the detail screen listens on EventBus until it is destroyed. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private DetailTests() {
    }

    /** Call from @After: destroys the screens the test opened, as leaving them does. */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Each controller goes through pause and stop before destroy, the order Android uses
            // when a screen is left.
            controller.pause().stop().destroy();
        }
        // The list is static and outlives a test, so it is cleared to keep the next test from
        // destroying the same controllers again.
        opened.clear();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen to resumed and visible before it is recorded for closeAll.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the detail screen as a company row does (COMPANY_ID) and waits for the company. */
    static CompanyDetailsActivity openCompany(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailsActivity.class).putExtra("COMPANY_ID", id);
        CompanyDetailsActivity activity = open(CompanyDetailsActivity.class, intent);
        // The header shows the name only once the company has loaded, so this check doubles as the
        // wait for the load. The name is also the wait's label.
        TestSupport.idleUntil(() -> name.equals(text(activity, R.id.toolbarHeaderTextView)), name);
        return activity;
    }

    static void tapRow(Activity activity, int row) {
        RecyclerView rows = activity.findViewById(R.id.companyDetailRecyclerView);
        // Scrolling makes the adapter bind the row, and idling lets the layout pass run. Without
        // both, findViewHolderForAdapterPosition can return null for a row that is off screen.
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        tap(rows.findViewHolderForAdapterPosition(row).itemView);
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the id is not in the activity's layout, which lets waits poll before
        // the view exists.
        return view == null ? null : view.getText().toString();
    }

    /** Clicks and lets the click listener's debounce reset, as between two taps. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the last toast (the app's toasts carry it in messageTextView). */
    static String lastToast() {
        // Returns null when no toast has been shown yet, so callers can compare against it without
        // a check of their own.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView)).getText().toString();
    }

    /** The next screen the activity started (fails when it started none). */
    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return intent;
    }

    /** Opens the started screen as the system would. */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // The class names are compared so that an intent for another screen fails here, reporting
        // the screen it did start, instead of opening the wrong activity.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return open(type, intent);
    }
}
