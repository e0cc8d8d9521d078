/*
 * Lets the user search companies by name and then, depending on the COMPANY_SEARCH_TYPE extra,
 * either open a company's detail screen or add the company to favorites. One shared list,
 * companies, backs the adapter. It holds the saved search history while the query is empty and the
 * latest server results otherwise, and showingHistory records which of the two it holds. Each text
 * change either restores the history or logs the query and starts a new searchCompanies call that
 * cancels the one in flight, so only the newest search fills the list. Row taps come back here
 * through CompanySearchAdapter.ItemClickListener.
 */
package tr.com.evridex.JetFix.ui.company.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.events.ValueHolder;
import tr.com.evridex.JetFix.models.api.backend.request.CompanyIdRequest;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.extensions.WrapContentLinearLayoutManager;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.DataResponse;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.KeyboardUtils;
import tr.com.evridex.JetFix.utils.PrefsStorage;

public class CompanySearchActivity extends BaseActivity implements CompanySearchAdapter.ItemClickListener {

    private CompanySearchAdapter adapter;
    /**
     * Shared with the adapter by reference. Every refill clears and adds into this same instance
     * and then calls notifyDataSetChanged, because assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<CompanyDetail> companies;
    /**
     * The search request in flight; it is set to null only after a successful response. It is kept
     * so that a new query or an emptied box can cancel it.
     */
    private Call<DataResponse<List<CompanyDetail>>> searchCall;

    @BindView(R.id.toolbar_layout)
    View toolbarLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.noCompanyRelativeLayout)
    View noCompanyRelativeLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_edit_text)
    EditText searchEditText;

    /**
     * True while companies holds history entries rather than search results. It starts true
     * because setupRecyclerView loads the history.
     */
    private boolean showingHistory = true;
    /**
     * "COMPANY_SEARCH_COMPANY" or "COMPANY_SEARCH_FAVORITE" selects what onItemClick does; with
     * any other non-null value, a tap does nothing.
     */
    private String searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_search);
        ButterKnife.bind(this);

        searchType = getIntent().getStringExtra("COMPANY_SEARCH_TYPE");

        setupRecyclerView();

        toolbarLayout.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the soft keyboard whenever the activity leaves the foreground.
        KeyboardUtils.hideKeyboard(this);
    }

    @OnTextChanged(R.id.search_edit_text)
    void searchEditTextChanged(Editable text) {
        // Clearing the box cancels any running search and restores the list views here, because
        // the cancelled call's onFailure skips its own view reset.
        if (text.toString().isEmpty()) {
            if (searchCall != null) {
                searchCall.cancel();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            companies.clear();
            // A null history leaves the list empty.
            if(PrefsStorage.getCompanySearchHistory(this) != null) {
                companies.addAll(PrefsStorage.getCompanySearchHistory(this).getItems());
            }
            adapter.notifyDataSetChanged();
            showingHistory = true;
        } else {
            // Every edit that leaves text logs an analytics event and sends a new search. For
            // example, typing "abc" sends three searches, and each one cancels the one before it.
            AnalyticsEvents.logCompanySearch(FirebaseAnalytics.getInstance(this) ,text.toString());
            refreshSearch(true, text.toString());
            showingHistory = false;
        }
    }

    /**
     * Must run before any text change, because searchEditTextChanged uses companies and adapter.
     */
    void setupRecyclerView() {
        companies = new ArrayList<>();
        if (PrefsStorage.getCompanySearchHistory(this) != null) {
            companies.addAll(PrefsStorage.getCompanySearchHistory(this).getItems());
        }
        adapter = new CompanySearchAdapter(companies);
        adapter.setListener(this);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Touching the list hides the keyboard. Returning false lets the RecyclerView still handle
        // the touch for scrolling and taps.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                return false;
            }
        });
    }

    /**
     * With showLoading set, the list is replaced by the progress bar until a response or a
     * non-cancel failure brings it back.
     */
    void refreshSearch(boolean showLoading, String query) {
        noCompanyRelativeLayout.setVisibility(View.GONE);

        if (showLoading) {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            noCompanyRelativeLayout.setVisibility(View.GONE);
        }

        // A newer query replaces the one still running
        if (searchCall != null) {
            searchCall.cancel();
        }

        // The new call is stored before it is enqueued, so the next text change can cancel it.
        searchCall = appStore.searchCompanies(query, "0", "100");

        searchCall.enqueue(new Callback<DataResponse<List<CompanyDetail>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<CompanyDetail>>> call, Response<DataResponse<List<CompanyDetail>>> response) {
                if (response.isSuccessful()) {
                    // The list is refilled in place. searchCall is cleared so that a later emptied
                    // box has nothing to cancel.
                    companies.clear();
                    companies.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    searchCall = null;
                } else {
                    // An error response leaves the previous list contents in place and shows the
                    // failure alert.
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<DataResponse<List<CompanyDetail>>> call, Throwable t) {
                // A cancelled search was replaced by a newer one or cleared, which set the views.
                if (!call.isCanceled()) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // In company mode, every tap first saves the tapped entry to the search history and then
        // opens CompanyDetailsActivity with a company id.
        if (searchType.equals("COMPANY_SEARCH_COMPANY")) {
            PrefsStorage.saveCompanySearch(this, companies.get(position));

            Intent intent = new Intent(CompanySearchActivity.this, CompanyDetailsActivity.class);

            // Entries from the search history are fetched again and opened by id
            if (showingHistory) { showProgress();
                // The id of the fetched company is passed, not the id of the history entry. An
                // error response or a failure only hides the progress indicator and opens nothing.
                appStore.getCompany(companies.get(position).getId()).enqueue(new Callback<ApiResponse<CompanyDetail>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<CompanyDetail>> call, Response<ApiResponse<CompanyDetail>> response) {
                        hideProgress();
                        if (response.isSuccessful()) {
                            intent.putExtra("COMPANY_ID", response.body().getData().getId());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<CompanyDetail>> call, Throwable t) {
                        hideProgress();
                    }
                });
            } else {
                // Search results already hold the company's id, so it is opened without a fetch.
                intent.putExtra("COMPANY_ID", companies.get(position).getId());
                startActivity(intent);
            }
        } else if (searchType.equals("COMPANY_SEARCH_FAVORITE")) {
            // finish does not wait for the favorite request to return.
            favoriteCompany(position);
            finish();
        }
    }

    private void favoriteCompany(int position) {
        // company is captured here, so the callback uses the entry chosen at tap time even if the
        // list is refilled afterwards.
        CompanyDetail company = companies.get(position);
        appStore.addFavorite(new CompanyIdRequest(company.getId())).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // On success the method shows a confirmation, posts a ValueHolder carrying null on
                // the default EventBus, and logs the favorite. A failure is ignored.
                if (response.isSuccessful()) {
                    showMessageResource(R.string.company_favorited, AlertType.SUCCESS);
                    EventBus.getDefault().post(new ValueHolder(null));
                    AnalyticsEvents.logFavoriteCompany(FirebaseAnalytics.getInstance(getBaseContext()), company.getId(), company.getName());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }
}
