/*
 * Binds a SectorViewHolder's name text view and checkbox from its row view, and clears both fields
 * again on unbind.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;

public class SectorAdapter$SectorViewHolder_ViewBinding<T extends SectorAdapter.SectorViewHolder> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws with a message naming the field if either id is missing from
     * the row or is not of the expected type.
     */
    public SectorAdapter$SectorViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.sectorTextView = Utils.findRequiredViewAsType(source, R.id.sectorNameTextView, "field 'sectorTextView'", TextView.class);
        target.sectorCheckBox = Utils.findRequiredViewAsType(source, R.id.sectorCheckBox, "field 'sectorCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sectorTextView = null;
        target.sectorCheckBox = null;

        this.target = null;
    }
}
