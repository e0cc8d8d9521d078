/*
 * Supplies the four first-use pages to FTUActivity's pager, creating a new fragment for each
 * position from 0 to 3 in order. FragmentPagerAdapter calls getItem only when the fragment manager
 * does not already hold a fragment for that position.
 */
package tr.com.evridex.JetFix.ui.ftu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FtuPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of cases in getItem(int): positions 0 to 3 are pages one to four.
     */
    private static int pageCount = 4;

    public FtuPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FtuOneFragment.newInstance();
            case 1:
                return FtuTwoFragment.newInstance();
            case 2:
                return FtuThreeFragment.newInstance();
            case 3:
                return FtuFourFragment.newInstance();
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
