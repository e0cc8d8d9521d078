/*
 * Scroll view that reports each change in scroll position to one optional ScrollListener. The
 * listener is held in a single field: setting a new one replaces the old one, and setting null
 * stops the callbacks.
 */
package tr.com.evridex.JetFix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import tr.com.evridex.JetFix.extensions.ScrollListener;

public class JetFixScrollView extends ScrollView {

    private ScrollListener scrollListener = null;

    public JetFixScrollView(Context context) {
        super(context);
    }

    public JetFixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JetFixScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null)
            this.scrollListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
