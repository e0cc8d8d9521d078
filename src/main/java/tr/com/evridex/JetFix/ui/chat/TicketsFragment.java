/*
 * Loads the user's tickets in pages of 20 and shows them through a TicketAdapter that shares the
 * tickets list. Page 0 replaces the whole list; it is loaded on start, on pull to refresh and on
 * either EventBus event. Later pages are requested by the adapter's scroll listener and are
 * appended behind a null loading row, which is removed when the response or failure arrives.
 * Tapping a ticket opens ChatActivity with that ticket as JSON.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.events.ChatState;
import tr.com.evridex.JetFix.events.ChatNotification;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.model.DataResponse;

public class TicketsFragment extends BaseFragment implements TicketAdapter.OnTicketClickListener {

   @BindView(R.id.swipeRefreshLayout)
   SwipeRefreshLayout mSwipeRefreshLayout;
   @BindView(R.id.ticketRecyclerView)
   RecyclerView mTicketRecyclerView;
   @BindView(R.id.ticketProgressBar)
   ProgressBar mTicketProgressBar;
   @BindView(R.id.noTicketRelativeLayout)
   RelativeLayout noTicketRelativeLayout;

   private TicketAdapter adapter;
   private Call ticketsCall;
   private List<Conversation> tickets = new ArrayList<>();
   /**
    * Index of the last page requested: incremented before a later page is asked for, stepped back
    * if that page fails, and reset to 0 by a page-0 success.
    */
   private int currentPage = 0;
   private Context appContext;

   public static TicketsFragment newInstance() {
      return new TicketsFragment();
   }

   @Override
   public void onTicketClick(int position) {
      // The position comes from getAdapterPosition and indexes the shared list; the Conversation
      // is passed as Gson JSON under the SIGNAL_R_TICKET_JSON extra.
      Conversation ticket = tickets.get(position);
      Intent intent = new Intent(getActivity(), ChatActivity.class);
      intent.putExtra("SIGNAL_R_TICKET_JSON", new Gson().toJson(ticket));
      startActivity(intent);
   }

   void loadTickets(boolean showLoader, final int page) {

      noTicketRelativeLayout.setVisibility(View.GONE);

      // The null entry makes the adapter show a loading row at the end. The insert notice is
      // posted because this runs inside the adapter's onScrolled callback, where RecyclerView does
      // not allow adapter changes.
      if (page > 0) {
         tickets.add(null);
         mTicketRecyclerView.post(new Runnable() {
            @Override
            public void run() {
               adapter.notifyItemInserted(tickets.size() - 1);
            }
         });
      }

      if (showLoader) {
         mTicketRecyclerView.setVisibility(View.GONE);
         mTicketProgressBar.setVisibility(View.VISIBLE);
      }

      if (ticketsCall != null && !ticketsCall.isExecuted() && !ticketsCall.isCanceled()) {
         ticketsCall.cancel();
      }

      // The page size of 20 matches the adapter's 20-item threshold and the short-page check
      // below.
      ticketsCall = appStore.getTickets(page, 20);
      ticketsCall.enqueue(new Callback<DataResponse<List<Conversation>>>() {
         @Override
         public void onResponse(Call<DataResponse<List<Conversation>>> call, Response<DataResponse<List<Conversation>>> response) {

            // Swipe refresh stays disabled from setupRecyclerView until the first response or
            // failure, so a pull cannot start a second load during the first one.
            mSwipeRefreshLayout.setEnabled(true);
            noTicketRelativeLayout.setVisibility(View.GONE);

            // Error responses show their message and give back what the request start set up.
            // Everything below runs for a successful response.
            if (!response.isSuccessful()) {
               showRequestError(response);
               stopLoading(page);
            }

            if (response.isSuccessful()) {

               mSwipeRefreshLayout.setRefreshing(false);
               // The loading row for this page is the last entry, so it is removed before the new
               // tickets are appended; its old index equals the new size.
               if (page > 0) {
                  tickets.remove(tickets.size() - 1);
                  adapter.notifyItemRemoved(tickets.size());
                  adapter.setLoading(false);

                  // A page with fewer than 20 tickets is treated as the last one; for example, 7
                  // tickets stops further loads.
                  if (response.body().getData().size() < 20) {
                     adapter.setAllLoaded(true);
                  }

                  for (Conversation ticket : response.body().getData()) {
                     tickets.add(ticket);
                     adapter.notifyItemInserted(tickets.size() - 1);
                  }

               } else {

                  // Page 0 resets paging: the adapter is reattached, both flags are cleared,
                  // currentPage goes to 0, and the list is replaced by the response. The list is
                  // shown even when showLoader was false.
                  mTicketRecyclerView.setAdapter(adapter);
                  adapter.setAllLoaded(false);
                  adapter.setLoading(false);
                  currentPage = 0;
                  tickets.clear();
                  tickets.addAll(response.body().getData());
                  adapter.notifyDataSetChanged();
                  mTicketProgressBar.setVisibility(View.GONE);
                  mTicketRecyclerView.setVisibility(View.VISIBLE);
               }

               // This runs only for successful responses, so after a failure the empty view stays
               // hidden as set at the start.
               updateEmptyState();
            }
         }

         @Override
         public void onFailure(Call<DataResponse<List<Conversation>>> call, Throwable t) {
            showMessage("Başarısız", AlertType.FAILURE);
            mSwipeRefreshLayout.setEnabled(true);
            stopLoading(page);
         }
      });
   }

   /**
    * Gives back what loadTickets set up for a page that failed: the refresh indicator, and the
    * loading row, loading flag and page count of a later page, or the progress bar of page 0.
    */
   private void stopLoading(int page) {
      mSwipeRefreshLayout.setRefreshing(false);
      if (page > 0) {
         tickets.remove(tickets.size() - 1);
         adapter.notifyItemRemoved(tickets.size());
         adapter.setLoading(false);
         // Stepping back lets the next scroll request the same page again.
         currentPage--;
      } else {
         mTicketProgressBar.setVisibility(View.GONE);
         mTicketRecyclerView.setVisibility(View.VISIBLE);
      }
   }

   /**
    * No thread mode is given, so this runs on the posting thread; since loadTickets touches views,
    * the event must be posted from the main thread.
    */
   @Subscribe
   public void chatNotificationReceived(ChatNotification msg){
      loadTickets(true, 0);
   }

   void setupRecyclerView() {
      mTicketRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      // appContext is assigned in onCreateView before this call. The adapter shares the tickets
      // list with this fragment.
      adapter = new TicketAdapter(appContext, tickets, mTicketRecyclerView, userSession.getId());
      adapter.setItemClickListener(this);
      adapter.setLoadMoreListener(new TicketAdapter.OnLoadMoreListener() {
         @Override
         public void onLoadMore() {
            currentPage++;
            loadTickets(false, currentPage);
         }
      });
      mTicketRecyclerView.setAdapter(adapter);

      mSwipeRefreshLayout.setEnabled(false);
      mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            // Refresh reloads page 0 without the full-screen loader, so the list stays visible
            // under the refresh indicator.
            loadTickets(false, 0);
         }
      });
   }

   void updateEmptyState() {
      if (tickets.isEmpty()) {
         noTicketRelativeLayout.setVisibility(View.VISIBLE);
      } else {
         noTicketRelativeLayout.setVisibility(View.GONE);
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // This runs after onCreateView, so the bound views and the adapter exist when the first load
      // starts.
      loadTickets(true, 0);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Paired with unregister in onDestroy, so events arrive for the whole life of the fragment
      // instance.
      EventBus.getDefault().register(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

      View root = inflater.inflate(R.layout.fragment_tickets, container, false);

      ButterKnife.bind(this, root);

      // The adapter uses this context for Picasso and resources, and it must be set before
      // setupRecyclerView builds the adapter.
      appContext = getActivity().getApplicationContext();

      setupRecyclerView();

      return root;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void updateTickets(ChatState msg) {
      loadTickets(true, 0);
   }
}
