/*
 * Binds WebviewActivity's web view field and wires the close button to closeButtonClicked through
 * a debouncing click listener. unbind clears the field and the listener, and throws if it is
 * called a second time.
 */
package tr.com.evridex.JetFix.ui.company;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class WebviewActivity_ViewBinding<T extends WebviewActivity> implements Unbinder {
    protected T target;

    /**
     * The close button has no field on the activity, so its view is kept here only so that unbind
     * can remove the listener.
     */
    private View closeButtonView;

    public WebviewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        View view;
        // The description names only the method because no field receives this view.
        view = Utils.findRequiredView(source, R.id.close_button, "method 'closeButtonClicked'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        this.target = null;
    }
}
