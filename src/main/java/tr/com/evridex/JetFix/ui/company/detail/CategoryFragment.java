/*
 * Shows the service categories of one company, named by the "COMPANY_ID" argument, and opens a
 * chat ticket for the category the user taps. onCreate reads the id. onCreateView binds the views,
 * sets up the toolbar and list, and then fetches the categories. Fetched items are appended to the
 * same list the adapter was built on, so notifying the adapter is enough to redraw it. A tap posts
 * a ticket request for that company and category. On success it starts the chat screen with the
 * returned conversation as JSON and logs an analytics event.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import tr.com.evridex.JetFix.models.api.backend.request.CategoryRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.Category;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.ui.chat.ChatActivity;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;

/**
 * Serves as the adapter's click listener: setupRecyclerView registers it, so taps arrive through
 * onCategoryClick with a position into categories.
 */
public class CategoryFragment extends BaseFragment implements CategoryAdapter.CategoryClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.categoriesRecyclerView)
    RecyclerView mCategoriesRecyclerView;
    @BindView(R.id.categoriesProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noCategoryRelativeLayout)
    RelativeLayout mNoCategoryRelativeLayout;
    private String companyId;
    /**
     * Handed to the adapter as its backing list, so it must stay this same instance; only
     * loadCategories adds to it.
     */
    private List<Category> categories = new ArrayList<>();
    private CategoryAdapter adapter;
    /**
     * Set in onCreateView before the list is set up, so setupRecyclerView and the analytics call
     * in the ticket callback rely on onCreateView having run first.
     */
    private Context context;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    /**
     * The position indexes categories and is read again inside the response callback, so the list
     * must not change in between or the logged category can differ from the requested one.
     */
    @Override
    public void onCategoryClick(final int position) {
        // The progress shown here is hidden on every outcome: a success, an error response or a
        // failure.
        showProgress();
        appStore.createTicket(new CategoryRequest(companyId, categories.get(position).getId()))
                .enqueue(new Callback<ApiResponse<Conversation>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<Conversation>> call, Response<ApiResponse<Conversation>> response) {
                        hideProgress();
                        if (!response.isSuccessful()) {
                            // A non-2xx response goes to the base class's error display, and the
                            // chat is not opened.
                            showRequestError(response);
                        } else {
                            // The chat screen opens before the analytics event is logged, which
                            // names the tapped category.
                            openChat(response.body().getData());
                            AnalyticsEvents.logBeginNewChat(FirebaseAnalytics.getInstance(context), companyId, categories.get(position).getId(), categories.get(position).getName());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<Conversation>> call, Throwable t) {
                        hideProgress();
                        showMessage("Başarısız", AlertType.FAILURE);
                    }
                });
    }

    /**
     * Passes the whole conversation, serialized by Gson, under "SIGNAL_R_TICKET_JSON"; the chat
     * screen has to read that key and parse the same type.
     */
    void openChat(Conversation conversation) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("SIGNAL_R_TICKET_JSON", new Gson().toJson(conversation));
        startActivity(intent);
    }

    /**
     * Shows the list's progress bar, then fetches the company's categories asynchronously; each of
     * the three outcomes hides the bar again.
     */
    void loadCategories(String companyId) {
        mProgressBar.setVisibility(View.VISIBLE);
        appStore.getCompanyCategories(companyId).enqueue(new Callback<ApiResponse<List<Category>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Category>>> call, Response<ApiResponse<List<Category>>> response) {

                if (response.isSuccessful()) {
                    mProgressBar.setVisibility(View.GONE);
                    // Appends to whatever categories already holds; the list is never cleared
                    // here.
                    categories.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                    // The empty state is judged after the append, so it shows only when the
                    // response held no items and the list was already empty.
                    if (categories.isEmpty()) {
                        mNoCategoryRelativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNoCategoryRelativeLayout.setVisibility(View.GONE);
                    }
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    showMessage("Başarısız", AlertType.FAILURE);
                }

            }

            @Override
            public void onFailure(Call<ApiResponse<List<Category>>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                showMessage("Başarısız", AlertType.FAILURE);
            }
        });
    }

    /**
     * Needs bound views and context set; because the adapter holds the categories list itself,
     * later additions appear after notifyDataSetChanged.
     */
    void setupRecyclerView() {
        mCategoriesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CategoryAdapter(context, categories);
        adapter.setClickListener(this);
        mCategoriesRecyclerView.setAdapter(adapter);
    }

    void setupToolbar() {
        TextView headerTextView = (TextView) toolbar.findViewById(R.id.toolbarHeaderTextView);
        headerTextView.setText(R.string.filterDialogHeader);
        toolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops this fragment when the activity has back-stack entries, and otherwise
                // closes the hosting activity.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments there is no company id: the fragment pops the back stack, shows a
        // general failure and returns early, leaving companyId null.
        if (getArguments() == null) {
            getActivity().getSupportFragmentManager().popBackStack();
            showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            return;
        }

        companyId = getArguments().getString("COMPANY_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, view);
        // Order matters: views are bound first so the fields exist, context is set before the list
        // setup that uses it, and the load comes last because its callbacks touch the adapter.
        context = getActivity().getApplicationContext();
        setupToolbar();
        setupRecyclerView();
        loadCategories(companyId);
        return view;
    }
}
