/*
 * Connects CompanySearchActivity's annotated fields to the views of its layout and wires the
 * search box's text changes to searchEditTextChanged. The constructor looks up each required view
 * and throws with a message naming the field when an id is absent or has another type. It then
 * attaches one TextWatcher that forwards only onTextChanged. unbind reverses this: it nulls the
 * fields, detaches the watcher from the same view it was added to and drops its own references, so
 * a second call throws.
 */
package tr.com.evridex.JetFix.ui.company.search;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CompanySearchActivity_ViewBinding<T extends CompanySearchActivity> implements Unbinder {
    private View searchEditTextView;
    private TextWatcher searchTextWatcher;
    protected T target;

    public CompanySearchActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.toolbarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.noCompanyRelativeLayout = Utils.findRequiredView(source, R.id.noCompanyRelativeLayout, "field 'noCompanyRelativeLayout'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The lookup message names both the field and the handler method, because this one view
        // serves both.
        View view = Utils.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText' and method 'searchEditTextChanged'");
        target.searchEditText = Utils.castView(view, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        // Kept so that unbind can remove the watcher from exactly this view.
        this.searchEditTextView = view;
        this.searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forwards every change with the current text. castParam casts the CharSequence to
                // the Editable that the handler takes, and throws with a message naming both
                // methods if it is not one.
                target.searchEditTextChanged((Editable) Utils.castParam(s, "onTextChanged", 0, "searchEditTextChanged", 0, Editable.class));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.searchTextWatcher);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbarLayout = null;
        target.progressBar = null;
        target.noCompanyRelativeLayout = null;
        target.recyclerView = null;
        target.searchEditText = null;
        ((TextView) searchEditTextView).removeTextChangedListener(searchTextWatcher);
        // Once the watcher is removed, further text changes no longer reach an activity whose view
        // fields are now null.
        searchTextWatcher = null;
        searchEditTextView = null;
        this.target = null;
    }
}
