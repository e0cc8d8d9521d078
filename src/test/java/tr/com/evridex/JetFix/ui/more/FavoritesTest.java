/*
 * Tests the favorites list against the test backend, whose fail(path, status) makes requests to a
 * path fail until it is reset with fail(null, 0); @After always resets it. The first test seeds 21
 * favorites so there is a 20-item first page plus one more. It checks a failed first load, a
 * dropped second page, and the reload of that page after scrolling back up and down again. The
 * second test destroys the screen before its requests answer and idles until they do, so any
 * callback arriving after destroy runs inside this test. The third test covers search, the sector
 * filter with its cap of three, and removing a favorite.
 */
package tr.com.evridex.JetFix.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tr.com.evridex.JetFix.ui.more.MoreTests.lastToast;
import static tr.com.evridex.JetFix.ui.more.MoreTests.tap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.backend.BackendServer;
import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.api.ApiFactory;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.models.api.backend.request.CompanyIdRequest;
import tr.com.evridex.JetFix.ui.more.favorites.FavoritesActivity;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @BeforeClass
    public static void servers() {
        TestSupport.startServers();
    }

    @After
    public void serverWorksAgain() {
        TestSupport.servers().backend.fail(null, 0);
    }

    @Test
    public void aFailedLoadOrPageIsUndoneAndTheDroppedPageAskedForAgain() throws Exception {
        JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();
        TestSupport.signIn(app);
        // c101 through c121 is 21 companies, one more than a 20-item page, so a second page
        // exists.
        for (int i = 101; i <= 121; i++) {
            app.getAppStore().addFavorite(new CompanyIdRequest("c" + i)).execute();
        }
        BackendServer backend = TestSupport.servers().backend;
        // Status 500 on the favorites path makes the first load fail. After the failure the
        // progress bar is hidden and the list stays visible.
        backend.fail("users/me/favorites", 500);
        FavoritesActivity failed = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        TestSupport.idleUntil(() -> failed.findViewById(R.id.companyProgressBar).getVisibility() == View.GONE, "error shown");
        assertEquals("Beklenmeyen bir hata oluştu.", lastToast());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.companyRecyclerView).getVisibility());

        backend.fail(null, 0);
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.companyRecyclerView);
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 20, "first page");
        backend.fail("users/me/favorites", 0);
        // Scrolling to the last of the 20 items asks for the next page. With the path failing, the
        // count must stay at 20.
        list.scrollToPosition(19);
        TestSupport.idleUntil(() -> "Başarısız".equals(lastToast()), "second page dropped");
        assertEquals(20, list.getAdapter().getItemCount());

        backend.fail(null, 0);
        // Scrolling to the top, letting 200 ms pass and scrolling to the end again makes the
        // screen ask for the dropped page a second time.
        list.scrollToPosition(0);
        MoreTests.advance();
        list.scrollToPosition(19);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 21
                && list.getAdapter().getItemViewType(20) != -1, "second page");
    }

    @Test
    public void leavingBeforeTheSectorsArriveIsQuiet() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        // Only create and start run before stop and destroy, so the screen is never resumed and
        // leaves while its requests are still open.
        Robolectric.buildActivity(FavoritesActivity.class).create().start().stop().destroy();
        // Returns once every ApiFactory request has been answered and its callback has run on the
        // main looper.
        MoreTests.idleUntilAnswered(ApiFactory.class);
    }

    @Test
    public void favoritesAreSearchedFilteredByAtMostThreeSectorsAndRemoved() throws Exception {
        JetFixApplication app = (JetFixApplication) RuntimeEnvironment.getApplication();
        TestSupport.signIn(app);
        for (String id : new String[]{"c1", "c2", "c3"}) {
            app.getAppStore().addFavorite(new CompanyIdRequest(id)).execute();
        }
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.companyRecyclerView);
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 3, "favorites");

        EditText search = activity.findViewById(R.id.searchEditText);
        // "bank" matches one of c1, c2 and c3, and clearing the field brings all three back.
        search.setText("bank");
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1, "search");
        search.setText("");
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 3, "all again");

        View filter = activity.findViewById(R.id.filterImageButton);
        // The filter button becomes enabled only once the sectors have loaded.
        TestSupport.idleUntil(filter::isEnabled, "sectors");
        tap(filter);
        View dialog = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        RecyclerView sectors = dialog.findViewById(R.id.sectorRecyclerView);
        TestSupport.idleUntil(() -> sectors.getChildCount() == 5, "sector rows");
        // Taps rows 3, 4 and 0, then row 1. The fourth pick goes over the cap of three, so it
        // shows the toast and leaves row 1 unchecked.
        for (int position : new int[]{3, 4, 0, 1}) {
            tap(sectors.findViewHolderForAdapterPosition(position).itemView);
        }
        assertEquals(app.getString(R.string.maxThreeSectors), lastToast());
        assertFalse(checked(sectors, 1));
        tap(dialog.findViewById(R.id.filterButton));
        // With sectors 3, 4 and 0 selected, exactly one favorite matches.
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1, "filtered");

        // Removing the only favorite shown empties the list and brings up the empty layout, while
        // the backend still holds the other two.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favoriteButton));
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 0, "removed");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noCompanyRelativeLayout).getVisibility());
        assertEquals(2, app.getAppStore().searchFavorites("", 0, 20).execute().body().getData().size());

        // Reopening the dialog must show the three earlier sectors still checked.
        tap(filter);
        RecyclerView again = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.sectorRecyclerView);
        TestSupport.idleUntil(() -> again.getChildCount() == 5, "sector rows again");
        assertTrue(checked(again, 3) && checked(again, 4) && checked(again, 0));
    }

    /**
     * Reads a sector row's checkbox. The row must already be bound, which callers ensure by first
     * waiting for five children.
     */
    private static boolean checked(RecyclerView sectors, int position) {
        return ((CheckBox) sectors.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sectorCheckBox)).isChecked();
    }
}
