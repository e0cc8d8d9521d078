/*
 * Shows a list of CompanyDetail rows in a RecyclerView, where a null entry stands for a loading
 * row at the end. When the list uses a LinearLayoutManager, a scroll listener calls the load-more
 * listener once the last row is on screen. It then sets loading so that it does not fire again
 * until the owner calls setLoading(false). Company rows show a name, a sector, a logo, a new tag
 * and favorite or delete controls, and row, favorite and delete taps pass the current position to
 * listeners the owner sets. The list is held by reference, so the owner edits it and sends the
 * change notices.
 */
package tr.com.evridex.JetFix.ui.company;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.model.CompanyDetail;

public class CompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CompanyDetail> companies;
    private Context context;
    /**
     * -1 marks loading rows; company rows use their own position as view type, which is never
     * negative, so the two cannot clash.
     */
    private static int progressViewType = -1;
    private CompanyActionListener actionListener;
    /**
     * Set true when load-more fires and cleared only by setLoading, which stops repeat load-more
     * calls while a page is on its way.
     */
    private boolean loading;
    private LoadMoreListener loadMoreListener;
    private boolean readOnly;
    private boolean deleteMode = false;
    /**
     * While true, the scroll listener makes no load-more calls until setEndReached(false).
     */
    private boolean endReached;
    private ItemClickListener itemClickListener;

    public CompanyAdapter(Context context, List<CompanyDetail> companies, RecyclerView recyclerView, boolean readOnly) {
        this.context = context;
        this.companies = companies;
        this.readOnly = readOnly;
        // The layout manager must be set before this constructor runs; with another kind of
        // manager or none, no scroll listener is added and paging never starts.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int visibleThreshold = 20;
                    // Fires when the adapter is not loading and not at the end, the last row is
                    // visible and the list holds at least 20 rows; firstVisibleItem is -1 when
                    // nothing is laid out, which the >= 0 test rejects. Example: first visible 15,
                    // 6 children and 21 items give 15 + 6 = 21 >= 21, so it fires.
                    if (!loading && !endReached
                      && (firstVisibleItem + linearLayoutManager.getChildCount() >= totalItemCount)
                      && firstVisibleItem >= 0
                      && totalItemCount >= visibleThreshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // loading is set whether or not a listener ran; only setLoading(false)
                        // lets the check pass again.
                        loading = true;
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return companies.size();
    }

    /**
     * Every company row gets its own position as view type, so onCreateViewHolder only tests for
     * -1 and treats any other value as a company row.
     */
    @Override
    public int getItemViewType(int position) {
        // null entries are loading rows
        return companies.get(position) == null ? progressViewType : position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Anything that is not a SwipeCompanyViewHolder is taken to be a ProgressViewHolder, the
        // only other kind onCreateViewHolder makes.
        if (holder instanceof SwipeCompanyViewHolder) {
            final SwipeCompanyViewHolder swipeHolder = (SwipeCompanyViewHolder) holder;

            final CompanyDetail company = companies.get(position);

            swipeHolder.companyNameTextView.setText(company.getName());
            if (company.getSector() != null) {
                swipeHolder.companySectorTextView.setText(company.getSector().getName());
                swipeHolder.companySectorTextView.setVisibility(View.VISIBLE);
            } else swipeHolder.companySectorTextView.setVisibility(View.GONE);

            // An empty logo URL shows the placeholder directly; otherwise Picasso loads the URL
            // and shows the same placeholder while loading and on error. getLogoUrl must not
            // return null here.
            if (!companies.get(position).getLogoUrl().equals("")) {
                Picasso.with(context).load(companies.get(position).getLogoUrl()).fit().centerCrop().placeholder(R.drawable.company_placeholder).error(R.drawable.company_placeholder).into(swipeHolder.companyLogoImageView);
            } else {
                swipeHolder.companyLogoImageView.setImageResource(R.drawable.company_placeholder);
            }

            if (company.isNew())
                swipeHolder.newTagImageView.setVisibility(View.VISIBLE);
            else swipeHolder.newTagImageView.setVisibility(View.GONE);

            swipeHolder.favoriteButton.setImageResource(company.isFavorited() ? R.drawable.ic_star_active : R.drawable.ic_star_normal);

            // isSelected swaps the favorite and delete buttons for their progress bars; the else
            // branch restores them, which a reused holder needs.
            if (company.isSelected()) {
                swipeHolder.favoriteButton.setVisibility(View.GONE);
                swipeHolder.updatingProgressBar.setVisibility(View.VISIBLE);

                swipeHolder.deleteButton.setVisibility(View.GONE);
                swipeHolder.deletingProgressBar.setVisibility(View.VISIBLE);
            } else {
                swipeHolder.updatingProgressBar.setVisibility(View.GONE);
                swipeHolder.favoriteButton.setVisibility(View.VISIBLE);

                swipeHolder.deleteButton.setVisibility(View.VISIBLE);
                swipeHolder.deletingProgressBar.setVisibility(View.GONE);
            }

            swipeHolder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the row's current place
                    // after inserts or removals; actionListener must be set before a tap, as it is
                    // called without a null check.
                    actionListener.onActionClick(swipeHolder.getAdapterPosition());
                }
            });

            swipeHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClickListener is likewise called without a null check and must be set
                    // before a row can be tapped.
                    itemClickListener.onItemClick(swipeHolder.getAdapterPosition());
                }
            });

            // This runs after the visibility steps above so that it overrides them; the delete
            // layout changes only for read-only rows and is shown only in deleteMode.
            if (readOnly) {
                swipeHolder.favoriteButton.setVisibility(View.GONE);
                swipeHolder.updatingProgressBar.setVisibility(View.GONE);
                if (deleteMode)
                    swipeHolder.deleteLayout.setVisibility(View.VISIBLE);
                else swipeHolder.deleteLayout.setVisibility(View.GONE);
            }

            // Delete taps call the same onActionClick as favorite taps, with the row's current
            // position.
            swipeHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onActionClick(swipeHolder.getAdapterPosition());
                }
            });
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only -1 makes a loading row; any other type, which is a position, inflates a company
        // row.
        if (viewType == progressViewType) {
            View progressRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_row, parent, false);
            return new ProgressViewHolder(progressRow);
        } else {
            View companyRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_row, parent, false);
            return new SwipeCompanyViewHolder(companyRow);
        }
    }

    public void setActionListener(CompanyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The owner must call setLoading(false) after each page, whether it succeeded or failed, or
     * the scroll listener never fires again.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    /**
     * Holds the views of one company row; ButterKnife.bind fills the annotated fields from
     * itemView.
     */
    class SwipeCompanyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rowLayout)
        ConstraintLayout rowLayout;
        @BindView(R.id.companyLogoImageView)
        ImageView companyLogoImageView;
        @BindView(R.id.companyNameTextView)
        TextView companyNameTextView;
        @BindView(R.id.companySectorTextView)
        TextView companySectorTextView;
        @BindView(R.id.favoriteButton)
        ImageButton favoriteButton;
        @BindView(R.id.updatingProgressBar)
        ProgressBar updatingProgressBar;
        @BindView(R.id.newTagImageView)
        TextView newTagImageView;

        @BindView(R.id.deleteLayout)
        ConstraintLayout deleteLayout;
        @BindView(R.id.deleteButton)
        Button deleteButton;
        @BindView(R.id.deletingProgressBar)
        ProgressBar deletingProgressBar;

        public SwipeCompanyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CompanyActionListener {
        void onActionClick(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
