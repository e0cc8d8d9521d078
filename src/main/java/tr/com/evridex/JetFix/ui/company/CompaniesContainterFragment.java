/*
 * Shows the companies of one sector as a paged list that loads more as the user scrolls. onCreate
 * reads the sector from a JSON argument, and onCreateView binds views, sets the toolbar title and
 * back button, builds the adapter and asks for page 0. loadCompanies requests 20 companies per
 * page. Page 0 replaces the list, while a later page first adds a null loading row and swaps it
 * for the results when they arrive. currentPage, the companies list and the adapter's loading and
 * end flags are shared by the scroll callback and the response handlers, so they must change
 * together.
 */
package tr.com.evridex.JetFix.ui.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.DataResponse;
import tr.com.evridex.JetFix.model.FeaturedItem;
import tr.com.evridex.JetFix.extensions.WrapContentLinearLayoutManager;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;

public class CompaniesContainterFragment extends BaseFragment {

    private Context context;

    @BindView(R.id.root_layout)
    ConstraintLayout root;
    @BindView(R.id.toolbar_layout)
    View toolbarView;
    @BindView(R.id.companies_recycler_view)
    RecyclerView companyRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Parsed in onCreate; its id goes into every page request and its title into the toolbar.
     */
    private FeaturedItem sector;

    private CompanyAdapter companyAdapter;
    /**
     * The adapter holds this same list object, so edits here are what it shows; setupRecyclerView
     * replaces the object before the adapter is built.
     */
    private List<CompanyDetail> companies = new ArrayList<>();
    /**
     * Kept so a new request can cancel one that has not been executed yet.
     */
    private Call<DataResponse<List<CompanyDetail>>> companiesCall;
    /**
     * Index of the last page asked for; the load-more callback raises it by one before each
     * request.
     */
    private int currentPage;

    public static CompaniesContainterFragment newInstance() {
        return new CompaniesContainterFragment();
    }

    void loadCompanies(int page) {
        if (page > 0) {
            // a null entry is shown as the loading row
            companies.add(null);
            // The insert notice is posted to run after the current call returns, since onLoadMore
            // reaches this from inside the adapter's scroll callback.
            companyRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    companyAdapter.notifyItemInserted(companies.size() - 1);
                }
            });
        }

        // An earlier call that has not been executed yet is cancelled, so its response cannot land
        // after the new one; a call already executed is left to finish.
        if (companiesCall != null) {
            if (!companiesCall.isExecuted()) {
                if (!companiesCall.isCanceled()) {
                    companiesCall.cancel();
                }
            }
        }
        // Page and size go as strings; the size 20 is the same figure the end check below and the
        // adapter's scroll threshold use.
        companiesCall = appStore.getSectorCompanies(sector.getId(), String.valueOf(page), String.valueOf(20));
        companiesCall.enqueue(new Callback<DataResponse<List<CompanyDetail>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<CompanyDetail>>> call, Response<DataResponse<List<CompanyDetail>>> response) {
                // The progress bar is hidden on every response. An unsuccessful response leaves
                // the list as it was, apart from a later page's loading row.
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // For a later page the last entry is the null loading row added above, so it
                    // is removed first and its old index, now equal to companies.size(), goes to
                    // notifyItemRemoved.
                    if (page > 0) {
                        companies.remove(companies.size() - 1);
                        companyAdapter.notifyItemRemoved(companies.size());
                        companyAdapter.setLoading(false);
                        // A page with fewer than 20 companies is taken as the last one; for
                        // example, 7 results stop further load-more calls.
                        if (response.body().getData().size()<20)
                            companyAdapter.setEndReached(true);

                        // Companies are appended and announced one at a time: with 20 rows plus
                        // the loading row, the row at 20 is removed, and 7 results then send
                        // inserts for indexes 20 to 26.
                        for (CompanyDetail company : response.body().getData()) {
                            companies.add(company);
                            companyAdapter.notifyItemInserted(companies.size() - 1);
                        }
                    } else {
                        // Page 0 resets the whole state: the adapter is set again, both flags are
                        // cleared, currentPage goes to 0 and the list is replaced by the response.
                        companyRecyclerView.setAdapter(companyAdapter);
                        companyAdapter.setEndReached(false);
                        companyAdapter.setLoading(false);
                        currentPage=0;
                        companies.clear();
                        companies.addAll(response.body().getData());
                        companyAdapter.notifyDataSetChanged();


                        // An empty first page swaps the list for emptyView.
                        if (companies.isEmpty()) {
                            companyRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            companyRecyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                } else if (page > 0) {
                    // A rejected later page drops its loading row and reports failure; a rejected
                    // page 0 only hides the progress bar, with no message.
                    stopLoading(page);
                    showMessage("Başarısız", AlertType.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<DataResponse<List<CompanyDetail>>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // onFailure shows the message for every page, but only a later page has a loading
                // row to remove.
                if (page > 0) {
                    stopLoading(page);
                }
                showMessage("Başarısız", AlertType.FAILURE);
            }
        });
    }

    /**
     * A failed later page drops its loading row and gives its page number back, so the next
     * scroll to the end asks for it again.
     */
    private void stopLoading(int page) {
        companies.remove(companies.size() - 1);
        companyAdapter.notifyItemRemoved(companies.size());
        companyAdapter.setLoading(false);
        // For example, a failed page 3 sets currentPage to 2, and the next onLoadMore raises it
        // back to 3.
        currentPage = page - 1;
    }

    /**
     * Must run before loadCompanies, which uses companyAdapter; it makes a new list object and
     * hands it to the adapter, so later code must keep editing that same object.
     */
    void setupRecyclerView() {
        companies = new ArrayList<>();

        companyRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        companyRecyclerView.setHasFixedSize(true);

        // Passing true makes the adapter hide the favorite button and its progress bar on every
        // row.
        companyAdapter = new CompanyAdapter(context, companies, companyRecyclerView, true);
        currentPage = 0;

        companyAdapter.setItemClickListener(new CompanyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row's company id goes to the detail screen under COMPANY_ID.
                Intent i=new Intent(getActivity(),CompanyDetailsActivity.class);
                i.putExtra("COMPANY_ID", companies.get(position).getId());
                startActivity(i);
            }
        });

        companyAdapter.setLoadMoreListener(new CompanyAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // currentPage is raised before the request so that the request asks for the next
                // page; stopLoading lowers it again if that page fails.
                currentPage++;
                loadCompanies(currentPage);
            }
        });

        companyRecyclerView.setAdapter(companyAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept and later used for the layout manager and the adapter.
        context = getActivity().getApplicationContext();

        // Without a SECTOR_JSON argument the host activity is asked to finish.
        if (getArguments().getString("SECTOR_JSON") == null)
            getActivity().finish();

        sector = new Gson().fromJson(getArguments().getString("SECTOR_JSON"), FeaturedItem.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_companies_container, container, false);
        // Binding must come before any view field is used below.
        ButterKnife.bind(this, view);

        ((TextView) toolbarView.findViewById(R.id.toolbarHeaderTextView)).setText(sector.getTitle());
        toolbarView.findViewById(R.id.toolBarBackButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });

        setupRecyclerView();
        // currentPage is 0 here after setupRecyclerView, so this loads the first page.
        loadCompanies(currentPage);

        return view;
    }

}
