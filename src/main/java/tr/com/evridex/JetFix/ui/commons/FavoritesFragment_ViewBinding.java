/*
 * Connects a FavoritesFragment to the views of its inflated layout and later undoes that link. The
 * constructor looks up each required view by id in source, casts it and stores it in a field of
 * the target. It also hooks two callbacks: text changes in the search box go to
 * onSearchTextChanged, and clicks on the filter button go to showFilters. unbind clears the same
 * fields, detaches both callbacks and drops the target, so it can run only once per binding.
 */
package tr.com.evridex.JetFix.ui.commons;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import tr.com.evridex.JetFix.R;

public class FavoritesFragment_ViewBinding<T extends FavoritesFragment> implements Unbinder {
    protected T target;
    /**
     * The search box and filter button are also held here, apart from the target's fields, so
     * unbind can still reach them to detach the listeners added below.
     */
    private View searchEditTextView;
    private TextWatcher searchTextWatcher;
    private View filterImageButtonView;

    public FavoritesFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each findRequiredViewAsType lookup throws if the id is missing from source or the view
        // has another type; the quoted text names the field in that error.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.clickCathcerLayout = Utils.findRequiredViewAsType(source, R.id.clickCathcher, "field 'clickCathcerLayout'", RelativeLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mCompanyRecyclerView = Utils.findRequiredViewAsType(source, R.id.companyRecyclerView, "field 'mCompanyRecyclerView'", ObservableRecyclerView.class);
        target.mCompanyProgressBar = Utils.findRequiredViewAsType(source, R.id.companyProgressBar, "field 'mCompanyProgressBar'", ProgressBar.class);
        target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field 'mSearchContainer'", LinearLayout.class);
        // The search box is found as a plain View first so one reference serves both the EditText
        // field and the text listener that unbind must later remove.
        searchEditTextView = Utils.findRequiredView(source, R.id.searchEditText, "field 'mSearchEditText' and method 'onSearchTextChanged'");
        target.mSearchEditText = Utils.castView(searchEditTextView, R.id.searchEditText, "field 'mSearchEditText'", EditText.class);
        this.searchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Only onTextChanged forwards anything; castParam casts the CharSequence to the
                // Editable the fragment method takes and throws if it is of another type.
                target.onSearchTextChanged(Utils.castParam(
                  text, "onTextChanged", 0, "onSearchTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) searchEditTextView).addTextChangedListener(searchTextWatcher);
        filterImageButtonView = Utils.findRequiredView(source, R.id.filterImageButton, "field 'filterImageButton' and method 'showFilters'");
        target.filterImageButton = Utils.castView(filterImageButtonView, R.id.filterImageButton, "field 'filterImageButton'", ImageButton.class);
        // DebouncingOnClickListener ignores further clicks until the current one's frame is done,
        // so a fast double tap calls showFilters once.
        filterImageButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showFilters();
            }
        });
        target.mNoCompanyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.noCompanyRelativeLayout, "field 'mNoCompanyRelativeLayout'", RelativeLayout.class);
    }

    public void unbind() {
        FavoritesFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.appBarLayout = null;
        target.clickCathcerLayout = null;
        target.mSwipeRefreshLayout = null;
        target.mCompanyRecyclerView = null;
        target.mCompanyProgressBar = null;
        target.mSearchContainer = null;
        target.mSearchEditText = null;
        target.filterImageButton = null;
        target.mNoCompanyRelativeLayout = null;

        ((TextView) searchEditTextView).removeTextChangedListener(searchTextWatcher);
        // These references are cleared only after the watcher has been removed through them;
        // clearing them first would leave the watcher attached to the box.
        searchTextWatcher = null;
        searchEditTextView = null;
        filterImageButtonView.setOnClickListener(null);
        filterImageButtonView = null;
        // Clearing target last is what makes the null check above reject a repeat unbind.
        this.target = null;
    }

}
