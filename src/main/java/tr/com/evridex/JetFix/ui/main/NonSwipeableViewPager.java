/*
 * Turns off the pager's own touch handling: it never intercepts, so touches still reach the page's
 * child views, and it never consumes a drag, so a swipe cannot move between pages.
 */
package tr.com.evridex.JetFix.ui.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of MainActivity (inflated from activity_main) that ignores swipes: pages change only
 * through setCurrentItem, which the bottom navigation calls.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
