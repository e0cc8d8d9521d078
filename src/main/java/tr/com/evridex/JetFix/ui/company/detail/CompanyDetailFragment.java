/*
 * Shows one company's detail screen. It reads a company id from the fragment arguments, fetches
 * the company through appStore, and then fills the toolbar, action rows, service buttons and a
 * rating dialog from that response. Nearly every handler reads the company field, so onCreate,
 * then onCreateView (which binds the views and starts the load), then a successful response must
 * all run before the rows, buttons or bus events are used. Row taps open chat, calling, call-back,
 * complaint or map screens, either by replacing the fragment in companyDetailContainer or by
 * starting an activity that is given the company as JSON. Favorite state lives in isFavorite and
 * is toggled through add and remove requests, guarded by isFavoriteLoading, while EventBus
 * delivers the navigation location and the trigger that opens the rating dialog.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.thefinestartist.finestwebview.FinestWebView;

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
import tr.com.evridex.JetFix.enums.ServiceType;
import tr.com.evridex.JetFix.events.LocationEvent;
import tr.com.evridex.JetFix.events.PendingRequest;
import tr.com.evridex.JetFix.events.ValueHolder;
import tr.com.evridex.JetFix.models.api.backend.request.CompanyIdRequest;
import tr.com.evridex.JetFix.models.api.backend.request.RateRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.PhoneNumber;
import tr.com.evridex.JetFix.model.menu.PageItem;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.ui.company.WebviewActivity;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.KeyboardUtils;
import tr.com.evridex.JetFix.utils.MenuItems;

/**
 * Serves as the row click listener for the CompanyDetailRowAdapter that it creates in setupRows.
 */
