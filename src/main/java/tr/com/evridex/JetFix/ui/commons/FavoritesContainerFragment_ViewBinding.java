/*
 * Connects a FavoritesContainerFragment to its views. The constructor finds the toolbar, back
 * button and header by id, casts them and stores them in the fragment's fields, and sends
 * back-button clicks to onBackButtonClicked. unbind reverses this and may run only once; a second
 * call finds target null and throws IllegalStateException.
 */
package tr.com.evridex.JetFix.ui.commons;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class FavoritesContainerFragment_ViewBinding<T extends FavoritesContainerFragment> implements Unbinder {

    protected T target;

    private View backButtonView;

    public FavoritesContainerFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.favoritesToolbar, "field 'mToolbar'", Toolbar.class);
        // The description names both the field and the click method, so a missing view is reported
        // against both.
        View backButton = Utils.findRequiredView(source, R.id.toolBarBackButton, "field 'mToolbarBackButton' and method " +
                "'onBackButtonClicked'");

        target.mToolbarBackButton = Utils.castView(backButton, R.id.toolBarBackButton, "field " +
                "'mToolbarBackButton'", ImageButton.class);
        backButtonView = backButton;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onBackButtonClicked once.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackButtonClicked();
            }
        });

        target.mToolbarHeader = Utils.findRequiredViewAsType(source, R.id.toolbarHeaderTextView, "field 'mToolbarHeader'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mToolbarBackButton = null;
        target.mToolbarHeader = null;

        // The listener is cleared so the button no longer reaches the fragment through it.
        backButtonView.setOnClickListener(null);
        backButtonView = null;

        this.target = null;
    }
}
