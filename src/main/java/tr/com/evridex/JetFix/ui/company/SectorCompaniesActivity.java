/*
 * Takes a sector as JSON from the launching intent and shows a companies container fragment,
 * passing the same JSON on under SECTOR_JSON. If the extra is missing, the activity finishes at
 * once.
 */
package tr.com.evridex.JetFix.ui.company;

import android.os.Bundle;

import butterknife.ButterKnife;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;

public class SectorCompaniesActivity extends BaseActivity {

    private String sectorJson;

    void showCompanies() {
        CompaniesContainterFragment companiesContainterFragment = CompaniesContainterFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("SECTOR_JSON", sectorJson);
        companiesContainterFragment.setArguments(bundle);

        // replace removes any fragment already in the container, so calling showCompanies again
        // swaps in a fresh fragment rather than stacking them.
        getSupportFragmentManager().beginTransaction().replace(R.id.sector_companies_container, companiesContainterFragment).commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sector_companies);
        ButterKnife.bind(this);

        if (getIntent().getStringExtra("SECTOR_JSON") == null) {
            finish();
            return;
        }

        sectorJson = getIntent().getStringExtra("SECTOR_JSON");


        showCompanies();
    }
}
