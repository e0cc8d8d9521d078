/*
 * Hosts a company's complaints list. It titles the toolbar, hides the save action and makes back
 * finish the activity. It then places CompanyComplaintsFragment in the container, passing on the
 * "COMPANY_JSON" intent extra as the fragment's argument.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;

public class CompanyComplaintsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private CompanyComplaintsFragment complaintsFragment;

    void setupToolbar() {
        TextView headerTextView = (TextView) toolbar.findViewById(R.id.toolbarHeaderTextView);
        TextView saveTextView = (TextView) toolbar.findViewById(R.id.saveTextView);
        saveTextView.setVisibility(View.GONE);
        headerTextView.setText(R.string.complaints);
        toolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Uses replace rather than add, so the container holds only this fragment, and it runs on
     * every onCreate.
     */
    void showComplaintsFragment() {
        complaintsFragment = CompanyComplaintsFragment.newInstance();
        Bundle args = new Bundle();
        // The extra is passed on as a raw string and the fragment parses it with Gson; a missing
        // extra reaches the fragment as null.
        args.putString("COMPANY_JSON", getIntent().getStringExtra("COMPANY_JSON"));
        complaintsFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.companyComplaintsContainer, complaintsFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_complaints);
        // Binding has to follow setContentView so the toolbar exists when it is looked up.
        ButterKnife.bind(this);
        setupToolbar();
        showComplaintsFragment();
    }
}
