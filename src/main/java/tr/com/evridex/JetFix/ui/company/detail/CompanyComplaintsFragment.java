/*
 * Shows a paged list of complaints for one company, 20 per page, with pull-to-refresh, loading
 * more at the end, and a button that opens the new-complaint screen. onCreateView parses the
 * company from the "COMPANY_JSON" argument, sets up the adapter and listeners, and then loads page
 * 0 behind the full-screen progress bar. loadComplaints serves both cases: page 0 replaces the
 * list, and higher pages append after a placeholder loading row. The load-more listener, the
 * request callbacks and stopLoading all share currentPage, the complaints list and the adapter's
 * loading and end flags.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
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
import tr.com.evridex.JetFix.ui.complaints.ComplaintActivity;
import tr.com.evridex.JetFix.ui.complaints.ComplaintAdapter;
import tr.com.evridex.JetFix.ui.complaints.NewComplaintActivity;

public class CompanyComplaintsFragment extends BaseFragment {

    @BindView(R.id.clickCathcher)
    RelativeLayout clickCathcerLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.companyProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.noCompanyRelativeLayout)
    RelativeLayout mNoCompanyRelativeLayout;
    @BindView(R.id.complaintsRecyclerView)
    ObservableRecyclerView complaintsRecyclerView;
    @BindView(R.id.add_complaint_button)
    FloatingActionButton addComplaintButton;

    /**
     * Backing list handed to the adapter; a null entry in it stands for the loading row while a
     * later page is in flight.
     */
    private List<Question> complaints = new ArrayList<>();
    private ComplaintAdapter complaintAdapter;
    /**
     * Index of the last page requested: onLoadMore increments it before the request, and a
     * successful page-0 load resets it.
     */
    private int currentPage = 0;
    /**
     * Stays empty unless onCreateView parses a company from the argument, and in that case it is
     * sent to the server as it is.
     */
    private String companyId = "";
    /**
     * Holds the latest request; each load overwrites it.
     */
    private Call<DataResponse<List<Question>>> complaintsCall;

    /**
     * showLoading chooses the full-screen progress bar over the list; page 0 means replace, and
     * any higher page means append. For example, the first load-more calls it with (false, 1),
     * which adds a null row and then fetches page 1 with size 20.
     */
    private void loadComplaints(final boolean showLoading, final int page) {
        mNoCompanyRelativeLayout.setVisibility(View.GONE);
        if (page > 0) {
            // null entry acts as the loading row while the next page is fetched
            complaints.add(null);
            // The insert notification is posted to the view's queue, so it runs on a later pass of
            // the main loop rather than during this call.
            complaintsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    complaintAdapter.notifyItemInserted(complaints.size() - 1);
                }
            });
        }

        if (showLoading) {
            complaintsRecyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            mNoCompanyRelativeLayout.setVisibility(View.GONE);
            addComplaintButton.setVisibility(View.GONE);
        }
        // The page size of 20 here has to match the below-20 check in the callback that detects
        // the last page.
        complaintsCall = appStore.getComplaints(page, 20, companyId);
        complaintsCall.enqueue(new Callback<DataResponse<List<Question>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<Question>>> call, Response<DataResponse<List<Question>>> response) {
                mNoCompanyRelativeLayout.setVisibility(View.GONE);
                // Refresh stays disabled from setupRecyclerView until the first response or
                // failure.
                mSwipeRefreshLayout.setEnabled(true);
                addComplaintButton.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (page > 0) {
                        // Drops the null loading row added before the request, which is the last
                        // item.
                        complaints.remove(complaints.size() - 1);
                        complaintAdapter.notifyItemRemoved(complaints.size());
                        complaintAdapter.setLoading(false);
                        // A short page marks the end on the adapter; for example, 7 items on page
                        // 3 sets it. A full page of 20 leaves it open, so the next request may
                        // come back empty and set it then.
                        if (response.body().getData().size() < 20) {
                            complaintAdapter.setEndReached(true);
                        }
                        // Each item gets its own insert notification, so existing rows keep their
                        // positions.
                        for (Question question : response.body().getData()) {
                            complaints.add(question);
                            complaintAdapter.notifyItemInserted(complaints.size() - 1);
                        }
                    } else {
                        // Page 0 resets the adapter's end and loading flags, so a refresh after
                        // the end was reached allows paging again. The list is cleared only once
                        // new data arrives, so old items stay visible during a swipe refresh.
                        complaintsRecyclerView.setAdapter(complaintAdapter);
                        complaintAdapter.setEndReached(false);
                        complaintAdapter.setLoading(false);
                        currentPage = 0;
                        complaints.clear();
                        complaints.addAll(response.body().getData());
                        complaintAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        complaintsRecyclerView.setVisibility(View.VISIBLE);
                    }

                    // Runs only for successful responses. Other responses undo what the request
                    // set up, as a failure does.
                    updateEmptyView();
                } else {
                    stopLoading(page);
                }
            }

            @Override
            public void onFailure(Call<DataResponse<List<Question>>> call, Throwable t) {
                // A failure mirrors the response path: refresh is re-enabled, the add button
                // shows, then the load is undone.
                mSwipeRefreshLayout.setEnabled(true);
                addComplaintButton.setVisibility(View.VISIBLE);
                stopLoading(page);
            }
        });
    }

    /**
     * Undoes what loading the page set up: the refresh spinner, the loading row, the adapter's
     * loading flag and the page counter, or the full-screen progress bar of a first load.
     */
    private void stopLoading(int page) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (page > 0) {
            complaints.remove(complaints.size() - 1);
            complaintAdapter.notifyItemRemoved(complaints.size());
            complaintAdapter.setLoading(false);
            // Stepping back lets the next load-more request the same page number again.
            currentPage--;
        } else {
            progressBar.setVisibility(View.GONE);
            complaintsRecyclerView.setVisibility(View.VISIBLE);
        }
        // Every failed or unsuccessful load ends with this generic failure message.
        showMessage("Başarısız", AlertType.FAILURE);
    }

    public static CompanyComplaintsFragment newInstance() {
        return new CompanyComplaintsFragment();
    }

    @OnClick(R.id.add_complaint_button)
    void addComplaint() {
        // Opens the new-complaint screen with the same company JSON argument this fragment was
        // created with.
        Intent newComplaintIntent = new Intent(getActivity(), NewComplaintActivity.class);
        newComplaintIntent.putExtra("COMPANY_JSON", getArguments().getString("COMPANY_JSON"));
        startActivity(newComplaintIntent);
    }

    void setupRecyclerView() {
        complaintsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the list and the RecyclerView itself; the list must stay this
        // instance for the item notifications to line up.
        complaintAdapter = new ComplaintAdapter(getContext(), complaints, complaintsRecyclerView);
        complaintAdapter.setActionListener(new ComplaintAdapter.ComplaintActionListener() {
            @Override
            public void onItemClick(int position) {
                Intent complaintIntent = new Intent(getActivity(), ComplaintActivity.class);
                // REORDER_TO_FRONT brings an existing ComplaintActivity forward instead of
                // starting a new one; the complaint travels as Gson JSON.
                complaintIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                complaintIntent.putExtra("COMPLAINT_BUNDLE_KEY", new Gson().toJson(complaints.get(position)));
                complaintIntent.putExtra("COMPLAINT_USER_KEY", "COMPLAINT_USER_KEY");
                startActivity(complaintIntent);
            }

            @Override
            public void onLogoClick(int position) {
                showProgress();
                // Looks up the company of the first complaint in the list, then opens the details
                // screen with the id from the response; error responses and failures only hide the
                // progress.
                appStore.getCompany(complaints.get(0).getCompany().getId())
                        .enqueue(new Callback<ApiResponse<CompanyDetail>>() {
                            @Override
                            public void onResponse(Call<ApiResponse<CompanyDetail>> call, Response<ApiResponse<CompanyDetail>> response) {
                                hideProgress();
                                if (response.isSuccessful()) {
                                    Intent companyDetailIntent = new Intent(getActivity(), CompanyDetailsActivity.class);
                                    companyDetailIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    companyDetailIntent.putExtra("COMPANY_ID", response.body().getData().getId());
                                    startActivity(companyDetailIntent);
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse<CompanyDetail>> call, Throwable t) {
                                hideProgress();
                            }
                        });
            }

            @Override
            public void onLikeClick(int position) {

            }

            @Override
            public void onDislikeClick(int position) {

            }
        });
        complaintAdapter.setLoadMoreListener(new ComplaintAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // currentPage advances before the request. A refresh response sets it back to 0,
                // and a failed page steps it back by one.
                currentPage++;
                loadComplaints(false, currentPage);
            }
        });
        // Disabled so a swipe cannot start a second load while the initial one runs. It is
        // re-enabled on the first response or failure.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 0 without the full-screen bar; the swipe spinner shows
                // instead and is stopped in the callback.
                loadComplaints(false, 0);
            }
        });


    }

    /**
     * Shows the no-company layout when the list holds no complaints after a successful load.
     */
    void updateEmptyView() {
        if (complaints.isEmpty()) {
            mNoCompanyRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mNoCompanyRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_complaints, container, false);
        ButterKnife.bind(this, view);
        // A null argument string parses to null, so companyId keeps its empty default; the
        // arguments bundle itself must be present.
        CompanyDetail companyDetail = new Gson().fromJson(this.getArguments().getString("COMPANY_JSON"), CompanyDetail.class);
        if (companyDetail != null) {
            this.companyId = companyDetail.getId();
        }
        // Setup has to come before the first load, because its callbacks use the adapter and
        // re-enable the swipe layout disabled here.
        setupRecyclerView();
        loadComplaints(true, 0);
        return view;
    }


}
