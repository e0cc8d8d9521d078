/*
 * Shows the user's favourite companies as a paged, searchable list that can be filtered by up to
 * three sectors. loadCompanies requests one page of 20 with the search text and the active sector
 * ids. Page 0 replaces the list; later pages are asked for by the adapter's load-more callback and
 * appended after a temporary null row. The companies and sectors lists are shared with their
 * adapters, and the sectors' active flags drive both the requests and the filter dialog. Removing
 * a favourite updates the row locally and posts a tagged event, while events without this tag
 * reload page 0.
 */
package tr.com.evridex.JetFix.ui.commons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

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
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.DataResponse;
import tr.com.evridex.JetFix.model.Sector;
import tr.com.evridex.JetFix.events.ValueHolder;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.extensions.WrapContentLinearLayoutManager;
import tr.com.evridex.JetFix.ui.company.CompanyAdapter;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.ui.company.detail.SectorAdapter;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.KeyboardUtils;

public class FavoritesFragment extends BaseFragment implements KeyboardVisibilityEventListener,
        CompanyAdapter.CompanyActionListener, CompanyAdapter.ItemClickListener,
        SectorAdapter.SectorCheckListener {

    @BindView(R.id.companyRecyclerView)
    ObservableRecyclerView mCompanyRecyclerView;

    @BindView(R.id.searchEditText)
    EditText mSearchEditText;

    @BindView(R.id.companyProgressBar)
    ProgressBar mCompanyProgressBar;

    @BindView(R.id.noCompanyRelativeLayout)
    RelativeLayout mNoCompanyRelativeLayout;

    @BindView(R.id.searchContainer)
    LinearLayout mSearchContainer;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * This is made clickable only while the list is empty with no search text (and, after a load,
     * no active sectors). It is made unclickable whenever rows are shown.
     */
    @BindView(R.id.clickCathcher)
    RelativeLayout clickCathcerLayout;

    @BindView(R.id.filterImageButton)
    ImageButton filterImageButton;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * This is the application context, so the adapters, layout managers and analytics calls do not
     * hold the activity.
     */
    private Context context;
    private CompanyAdapter companyAdapter;
    /**
     * Holds the most recent company search, so a newer loadCompanies call can cancel it.
     */
    private Call<DataResponse<List<CompanyDetail>>> companiesCall;
    /**
     * Handed to the adapter in setupCompanyList; every change here is paired with a notify call so rows stay
     * aligned with positions.
     */
    private List<CompanyDetail> companies = new ArrayList<>();
    private SectorAdapter sectorAdapter;
    /**
     * Filled once from the sectors response and shared with every SectorAdapter the dialog
     * creates. Each Sector's active flag is the filter state that loadCompanies and the search
     * analytics read.
     */
    private List<Sector> sectors;
    private MaterialDialog filterDialog;
    /**
     * This tag is sent in the ValueHolder posted after a removal, and favoritesChanged compares
     * against it to recognise this fragment's own events.
     */
    private String fragmentTag;

    /**
     * The last page asked for by load-more. It is set back to 0 when page 0 loads and lowered by
     * one when a later page fails, so the next load-more asks for the same page again.
     */
    private int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        ButterKnife.bind(this, rootView);

        context = getActivity().getApplicationContext();
        fragmentTag = "COMPANY_FRAGMENT_FAVORITES";

        // This must run before loadCompanies, which notifies companyAdapter. sectors must also
        // exist before loadCompanies, because that method iterates over it.
        setupCompanyList();
        sectors = new ArrayList<>();
        appBarLayout.setExpanded(false);

        loadCompanies(true, "", 0);
        KeyboardVisibilityEvent.setEventListener(getActivity(), this);

        // Filtering stays off until the sector list has arrived and the dialog has been built. A
        // failed or unsuccessful sectors call leaves it disabled.
        filterImageButton.setEnabled(false);

        appStore.getSectors(1000).enqueue(new Callback<DataResponse<List<Sector>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<Sector>>> call, Response<DataResponse<List<Sector>>> response) {
                // The filter dialog needs the activity, which is gone once the user has left.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    filterImageButton.setEnabled(true);
                    sectors.addAll(response.body().getData());
                    createFilterDialog();
                } else {
                    showRequestError(response);
                }
            }

            @Override
            public void onFailure(Call<DataResponse<List<Sector>>> call, Throwable t) {
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnTextChanged(R.id.searchEditText)
    void onSearchTextChanged(Editable s) {
        // Every text change restarts from page 0 with the new text and the current sector filter.
        // The analytics event records the same text and the active sector ids.
        loadCompanies(true, s.toString(), 0);
        List<String> selectedSectors = new ArrayList<>();
        for (int i = 0; i < sectors.size(); i++) {
            if (sectors.get(i).isActive()) {
                selectedSectors.add(sectors.get(i).getId());
            }
        }
        AnalyticsEvents.logFavoriteSearch(FirebaseAnalytics.getInstance(context), s.toString(), selectedSectors);
    }

    @Override
    public void onActionClick(int position) {
        removeFavorite(position);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), CompanyDetailsActivity.class);
        // position indexes the companies list that the adapter renders.
        intent.putExtra("COMPANY_ID", companies.get(position).getId());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favoritesChanged(ValueHolder value) {
        // A null value, or a tag from another screen, reloads page 0; events posted by this
        // fragment in removeFavorite are skipped because that row is already gone locally.
        if (value.getValue() == null) {
            loadCompanies(true, "", 0);
        } else {
            if (!fragmentTag.equals(value.getValue())) {
                loadCompanies(true, "", 0);
            }
        }
    }

    @OnClick(R.id.filterImageButton)
    void showFilters() {
        // A new dialog and SectorAdapter are built on each click, but both read the same sectors
        // list, so earlier choices reappear checked.
        filterDialog = createFilterDialog();
        filterDialog.show();
    }

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public void onSectorChecked(CompoundButton toggleButton, int selectedSectorIndex, boolean isChecked) {
        // The count is taken before this toggle is applied, so at most three sectors are active.
        // With three active, checking a fourth shows a message and unchecks it. A sector that is
        // already active (its box is checked again when the dialog binds it) stays active.
        int numberOfSelectedSectors = countSelectedSectors(sectors);
        if (isChecked) {
            if (numberOfSelectedSectors < 3 || sectors.get(selectedSectorIndex).isActive()) {
                sectors.get(selectedSectorIndex).setActive(true);
            } else {
                showMessageResource(R.string.maxThreeSectors, AlertType.INFO);
                toggleButton.setChecked(false);
            }
        } else {
            sectors.get(selectedSectorIndex).setActive(false);
        }
    }

    /**
     * Used after a removal. When no rows remain, the empty view shows, and with no search text the
     * app bar collapses and the click catcher takes clicks. Otherwise the empty view hides and the
     * catcher lets clicks through.
     */
    void refreshEmptyState() {
        if (companies.isEmpty()) {
            mNoCompanyRelativeLayout.setVisibility(View.VISIBLE);
            if (mSearchEditText.getText().toString().isEmpty()) {
                appBarLayout.setExpanded(false);
                clickCathcerLayout.setClickable(true);
            }
        } else {
            mNoCompanyRelativeLayout.setVisibility(View.GONE);
            clickCathcerLayout.setClickable(false);
        }
    }

    /**
     * Works like refreshEmptyState but also requires no selected sectors before collapsing. For
     * example, an empty result with no text but one active sector shows the empty view and leaves
     * the app bar and the catcher as they were.
     */
    void updateEmptyState(List<String> selectedSectors) {
        if (companies.isEmpty()) {
            mNoCompanyRelativeLayout.setVisibility(View.VISIBLE);
            if (mSearchEditText.getText().toString().isEmpty() && selectedSectors.isEmpty()) {
                appBarLayout.setExpanded(false);
                clickCathcerLayout.setClickable(true);
            }
        } else {
            mNoCompanyRelativeLayout.setVisibility(View.GONE);
            clickCathcerLayout.setClickable(false);
        }
    }

    /**
     * The pageIndex parameter shadows the field. isLoading true swaps the list for the progress
     * bar; false, used by refresh and load-more, keeps the list on screen.
     */
    private void loadCompanies(boolean isLoading, String searchKeyword, final int pageIndex) {
        mNoCompanyRelativeLayout.setVisibility(View.GONE);
        // The active sector ids are copied now, so the request and the later empty-state check
        // both use the filter as it stood when the call was made.
        final List<String> selectedSectors = new ArrayList<>();
        for (Sector sector : sectors) {
            if (sector.isActive()) {
                selectedSectors.add(sector.getId());
            }
        }
        // A null entry is appended as the loading row for a later page; it is removed in onResponse
        // before the new rows are added.
        if (pageIndex > 0) {
            companies.add(null);
            // The insertion notice is posted to the RecyclerView's queue, so it runs after this
            // call returns rather than at once.
            mCompanyRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    companyAdapter.notifyItemInserted(companies.size() - 1);
                }
            });
        }

        if (isLoading) {
            mCompanyRecyclerView.setVisibility(View.GONE);
            mCompanyProgressBar.setVisibility(View.VISIBLE);
            mNoCompanyRelativeLayout.setVisibility(View.GONE);
        }

        if (companiesCall != null) {
            if (!companiesCall.isExecuted() && !companiesCall.isCanceled()) {
                companiesCall.cancel();
            }
        }
        // Exactly one, two or three active ids are passed as a sector array, and with none the
        // unfiltered search is used. onSectorChecked keeps the count at three or fewer. Each page
        // holds up to 20 rows.
        if (selectedSectors.size() == 1) {
            companiesCall = appStore.searchFavoritesBySectors(searchKeyword, pageIndex, 20, new String[]{selectedSectors.get(0)});
        } else if (selectedSectors.size() == 2) {
            companiesCall = appStore.searchFavoritesBySectors(searchKeyword, pageIndex, 20, new String[]{selectedSectors.get(0), selectedSectors.get(1)});
        } else if (selectedSectors.size() == 3) {
            companiesCall = appStore.searchFavoritesBySectors(searchKeyword, pageIndex, 20, new String[]{selectedSectors.get(0), selectedSectors.get(1), selectedSectors.get(2)});
        } else {
            companiesCall = appStore.searchFavorites(searchKeyword, pageIndex, 20);
        }
        companiesCall.enqueue(new Callback<DataResponse<List<CompanyDetail>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<CompanyDetail>>> call, Response<DataResponse<List<CompanyDetail>>> response) {
                mNoCompanyRelativeLayout.setVisibility(View.GONE);
                // Pull-to-refresh is disabled in setupCompanyList and becomes usable only once a
                // response has arrived.
                mSwipeRefreshLayout.setEnabled(true);
                if (response.isSuccessful()) {
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (pageIndex > 0) {
                        // Drops the null loading row added before the request.
                        companies.remove(companies.size() - 1);
                        // After the removal, the size equals the old index of the null row. For
                        // example, 20 companies plus the loader make 21; removal leaves 20, and
                        // position 20 is reported gone.
                        companyAdapter.notifyItemRemoved(companies.size());

                        companyAdapter.setLoading(false);
                        // A short page means there is no more data. For example, 7 rows out of a
                        // possible 20 stop further load-more calls.
                        if (response.body().getData().size() < 20) {
                            companyAdapter.setEndReached(true);
                        }
                        for (CompanyDetail company : response.body().getData()) {
                            companies.add(company);
                            companyAdapter.notifyItemInserted(companies.size() - 1);
                        }
                    } else {
                        // Page 0 resets the adapter's paging flags and replaces the whole list, so
                        // a refresh or a new search starts from a clean first page.
                        mCompanyRecyclerView.setAdapter(companyAdapter);
                        companyAdapter.setEndReached(false);
                        companyAdapter.setLoading(false);
                        // This resets the field, not the parameter, so the next load-more asks for
                        // page 1.
                        FavoritesFragment.this.pageIndex = 0;
                        companies.clear();
                        companies.addAll(response.body().getData());
                        companyAdapter.notifyDataSetChanged();
                        mCompanyProgressBar.setVisibility(View.GONE);
                        mCompanyRecyclerView.setVisibility(View.VISIBLE);
                    }
                    updateEmptyState(selectedSectors);
                } else {
                    // stopLoading undoes the loading row, spinner or progress bar that this page
                    // set up.
                    stopLoading(pageIndex);
                    showRequestError(response);
                }
            }

            @Override
            public void onFailure(Call<DataResponse<List<CompanyDetail>>> call, Throwable t) {
                stopLoading(pageIndex);
                showMessage("Ba\u015far\u0131s\u0131z", AlertType.FAILURE);
            }
        });
    }

    /**
     * Undoes what loadCompanies set up for a page that failed: the refresh spinner, and the loading
     * row, loading flag and page count of a later page, or the progress bar of page 0.
     */
    private void stopLoading(int pageIndex) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageIndex > 0) {
            companies.remove(companies.size() - 1);
            companyAdapter.notifyItemRemoved(companies.size());
            companyAdapter.setLoading(false);
            // For example, a failed page 3 brings the field back to 2, and the next load-more
            // raises it to 3 again.
            this.pageIndex--;
        } else {
            mCompanyProgressBar.setVisibility(View.GONE);
            mCompanyRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts the sectors whose active flag is set; an empty list gives 0.
     */
    private int countSelectedSectors(List<Sector> sectors) {
        int numberOfSelectedSectors = 0;
        for (Sector sector : sectors) {
            if (sector.isActive()) {
                numberOfSelectedSectors++;
            }
        }
        return numberOfSelectedSectors;
    }

    /**
     * The field must be assigned before setupFilterDialog, which reads filterDialog to reach the
     * custom view and later to dismiss it.
     */
    private MaterialDialog createFilterDialog() {
        sectorAdapter = new SectorAdapter(sectors);
        sectorAdapter.setListener(FavoritesFragment.this);
        filterDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.custom_filter, false)
                .build();
        setupFilterDialog();
        return filterDialog;
    }

    private void setupFilterDialog() {
        View customView = filterDialog.getCustomView();
        RecyclerView sectorRecyclerView = customView.findViewById(R.id.sectorRecyclerView);
        sectorRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        sectorRecyclerView.setHasFixedSize(true);
        sectorRecyclerView.setAdapter(sectorAdapter);
        Button filterButton = customView.findViewById(R.id.filterButton);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter icon shows whether any sector is active. The list then reloads from
                // page 0 with the current text and the chosen sectors.
                if (countSelectedSectors(sectors) > 0) {
                    filterImageButton.setImageResource(R.drawable.filter_pressed);
                } else {
                    filterImageButton.setImageResource(R.drawable.filter_normal);
                }
                loadCompanies(true, mSearchEditText.getText().toString(), 0);
                filterDialog.dismiss();
            }
        });
    }

    void setupCompanyList() {
        mCompanyRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        mCompanyRecyclerView.setHasFixedSize(true);
        companyAdapter = new CompanyAdapter(context, companies, mCompanyRecyclerView, false);
        companyAdapter.setActionListener(this);
        companyAdapter.setItemClickListener(this);
        companyAdapter.setLoadMoreListener(new CompanyAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The field is advanced before the request, and stopLoading takes it back if the
                // page fails.
                pageIndex++;
                loadCompanies(false, mSearchEditText.getText().toString(), pageIndex);
            }
        });
        mCompanyRecyclerView.setAdapter(companyAdapter);
        // Stays disabled until the first company response enables it.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isLoading false keeps the list visible, so the swipe spinner is the only
                // progress shown. It stops in onResponse or in stopLoading.
                loadCompanies(false, mSearchEditText.getText().toString(), 0);
            }
        });

        mCompanyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change, including the start of a drag, hides the keyboard.
                KeyboardUtils.hideKeyboard(getActivity());
            }
        });
    }

    private void removeFavorite(final int position) {
        // The selected flag marks the row while the removal request runs. Success removes the row,
        // and a failure clears the flag and redraws the row.
        final CompanyDetail company = companies.get(position);
        company.setSelected(true);
        companyAdapter.notifyItemChanged(position);
        appStore.removeFavorite(company.getId()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    company.setSelected(false);
                    company.setFavorited(false);
                    // The company is removed by object rather than by index, while the notice uses
                    // the position captured when the click happened.
                    companies.remove(company);
                    companyAdapter.notifyItemRemoved(position);
                    EventBus.getDefault().post(new ValueHolder(fragmentTag));
                    AnalyticsEvents.logUnfavoriteCompany(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
                } else {
                    companyAdapter.notifyItemChanged(position);
                }
                // This runs for both success and non-success, so the empty view follows the list
                // after each answer.
                refreshEmptyState();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                company.setSelected(false);
                companyAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        // When the keyboard closes, the search field gives up focus; opening the keyboard changes
        // nothing here.
        if (!isOpen) {
            mSearchEditText.clearFocus();
        }
    }
}