public class CompanyDetailFragment extends BaseFragment implements CompanyDetailRowAdapter.OnRowClickListener {
    /**
     * These views belong to the rating dialog's custom layout, not to the fragment's layout, so
     * showCompanyDetails looks them up by hand each time it builds the dialog.
     */
    private RatingBar rateBar;
    private EditText commentEditText;
    private Button rateButton;
    private ImageView closeButton;
    /**
     * Built in showCompanyDetails after each successful load and shown only by
     * showRateCompanyDialog; it is null until the company has loaded.
     */
    private MaterialDialog rateDialog;
    /**
     * Application context taken in onCreate and reused for analytics, Picasso and the row adapter.
     */
    private Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.favoriteStar)
    ImageView favoriteStar;
    @BindView(R.id.companyDetailRecyclerView)
    RecyclerView mCompanyDetailRecyclerView;
    @BindView(R.id.companyLogoImageView)
    ImageView mCompanyLogoImageView;
    @BindView(R.id.companyLogoBackgroundImageView)
    ImageView companyLogoBackgroundImageView;
    @BindView(R.id.favoriteProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.toolbarHeaderTextView)
    TextView toolbarHeaderTextView;
    @BindView(R.id.goToSiteLayout)
    ConstraintLayout goToSiteLayout;
    @BindView(R.id.online_services_text_view)
    TextView onlineServicesTextView;
    @BindView(R.id.online_services_logo)
    ImageView onlineServicesLogo;
    @BindView(R.id.jetbot_text_view)
    TextView jetbotTextView;
    @BindView(R.id.jetbot_logo)
    ImageView jetbotLogo;
    @BindView(R.id.online_services_layout)
    ConstraintLayout onlineServicesLayout;
    @BindView(R.id.jetbot_layout)
    ConstraintLayout jetbotLayout;
    /**
     * Read from the COMPANY_ID argument in onCreate and sent to appStore.getCompany; a missing key
     * leaves it null.
     */
    private String companyId;
    private CompanyDetail company;
    /**
     * Seeded from company.isFavorited() in showCompanyDetails and changed only after an add or
     * remove request succeeds; it picks both the star drawable and which request favoriteClick
     * sends.
     */
    private boolean isFavorite;
    /**
     * Set to true when an add or remove request starts, and cleared in both its response and its
     * failure callback.
     */
    private boolean isFavoriteLoading = false;
    /**
     * Holds only COMPANY_ID for the CategoryFragment opened by the conversation row; created in
     * showCompanyDetails.
     */
    private Bundle arguments;
    /**
     * Offers a yes/no popup for a service the company does not provide; both answers log the
     * choice with the service type, and only yes follows up with a second dialog.
     */
    private void showSuggestionPopup(View v, int page, final ServiceType serviceType){

        final MaterialDialog dialog;

        dialog = new MaterialDialog.Builder(getActivity())
                        .customView((R.layout.popup_layout), false)
                        .build();

            dialog.show();
            // The buttons are looked up in the custom view after show(), and they come from
            // popup_layout.
            final Button popupPositiveButton = (Button)dialog.getCustomView().findViewById(R.id.yesButton);
            Button popupNegativeButton = (Button)dialog.getCustomView().findViewById(R.id.noButton);
            popupPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsEvents.logSuggestionChoice(FirebaseAnalytics.getInstance(context), company.getName(), company.getId(), true, serviceType);
                    // The popup is dismissed before the thank-you dialog is built, so only one
                    // dialog is on screen at a time.
                    dialog.dismiss();
                    new MaterialDialog.Builder(getActivity())
                            .content(R.string.popupPositiveTitle)
                            .negativeText(R.string.popupClose)
                            .show();
                }
            });
            popupNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsEvents.logSuggestionChoice(FirebaseAnalytics.getInstance(context), company.getName(), company.getId(), false, serviceType);
                    dialog.dismiss();
                }
            });

    }
    /**
     * Returns a fragment with no arguments; the caller must set a bundle with COMPANY_ID before
     * the fragment is created, otherwise onCreate leaves through exitOnError.
     */
    public static CompanyDetailFragment newInstance() {
        return new CompanyDetailFragment();
    }

    /**
     * company stays null until this call succeeds. A failed call, or a response where
     * isSuccessful() is false, hides the progress and leaves the screen through exitOnError.
     */
    private void loadCompany() {
        // Both callback paths hide the progress before branching, so the indicator never outlives
        // the request.
        showProgress();
        appStore.getCompany(companyId).enqueue(new Callback<ApiResponse<CompanyDetail>>() {
            @Override
            public void onResponse(Call<ApiResponse<CompanyDetail>> call, Response<ApiResponse<CompanyDetail>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // body() is read only for a successful status, and company must be assigned
                    // before showCompanyDetails runs, because that method reads it throughout.
                    company = response.body().getData();
                    showCompanyDetails();
                } else {
                    exitOnError();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<CompanyDetail>> call, Throwable t) {
                hideProgress();
                exitOnError();
            }
        });
    }

    /**
     * Builds the phone picker but does not show it; the list keeps the order of getPhoneNumbers(),
     * so tapping position 2 logs and dials the third number. onRowClick uses it only when there
     * are two or more numbers.
     */
    private MaterialDialog showPhoneDialog() {
        final List<String> phoneNumbers = new ArrayList<>();

        for(PhoneNumber phoneNumber : company.getPhoneNumbers()){
            phoneNumbers.add(phoneNumber.getNumber());
        }


        return new MaterialDialog.Builder(getActivity())
                .title(R.string.callCompanyTitle)
                .items(phoneNumbers)
                .itemsCallback( new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        AnalyticsEvents.logCompanyCall(FirebaseAnalytics.getInstance(context), company.getId(), company.getName(), phoneNumbers.get(position));
                        callPhoneWithPermission(phoneNumbers.get(position));
                    }
                })
                .build();
    }

    /**
     * Maps the tapped row's service type to an action, and every branch reads company, so this
     * relies on the rows built by showCompanyDetails. When chat or call-back is unavailable, the
     * suggestion popup opens instead of the screen.
     */
    @Override
    public void onRowClick(PageItem item, View view) {
        // The switch has no default branch, so a type with no case here does nothing.
        ServiceType type = ServiceType.fromValue(item.getServiceType());
        switch (type){
            case START_CONVERSATION:
                if(!company.isChatAvailable()){
                    showSuggestionPopup(view, type.getValue(), type);
                }
                else {
                    AnalyticsEvents.logNewChatClick(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
                    CategoryFragment categoryFragment = CategoryFragment.newInstance();
                    // The conversation screen gets only the COMPANY_ID bundle, while the call-back
                    // branch passes the whole company as JSON.
                    categoryFragment.setArguments(arguments);
                    // The category screen replaces the content of companyDetailContainer and is
                    // added to the back stack, so popping the stack returns to this detail screen.
                    getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(CategoryFragment.class.getSimpleName()).replace(R.id.companyDetailContainer, categoryFragment).commit();
                    }
                break;
            case CALL:
                AnalyticsEvents.logCompanyCallClick(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
                // With zero numbers an error shows, with exactly one the number is dialled
                // directly, and with two or more the picker opens; each path that dials logs the
                // chosen number first.
                if (company.getPhoneNumbers().isEmpty()) {
                    showMessageResource(R.string.noPhoneNumber, AlertType.FAILURE);
                } else {
                    if (company.getPhoneNumbers().size() == 1) {
                        AnalyticsEvents.logCompanyCall(FirebaseAnalytics.getInstance(context), company.getId(), company.getName(), company.getPhoneNumbers().get(0).getNumber());
                        callPhoneWithPermission(company.getPhoneNumbers().get(0).getNumber());
                    } else {
                        showPhoneDialog().show();
                    }
                }
                break;
            case CALL_ME:
                if(!company.isCallMeBackAvailable()){
                    showSuggestionPopup(view, type.getValue(), type);
                }
                else{
                    AnalyticsEvents.logCallMeBackClick(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
                    CallRequestFragment callRequestFragment = CallRequestFragment.newInstance();
                    // This local bundle shadows the arguments field, so the shared COMPANY_ID
                    // bundle is left unchanged; Gson serializes the whole company under
                    // COMPANY_JSON.
                    Bundle arguments = new Bundle();
                    arguments.putString("COMPANY_JSON", new Gson().toJson(company));
                    callRequestFragment.setArguments(arguments);
                    getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(CallRequestFragment.class.getSimpleName()).replace(R.id.companyDetailContainer, callRequestFragment).commit();
                    break;
                }
                break;
            case COMPLAINT:
                AnalyticsEvents.logNewComplaintClick(FirebaseAnalytics.getInstance(context));
                Intent intent = new Intent(getActivity(), CompanyComplaintsActivity.class);
                // With REORDER_TO_FRONT, a CompanyComplaintsActivity already running in the task
                // is brought forward rather than started again.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("COMPANY_JSON", new Gson().toJson(company));
                startActivity(intent);
                break;
            case NAVIGATION:
                AnalyticsEvents.logNavigationClick(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
                // The progress stays up until locationAcquired receives a LocationEvent and hides
                // it.
                showProgress();
                requestLocationPermission();
                break;
        }
    }

    /**
     * Required by OnRowClickListener; this screen takes no action when a position is selected.
     */
    @Override
    public void onRowPositionSelected(int position) {
    }

    @OnClick(R.id.favoriteButton)
    void favoriteClick() {
        // ignore taps while a favorite request is still running
        if (isFavoriteLoading) {
            return;
        }
        if (!isFavorite) {
            addFavorite();
        } else {
            removeFavorite();
        }
    }
    @OnClick(R.id.goToSiteLayout)
    void goToSiteLayoutClick(){
        AnalyticsEvents.logCompanySupportWebsite(FirebaseAnalytics.getInstance(context));
        // When the support URL is null or empty, the tap only logs the event; showCompanyDetails
        // also hides goToSiteLayout in that case.
        if( company.getSupportWebSite() != null && !company.getSupportWebSite().equals("")){
            // Opens the support page in an in-app web view with white chrome. The company name is
            // the fixed title, and neither the URL nor a progress bar is shown.
            new FinestWebView.Builder(getActivity())
                    .showUrl(false)
                    .statusBarColorRes(R.color.white)
                    .toolbarColorRes(R.color.white)
                    .dividerColorRes(R.color.white)
                    .titleDefault(company.getName())
                    .updateTitleFromHtml(false)
                    .showProgressBar(false)
                    .show(company.getSupportWebSite());
        }
    }
    /**
     * Runs after each successful loadCompany response and needs company to be set. It seeds the
     * favorite state, builds the COMPANY_ID bundle, fills the toolbar, rows and service buttons,
     * and builds the rating dialog with its handlers.
     */
    void showCompanyDetails() {
        isFavorite = company.isFavorited();
        arguments = new Bundle();
        arguments.putString("COMPANY_ID", company.getId());
        setupToolbar();
        setupRows();
        updateServiceStates();
        if( company.getSupportWebSite() != null && !company.getSupportWebSite().equals("")){
            goToSiteLayout.setVisibility(View.VISIBLE);
        }else{
            goToSiteLayout.setVisibility(View.GONE);
        }

        AnalyticsEvents.logCompanyDetail(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
        // The rating dialog is only built here; the second customView argument wraps the layout in
        // a scroll view.
        rateDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.fragment_rate, true)
                .build();

        View view = rateDialog.getCustomView();
        rateBar = (RatingBar) view.findViewById(R.id.rateBar);
        commentEditText = (EditText) view.findViewById(R.id.commentEditText);
        // setFilters replaces any filters set in the layout, so the emoji filter is the comment
        // field's only filter.
        commentEditText.setFilters( new InputFilter[] { KeyboardUtils.emojiFilter } );

        rateButton = (Button) view.findViewById(R.id.rateButton);
        closeButton = (ImageView) view.findViewById(R.id.closeButton);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                // The dialog closes before the request is sent, so any later error appears without
                // the dialog.
                rateDialog.dismiss();
                // getRating() is cast to int, which truncates, so 3.5 stars is sent as 3; the
                // success log reads the bar again when the response arrives.
                appStore.rateCompany(company.getId(), new RateRequest((int) rateBar.getRating(), commentEditText.getText().toString())).enqueue(new Callback<ApiResponse<Object>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                        hideProgress();
                        if (!response.isSuccessful()) {
                            // A response with an error status goes to showRequestError, while a
                            // transport failure shows the general failure string.
                            showRequestError(response);
                        } else {
                            showMessageResource(R.string.commentSent, AlertType.SUCCESS);
                            AnalyticsEvents.logCallRateSuccess(FirebaseAnalytics.getInstance(context), company.getId(), company.getName(), (int) rateBar.getRating());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                        hideProgress();
                        showErrorResource(R.string.generalFailure);
                    }
                });
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });
    }

    /**
     * Starts from the MenuItems action list and unselects unavailable services by fixed index, so
     * the list must keep these three rows at the front in this order.
     */
    void setupRows() {
        List<PageItem> actions = MenuItems.getCompanyDetailActions();
        // rows: 0 = conversation, 1 = call, 2 = call me
        if(!company.isChatAvailable()){
            actions.get(0).setSelected(false);
        }
        if(company.getPhoneNumbers().isEmpty()){
            actions.get(1).setSelected(false);
        }
        if(!company.isCallMeBackAvailable()){
            actions.get(2).setSelected(false);
        }
        mCompanyDetailRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        CompanyDetailRowAdapter adapter = new CompanyDetailRowAdapter(context, actions);
        // Taps in the list come back to this fragment's onRowClick.
        adapter.setRowClickListener(this);
        mCompanyDetailRecyclerView.setAdapter(adapter);
    }

    /**
     * Opens botFrame as WEB_LINK; updateServiceStates disables jetbotLayout when botFrame is null
     * or empty.
     */
    @OnClick(R.id.jetbot_layout)
    void jetbotLayoutClick(){
        Intent i = new Intent(getActivity(), WebviewActivity.class);
        i.putExtra("WEB_LINK", company.getBotFrame());
        startActivity(i);
    }

    /**
     * Reflects isFavorite only, so callers must update isFavorite before calling this.
     */
    void updateFavoriteStar() {
        favoriteStar.setImageResource(isFavorite ? R.drawable.ic_star_active : R.drawable.ic_star_normal);
    }

    /**
     * The toolbar's back button pops the activity's fragment back stack when it has entries and
     * otherwise finishes the activity, which is the same rule exitOnError follows.
     */
    void setupToolbar() {
        toolbarHeaderTextView.setText(company.getName());
        View backButton = toolbar.findViewById(R.id.toolBarBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each LocationEvent while the fragment is
     * registered. The event goes to MapActivity as JSON under LOCATION_KEY, together with the
     * company name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationAcquired(LocationEvent event) {
        Intent mapIntent = new Intent(getActivity(), MapActivity.class);
        mapIntent.putExtra("COMPANY_NAME", company.getName());
        mapIntent.putExtra("LOCATION_KEY", new Gson().toJson(event));
        startActivity(mapIntent);
        hideProgress();
    }

    /**
     * The logo loads only when a URL is present, with company_placeholder shown while it loads and
     * on error. Each service button is coloured and enabled when its link is non-empty, and greyed
     * and disabled otherwise.
     */
    void updateServiceStates() {
        if (company.getLogoUrl() != null && !company.getLogoUrl().isEmpty()) {
            Picasso.with(context)
                    .load(company.getLogoUrl())
                    .placeholder(R.drawable.company_placeholder)
                    .error(R.drawable.company_placeholder)
                    .into(mCompanyLogoImageView);
        }

        updateFavoriteStar();

        if(company.getInteractionLink() != null && !company.getInteractionLink().isEmpty()){
            onlineServicesLogo.setColorFilter(getResources().getColor(R.color.complaint_complete_green), PorterDuff.Mode.SRC_IN);
            onlineServicesTextView.setTextColor(getResources().getColor(R.color.complaint_complete_green));
            onlineServicesLayout.setEnabled(true);
        }else{
            onlineServicesLogo.setColorFilter(getResources().getColor(R.color.inactive_button), PorterDuff.Mode.SRC_IN);
            onlineServicesTextView.setTextColor(getResources().getColor(R.color.inactive_button));
            onlineServicesLayout.setEnabled(false);
        }

        if(company.getBotFrame() != null && !company.getBotFrame().isEmpty()){
            jetbotLogo.setColorFilter(getResources().getColor(R.color.jetfixBlue), PorterDuff.Mode.SRC_IN);
            jetbotTextView.setTextColor(getResources().getColor(R.color.marineBlue));
            jetbotLayout.setEnabled(true);
        }else{
            jetbotLogo.setColorFilter(getResources().getColor(R.color.inactive_button), PorterDuff.Mode.SRC_IN);
            jetbotTextView.setTextColor(getResources().getColor(R.color.inactive_button));
            jetbotLayout.setEnabled(false);
        }
    }

    /**
     * Shows the spinner in place of the star and holds isFavoriteLoading until a callback clears
     * it. isFavorite turns true only on success, and then a ValueHolder tagged
     * COMPANY_FRAGMENT_DETAIL is posted on the default bus.
     */
    void addFavorite() {
        showLoading();
        isFavoriteLoading = true;
        appStore.addFavorite(new CompanyIdRequest(company.getId())).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                hideLoading();
                isFavoriteLoading = false;
                if (response.isSuccessful()) {
                    isFavorite = true;
                    updateFavoriteStar();
                    EventBus.getDefault().post(new ValueHolder("COMPANY_FRAGMENT_DETAIL"));
                    AnalyticsEvents.logFavoriteCompany(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
                } else {
                    showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideLoading();
                isFavoriteLoading = false;
                showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            }
        });
    }

    /**
     * Opens notification settings with COMPANY_ID taken from the loaded company rather than from
     * companyId.
     */
    @OnClick(R.id.toolbarNotificationButton)
    void notificationButtonClick(){
        AnalyticsEvents.logCompanyNotiSettingsClick(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
        Intent intent = new Intent(getActivity(), CompanyNotificationSettingsActivity.class);
        intent.putExtra("COMPANY_ID", company.getId());
        startActivity(intent);
    }

    /**
     * Mirrors addFavorite, but sends only the company id and sets isFavorite to false on success;
     * it posts the same bus tag.
     */
    void removeFavorite() {
        showLoading();
        isFavoriteLoading = true;
        appStore.removeFavorite(company.getId()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                hideLoading();
                isFavoriteLoading = false;
                if (response.isSuccessful()) {
                    isFavorite = false;
                    updateFavoriteStar();
                    EventBus.getDefault().post(new ValueHolder("COMPANY_FRAGMENT_DETAIL"));
                    AnalyticsEvents.logUnfavoriteCompany(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
                } else {
                    showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideLoading();
                isFavoriteLoading = false;
                showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            }
        });
    }

    /**
     * Without arguments the screen exits before registering on EventBus; otherwise it registers
     * here and unregisters in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            exitOnError();
            return;
        }
        EventBus.getDefault().register(this);
        context = getActivity().getApplicationContext();
        companyId = getArguments().getString("COMPANY_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound before loadCompany so its callback can fill them; the load repeats each
        // time the view is created again, for example on returning from the back stack.
        View view = inflater.inflate(R.layout.fragment_company_detail, container, false);
        ButterKnife.bind(this, view);
        loadCompany();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.online_services_layout)
    void onlineServicesLayoutClick() {
        AnalyticsEvents.logServiceMenuClick(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
        Intent i = new Intent(getActivity(), WebviewActivity.class);
        i.putExtra("WEB_LINK", company.getInteractionLink());
        startActivity(i);
    }

    /**
     * Swaps the star for the favorite spinner; this is separate from showProgress, which the page
     * loads use.
     */
    void showLoading() {
        favoriteStar.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        favoriteStar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the general failure message and then leaves, popping the activity's fragment back
     * stack when it has entries and otherwise finishing the activity.
     */
    void exitOnError() {
        showMessageResource(R.string.generalFailure, AlertType.FAILURE);
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }


    /**
     * Any PendingRequest posted on the bus schedules the rating dialog 1000 ms later on the main
     * thread's looper. Both company and rateDialog must exist by then, which means the company
     * must have loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRateCompanyDialog(PendingRequest request) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsEvents.logCallRateBegin(FirebaseAnalytics.getInstance(context), company.getId(), company.getName());
                rateDialog.show();
            }
        }, 1000);

    }
}
