/*
 * Shows a paged list of conversations in a RecyclerView, where a null entry in the list stands for
 * a loading row at the bottom. The list is shared with its owner, which adds and removes entries
 * and calls the notify methods, while the adapter only reads it. A scroll listener asks the
 * load-more listener for the next page once the last row is visible. The loading and allLoaded
 * flags, which the owner sets back, keep one scroll from sending repeated requests.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.TicketStatus;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.utils.DateUtils;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Negative so it cannot equal a ticket row's view type, which is that row's position (0 or
    * more).
    */
   private static int progressViewType = -1;
   private List<Conversation> tickets;
   private boolean allLoaded;
   /**
    * Set true here when a load is requested and back to false by the owner through setLoading, so
    * reaching the end triggers only one request.
    */
   private boolean loading;
   private OnTicketClickListener itemClickListener;
   private OnLoadMoreListener loadMoreListener;
   private Context context;
   private String currentUserId;

   public TicketAdapter(Context context, List<Conversation> tickets, RecyclerView ticketRecyclerView, String currentUserId) {
      this.context = context;
      this.tickets = tickets;
      this.currentUserId = currentUserId;
      // Paging needs a LinearLayoutManager; with any other layout manager no scroll listener is
      // added and onLoadMore is never called.
      if (ticketRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {

         final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ticketRecyclerView.getLayoutManager();

         ticketRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
               super.onScrolled(recyclerView, dx, dy);

               int visibleItemCount = linearLayoutManager.getChildCount();
               int totalItemCount = linearLayoutManager.getItemCount();
               int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

               if (!loading && !allLoaded) {
                  // The end is reached when the first visible position plus the number of visible
                  // children covers the item count; for example, with 20 items, first visible 14
                  // and 6 visible, 14 + 6 >= 20. The second check excludes -1, which is returned
                  // when nothing is laid out.
                  if ((visibleItemCount + firstVisibleItem >= totalItemCount) && firstVisibleItem >= 0) {
                     // A list shorter than the fragment's page size of 20 is one short page, so
                     // scrolling it never asks for more.
                     if (totalItemCount >= 20) {
                        // End has been reached
                        if (loadMoreListener != null) {
                           loadMoreListener.onLoadMore();
                        }
                        // This is set even when no listener exists, so further loads stay blocked
                        // until setLoading(false) is called.
                        loading = true;
                     }

                  }
               }
            }
         });
      }
   }

   public void setItemClickListener(OnTicketClickListener itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
      this.loadMoreListener = loadMoreListener;
   }

   public void setLoading(boolean loading) {
      this.loading = loading;
   }

   public void setAllLoaded(boolean isAllLoaded) {
      allLoaded = isAllLoaded;
   }


   @Override
   public int getItemCount() {
      return tickets.size();
   }


   // A null entry is the loading row shown while the next page is fetched
   @Override
   public int getItemViewType(int position) {
      // Every other position returns itself as the view type, and only -1 selects the progress
      // layout in onCreateViewHolder.
      return tickets.get(position) == null ? progressViewType : position;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      // Any holder that is not a TicketViewHolder is cast to ProgressViewHolder, which holds
      // because onCreateViewHolder creates only these two kinds.
      if (holder instanceof TicketViewHolder) {

         final TicketViewHolder viewHolder = (TicketViewHolder) holder;
         Conversation conversation = tickets.get(position);

         // An empty logo URL shows the placeholder directly. Otherwise Picasso loads the logo
         // fitted and centre-cropped, with the placeholder shown while loading and on error.
         // Setting the image in both branches stops a reused holder from keeping another company's
         // logo.
         if (!tickets.get(position).getCompany().getLogoUrl().equals("")) {
            Picasso.with(context)
                    .load(tickets.get(position).getCompany().getLogoUrl())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.company_placeholder)
                    .error(R.drawable.company_placeholder)
                    .into(viewHolder.companyLogoImageView);
         } else {
            viewHolder.companyLogoImageView.setImageResource(R.drawable.company_placeholder);
         }


         // Status is an int code compared with each TicketStatus code; any other code gets the
         // undefined icon.
         if (conversation.getStatus() == TicketStatus.CLOSED.getCode()) {
            viewHolder.ticketStatusImageView.setImageResource(R.drawable.ic_ticket_status_closed);
         } else if (conversation.getStatus() == TicketStatus.PENDING.getCode()) {
            viewHolder.ticketStatusImageView.setImageResource(R.drawable.ic_ticket_status_pending);
         } else if (conversation.getStatus() == TicketStatus.IN_PROGRESS.getCode()) {
            viewHolder.ticketStatusImageView.setImageResource(R.drawable.ic_ticket_status_in_progress);
         } else {
            viewHolder.ticketStatusImageView.setImageResource(R.drawable.ic_ticket_status_undefined);
         }


         // The position is read with getAdapterPosition at click time, so it matches the row's
         // current place after inserts or removals. itemClickListener must be set before any row
         // is clicked.
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               itemClickListener.onTicketClick(viewHolder.getAdapterPosition());
            }
         });

         viewHolder.companyNameTextView.setText(conversation.getCompany().getName());
         viewHolder.categoryNameTextView.setText(conversation.getCategory() != null ? conversation.getCategory().getName() : "");

         // Each branch sets visibility explicitly because holders are reused; with no last
         // message, both the text and the date are hidden.
         if (conversation.getLastMessage() == null) {

            viewHolder.lastMessageTextView.setVisibility(View.GONE);
            viewHolder.dateTextView.setVisibility(View.GONE);
         } else {

            // Non-empty text is shortened by DateUtils.truncateText and drawn in marineBlue when
            // unread and lightText when read.
            if (conversation.getLastMessage().getText() != null && !conversation.getLastMessage().getText().equals("")) {

               viewHolder.lastMessageTextView.setVisibility(View.VISIBLE);
               viewHolder.lastMessageTextView.setText(DateUtils.truncateText(conversation.getLastMessage().getText()));
               if (!conversation.getLastMessage().isRead()) {
                  viewHolder.lastMessageTextView.setTextColor(context.getResources().getColor(R.color.marineBlue));
               } else {
                  viewHolder.lastMessageTextView.setTextColor(context.getResources().getColor(R.color.lightText));
               }
            } else {
               // Without text, a photo message shows the photo label.
               if ("Image".equals(conversation.getLastMessage().getType())) {
                  viewHolder.lastMessageTextView.setVisibility(View.VISIBLE);
                  viewHolder.lastMessageTextView.setText(context.getString(R.string.photo));
               } else {
                  viewHolder.lastMessageTextView.setVisibility(View.GONE);
               }
            }

            viewHolder.dateTextView.setVisibility(View.VISIBLE);
            viewHolder.dateTextView.setText(DateUtils.formatDateLabel(context, conversation.getLastMessage().getCreateDate()));
         }
      } else {
         ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
         progressViewHolder.progressBar.setIndeterminate(true);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

      RecyclerView.ViewHolder viewHolder;
      // Only the progress view type gets progress_row; every position value inflates ticket_row.
      if (viewType == progressViewType) {
         View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_row, viewGroup, false);
         viewHolder = new ProgressViewHolder(view);
      } else {
         View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ticket_row, viewGroup, false);
         viewHolder = new TicketViewHolder(view);
      }

      return viewHolder;
   }

   /**
    * Called by the scroll listener when the end of a list of at least 20 items comes into view
    * while neither loading nor allLoaded is set.
    */
   public interface OnLoadMoreListener {
      void onLoadMore();
   }

   public interface OnTicketClickListener {
      void onTicketClick(int position);
   }

   class TicketViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.companyLogoImageView)
      ImageView companyLogoImageView;
      @BindView(R.id.companyNameTextView)
      TextView companyNameTextView;
      @BindView(R.id.categoryNameTextView)
      TextView categoryNameTextView;
      @BindView(R.id.lastMessageTextView)
      TextView lastMessageTextView;
      @BindView(R.id.ticketStatusImageView)
      ImageView ticketStatusImageView;
      @BindView(R.id.dateTextView)
      TextView dateTextView;

      TicketViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }
   }

   class ProgressViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.progressBar)
      ProgressBar progressBar;

      ProgressViewHolder(View v) {
         super(v);
         ButterKnife.bind(this, v);
      }
   }
}
