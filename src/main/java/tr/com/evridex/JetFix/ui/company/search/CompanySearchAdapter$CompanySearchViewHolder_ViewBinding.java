/*
 * Binds a CompanySearchViewHolder's name text view from its row view, throwing with the field name
 * if the id is missing or is not a TextView. unbind clears the field, and a second call throws.
 */
package tr.com.evridex.JetFix.ui.company.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class CompanySearchAdapter$CompanySearchViewHolder_ViewBinding<T extends CompanySearchAdapter.CompanySearchViewHolder> implements Unbinder {
    protected T target;

    public CompanySearchAdapter$CompanySearchViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.company_name_text_view, "field 'nameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.nameTextView = null;
        this.target = null;
    }
}
