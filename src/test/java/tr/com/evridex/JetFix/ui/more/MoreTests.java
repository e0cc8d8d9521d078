/*
 * Helpers for the More area's tests. tap and advance move the paused main looper forward. pick
 * taps an item of the latest MaterialDialog list once that item is bound. idleUntilAnswered reads
 * a factory's static clientBuilder by reflection to watch the OkHttp dispatcher its clients share.
 */
package tr.com.evridex.JetFix.ui.more;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import com.afollestad.materialdialogs.MaterialDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;

/** Small helpers for the More area's tests: the app's toast text, clicks, its list dialogs. */
final class MoreTests {

    private MoreTests() {
    }

    /** Text of the last toast (the app's toasts carry it in messageTextView). */
    static String lastToast() {
        // Unlike the detail helper, this one expects a toast to have been shown already.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView)).getText().toString();
    }

    /** Clicks and lets the click listener's debounce reset, as between two taps. */
    static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets 200 ms of the (paused) test clock pass: Picasso and the list layout wait on it. */
    static void advance() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps an item of the shown list dialog. */
    static void pick(int position) {
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // List items bind after the dialog lays out, so the wait polls until a holder exists at
        // the position.
        TestSupport.idleUntil(() -> items.findViewHolderForAdapterPosition(position) != null, "dialog items");
        tap(items.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Idles until every request sent through a client of the factory (ApiFactory, PlacesApiFactory)
     * is answered and its callback has run: the factory's clients share their builder's dispatcher.
     */
    static void idleUntilAnswered(Class<?> factory) throws ReflectiveOperationException {
        // clientBuilder is a static field, hence get(null). A client built from it has the
        // dispatcher that the factory's clients share.
        Field builder = factory.getDeclaredField("clientBuilder");
        builder.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient.Builder) builder.get(null)).build().dispatcher();
        // Running plus queued calls reaching zero means no request is in flight. The idle that
        // follows lets the callbacks posted to the main looper run.
        TestSupport.idleUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0, "answers");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
