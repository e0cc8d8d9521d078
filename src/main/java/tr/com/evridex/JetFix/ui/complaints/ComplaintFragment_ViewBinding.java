/*
 * Binds the complaint fragment's annotated fields to views in its inflated layout and connects the
 * add button and search field to the fragment's handler methods. The constructor looks up each
 * required view by id, stores it on the fragment and attaches a click listener and a text watcher;
 * unbind clears those fields and detaches both listeners.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class ComplaintFragment_ViewBinding<T extends ComplaintFragment> implements Unbinder {
    protected T target;
    private View addComplaintButtonView;
    private View searchEditTextView;
    private TextWatcher searchEditTextWatcher;

    /**
     * Each lookup fails with an exception naming the field if the id is missing from the layout or
     * the view has another type.
     */
    public ComplaintFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.toolbarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.add_complaint_button, "field 'addComplaintButton' and method 'addComplaint'");
        target.addComplaintButton = Utils.castView(view, R.id.add_complaint_button, "field 'addComplaintButton'", FloatingActionButton.class);
        this.addComplaintButtonView = view;
        // ButterKnife's debouncing listener drops repeat clicks that come before the current one
        // finishes, so a double tap starts one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addComplaint();
            }
        });
        target.noComplaintRelativeLayout = Utils.findRequiredViewAsType(source, R.id.noComplaintRelativeLayout, "field 'noComplaintRelativeLayout'", RelativeLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.searchEditText, "field 'mSearchEditText' and method 'onSearchTextChanged'");
        target.mSearchEditText = Utils.castView(view2, R.id.searchEditText, "field 'mSearchEditText'", EditText.class);
        this.searchEditTextView = view2;
        // Only onTextChanged is forwarded; the cast to Editable holds because an EditText's text
        // is Editable.
        this.searchEditTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onSearchTextChanged((Editable) Utils.castParam(s, "onTextChanged", 0, "onSearchTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view2).addTextChangedListener(this.searchEditTextWatcher);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.toolbarLayout = null;
        target.appBarLayout = null;
        target.swipeRefresh = null;
        target.progressBar = null;
        target.recyclerView = null;
        target.addComplaintButton = null;
        target.noComplaintRelativeLayout = null;
        target.mSearchEditText = null;

        this.addComplaintButtonView.setOnClickListener(null);
        this.addComplaintButtonView = null;
        ((TextView) this.searchEditTextView).removeTextChangedListener(this.searchEditTextWatcher);
        this.searchEditTextWatcher = null;
        this.searchEditTextView = null;

        this.target = null;
    }
}
