/*
 * Shows a two-column grid of featured sectors above a paged, searchable list of companies that can
 * be narrowed by sector filters. Views are bound in onCreateView, and setupViews then fetches the
 * sector list used for filtering, builds both lists and starts their first loads. Typing in the
 * search field, leaving it and returning from the filter screen each reload the company list from
 * page 0. The adapter's load-more callback instead requests the next page and appends it behind a
 * temporary null loading row. The fields page, companies, filters and companyCall are shared
 * between these paths and the asynchronous Retrofit callbacks, which run later and read whatever
 * values they hold then.
 */
package tr.com.evridex.JetFix.ui.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.models.api.backend.request.CompanyIdRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.DataResponse;
import tr.com.evridex.JetFix.model.FeaturedItem;
import tr.com.evridex.JetFix.model.Sector;
import tr.com.evridex.JetFix.extensions.WrapContentLinearLayoutManager;
import tr.com.evridex.JetFix.ui.company.detail.CompanyDetailsActivity;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.KeyboardUtils;

public class SectorFeaturedFragment extends BaseFragment {

    @BindView(R.id.companies_recycler_view)
    RecyclerView companyRecyclerView;

    @BindView(R.id.featured_recycler_view)
    RecyclerView featuredRecyclerView;

    @BindView(R.id.search_edit_text)
    EditText searchEditText;

    @BindView(R.id.search_close_button)
    ImageButton searchCloseButton;

    @BindView(R.id.edit_text_layout)
    ConstraintLayout editTextLayout;

    @BindView(R.id.filter_button)
    Button filterButton;

    @BindView(R.id.filter_count_bg)
    ImageView filterCountBg;

    @BindView(R.id.filter_count_text_view)
    TextView filterCountTextView;

    @BindView(R.id.main_root)
    ConstraintLayout root;

    @BindView(R.id.toolbarHeaderTextView)
    TextView screenTitle;

    /**
     * Zero-based page of the company list last requested. It is reset to 0 on a fresh load,
     * advanced by the load-more listener and lowered again when that page fails.
     */
    private int page;
    private CompanyAdapter companyAdapter;
    private FeatureAdapter featureAdapter;
    /**
     * setupCompanyList creates this list and passes it to the adapter. After that it is only
     * cleared, added to or removed from. While a later page is loading, its last entry is a null
     * placeholder for the loading row.
     */
    private List<CompanyDetail> companies = new ArrayList<>();
    /**
     * setupFeaturedList creates this list and passes it to FeatureAdapter, and loadFeatured
     * refills it in place. The click handler reads it by adapter position.
     */
    private List<FeaturedItem> featured = new ArrayList<>();
    /**
     * Holds the most recent featured-sectors request, so a later loadFeatured can check it before
     * starting another.
     */
    private Call<DataResponse<List<FeaturedItem>>> featuredCall;
    /**
     * Set to null once its own response or failure arrives, so the next search cancels only a
     * request still in flight.
     */
    private Call<DataResponse<List<CompanyDetail>>> companyCall;

    /**
     * Context
     */
    private Context context;

    /**
     * All sectors
     */
    private List<Sector> filters = new ArrayList<>();


    public static SectorFeaturedFragment newInstance() {
        return new SectorFeaturedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept for layout managers, adapters, ConstraintSet cloning and
        // analytics, rather than the activity itself.
        context = this.getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sector_featured, container, false);
        // Binding must come before setupViews, which reads the bound RecyclerViews and search
        // field.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @OnTextChanged(R.id.search_edit_text)
    void searchEditTextChanged(Editable editable) {
        // Every edit restarts from page 0 with the whole current text. loadCompanies cancels any
        // search still pending, so quick typing leaves only the newest request to fill the list.
        // Programmatic setText calls also arrive here.
        loadCompanies(0, editable.toString());
    }

