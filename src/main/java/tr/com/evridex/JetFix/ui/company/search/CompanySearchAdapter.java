/*
 * Shows one row per company with its name and reports row taps to an optional ItemClickListener as
 * a position in the list. The list is held by reference, so its owner refills it in place and
 * calls notifyDataSetChanged to update the rows.
 */
package tr.com.evridex.JetFix.ui.company.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.model.CompanyDetail;

public class CompanySearchAdapter extends RecyclerView.Adapter<CompanySearchAdapter.CompanySearchViewHolder> {

    private List<CompanyDetail> companies;
    private ItemClickListener listener;

    public CompanySearchAdapter(List<CompanyDetail> companies) {
        this.companies = companies;
    }


    @Override
    public CompanySearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View companySearchRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_search_row, parent, false);
        return new CompanySearchViewHolder(companySearchRow);
    }


    @Override
    public void onBindViewHolder(CompanySearchViewHolder holder, final int position) {
        holder.nameTextView.setText(companies.get(position).getName());
        // The tap handler captures the position from bind time. The owner reads its own list at
        // that index, so the two match as long as rows are rebound after each change to the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return companies.size();
    }

    /**
     * May be null; while no listener is set, taps do nothing.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    class CompanySearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.company_name_text_view)
        TextView nameTextView;

        public CompanySearchViewHolder(View companySearchRow) {
            super(companySearchRow);
            ButterKnife.bind(this, companySearchRow);
        }

    }
}
