/*
 * Tests the complaints tab of MainActivity, ComplaintActivity and the new-complaint form against
 * the servers TestSupport starts. Activities are built through launch, which records their
 * controllers, and close shuts them after each test and clears the backend's fail switch. Votes
 * and searches finish asynchronously, so waits go through TestSupport.idleUntil and poll either
 * the views or the server through the app's API client. Some tests use ReflectionHelpers to reach
 * inside the screens: they read the tab's complaints list, call the refresh listener directly, or
 * swap the appStore client for a slow or refused one.
 */
package tr.com.evridex.JetFix.ui.complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.api.ApiFactory;
import tr.com.evridex.JetFix.api.JetFixApi;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.model.Question;
import tr.com.evridex.JetFix.model.QuestionDetail;
import tr.com.evridex.JetFix.models.api.backend.request.CompanyDetailsRequest;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.ui.main.MainActivity;
import tr.com.evridex.JetFix.utils.ISO8601;
import tr.com.evridex.JetFix.utils.PrefsStorage;

/** Jobs 20-22: the complaints tab, a complaint's detail and a new complaint, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every activity a test built, closed after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void close() {
        // Closing each controller ends its activity, so no screen carries into the next test.
        for (ActivityController<?> controller : started) controller.close();
        TestSupport.servers().backend.fail(null, 0);
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent waitForStart(Activity activity, Class<? extends Activity> type) {
        // Waits until the next started activity is of the given type. peek leaves it queued, and
        // the type's simple name labels the wait.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                && type.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()), type.getSimpleName());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String toast() {
        // The app's toasts use a custom view, so the text is read from its messageTextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageTextView)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A client whose token the server no longer knows, as after the session has expired. */
    private JetFixApi expiredSession() {
        PrefsStorage.saveAuthToken(app, "expired");
        return ApiFactory.createJetFixApi(app);
    }

    private JetFixApi api() {
        return ((JetFixApplication) app).getAppStore();
    }

    /** The complaints tab of the main screen, once its first page is shown. */
    private ComplaintFragment complaintsTab() {
        MainActivity main = launch(MainActivity.class, null);
        // Item 1 of the bottom navigation is the complaints tab.
        main.mBottomNavigation.setCurrentItem(1);
        ComplaintFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ComplaintFragment) tab = (ComplaintFragment) f;
        }
        // Copied into a final local so the lambda can read it.
        ComplaintFragment shown = tab;
        // A visible list with at least one row means the first page has arrived.
        TestSupport.idleUntil(() -> shown.recyclerView.getVisibility() == View.VISIBLE
                && shown.recyclerView.getAdapter() != null && shown.recyclerView.getAdapter().getItemCount() > 0, "the first page");
        return shown;
    }

    private static void search(ComplaintFragment tab, String q, int rows) {
        tab.mSearchEditText.setText(q);
        // Waits for the exact count for the query; for example, a tag with 21 complaints shows 20
        // rows, one page.
        TestSupport.idleUntil(() -> tab.recyclerView.getVisibility() == View.VISIBLE
                && tab.recyclerView.getAdapter().getItemCount() == rows, rows + " rows for " + q);
    }

    private static Question row(ComplaintFragment tab, int position) {
        // Reads the fragment's private complaints field, the list behind the adapter, so rows can
        // be checked as Question objects.
        return ReflectionHelpers.<List<Question>>getField(tab, "complaints").get(position);
    }

    private static void tapRow(ComplaintFragment tab, int position, int id) {
        View row = tab.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    private QuestionDetail onServer(String id) throws IOException {
        // Reads the complaint straight from the server through the app's own client.
        return api().getComplaint(id).execute().body().getData();
    }

    /** Waits for a vote to reach the server, as a user's next tap comes after it. */
    private void waitForVote(String id, Question.Vote vote) {
        TestSupport.idleUntil(() -> {
            try {
                // Compares the server's engagement status with the vote's numeric value.
                return onServer(id).getEngagementStatus() == vote.getValue();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }, vote + " on the server");
    }

    /** Files 21 complaints whose titles start with a new tag, one more than a page; returns the tag. */
    private String twentyOneComplaints() throws IOException {
        // nanoTime makes the tag new on each run, so searching for it finds exactly these 21
        // complaints.
        String tag = "Sayfa" + System.nanoTime();
        for (int i = 0; i < 21; i++) {
            CompanyDetailsRequest request = new CompanyDetailsRequest();
            request.setCompanyId("c4");
            request.setTitle(tag + " " + i);
            request.setDescription("Sayfalama denemesi");
            // Each complaint is filed for company c4 through the API, without using the form.
            assertTrue(api().submitComplaint(request).execute().isSuccessful());
        }
        return tag;
    }

    private static boolean failureShown(String message) {
        // True if any custom toast showed this text in messageTextView, not only the latest one.
        return ShadowToast.showedCustomToast(message, R.id.messageTextView);
    }

    @Test
    public void tabSearchesPagesAndRefreshes() throws IOException {
        TestSupport.signIn(app);
        String tag = twentyOneComplaints();
        ComplaintFragment tab = complaintsTab();

        // The first page shows 20 of the 21 tagged complaints; scrolling to row 19 fetches the one
        // left over.
        search(tab, tag, 20);
        tab.recyclerView.scrollToPosition(19);
        TestSupport.idleUntil(() -> tab.recyclerView.getAdapter().getItemCount() == 21 && row(tab, 20) != null, "the second page");
        // The row left for the second page must be number 0, the first one filed.
        assertEquals(tag + " 0", row(tab, 20).getTitle());

        // Calls the SwipeRefreshLayout's private mListener directly, as a pull would. The list
        // then goes back to page 0 with 20 rows.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(tab.swipeRefresh, "mListener").onRefresh();
        TestSupport.idleUntil(() -> tab.recyclerView.getAdapter().getItemCount() == 20, "page 0 again");
        // A new search after the refresh must still work, finding the single seeded complaint.
        search(tab, "kargom hasarlı", 1);
        assertEquals("Kargom hasarlı teslim edildi", row(tab, 0).getTitle());
    }

    @Test
    public void aFailedPageDropsItsLoadingRowAndIsAskedForAgain() throws IOException {
        TestSupport.signIn(app);
        String tag = twentyOneComplaints();
        ComplaintFragment tab = complaintsTab();
        search(tab, tag, 20);
        // Status 0 fails the next complaints request. The failure toast then shows, and the count
        // returns to 20 as the loading row goes.
        TestSupport.servers().backend.fail("complaints", 0);
        tab.recyclerView.scrollToPosition(19);
        TestSupport.idleUntil(() -> failureShown("Başarısız") && tab.recyclerView.getAdapter().getItemCount() == 20, "the failed page");

        TestSupport.servers().backend.fail(null, 0);
        // Scrolling to the top, idling and scrolling back to 19 asks for the same page again once
        // the server answers.
        tab.recyclerView.scrollToPosition(0);
        idle();
        tab.recyclerView.scrollToPosition(19);
        TestSupport.idleUntil(() -> tab.recyclerView.getAdapter().getItemCount() == 21 && row(tab, 20) != null, "the page again");
        assertEquals(tag + " 0", row(tab, 20).getTitle());
    }

    @Test
    public void anErrorStatusStopsTheProgressBarAndTheRefreshSpinner() {
        TestSupport.signIn(app);
        ComplaintFragment tab = complaintsTab();
        TestSupport.servers().backend.fail("complaints", 500);
        // Refreshing is set by hand before the failing search, so the test can see the failure
        // turn it off.
        tab.swipeRefresh.setRefreshing(true);
        tab.mSearchEditText.setText("kargom");
        TestSupport.idleUntil(() -> failureShown("Başarısız"), "the failure message");
        assertEquals(View.GONE, tab.progressBar.getVisibility());
        assertEquals(View.VISIBLE, tab.recyclerView.getVisibility());
        assertFalse(tab.swipeRefresh.isRefreshing());
    }

    /** The backend client, with the search for slow answered a second late, as over a slow network. */
    private static JetFixApi slowFor(String slow) {
        // Delays by one second only the requests whose q parameter equals slow. An interruption is
        // wrapped in an IOException because intercept may throw no other checked exception.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (slow.equals(chain.request().url().queryParameter("q"))) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        }).build();
        // Points at the backend's URL and reads Date fields with ISO8601, so its answers parse
        // like the app's.
        return new Retrofit.Builder().baseUrl(TestSupport.servers().backend.url()).client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapter(Date.class, new ISO8601()).create()))
                .build().create(JetFixApi.class);
    }

    @Test
    public void aSlowEarlierSearchDoesNotReplaceTheLaterOne() {
        TestSupport.signIn(app);
        ComplaintFragment tab = complaintsTab();
        // Swaps the tab's private client, so the first query's answer arrives after the second's.
        ReflectionHelpers.setField(tab, "appStore", slowFor("kargom hasarlı"));
        tab.mSearchEditText.setText("kargom hasarlı");
        search(tab, "aidatı iade", 1);
        // Waits two seconds, well past the one-second delay, then checks that the slow answer did
        // not replace the later result.
        long late = System.currentTimeMillis() + 2000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > late, "the slow answer");
        assertEquals("Kredi kartı aidatı iade edilmedi", row(tab, 0).getTitle());
    }

    @Test
    public void likeAndDislikeOnARowChangeTheCountsOnTheServer() throws IOException {
        TestSupport.signIn(app);
        ComplaintFragment tab = complaintsTab();
        search(tab, "aidatı iade", 1);
        Question q = row(tab, 0);
        // Counts are taken before voting. The row's Question is changed in place, so this same
        // reference shows the new counts.
        int likes = q.getLikeCount(), dislikes = q.getDislikeCount();

        tapRow(tab, 0, R.id.like_button);
        // The like count rises at once, before the server answers.
        assertEquals(likes + 1, q.getLikeCount());
        waitForVote("q4", Question.Vote.Like);
        // Idles once the server has the like, so the tab has handled its answer before the next
        // tap.
        idle();

        tapRow(tab, 0, R.id.dislike_button);
        // Switching to dislike takes the like back and adds a dislike, both on the row and on the
        // server.
        assertEquals(likes, q.getLikeCount());
        assertEquals(dislikes + 1, q.getDislikeCount());
        TestSupport.idleUntil(() -> {
            try {
                QuestionDetail d = onServer("q4");
                return d.getEngagementStatus() == Question.Vote.Dislike.getValue() && d.getLikeCount() == likes
                        && d.getDislikeCount() == dislikes + 1;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }, "the dislike on the server");
    }

    @Test
    public void aRowsVoteRollsBackWhenTheServerRefusesIt() {
        TestSupport.signIn(app);
        ComplaintFragment tab = complaintsTab();
        search(tab, "aidatı iade", 1);
        // The row is found first; the tab's client is then replaced with the refused one, so only
        // the vote fails.
        ReflectionHelpers.setField(tab, "appStore", expiredSession());
        Question q = row(tab, 0);
        int likes = q.getLikeCount();

        tapRow(tab, 0, R.id.like_button);
        assertEquals(likes + 1, q.getLikeCount());
        // Once the refusal arrives, the count returns to its old value and the vote goes back to
        // Undefined.
        TestSupport.idleUntil(() -> q.getLikeCount() == likes, "the roll-back");
        assertEquals(Question.Vote.Undefined.getValue(), q.getEngagementStatus());
    }

    /** The detail opened from the tab: answers, next/previous within its company, the logo. */
    private ComplaintActivity openFromTab(String q) {
        ComplaintFragment tab = complaintsTab();
        search(tab, q, 1);
        // Taps the row itself, which starts ComplaintActivity.
        tapRow(tab, 0, 0);
        return openDetail(tab.getActivity());
    }

    private ComplaintActivity openDetail(Activity from) {
        // Builds the activity from the intent the previous screen started, then waits until it has
        // loaded.
        return shown(launch(ComplaintActivity.class, waitForStart(from, ComplaintActivity.class)));
    }

    private static ComplaintActivity shown(ComplaintActivity detail) {
        // Loaded means the scroll layout is visible and the progress bar is gone.
        TestSupport.idleUntil(() -> detail.mainScrollLayout.getVisibility() == View.VISIBLE
                && detail.progressBar.getVisibility() == View.GONE, "the detail");
        return detail;
    }

    @Test
    public void detailShowsAnswersNeighboursAndOpensTheCompany() {
        TestSupport.signIn(app);
        ComplaintActivity detail = openFromTab("sürekli kopuyor");
        assertEquals("Evde internet sürekli kopuyor", text(detail, R.id.complaint_title_text_view));
        // This complaint has no answers, so the answers heading stays hidden.
        assertEquals(View.GONE, detail.answersTitleLayout.getVisibility());
        // Both neighbour links show the titles of the surrounding complaints.
        assertEquals("Tarife değişikliğim uygulanmadı", text(detail, R.id.previous_complaint_desc));
        assertEquals("Faturama izinsiz ek paket yansıtıldı", text(detail, R.id.next_complaint_desc));

        detail.nextComplaintLayout.performClick();
        // Moving to the next complaint finishes this screen and starts a new ComplaintActivity.
        assertTrue(detail.isFinishing());
        ComplaintActivity next = openDetail(detail);
        assertEquals("Faturama izinsiz ek paket yansıtıldı", text(next, R.id.complaint_title_text_view));
        assertEquals(View.VISIBLE, next.answersTitleLayout.getVisibility());
        assertEquals(1, next.answersRecyclerView.getAdapter().getItemCount());
        // The next complaint has one answer and no further neighbour, so its next link is
        // invisible.
        assertEquals(View.INVISIBLE, next.nextComplaintLayout.getVisibility());

        next.logo.performClick();
        // Tapping the logo opens the detail of company c1.
        assertEquals("c1", waitForStart(next, CompanyDetailsActivity.class).getStringExtra("COMPANY_ID"));
    }

    /** Taps a view whose company load fails: the progress dialog goes and the message shows. */
    private static void companyLoadFails(View tapped, String message) {
        ShadowToast.reset();
        tapped.performClick();
        // A progress dialog shows right after the tap; once the company request fails, the message
        // shows and the dialog is dismissed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.idleUntil(() -> failureShown(message), message);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedCompanyLoadAfterALogoOrAnswerTapHidesTheProgressWithAMessage() {
        TestSupport.signIn(app);
        ComplaintFragment tab = complaintsTab();
        search(tab, "bagajım", 1);
        tapRow(tab, 0, 0);
        ComplaintActivity detail = openDetail(tab.getActivity());
        // Fails company requests only after the detail screen has loaded, so the screen itself
        // still opens.
        TestSupport.servers().backend.fail("companies/", 0);

        // The detail's logo and an answer's logo show generalFailure, while the tab row's logo
        // shows its own message.
        companyLoadFails(detail.logo, app.getString(R.string.generalFailure));
        companyLoadFails(detail.answersRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.logo_image_view), app.getString(R.string.generalFailure));
        companyLoadFails(tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.logo_image_view), "Başarısız");
    }

    @Test
    public void detailSwitchesAndTogglesTheVote() {
        TestSupport.signIn(app);
        ComplaintActivity detail = openFromTab("bagajım");
        // Before any vote, the trimmed button text is the bare count. A voted button reads the new
        // count and its label, for example 4 Beğendim after liking from 3.
        String likes = text(detail, R.id.like_button).trim(), dislikes = text(detail, R.id.dislike_button).trim();
        int like = Integer.parseInt(likes), dislike = Integer.parseInt(dislikes);

        // Like, then dislike, then dislike again. Each tap waits for the server, so they arrive in
        // order, and the last tap clears the vote.
        detail.likeButton.performClick();
        assertEquals((like + 1) + " Beğendim", text(detail, R.id.like_button).trim());
        waitForVote("q6", Question.Vote.Like);
        detail.dislikeButton.performClick();
        assertEquals(String.valueOf(like), text(detail, R.id.like_button).trim());
        assertEquals((dislike + 1) + " Beğenmedim", text(detail, R.id.dislike_button).trim());
        waitForVote("q6", Question.Vote.Dislike);
        detail.dislikeButton.performClick();
        assertEquals(dislikes, text(detail, R.id.dislike_button).trim());
        // Polls until the server holds no vote and the dislike count is back where it started.
        TestSupport.idleUntil(() -> {
            try {
                return onServer("q6").getEngagementStatus() == Question.Vote.Undefined.getValue()
                        && onServer("q6").getDislikeCount() == dislike;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }, "no vote on the server");
    }

    @Test
    public void detailVoteRollsBackWhenTheServerRefusesIt() throws IOException {
        ((JetFixApplication) app).setAppStore(expiredSession());
        Question q6 = api().searchComplaints("bagajım", 0, 20).execute().body().getData().get(0);
        ComplaintActivity detail = shown(launch(ComplaintActivity.class,
                new Intent(app, ComplaintActivity.class).putExtra("COMPLAINT_BUNDLE_KEY", new Gson().toJson(q6))));
        String dislikes = text(detail, R.id.dislike_button).trim();

        detail.dislikeButton.performClick();
        assertEquals((Integer.parseInt(dislikes) + 1) + " Beğenmedim", text(detail, R.id.dislike_button).trim());
        // The dislike count rises at once, then returns to its old text once the server refuses.
        TestSupport.idleUntil(() -> text(detail, R.id.dislike_button).trim().equals(dislikes), "the roll-back");
    }

    /** The new-complaint form, opened by the tab's add button. */
    private NewComplaintFragment newComplaintForm() {
        ComplaintFragment tab = complaintsTab();
        // The add button starts NewComplaintActivity; the form is the fragment in
        // complaintContainer.
        tab.addComplaintButton.performClick();
        NewComplaintActivity activity = launch(NewComplaintActivity.class, waitForStart(tab.getActivity(), NewComplaintActivity.class));
        return (NewComplaintFragment) activity.getSupportFragmentManager().findFragmentById(R.id.complaintContainer);
    }

    @Test
    public void newComplaintFindsTheCompanyAsYouTypeAndSubmits() throws IOException {
        TestSupport.signIn(app);
        NewComplaintFragment form = newComplaintForm();
        String title = "Modem arızası " + System.nanoTime();

        form.companyEditText.requestFocus();
        // Typing in the company field searches as you type, and exactly one match is expected.
        form.companyEditText.setText("Marmara");
        TestSupport.idleUntil(() -> form.companyEditText.getAdapter().getCount() == 1, "the company list");
        // Picks the first suggestion by calling the item listener directly, passing nulls for the
        // views.
        form.companyEditText.getOnItemClickListener().onItemClick(null, null, 0, 0);
        form.topicEditText.setText(title);
        form.contentEditText.setText("Modemim iki gündür çalışmıyor.");
        form.getView().findViewById(R.id.saveTextView).performClick();

        // Saving sends the complaint, and the form closes once it is accepted. The complaint is
        // then found by its unique title under company c4.
        TestSupport.idleUntil(() -> form.getActivity().isFinishing(), "the form to close");
        assertEquals("Şikayetiniz gönderildi", toast());
        List<Question> found = api().searchComplaints(title, 0, 20).execute().body().getData();
        assertEquals("c4", found.get(0).getCompany().getId());
    }

    @Test
    public void newComplaintRefusesEmptyFieldsThenAMissingCompany() {
        TestSupport.signIn(app);
        NewComplaintFragment form = newComplaintForm();
        View save = form.getView().findViewById(R.id.saveTextView);

        form.topicEditText.setText("Fatura");
        // With only a title, saving is refused for empty fields. With content added, it is refused
        // for the missing company, and the form stays open.
        save.performClick();
        idle();
        assertEquals("Lütfen gerekli alanları doldurun", toast());

        form.contentEditText.setText("Faturam yanlış geldi.");
        save.performClick();
        idle();
        assertEquals("Lütfen bir firma seçin", toast());
        assertFalse(form.getActivity().isFinishing());
    }
}
