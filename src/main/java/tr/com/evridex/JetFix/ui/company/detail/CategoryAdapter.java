/*
 * Shows categories in a RecyclerView, one category_row per item showing its name, and reports taps
 * as adapter positions to a CategoryClickListener set through setClickListener. The list is held
 * by reference, so the item count and names follow whatever the caller's list holds when rows
 * bind.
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
import tr.com.evridex.JetFix.model.Category;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private List<Category> categories;
    private Context context;
    private CategoryClickListener clickListener;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * Must be set before any row is tapped, because onClick calls the listener without a null
     * check.
     */
    public void setClickListener(CategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        holder.categoryNameTextView.setText(categories.get(position).getName());
        // Each bind installs a new listener, replacing the one from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's position at tap time rather than the one
                // captured at bind, so the index stays right after items shift; it can be
                // RecyclerView.NO_POSITION while updates are pending.
                clickListener.onCategoryClick(holder.getAdapterPosition());
            }
        });
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.categoryNameTextView)
        TextView categoryNameTextView;

        public CategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface CategoryClickListener {
        void onCategoryClick(int position);
    }
}
