/*
 * Drives the call-me-back form of company c1's detail screen under Robolectric, against test
 * servers started once for the class. Before each test the user signs in, the company is opened,
 * the call-me row is tapped, and the test waits until the category spinner holds four entries. The
 * helpers select and pick set the spinners and the date and hour pickers, then idle the main
 * looper so the form reacts before the asserts run. After each test the injected backend failure
 * is cleared and the opened screens are closed.
 */
package tr.com.evridex.JetFix.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.CALL_ME;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.lastToast;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.openCompany;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tap;
import static tr.com.evridex.JetFix.ui.detail.DetailTests.tapRow;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;

/** Job 17: the call-me-back form. */
@RunWith(RobolectricTestRunner.class)
public class CallRequestTest {

    /**
     * Set in openForm before every test. The last test reopens the form and looks the submit
     * button up again rather than relying on this field.
     */
    private CompanyDetailsActivity activity;
    private View submit;

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        // fail(null, 0) clears any failure a test injected, as the complaints paging test also
        // relies on. Without it, a refused categories call would carry into the next test's
        // openForm.
        TestSupport.servers().backend.fail(null, 0);
        DetailTests.closeAll();
    }

    @Before
    public void openForm() {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        activity = openCompany("c1", "Anadolu Telekom");
        tapRow(activity, CALL_ME);
        Spinner categories = activity.findViewById(R.id.categorySpinner);
        // Waits until the categories request has finished, meaning the adapter exists and holds
        // four entries. Only then do positions 1 and 2, used by the tests, exist.
        TestSupport.idleUntil(() -> categories.getAdapter() != null && categories.getCount() == 4, "categories");
        submit = activity.findViewById(R.id.submitButton);
    }

    private void select(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // setSelection delivers the item-selected callback through the main looper. Idling runs it
        // now, so visibility and the submit state are up to date before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker by its row and answers it as its OK button does. */
    private void pick(int row, int... value) {
        tap(activity.findViewById(row));
        // The date and hour pickers share the tag CallRequestFragment, so the one the tapped row
        // opened is told apart by its type.
        Object picker = activity.getFragmentManager().findFragmentByTag("CallRequestFragment");
        // For a date, value is year, month and day, with the month zero-based as Calendar gives
        // it. For an hour, value is hour and minute, and seconds are always 0. The listener is
        // called directly, as the picker's OK button would call it.
        if (picker instanceof DatePickerDialog) {
            ((DatePickerDialog) picker).getOnDateSetListener().onDateSet((DatePickerDialog) picker, value[0], value[1], value[2]);
        } else {
            ((TimePickerDialog) picker).getOnTimeSetListener().onTimeSet((TimePickerDialog) picker, value[0], value[1], 0);
        }
        ((android.app.DialogFragment) picker).dismiss();
        // Dismissing and idling shows the chosen value in the form. It also means the next pick
        // finds the newly opened picker rather than this one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickTomorrowFromTenToEleven() {
        // Calendar.add rolls over the month and year, so the date is valid on any day the test
        // runs; for example, 31 December gives 1 January of the next year.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(R.id.dateLinearLayout, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        pick(R.id.startHourLinearLayout, 10, 0);
        pick(R.id.endHourLinearLayout, 11, 0);
    }

    @Test
    public void aScheduledCallRequestIsSentAndTheFormCleared() {
        // Position 3 of the way spinner is the scheduled way, which shows the date and hour block
        // checked on the next line.
        select(R.id.categorySpinner, 2);
        select(R.id.callRequestWaySpinner, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dateAndHourLinearLayout).getVisibility());
        pickTomorrowFromTenToEleven();
        assertEquals("10:00", DetailTests.text(activity, R.id.startHourTextView));
        tap(submit);
        // The request goes to the backend asynchronously, so the test waits for the confirmation
        // toast.
        TestSupport.idleUntil(() -> activity.getString(R.string.callRequestDone).equals(lastToast()), "the request sent");
        // After sending, submit is disabled again and the date text is back to its hint, showing
        // the form was reset.
        assertFalse(submit.isEnabled());
        assertEquals(activity.getString(R.string.callMeDayHint), DetailTests.text(activity, R.id.dateTextView));
    }

    @Test
    public void submitNeedsCategoryAndWayAndForTheScheduledWayDateAndHours() {
        // A way alone leaves submit disabled until a category is chosen too. Switching to the
        // scheduled way (3) disables it again until a date and both hours are set.
        select(R.id.callRequestWaySpinner, 1);
        assertFalse(submit.isEnabled());
        select(R.id.categorySpinner, 1);
        assertTrue(submit.isEnabled());
        select(R.id.callRequestWaySpinner, 3);
        assertFalse(submit.isEnabled());
        pickTomorrowFromTenToEleven();
        assertTrue(submit.isEnabled());
    }

    @Test
    public void hoursAreRefusedBeforeADate() {
        select(R.id.callRequestWaySpinner, 3);
        // With no date picked, tapping an hour row only shows the warning toast.
        tap(activity.findViewById(R.id.startHourLinearLayout));
        assertEquals(activity.getString(R.string.selectDateFirstWarning), lastToast());
    }

    @Test
    public void categoriesRefusedByTheServerShowItsMessage() {
        // The categories call is refused with 500. The back button returns to the detail screen,
        // and the row is tapped again so the categories are fetched anew and fail.
        TestSupport.servers().backend.fail("categories", 500);
        tap(activity.findViewById(R.id.toolBarBackButton));
        TestSupport.idleUntil(() -> "Anadolu Telekom".equals(DetailTests.text(activity, R.id.toolbarHeaderTextView)), "the company");
        tapRow(activity, CALL_ME);
        // The toast shows the message that came with the refusal. Submit stays disabled because no
        // category can be chosen.
        TestSupport.idleUntil(() -> "Beklenmeyen bir hata oluştu.".equals(lastToast()), "the server's message");
        assertFalse(activity.findViewById(R.id.submitButton).isEnabled());
    }
}
