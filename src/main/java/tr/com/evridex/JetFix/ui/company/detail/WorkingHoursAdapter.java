/*
 * Shows one row per WorkingHours entry with a localized day name and its opening and closing
 * times. The row whose day equals selectedDay is drawn in a bold typeface. Day names come from the
 * workingDays string array indexed directly by getDayOfWeek(), so every day value must be a valid
 * index into that array. A null time is shown as "-".
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.model.WorkingHours;
import tr.com.evridex.JetFix.utils.FontCache;

public class WorkingHoursAdapter extends RecyclerView.Adapter<WorkingHoursAdapter.WorkingHoursViewHolder> {

    private List<WorkingHours> hours;
    private Context context;
    private int selectedDay;

    /**
     * The caller's list is held as is. selectedDay is the day shown in bold, numbered as
     * getDayOfWeek().
     */
    public WorkingHoursAdapter(Context context, List<WorkingHours> hours, int selectedDay) {
        this.context = context;
        this.hours = hours;
        this.selectedDay = selectedDay;
    }

    @Override
    public WorkingHoursViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View workingHoursRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.working_hours, parent, false);
        return new WorkingHoursViewHolder(workingHoursRow);
    }


    @Override
    public void onBindViewHolder(WorkingHoursViewHolder holder, int position) {
        WorkingHours workingHours = hours.get(position);

        // The array is reloaded from resources on every bind. getDayOfWeek() is used as a
        // zero-based index, so day 0 shows the array's first entry.
        String[] days = context.getResources().getStringArray(R.array.workingDays);

        holder.dayTextView.setText(days[workingHours.getDayOfWeek()]);

        holder.openingHourTextView.setText(workingHours.getOpeningTime() == null ? "-" : workingHours.getOpeningTime());
        holder.closingHourTextView.setText(workingHours.getClosingTime() == null ? "-" : workingHours.getClosingTime());

        // The selected day is shown in bold
        if (workingHours.getDayOfWeek() == selectedDay) {
            // Typefaces are looked up by name through FontCache. Rows for other days are given no
            // typeface here and keep the one their views already carry.
            holder.dayTextView.setTypeface(FontCache.getTypeface("CentraleSansBold", context));
            holder.openingHourTextView.setTypeface(FontCache.getTypeface("CentraleSansBold", context));
            holder.closingHourTextView.setTypeface(FontCache.getTypeface("CentraleSansBold", context));
        }

    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    class WorkingHoursViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dayTextView)
        public TextView dayTextView;
        @BindView(R.id.openingHourTextView)
        public TextView openingHourTextView;
        @BindView(R.id.closingHourTextView)
        public TextView closingHourTextView;

        public WorkingHoursViewHolder(View workingHoursRow) {
            super(workingHoursRow);
            ButterKnife.bind(this, workingHoursRow);
        }

    }
}
