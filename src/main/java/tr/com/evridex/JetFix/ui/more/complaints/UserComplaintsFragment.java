/*
 * Loads the user's complaints page by page and shows them in a list, with pull-to-refresh, an
 * empty-state view and a progress bar. Page 0 replaces the whole list, and each later page is
 * appended behind a temporary null row that the adapter shows while the request is pending. The
 * fragment and ComplaintAdapter share the same complaints list, and the adapter's load-more
 * callback advances the page counter that loadComplaints and stopLoading keep in step. Tapping a
 * row opens that complaint, and tapping its logo first fetches the company and then opens its
 * detail screen.
 */
package tr.com.evridex.JetFix.ui.more.complaints;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.DataResponse;
import tr.com.evridex.JetFix.model.Question;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.ui.complaints.ComplaintActivity;
import tr.com.evridex.JetFix.ui.complaints.ComplaintAdapter;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;

public class UserComplaintsFragment extends BaseFragment {

    @BindView(R.id.clickCathcher)
    RelativeLayout clickCathcerLayout;

    @BindView(R.id.complaintsRecyclerView)
    ObservableRecyclerView complaintsRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.companyProgressBar)
    ProgressBar progressBar;

    @BindView(R.id.noCompanyRelativeLayout)
    RelativeLayout mNoCompanyRelativeLayout;

    private ComplaintAdapter adapter;
    /**
     * The same list object is handed to the adapter in setupViews, so every change here needs the
     * matching adapter notify call; a trailing null marks a page still being fetched.
     */
    private List<Question> complaints = new ArrayList<>();
    /**
     * Index of the last page requested. Load-more raises it, a failed later page lowers it again,
     * and a successful first page resets it to 0.
     */
    private int page = 0;
    private Call<DataResponse<List<Question>>> complaintsCall;

    /**
     * The refresh flag only swaps the list for the progress bar while waiting. pageNumber 0
     * rebuilds the list, and any higher number appends up to 20 more items.
     */
    private void loadComplaints(boolean refresh, final int pageNumber) {
        mNoCompanyRelativeLayout.setVisibility(View.GONE);
        if (pageNumber > 0) {
            // Add a null placeholder item at the end of the list.
            complaints.add(null);
            // The insert notification is posted to the view's queue, so it runs after the current
            // call has returned rather than inside it.
            complaintsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemInserted(complaints.size() - 1);
                }
            });
        }
        if (refresh) {
            complaintsRecyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            mNoCompanyRelativeLayout.setVisibility(View.GONE);
        }
        // The request asks for 20 items per page, and the end-of-list check below compares against
        // the same size.
        complaintsCall = appStore.getMyComplaints("", pageNumber, 20);
        complaintsCall.enqueue(new Callback<DataResponse<List<Question>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<Question>>> call, Response<DataResponse<List<Question>>> response) {
                mNoCompanyRelativeLayout.setVisibility(View.GONE);
                // Pull-to-refresh stays disabled from setupViews until the first response comes
                // back, whether that response succeeds or not.
                mSwipeRefreshLayout.setEnabled(true);
                if (response.isSuccessful()) {
                    mSwipeRefreshLayout.setRefreshing(false);

                    // After the null row is removed, the list size equals its old index. For
                    // example, with 40 items plus the null row, the size drops to 40 and position
                    // 40 is reported as removed.
                    if (pageNumber > 0) {
                        // Remove the placeholder item
                        complaints.remove(complaints.size() - 1);
                        adapter.notifyItemRemoved(complaints.size());
                        adapter.setLoading(false);
                        // A short page means there is nothing after it. For example, 7 items on
                        // page 3 stops any further load-more calls.
                        if (response.body().getData().size() < 20) {
                            adapter.setEndReached(true);
                        }
                        for (Question question : response.body().getData()) {
                            complaints.add(question);
                            adapter.notifyItemInserted(complaints.size() - 1);
                        }
                    } else {
                        // First page
                        complaintsRecyclerView.setAdapter(adapter);
                        adapter.setEndReached(false);
                        adapter.setLoading(false);
                        page = 0;
                        complaints.clear();
                        complaints.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        complaintsRecyclerView.setVisibility(View.VISIBLE);
                    }
                    // Runs after both branches, so an empty first page or an empty refresh shows
                    // the no-data view.
                    updateEmptyView();
                } else {
                    // For an error response, the same cleanup runs as for a network failure, and
                    // then the response's error is shown.
                    stopLoading(pageNumber);
                    showRequestError(response);
                }

            }

            @Override
            public void onFailure(Call<DataResponse<List<Question>>> call, Throwable t) {
                stopLoading(pageNumber);
                // Network-level failures show a fixed failure message instead of details taken
                // from a response.
                showMessage("Başarısız", AlertType.FAILURE);
            }
        });
    }

    /**
     * Undoes what loadComplaints set up for a page that failed: the refresh spinner, and the
     * placeholder row, loading flag and page index of a later page, or the progress bar of page 0.
     */
    private void stopLoading(int pageNumber) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageNumber > 0) {
            // For a later page, the last element is the null row that loadComplaints appended, so
            // removing by index takes off that row.
            complaints.remove(complaints.size() - 1);
            adapter.notifyItemRemoved(complaints.size());
            adapter.setLoading(false);
            // Rolls back the increment from onLoadMore, so the next load-more asks for the same
            // page again. For example, if page 3 fails, page becomes 2, and the retry increments
            // it back to 3.
            page--;
        } else {
            progressBar.setVisibility(View.GONE);
            complaintsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public static UserComplaintsFragment newInstance() {
        return new UserComplaintsFragment();
    }

    void setupViews() {
        complaintsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the fragment's own list and recycler view, so both sides see the
        // same items.
        adapter = new ComplaintAdapter(getContext(), complaints, complaintsRecyclerView);
        adapter.setActionListener(new ComplaintAdapter.ComplaintActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ComplaintActivity.class);
                // The tapped Question is passed as a JSON string made by Gson.
                intent.putExtra("COMPLAINT_BUNDLE_KEY", new Gson().toJson(complaints.get(position)));
                intent.putExtra("COMPLAINT_USER_KEY", "COMPLAINT_USER_KEY");
                startActivity(intent);
            }

            @Override
            public void onLikeClick(int position) {

            }

            @Override
            public void onDislikeClick(int position) {

            }

            @Override
            public void onLogoClick(int position) {
                // Fetches the company by the id stored on the tapped complaint, and the detail
                // screen is started with the id returned by the server. The progress indicator is
                // hidden in both callbacks.
                showProgress();
                appStore.getCompany(complaints.get(position).getCompany().getId()).enqueue(new Callback<ApiResponse<CompanyDetail>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<CompanyDetail>> call, Response<ApiResponse<CompanyDetail>> response) {
                        hideProgress();
                        if (response.isSuccessful()) {
                            Intent intent = new Intent(getActivity(), CompanyDetailsActivity.class);
                            // If a CompanyDetailsActivity already exists in the task, it is
                            // brought to the front instead of a new one being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("COMPANY_ID", response.body().getData().getId());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<CompanyDetail>> call, Throwable t) {
                        hideProgress();
                    }
                });
            }
        });

        adapter.setLoadMoreListener(new ComplaintAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request, so loadComplaints receives the new
                // page number and stopLoading can undo it if the request fails.
                page++;
                loadComplaints(false, page);
            }
        });
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh flag is false here, so the current list stays visible under the
                // swipe spinner while page 0 reloads.
                loadComplaints(false, 0);
            }
        });
    }

    void updateEmptyView() {
        mNoCompanyRelativeLayout.setVisibility(complaints.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before setupViews and the first load, because both use the bound fields.
        // The first load passes true so that the progress bar is shown in place of the list.
        View rootView = inflater.inflate(R.layout.fragment_user_complaints, container, false);
        ButterKnife.bind(this, rootView);
        AnalyticsEvents.logMyComplaintsScreen(FirebaseAnalytics.getInstance(getContext()));
        setupViews();
        loadComplaints(true, 0);
        return rootView;
    }
}
