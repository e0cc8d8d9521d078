/*
 * Shows a list of about rows and opens a matching web page when a row is tapped. onCreateView
 * inflates the layout, binds the views, stores the application context and logs an analytics
 * event, then builds the toolbar and the list. setupRecyclerView registers this fragment as the
 * adapter's row listener, so taps come back to onRowSelected. The application context stored in
 * onCreateView is read by setupRecyclerView and by onRowSelected, so both rely on onCreateView
 * having run first.
 */
package tr.com.evridex.JetFix.ui.more.about;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.thefinestartist.finestwebview.FinestWebView;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.model.menu.MenuItem;
import tr.com.evridex.JetFix.ui.commons.SimpleRowAdapter;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.MenuItems;

/**
 * Implements both callbacks of SimpleRowAdapter.RowClickListener; only the index-based
 * onRowSelected does any work, the MenuItem callback has an empty body.
 */
public class AboutJetFixFragment extends BaseFragment implements SimpleRowAdapter.RowClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aboutJetfixRecyclerView)
    RecyclerView aboutJetfixRecyclerView;

    /**
     * Application context set in onCreateView; the adapter, the layout manager and each
     * FirebaseAnalytics lookup use it instead of the activity.
     */
    private Context appContext;

    public static AboutJetFixFragment newInstance() {
        return new AboutJetFixFragment();
    }

    @Override
    public void onRowSelected(int row) {
        FinestWebView.Builder webViewBuilder;
        // The index is the tapped row's position; 0 and 1 each log their own event and open a
        // page, and any other index matches no case and does nothing.
        switch (row) {
            case 0:
                AnalyticsEvents.logWhatIsJetfix(FirebaseAnalytics.getInstance(appContext));
                // The page keeps the fixed title from resources rather than the HTML title, hides
                // the URL and progress bar, and paints the status bar, toolbar and divider white.
                webViewBuilder = new FinestWebView.Builder(getActivity())
                        .showUrl(false)
                        .statusBarColorRes(R.color.white)
                        .toolbarColorRes(R.color.white)
                        .dividerColorRes(R.color.white)
                        .titleDefaultRes(R.string.whatIsJetFix)
                        .updateTitleFromHtml(false)
                        .showProgressBar(false);
                webViewBuilder.show("https://service.example/home/about");
                break;

            case 1:
                AnalyticsEvents.logCustomerPolicyAgreement(FirebaseAnalytics.getInstance(appContext));
                webViewBuilder = new FinestWebView.Builder(getActivity())
                        .showUrl(false)
                        .statusBarColorRes(R.color.white)
                        .toolbarColorRes(R.color.white)
                        .dividerColorRes(R.color.white)
                        .titleDefaultRes(R.string.termsOfUse)
                        .updateTitleFromHtml(false)
                        .showProgressBar(false);
                webViewBuilder.show("https://service.example/home/useragreement");
                break;
        }
    }

    @Override
    public void onRowItemSelected(MenuItem menuItem, View view) {
    }

    void setupToolbar() {
        TextView headerTextView = (TextView) toolbar.findViewById(R.id.toolbarHeaderTextView);
        TextView saveTextView = (TextView) toolbar.findViewById(R.id.saveTextView);
        try {
            // Reads versionName of this app's own package and shows it with a v prefix, so a
            // versionName of 2.1 appears as v2.1 in the toolbar view bound as saveTextView.
            saveTextView.setText("v" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Dont show version if catching error
            saveTextView.setVisibility(View.GONE);
        }
        headerTextView.setText(R.string.aboutMuhip);
        // Back finishes the whole activity, since AboutJetfixActivity hosts only this fragment.
        toolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    void setupRecyclerView() {
        SimpleRowAdapter simpleRowAdapter = new SimpleRowAdapter(appContext, MenuItems.aboutItems);
        simpleRowAdapter.setRowClickListener(this);

        aboutJetfixRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        aboutJetfixRecyclerView.setAdapter(simpleRowAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_about_jetfix, container, false);
        // Binding has to happen before setupToolbar and setupRecyclerView, which read toolbar and
        // aboutJetfixRecyclerView.
        ButterKnife.bind(this, content);

        appContext = getActivity().getApplicationContext();
        AnalyticsEvents.logAboutJetfix(FirebaseAnalytics.getInstance(appContext));
        setupToolbar();
        setupRecyclerView();

        return content;
    }
}
