/*
 * Shows a paged list of complaints in a RecyclerView: one row per Question, with company logo,
 * date, tags, counts and vote buttons, and a spinner row wherever the list holds null. The list
 * object is kept, not copied, so pages and null placeholders the caller adds to it show up once
 * the adapter is notified. Scrolling to the end of a list of 20 or more items calls the
 * LoadMoreListener and sets loading. No further request is made until the caller calls
 * setLoading(false), and none while endReached is true. Clicks on a row, its logo or its vote
 * buttons are passed to ComplaintActionListener with the row's position.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.DateFormatSymbols;
import java.util.List;

import org.joda.time.DateTimeFieldType;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.model.Question;

public class ComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned for null items; row positions are never negative, so this value cannot clash with a
     * complaint row's view type.
     */
    private static int progressViewType = -1;

    /**
     * Same list the caller passed in; null entries mark the loading row.
     */
    private final List<Question> complaints;
    private ComplaintActionListener actionListener;
    private LoadMoreListener loadMoreListener;
    private Context context;
    /**
     * Set by the scroll listener when a page is requested and cleared only through setLoading, so
     * it keeps one request in flight at a time.
     */
    private boolean loading;
    /**
     * While true, scrolling asks for no more pages.
     */
    private boolean endReached;

    public ComplaintAdapter(Context context, List<Question> complaints, RecyclerView recyclerView) {
        this.context = context;
        this.complaints = complaints;
        // With any other layout manager no scroll listener is added, and the adapter never
        // requests more pages.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    // findFirstVisibleItemPosition gives -1 when nothing is visible, which the
                    // check below excludes.
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // Ask for the next page once the end of a list of at least 20 items is visible
                    if (!loading && !endReached) {
                        // Example: with 20 items and 5 rows on screen starting at position 15, 5 +
                        // 15 = 20 >= 20, so the last row is showing and the next page is
                        // requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            if (pastVisiblesItems >= 0 && totalItemCount >= 20) {
                                if (loadMoreListener != null) {
                                    loadMoreListener.onLoadMore();
                                }
                                // Set even when there is no listener, so pagination stays stopped
                                // until setLoading(false) is called.
                                loading = true;
                            }
                        }
                    }
                }
            });
        }
    }

    public void setActionListener(ComplaintActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Call with false after a requested page has been added, or no further page will be asked for.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    @Override
    public int getItemCount() {
        // Counts null placeholder entries too, since they are shown as progress rows.
        return complaints.size();
    }

    // A null item stands for the loading row; every other row gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Because each complaint position has its own type, RecyclerView reuses a complaint holder
        // only at the position it was created for.
        return complaints.get(position) == null ? progressViewType : position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any holder that is not a ComplaintViewHolder is treated as a ProgressViewHolder in the
        // else branch.
        if (holder instanceof ComplaintViewHolder) {
            final ComplaintViewHolder complaintHolder = (ComplaintViewHolder) holder;
            Question question = complaints.get(position);

            // When the company has no logo URL, or an empty one, the image view is left as it is
            // and no request is made.
            if (question.getCompany().getLogoUrl() != null && !question.getCompany().getLogoUrl().isEmpty()) {
                Picasso.with(complaintHolder.itemView.getContext())
                        .load(question.getCompany().getLogoUrl())
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.company_placeholder)
                        .error(R.drawable.company_placeholder)
                        .into(complaintHolder.logo);
            }

            complaintHolder.complaintCompleteLayout.setVisibility(question.getStatus() == Question.EngagementStatus.Answered.getValue() ? View.VISIBLE : View.GONE);

            // The date shows as day of month, then full month name in the default locale.
            // getMonths is zero-based while monthOfYear runs 1 to 12, so a date in March (3) reads
            // index 2, giving for example "5 March".
            org.joda.time.DateTime date = new org.joda.time.DateTime(question.getCreateDate());
            complaintHolder.dateTextView.setText(date.get(DateTimeFieldType.dayOfMonth()) + " "
                    + new DateFormatSymbols().getMonths()[date.get(DateTimeFieldType.monthOfYear()) - 1]);

            complaintHolder.newTag.setVisibility(question.isNew() ? View.VISIBLE : View.GONE);

            complaintHolder.complaintTitleTextView.setText(question.getTitle());
            complaintHolder.complaintDescriptionTextView.setText(question.getDescription());
            complaintHolder.likeButton.setText(String.valueOf(question.getLikeCount()));
            complaintHolder.dislikeButton.setText(String.valueOf(question.getDislikeCount()));
            complaintHolder.viewsCountTextView.setText(String.valueOf(question.getViewCount()));

            // Undefined greys both buttons, Like highlights the like button, and any other value
            // highlights the dislike button with the dislike_red color.
            int vote = complaints.get(position).getEngagementStatus();

            if (vote == Question.Vote.Undefined.getValue()) {
                complaintHolder.likeButton.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.grey2));
                complaintHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.like_icon), null, null, null);
                complaintHolder.dislikeButton.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.grey2));
                complaintHolder.dislikeButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.dislike_icon), null, null, null);
            } else if (complaints.get(position).getEngagementStatus() == Question.Vote.Like.getValue()) {
                complaintHolder.likeButton.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.outcomingBubble));
                complaintHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.like_click_icon), null, null, null);
                complaintHolder.dislikeButton.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.grey2));
                complaintHolder.dislikeButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.dislike_icon), null, null, null);
            } else {
                complaintHolder.likeButton.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.grey2));
                complaintHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.like_icon), null, null, null);
                complaintHolder.dislikeButton.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.dislike_red));
                complaintHolder.dislikeButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.dislike_click_icon), null, null, null);
            }

            // Each listener captures the position given at bind time, so the callback reports that
            // position even if the list changes without a rebind.
            complaintHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onLikeClick(position);
                    }
                }
            });
            complaintHolder.dislikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onDislikeClick(position);
                    }
                }
            });
            complaintHolder.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onLogoClick(position);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onItemClick(position);
                    }
                }
            });
        } else {
            // Progress rows only show an indeterminate spinner; there is nothing from the list to
            // bind.
            ProgressViewHolder progressHolder = (ProgressViewHolder) holder;
            progressHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any other view type, which is a position, gets the complaint row layout.
        if (viewType == progressViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_row, parent, false);
            holder = new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complaint_row, parent, false);
            holder = new ComplaintViewHolder(view);
        }

        return holder;
    }

    /**
     * Callbacks receive the position bound to the clicked row; the adapter itself does not change
     * likes, dislikes or counts.
     */
    public interface ComplaintActionListener {
        void onItemClick(int position);

        void onLogoClick(int position);

        void onLikeClick(int position);

        void onDislikeClick(int position);
    }

    /**
     * Called once per page request from the scroll listener, then blocked until setLoading(false).
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            // Fills progressBar from the progress_row view.
            ButterKnife.bind(this, itemView);
        }
    }

    class ComplaintViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.complaint_complete_layout)
        LinearLayout complaintCompleteLayout;
        @BindView(R.id.logo_image_view)
        AppCompatImageView logo;
        @BindView(R.id.date_text_view)
        TextView dateTextView;
        @BindView(R.id.new_tag)
        TextView newTag;
        @BindView(R.id.complaint_title_text_view)
        TextView complaintTitleTextView;
        @BindView(R.id.complaint_description_text_view)
        TextView complaintDescriptionTextView;
        @BindView(R.id.like_button)
        Button likeButton;
        @BindView(R.id.dislike_button)
        Button dislikeButton;
        @BindView(R.id.views_count_text_view)
        TextView viewsCountTextView;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView, so the row layout must
            // contain each of these ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
