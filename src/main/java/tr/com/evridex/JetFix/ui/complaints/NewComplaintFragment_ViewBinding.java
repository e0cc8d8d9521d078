/*
 * Binds the fragment's annotated view fields to views in the inflated layout and forwards focus
 * changes on the topic and content fields to the fragment's onFocusChange. The constructor does
 * all binding, and unbind clears every field it set and removes both listeners. headerTextView and
 * saveTextView are not covered here and are looked up in setupToolbar.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.view.JetFixEditText;
import tr.com.evridex.JetFix.view.JetFixScrollView;
import tr.com.evridex.JetFix.view.JetFixTextView;

public class NewComplaintFragment_ViewBinding<T extends NewComplaintFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the focus listener from this view after the fragment's field has
     * been cleared.
     */
    private View topicEditTextView;

    private View contentEditTextView;

    public NewComplaintFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.complaintToolbar, "field 'toolbar'", Toolbar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JetFixScrollView.class);
        target.companyEditText = Utils.findRequiredViewAsType(source, R.id.companyEditText, "field 'companyEditText'", AutoCompleteTextView.class);
        // The description string names the field and method in the error raised when the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.topicEditText, "field 'topicEditText' and method 'onFocusChange'");
        target.topicEditText = Utils.castView(view, R.id.topicEditText, "field 'topicEditText'", JetFixEditText.class);
        topicEditTextView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.contentEditText, "field 'contentEditText' and method 'onFocusChange'");
        target.contentEditText = Utils.castView(view, R.id.contentEditText, "field 'contentEditText'", JetFixEditText.class);
        contentEditTextView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        target.limitSizeTextView = Utils.findRequiredViewAsType(source, R.id.limitSizeTextView, "field 'limitSizeTextView'", JetFixTextView.class);
        target.autocompleteLoading = Utils.findRequiredViewAsType(source, R.id.autocompleteLoading, "field 'autocompleteLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target null and does nothing.
        if (target == null) {
            return;
        }
        target.toolbar = null;
        target.scrollView = null;
        target.companyEditText = null;
        target.topicEditText = null;
        target.contentEditText = null;
        target.limitSizeTextView = null;
        target.autocompleteLoading = null;

        // Removing the listeners stops the views from holding the fragment through these anonymous
        // callbacks.
        topicEditTextView.setOnFocusChangeListener(null);
        topicEditTextView = null;
        contentEditTextView.setOnFocusChangeListener(null);
        contentEditTextView = null;

        this.target = null;
    }
}
