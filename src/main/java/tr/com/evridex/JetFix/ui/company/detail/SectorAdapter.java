/*
 * Lists sectors as rows with a name and a checkbox, and reports checkbox changes to an optional
 * SectorCheckListener along with the row position. Tapping anywhere on a row toggles its checkbox,
 * which then fires the same change callback as a direct tap on the box. The list passed to the
 * constructor is kept by reference, and the adapter never writes a sector's active state back into
 * it; the listener has to do that.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.model.Sector;

public class SectorAdapter extends RecyclerView.Adapter<SectorAdapter.SectorViewHolder> {

    private List<Sector> sectors;
    private SectorCheckListener listener;

    public SectorAdapter(List<Sector> sectors) {
        this.sectors = sectors;
    }


    @Override
    public SectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sectorRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.sector_row, parent, false);
        return new SectorViewHolder(sectorRow);
    }


    @Override
    public void onBindViewHolder(final SectorViewHolder holder, final int position) {
        holder.sectorTextView.setText(sectors.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling through setChecked routes a row tap through the checkbox listener
                // below, so both kinds of tap report the same way.
                holder.sectorCheckBox.setChecked(!holder.sectorCheckBox.isChecked());
            }
        });
        // The listener is attached before the box is set from the model, so the setChecked below
        // also reports when it changes the state. For example, a recycled row that was left
        // checked and is then bound to an inactive sector reports its new position with false.
        holder.sectorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    // position is the value captured at bind time.
                    listener.onSectorChecked(buttonView, position, isChecked);
                }
            }
        });
        holder.sectorCheckBox.setChecked(sectors.get(position).isActive());
    }


    @Override
    public int getItemCount() {
        return sectors.size();
    }

    /**
     * May be null; while no listener is set, changes are not reported.
     */
    public void setListener(SectorCheckListener listener) {
        this.listener = listener;
    }

    public interface SectorCheckListener {
        void onSectorChecked(CompoundButton button, int position, boolean isChecked);
    }

    class SectorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sectorNameTextView)
        TextView sectorTextView;
        @BindView(R.id.sectorCheckBox)
        CheckBox sectorCheckBox;

        public SectorViewHolder(View sectorRow) {
            super(sectorRow);
            ButterKnife.bind(this, sectorRow);
        }

    }
}
