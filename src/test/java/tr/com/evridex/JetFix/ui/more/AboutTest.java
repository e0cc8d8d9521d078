/*
 * Opens the About screen directly and checks its version label and its two rows. The label must
 * read the installed package's versionName with a "v" in front. Each row, when tapped, must start
 * the FinestWebView activity with the listed url and title extras, in row order.
 */
package tr.com.evridex.JetFix.ui.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tr.com.evridex.JetFix.ui.more.MoreTests.tap;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.TestSupport;
import tr.com.evridex.JetFix.ui.more.about.AboutJetfixActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheVersionAndOpensItsTwoPages() throws Exception {
        AboutJetfixActivity activity = Robolectric.buildActivity(AboutJetfixActivity.class).setup().get();
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("v" + version, ((TextView) activity.findViewById(R.id.saveTextView)).getText().toString());

        RecyclerView rows = activity.findViewById(R.id.aboutJetfixRecyclerView);
        // The rows fill in after layout, so the test waits for both children before reading them
        // by index.
        TestSupport.idleUntil(() -> rows.getChildCount() == 2, "rows");
        String[] pages = {"https://service.example/home/about", "https://service.example/home/useragreement"};
        String[] titles = {activity.getString(R.string.whatIsJetFix), activity.getString(R.string.termsOfUse)};
        for (int i = 0; i < 2; i++) {
            // tap idles the looper, so each started intent is ready when read.
            // getNextStartedActivity consumes one intent per call, which keeps pages[i] and
            // titles[i] in step with row i.
            tap(rows.getChildAt(i));
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(FinestWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("finestwebview.url"));
            assertEquals(titles[i], page.getStringExtra("finestwebview.title"));
        }
    }
}
