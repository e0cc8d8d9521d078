/*
 * Shows the first-use pages in a ViewPager whose TabLayout indicator follows the selected page.
 * onCreate inflates the layout, binds the two view fields, records a tracking event and only then
 * installs the adapter, because setupViewPager needs both bound fields. Page fragments call
 * goToNextPage to move forward one page.
 */
package tr.com.evridex.JetFix.ui.ftu;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.utils.AdjustTracker;

public class FTUActivity extends BaseActivity {

    @BindView(R.id.ftuViewPager)
    ViewPager ftuViewPager;
    @BindView(R.id.ftuTabLayout)
    TabLayout ftuTabLayout;

    void setupViewPager() {
        FtuPagerAdapter pagerAdapter = new FtuPagerAdapter(getSupportFragmentManager());
        ftuViewPager.setAdapter(pagerAdapter);
        ftuTabLayout.setupWithViewPager(ftuViewPager, true);
    }

    public void goToNextPage() {
        // From the last page, index 3, this asks for index 4, which ViewPager clamps to the last
        // page.
        ftuViewPager.setCurrentItem(ftuViewPager.getCurrentItem() + 1, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftu);
        ButterKnife.bind(this);
        AdjustTracker.trackEvent("i8kpmt");
        setupViewPager();
    }

}
