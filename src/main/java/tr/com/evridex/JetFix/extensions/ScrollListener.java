/*
 * Callback reporting a JetFixScrollView's new and previous scroll offsets.
 */
package tr.com.evridex.JetFix.extensions;

import tr.com.evridex.JetFix.view.JetFixScrollView;

public interface ScrollListener {

     void onScrollChanged(JetFixScrollView scrollView, int x, int y, int oldX, int oldY);
}
