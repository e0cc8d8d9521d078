/*
 * Shows a searchable, paged list of complaints and the user's like and dislike votes on each.
 * Pages of 20 come from appStore.searchComplaints, requested on view creation, on resume, on each
 * search text change, on swipe refresh and when the adapter asks for more. Every request goes
 * through loadComplaints, which keeps only the newest search in flight. The complaints list is
 * shared with the adapter, so each change to it is followed by an adapter notify call. Votes
 * change the local item first and send the request afterwards, restoring the previous state if it
 * fails.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.DataResponse;
import tr.com.evridex.JetFix.model.Question;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;

public class ComplaintFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.add_complaint_button)
    FloatingActionButton addComplaintButton;
    @BindView(R.id.searchEditText)
    EditText mSearchEditText;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.toolbar_layout)
    View toolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.noComplaintRelativeLayout)
    RelativeLayout noComplaintRelativeLayout;

    /**
     * The single outstanding search request; starting a new one cancels this one, so only the
     * newest search updates the list.
     */
    private Call<DataResponse<java.util.List<Question>>> complaintsCall;

    /**
     * Each of these four fields keeps the most recent vote request of its kind and is overwritten
     * by the next one.
     */
    private Call<ApiResponse> likeCall;
    private Call<ApiResponse> unlikeCall;
    private Call<ApiResponse> dislikeCall;
    private Call<ApiResponse> undislikeCall;

    /**
     * Application context taken in onCreateView; used for the layout manager, the adapter and
     * analytics.
     */
    private Context context;
    /**
     * The same list object is handed to the adapter in setupRecyclerView, so it must never be
     * replaced, only mutated and then notified.
     */
    private java.util.List<Question> complaints = new ArrayList<Question>();
    private ComplaintAdapter adapter;
    /**
     * Zero-based index of the last page requested. Load-more raises it, a failed later page lowers
     * it again, and it is reset to 0 whenever a first page arrives.
     */
    private int page = 0;

    /**
     * A pageNumber of 0 replaces the list contents and a higher one appends to them; showProgress
     * swaps the list for the progress bar until the response arrives.
     */
    private void loadComplaints(boolean showProgress, String searchString, final int pageNumber) {

        noComplaintRelativeLayout.setVisibility(View.GONE);

        if (pageNumber > 0) {
            // null entry stands for the loading row at the end of the list
            complaints.add(null);
            // The notify call is posted, so the adapter hears of the loading row after the
            // RecyclerView's current pass rather than during it.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemInserted(complaints.size() - 1);
                }
            });
        }

        if (showProgress) {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            addComplaintButton.setVisibility(View.GONE);
        }
        // Cancelling the older call makes its onFailure return early, so a stale result never
        // overwrites a newer search.
        if (this.complaintsCall != null && !this.complaintsCall.isCanceled())
            this.complaintsCall.cancel();

        // The page size of 20 is also the threshold used below to detect the last page.
        this.complaintsCall = this.appStore.searchComplaints(searchString, pageNumber, 20);
        this.complaintsCall.enqueue(new Callback<DataResponse<java.util.List<Question>>>() {
            public void onResponse(Call<DataResponse<java.util.List<Question>>> call, Response<DataResponse<java.util.List<Question>>> response) {
                // Swipe refresh starts disabled in setupRecyclerView and is enabled once any
                // response has come back.
                swipeRefresh.setEnabled(true);
                addComplaintButton.setVisibility(View.VISIBLE);
                noComplaintRelativeLayout.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    swipeRefresh.setRefreshing(false);

                    // For a later page the loading row is still the last element, so it is removed
                    // before the new items are appended one by one.
                    if (pageNumber > 0) {
                        complaints.remove(complaints.size() - 1);
                        adapter.notifyItemRemoved(complaints.size());
                        adapter.setLoading(false);
                        // A short page marks the end, e.g. 12 items returned against a size of 20
                        // stops further load-more requests.
                        if (response.body().getData().size() < 20) {
                            adapter.setEndReached(true);
                        }
                        for (Question q : response.body().getData()) {
                            complaints.add(q);
                            adapter.notifyItemInserted(complaints.size() - 1);
                        }
                    } else {
                        // A first page resets paging state: end and loading flags off, page back
                        // to 0, contents replaced and the whole list redrawn.
                        recyclerView.setAdapter(adapter);
                        adapter.setEndReached(false);
                        adapter.setLoading(false);
                        page = 0;
                        complaints.clear();
                        complaints.addAll(response.body().getData());

                        adapter.notifyDataSetChanged();

                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    updateEmptyView();
                } else {
                    // A non-success HTTP status is handled like a network failure.
                    stopLoading(pageNumber);
                    showMessage("Başarısız", AlertType.FAILURE);
                }
            }

            public void onFailure(Call<DataResponse<java.util.List<Question>>> call, Throwable t) {
                // A call replaced by a newer one is cancelled; the newer one cleans up.
                if (call.isCanceled())
                    return;
                stopLoading(pageNumber);
                showMessage("Başarısız", AlertType.FAILURE);
            }
        });
    }

    /**
     * Undoes what a failed request set up: the refresh spinner, the progress bar of a first page,
     * or the loading row, loading flag and page number of a later one.
     */
    private void stopLoading(int pageNumber) {
        swipeRefresh.setRefreshing(false);
        addComplaintButton.setVisibility(View.VISIBLE);
        if (pageNumber > 0) {
            complaints.remove(complaints.size() - 1);
            adapter.notifyItemRemoved(complaints.size());
            adapter.setLoading(false);
            // Keeps the page counter in step with what was loaded, e.g. load-more raised it to 2,
            // the request failed, and it drops to 1 so the next load-more asks for page 2 again.
            page--;
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public static ComplaintFragment newInstance() {
        return new ComplaintFragment();
    }

    @OnClick(R.id.add_complaint_button)
    void addComplaint() {
        this.startActivity(new Intent(getActivity(), NewComplaintActivity.class));
    }

    /**
     * Optimistic like: the item shows Like and a count one higher at once; a failed request calls
     * setUndefinedLike, which returns both to their earlier values.
     */
    void like(final int position) {
        this.setLiked(position);
        this.likeCall = this.appStore.likeComplaint(this.complaints.get(position).getId());
        this.likeCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!response.isSuccessful()) {
                    setUndefinedLike(position);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                setUndefinedLike(position);
            }
        });
    }

    /**
     * Optimistic unlike, reverted with setLiked if the request fails.
     */
    void unlike(final int position) {
        this.setUndefinedLike(position);
        this.unlikeCall = this.appStore.unlikeComplaint(this.complaints.get(position).getId());
        this.unlikeCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!response.isSuccessful()) {
                    setLiked(position);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                setLiked(position);
            }
        });
    }

    /**
     * Optimistic dislike, reverted with undoDislike if the request fails.
     */
    void dislike(final int position) {
        this.setDisliked(position);
        this.dislikeCall = this.appStore.dislikeComplaint(this.complaints.get(position).getId());
        this.dislikeCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!response.isSuccessful()) {
                    undoDislike(position);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                undoDislike(position);
            }
        });
    }

    /**
     * Must run after the views are bound and before the first loadComplaints, which uses the
     * adapter.
     */
    void setupRecyclerView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new ComplaintAdapter(this.context, complaints, recyclerView);
        this.adapter.setActionListener(new ComplaintAdapter.ComplaintActionListener() {
            @Override
            public void onItemClick(int position) {
                // The whole complaint is passed to the detail screen as Gson JSON under
                // COMPLAINT_BUNDLE_KEY.
                AnalyticsEvents.logComplaintsDetailView(FirebaseAnalytics.getInstance(context), complaints.get(position).getId());
                Intent intent = new Intent(getActivity(), ComplaintActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("COMPLAINT_BUNDLE_KEY", new Gson().toJson(complaints.get(position)));
                startActivity(intent);
            }

            @Override
            public void onLogoClick(int position) {
                // The company is fetched first and its screen opens only on a successful response,
                // keyed by the id in that response; an unsuccessful response just hides the
                // progress with no message.
                showProgress();
                appStore.getCompany(complaints.get(position).getCompany().getId()).enqueue(new Callback<ApiResponse<CompanyDetail>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<CompanyDetail>> call, Response<ApiResponse<CompanyDetail>> response) {
                        hideProgress();
                        if (response.isSuccessful()) {
                            Intent intent = new Intent(getActivity(), CompanyDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("COMPANY_ID", response.body().getData().getId());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<CompanyDetail>> call, Throwable t) {
                        hideProgress();
                        showMessage("Başarısız", AlertType.FAILURE);
                    }
                });
            }

            @Override
            public void onLikeClick(int position) {
                // Undefined goes straight to like; Like sends unlike; any other status (a dislike)
                // is cleared locally with undoDislike and then liked, e.g. dislikes 3 and likes 7
                // become dislikes 2 and likes 8.
                if (complaints.get(position).getEngagementStatus() != Question.Vote.Undefined.getValue()) {
                    if (complaints.get(position).getEngagementStatus() == Question.Vote.Like.getValue()) {
                        unlike(position);
                        return;
                    }
                    undoDislike(position);
                }
                like(position);
            }

            @Override
            public void onDislikeClick(int position) {
                // Undefined goes straight to dislike; a status other than Like sends undislike;
                // Like is cleared locally with setUndefinedLike and then disliked.
                if (complaints.get(position).getEngagementStatus() != Question.Vote.Undefined.getValue()) {
                    if (complaints.get(position).getEngagementStatus() != Question.Vote.Like.getValue()) {
                        undislike(position);
                        return;
                    }
                    setUndefinedLike(position);
                }
                dislike(position);
            }
        });
        adapter.setLoadMoreListener(new ComplaintAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before the request so the next page is asked for;
                // stopLoading lowers it again on failure.
                page++;
                loadComplaints(false, mSearchEditText.getText().toString(), page);
            }
        });
        // Disabled until the first response so a pull cannot start a second load while the initial
        // one runs.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComplaints(false, mSearchEditText.getText().toString(), 0);
            }
        });
    }

    /**
     * Optimistic removal of a dislike, reverted with setDisliked if the request fails.
     */
    void undislike(int position) {
        undoDislike(position);
        undislikeCall = this.appStore.removeDislike(complaints.get(position).getId());
        undislikeCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!response.isSuccessful()) {
                    setDisliked(position);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                setDisliked(position);
            }
        });
    }

    void updateEmptyView() {
        noComplaintRelativeLayout.setVisibility(complaints.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * setLiked and setUndefinedLike are inverses, each moving the like count by one; setDisliked
     * and undoDislike do the same for dislikes.
     */
    void setLiked(int position) {
        complaints.get(position).setEngagementStatus(Question.Vote.Like.getValue());
        complaints.get(position).setLikeCount(complaints.get(position).getLikeCount() + 1);
        adapter.notifyItemChanged(position);
    }

    void setUndefinedLike(int position) {
        complaints.get(position).setEngagementStatus(Question.Vote.Undefined.getValue());
        complaints.get(position).setLikeCount(complaints.get(position).getLikeCount() - 1);
        adapter.notifyItemChanged(position);
    }

    void setDisliked(int position) {
        complaints.get(position).setEngagementStatus(Question.Vote.Dislike.getValue());
        complaints.get(position).setDislikeCount(complaints.get(position).getDislikeCount() + 1);
        adapter.notifyItemChanged(position);
    }

    void undoDislike(int position) {
        complaints.get(position).setEngagementStatus(Question.Vote.Undefined.getValue());
        complaints.get(position).setDislikeCount(complaints.get(position).getDislikeCount() - 1);
        adapter.notifyItemChanged(position);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complaints, container, false);
        ButterKnife.bind(this, rootView);
        // The application context outlives the activity, so the adapter and analytics do not hold
        // the activity.
        this.context = getActivity().getApplicationContext();
        this.appBarLayout.setExpanded(false);
        setupRecyclerView();
        // On first creation page is 0, so this loads a first page with the progress bar shown.
        loadComplaints(true, "", this.page);
        return rootView;
    }

    /**
     * Reloads the first page on every resume without the progress bar, keeping the current search
     * text.
     */
    public void onResume() {
        super.onResume();
        loadComplaints(false, mSearchEditText.getText().toString(), 0);
    }

    /**
     * Each edit starts a new first-page search with the progress bar; the previous request is
     * cancelled in loadComplaints.
     */
    @OnTextChanged(R.id.searchEditText)
    void onSearchTextChanged(Editable editable) {
        loadComplaints(true, editable.toString(), 0);
    }
}
