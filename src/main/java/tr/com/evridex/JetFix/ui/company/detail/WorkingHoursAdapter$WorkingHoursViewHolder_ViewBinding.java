/*
 * Binds a WorkingHoursViewHolder's day, opening-time and closing-time text views from a row view,
 * and clears all three fields on unbind.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class WorkingHoursAdapter$WorkingHoursViewHolder_ViewBinding<T extends WorkingHoursAdapter.WorkingHoursViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws with a message naming the field if its id is missing from the row or is
     * not a TextView.
     */
    public WorkingHoursAdapter$WorkingHoursViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", TextView.class);
        target.openingHourTextView = Utils.findRequiredViewAsType(source, R.id.openingHourTextView, "field 'openingHourTextView'", TextView.class);
        target.closingHourTextView = Utils.findRequiredViewAsType(source, R.id.closingHourTextView, "field 'closingHourTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dayTextView = null;
        target.openingHourTextView = null;
        target.closingHourTextView = null;

        this.target = null;
    }
}