    @OnFocusChange(R.id.search_edit_text)
    void onSearchEditTextFocusChange(View view, boolean focus) {
        // The constraints come from one of two layouts. Gaining focus takes them from
        // fragment_search_companies and losing focus takes them from fragment_sector_featured.
        // Both are applied to root below.
        ConstraintSet set = new ConstraintSet();
        if (focus) {
            set.clone(context, R.layout.fragment_search_companies);
            screenTitle.setVisibility(View.GONE);
            editTextLayout.setBackgroundColor(Color.WHITE);
            searchCloseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_blue));
            searchEditText.setHint(R.string.start_search_companies_hint);
            filterButton.setVisibility(View.VISIBLE);
            // The filter badge shows only when at least one sector is active.
            filterCountBg.setVisibility(countActiveFilters() > 0 ? View.VISIBLE : View.GONE);
            filterCountTextView.setVisibility(countActiveFilters() > 0 ? View.VISIBLE : View.GONE);
        } else {
            set.clone(context, R.layout.fragment_sector_featured);
            screenTitle.setVisibility(View.VISIBLE);
            editTextLayout.setBackground(getResources().getDrawable(R.drawable.company_search_style));
            searchCloseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_blue));
            searchEditText.setHint(R.string.show_all_companies_hint);
            filterButton.setVisibility(View.GONE);
            filterCountBg.setVisibility(View.GONE);
            filterCountTextView.setVisibility(View.GONE);
            // Clearing the text already triggers searchEditTextChanged, which loads page 0 while
            // the old filters are still active. clearFilters then resets them, and the second load
            // below cancels that pending request, so the list reflects no filters.
            searchEditText.setText("");
            clearFilters();
            loadCompanies(0, "");
        }
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(150);
        // beginDelayedTransition must run before applyTo so that the constraint change is animated
        // over 150 ms instead of jumping.
        TransitionManager.beginDelayedTransition(root, changeBounds);
        set.applyTo(root);
    }

    @OnClick(R.id.search_close_button)
    void closeSearchButtonClicked() {
        // When the field has focus, moving focus to root fires the focus handler with false, which
        // collapses the search and resets text and filters. Otherwise, focusing the field fires it
        // with true, which expands the search UI.
        if (searchEditText.isFocused()) {
            KeyboardUtils.hideKeyboard(getActivity());
            root.requestFocus();
        } else {
            KeyboardUtils.toggleKeyboard(this.getActivity());
            searchEditText.requestFocus();
        }
    }

    @OnClick(R.id.filter_button)
    void filterButtonClicked() {
        // The filter screen receives the full sector list, with each active flag, as JSON. Request
        // code 11 must match the check in onActivityResult.
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putExtra(
                "FILTER_JSON",
                new Gson().toJson(filters)
        );
        startActivityForResult(intent, 11);
    }

    /**
     * Order matters. loadFilters swaps in a fresh filters list before loadCompanies reads it, and
     * both adapters exist before any request can complete. page is 0 here because setupCompanyList
     * has just reset it.
     */
    void setupViews() {
        //Load filters
        loadFilters();
        // Setup featured list
        setupFeaturedList();
        // Setup company list
        setupCompanyList();
        // Load featured sectors
        loadFeatured();
        // Load companies
        loadCompanies(page, "");
    }

    // Setup company list
    void setupCompanyList() {
        // A fresh list and adapter are built each time the view is created, so nothing from an
        // earlier view is shown.
        companies = new ArrayList<>();
        companyRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        companyRecyclerView.setHasFixedSize(true);
        companyAdapter = new CompanyAdapter(context, companies, companyRecyclerView, false);
        page = 0;
        companyAdapter.setItemClickListener(new CompanyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), CompanyDetailsActivity.class);
                intent.putExtra(
                        "COMPANY_ID",
                        companies.get(position).getId());
                startActivity(intent);
            }
        });

        companyAdapter.setActionListener(new CompanyAdapter.CompanyActionListener() {
            @Override
            public void onActionClick(int position) {
                // The company's current isFavorited flag decides whether this tap adds or removes
                // the favourite.
                if (companies.get(position).isFavorited()) {
                    removeFavorite(position);
                } else {
                    addFavorite(position);
                }

            }
        });

        companyAdapter.setLoadMoreListener(new CompanyAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is made. If that page fails, the
                // response handlers set it back, so the same page is asked for again.
                page++;
                loadCompanies(page, searchEditText.getText().toString());
            }
        });
        companyRecyclerView.setAdapter(companyAdapter);
    }

    // Setup sector list
    void setupFeaturedList() {
        featured = new ArrayList<>();
        // Featured sectors are laid out in two columns.
        featuredRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        featuredRecyclerView.setHasFixedSize(true);
        featureAdapter = new FeatureAdapter(context, featured);
        featureAdapter.setListener(new FeatureAdapter.OnFeatureClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), SectorCompaniesActivity.class);
                intent.putExtra(
                        "SECTOR_JSON",
                        new Gson().toJson(featured.get(position))
                );
                startActivity(intent);
            }
        });
        featuredRecyclerView.setAdapter(featureAdapter);
    }

    // ADD favorite actor
    private void addFavorite(final int position) {
        // setSelected(true) holds for the duration of the request and is cleared on every outcome.
        // favorited becomes true and the analytics event is logged only on a successful response.
        // The captured position is the row that is redrawn when the answer arrives.
        final CompanyDetail company = companies.get(position);
        company.setSelected(true);
        companyAdapter.notifyItemChanged(position);
        appStore.addFavorite(new CompanyIdRequest(company.getId()))
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (response.isSuccessful()) {
                            company.setSelected(false);
                            company.setFavorited(true);
                            companyAdapter.notifyItemChanged(position);
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            AnalyticsEvents.logFavoriteCompany(firebaseAnalytics, company.getId(), company.getName());
                        } else {
                            company.setSelected(false);
                            companyAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        company.setSelected(false);
                        companyAdapter.notifyItemChanged(position);
                    }
                });
    }

    // REMOVE favorite actor
    private void removeFavorite(final int position) {
        // This mirrors addFavorite. The selected flag spans the request, and favorited is cleared
        // and the unfavourite event logged only on a successful response.
        final CompanyDetail company = companies.get(position);
        company.setSelected(true);
        companyAdapter.notifyItemChanged(position);
        appStore.removeFavorite(company.getId())
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (response.isSuccessful()) {
                            company.setSelected(false);
                            company.setFavorited(false);
                            companyAdapter.notifyItemChanged(position);
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            AnalyticsEvents.logUnfavoriteCompany(firebaseAnalytics, company.getId(), company.getName());
                        } else {
                            company.setSelected(false);
                            companyAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        company.setSelected(false);
                        companyAdapter.notifyItemChanged(position);
                    }
                });
    }

    // Load featured sectors
    void loadFeatured() {
        // The previous call is cancelled only when it is neither executed nor already cancelled.
        if (featuredCall != null) {
            if (!featuredCall.isExecuted() && !featuredCall.isCanceled()) {
                featuredCall.cancel();
            }
        }

        featuredCall = appStore.getFeaturedSectors(100);
        featuredCall.enqueue(new Callback<DataResponse<List<FeaturedItem>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<FeaturedItem>>> call, Response<DataResponse<List<FeaturedItem>>> response) {
                // Only a successful response replaces the grid's contents, in place, with a full
                // redraw. An unsuccessful response or a failure leaves the current grid as it is.
                if (response.isSuccessful()) {
                    featuredRecyclerView.setAdapter(featureAdapter);
                    featured.clear();
                    featured.addAll(response.body().getData());
                    featureAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<DataResponse<List<FeaturedItem>>> call, Throwable t) {

            }
        });
    }


    // !!!FILTERED!!! Load companies
    void loadCompanies(final int page, String key) {
        // This gathers the ids of active sectors in list order. For example, sectors A (active), B
        // and C (active) give [A, C].
        List<String> activeFilterKeys = new ArrayList<>();
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).isActive()) {
                activeFilterKeys.add(filters.get(i).getId());
            }
        }

        // For a later page, a null entry is appended as the loading row. Its insert notification
        // is deferred with post instead of being sent immediately.
        if (page > 0) {
            companies.add(null);
            companyRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    companyAdapter.notifyItemInserted(companies.size() - 1);
                }
            });
        }

        // Cancelling the earlier request makes its onFailure run later with its own captured page
        // value.
        if (companyCall != null) {
            companyCall.cancel();
        }
        // Cases 1 to 3 pass exactly that many ids in order. Every other count goes to the default
        // branch, which passes an empty array. Each branch asks for 20 items per page, which
        // matches the end check in the response.
        switch (activeFilterKeys.size()) {
            case 1: {
                companyCall = appStore.searchCompaniesFiltered(
                        key,
                        String.valueOf(page),
                        String.valueOf(20),
                        false,
                        new String[]{
                                activeFilterKeys.get(0)
                        });
                break;
            }
            case 2: {
                companyCall = appStore.searchCompaniesFiltered(
                        key,
                        String.valueOf(page),
                        String.valueOf(20),
                        false,
                        new String[]{
                                activeFilterKeys.get(0),
                                activeFilterKeys.get(1)
                        });
                break;
            }
            case 3: {
                companyCall = appStore.searchCompaniesFiltered(
                        key,
                        String.valueOf(page),
                        String.valueOf(20),
                        false,
                        new String[]{
                                activeFilterKeys.get(0),
                                activeFilterKeys.get(1),
                                activeFilterKeys.get(2)
                        });
                break;
            }
            default: {
                companyCall = appStore.searchCompaniesFiltered(
                        key,
                        String.valueOf(page),
                        String.valueOf(20),
                        false,
                        new String[]{});
            }
        }

        companyCall.enqueue(new Callback<DataResponse<List<CompanyDetail>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<CompanyDetail>>> call, Response<DataResponse<List<CompanyDetail>>> response) {
                if (response.isSuccessful()) {
                    // For a later page, the trailing null is removed first. After removal,
                    // companies.size() equals the placeholder's old index, which is why that index
                    // is used in notifyItemRemoved. Fewer than 20 results marks the end. For
                    // example, 7 results sets endReached and appends those 7 rows one at a time.
                    if (page > 0) {
                        companies.remove(companies.size() - 1);
                        companyAdapter.notifyItemRemoved(companies.size());
                        companyAdapter.setLoading(false);
                        if (response.body().getData().size() < 20) {
                            companyAdapter.setEndReached(true);
                        }
                        for (CompanyDetail companyDetail : response.body().getData()) {
                            companies.add(companyDetail);
                            companyAdapter.notifyItemInserted(companies.size() - 1);
                        }
                    } else {
                        // Page 0 replaces the whole list and clears the end and loading flags. It
                        // also resets the page field, so the next load-more asks for page 1.
                        companyRecyclerView.setAdapter(companyAdapter);
                        companyAdapter.setEndReached(false);
                        companyAdapter.setLoading(false);
                        SectorFeaturedFragment.this.page = 0;
                        companies.clear();
                        companies.addAll(response.body().getData());
                        companyAdapter.notifyDataSetChanged();
                    }
                    // The field is cleared only if it still refers to this call, so the reference
                    // to a newer request is kept.
                    if (call == companyCall) companyCall = null;
                } else if (page > 0 && companies.remove(null)) {
                    // A failed later page drops its loading row and gives its page number back,
                    // so the next load-more asks for it again.
                    companyAdapter.notifyItemRemoved(companies.size());
                    companyAdapter.setLoading(false);
                    // For example, if page 3 fails the field becomes 2, and the next load-more
                    // increments it back to 3. remove(null) returns false when the row is already
                    // gone, and then the page is left alone.
                    SectorFeaturedFragment.this.page = page - 1;
                }
            }

            @Override
            public void onFailure(Call<DataResponse<List<CompanyDetail>>> call, Throwable t) {
                if (call == companyCall) companyCall = null;
                // Also runs for a later page cancelled by a new search. The loading row is gone
                // already if that search's page 0 arrived first.
                if (page > 0 && companies.remove(null)) {
                    companyAdapter.notifyItemRemoved(companies.size());
                    companyAdapter.setLoading(false);
                    SectorFeaturedFragment.this.page = page - 1;
                }
            }
        });

    }

    // Load filters
    void loadFilters() {
        // A new empty list replaces the old one at once. Sectors are added only on success, so a
        // failed request leaves no filters to choose from.
        filters = new ArrayList<>();
        appStore.getSectors(1000).enqueue(new Callback<DataResponse<List<Sector>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<Sector>>> call, Response<DataResponse<List<Sector>>> response) {
                if (response.isSuccessful()) {
                    filters.addAll(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<DataResponse<List<Sector>>> call, Throwable t) {
            }
        });
    }

    // Count active filters
    private int countActiveFilters() {
        // This counts active sectors. It gives 0 for an empty list, including before loadFilters
        // has returned.
        int result = 0;
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).isActive()) {
                result = result + 1;
            }
        }
        return result;
    }

    // Clear filters
    private void clearFilters() {
        // Every sector is set inactive in place, keeping the same list.
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).setActive(false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 with RESULT_OK is handled. Any other result keeps the current
        // filters.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                String filterJson = data.getStringExtra("FILTER_JSON");
                // The decoded list replaces the old one rather than merging with it. Then page 0
                // is reloaded with the current text and the badge count and visibility are
                // refreshed.
                this.filters = new Gson().fromJson(
                        filterJson,
                        new TypeToken<ArrayList<Sector>>() {
                        }.getType()
                );
                loadCompanies(0, searchEditText.getText().toString());
                filterCountTextView.setText(String.valueOf(countActiveFilters()));
                filterCountBg.setVisibility(countActiveFilters() > 0 ? View.VISIBLE : View.GONE);
                filterCountTextView.setVisibility(countActiveFilters() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
