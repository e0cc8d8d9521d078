/*
 * Creates a new fragment for each of the four main tabs, in the same order as the bottom bar
 * positions that MainActivity logs and badges.
 */
package tr.com.evridex.JetFix.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tr.com.evridex.JetFix.ui.chat.TicketsContainerFragmant;
import tr.com.evridex.JetFix.ui.company.SectorFeaturedFragment;
import tr.com.evridex.JetFix.ui.complaints.ComplaintFragment;
import tr.com.evridex.JetFix.ui.more.MoreFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * Must match the number of cases in getItem. The pager only asks for positions below this
	 * count, so the null return at the end is not reached.
	 */
	private static int pageCount = 4;

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// Returns the fragment for the given tab position.
	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
            return SectorFeaturedFragment.newInstance();
			case 1:
			return ComplaintFragment.newInstance();
			case 2:
				return TicketsContainerFragmant.newInstance();
			case 3:
				return MoreFragment.newInstance();

		}

		return null;
	}

	// Number of tabs.
	@Override
	public int getCount() {
		return pageCount;
	}
}
