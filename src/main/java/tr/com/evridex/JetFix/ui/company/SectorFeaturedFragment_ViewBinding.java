/*
 * Connects SectorFeaturedFragment's fields and handlers to views in its inflated layout. The
 * constructor looks up each required view by id, stores it in the target's fields, and attaches
 * click, focus and text listeners that forward to the fragment's methods. unbind reverses this by
 * nulling the target's view fields and detaching every listener. unbind may be called only once,
 * since a second call finds target already null and throws.
 */
package tr.com.evridex.JetFix.ui.company;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class SectorFeaturedFragment_ViewBinding<T extends SectorFeaturedFragment> implements Unbinder {
    /**
     * target is non-null from construction until unbind, and unbind uses it to detect a repeated
     * call.
     */
    protected T target;

    /**
     * The views that carry listeners are kept so that unbind can detach those listeners later.
     */
    private View searchCloseButtonView;

    private View searchEditTextView;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the exact object that
     * was added.
     */
    private TextWatcher searchEditTextWatcher;
    private View filterButtonView;

    public SectorFeaturedFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbarHeaderTextView, "field 'screenTitle'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.main_root, "field 'root'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.search_close_button, "field 'searchCloseButton' and method 'closeSearchButtonClicked'");
        target.searchCloseButton = Utils.castView(view, R.id.search_close_button, "field 'searchCloseButton'", ImageButton.class);
        searchCloseButtonView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a
        // double tap does not run closeSearchButtonClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeSearchButtonClicked();
            }
        });
        target.editTextLayout = Utils.findRequiredViewAsType(source, R.id.edit_text_layout, "field 'editTextLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText', method 'onSearchEditTextFocusChange', and method 'searchEditTextChanged'");
        target.searchEditText = Utils.castView(view, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        searchEditTextView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onSearchEditTextFocusChange(p0, p1);
            }
        });
        searchEditTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only onTextChanged forwards to the fragment. castParam converts the CharSequence
                // to Editable and throws if it is not one.
                target.searchEditTextChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "searchEditTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(searchEditTextWatcher);
        target.companyRecyclerView = Utils.findRequiredViewAsType(source, R.id.companies_recycler_view, "field 'companyRecyclerView'", RecyclerView.class);
        target.featuredRecyclerView = Utils.findRequiredViewAsType(source, R.id.featured_recycler_view, "field 'featuredRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'filterButtonClicked'");
        target.filterButton = Utils.castView(view, R.id.filter_button, "field 'filterButton'", Button.class);
        filterButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filterButtonClicked();
            }
        });
        target.filterCountBg = Utils.findRequiredViewAsType(source, R.id.filter_count_bg, "field 'filterCountBg'", ImageView.class);
        target.filterCountTextView = Utils.findRequiredViewAsType(source, R.id.filter_count_text_view, "field 'filterCountTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of failing on the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.screenTitle = null;
        target.root = null;
        target.searchCloseButton = null;
        target.editTextLayout = null;
        target.searchEditText = null;
        target.companyRecyclerView = null;
        target.featuredRecyclerView = null;
        target.filterButton = null;
        target.filterCountBg = null;
        target.filterCountTextView = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // a fragment whose fields are now null.
        searchCloseButtonView.setOnClickListener(null);
        searchCloseButtonView = null;
        searchEditTextView.setOnFocusChangeListener(null);
        ((TextView) searchEditTextView).removeTextChangedListener(searchEditTextWatcher);
        searchEditTextWatcher = null;
        searchEditTextView = null;
        filterButtonView.setOnClickListener(null);
        filterButtonView = null;
        this.target = null;
    }
}
