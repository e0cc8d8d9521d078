/*
 * Drives a form for filing a complaint about a company: the user picks a company from
 * server-backed autocomplete suggestions, enters a topic and content, and the complaint is sent
 * through appStore. onCreateView wires the views, sets up the toolbar and company input, and
 * attaches the text watchers, in that order. Typing in the company field starts a search that
 * replaces the adapter's list, and picking a suggestion stores it in selectedCompany, which
 * submitComplaint requires. The formTouched flag, set whenever the save button is shown, decides
 * whether going back finishes the activity at once or first offers a save-and-exit dialog.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.models.api.backend.request.CompanyDetailsRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.DataResponse;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.KeyboardUtils;
import tr.com.evridex.JetFix.view.JetFixEditText;
import tr.com.evridex.JetFix.view.JetFixScrollView;
import tr.com.evridex.JetFix.view.JetFixTextView;

public class NewComplaintFragment extends BaseFragment {

    @BindView(R.id.complaintToolbar)
    Toolbar toolbar;
    private TextView headerTextView, saveTextView;
    @BindView(R.id.scrollView)
    JetFixScrollView scrollView;
    @BindView(R.id.companyEditText)
    AutoCompleteTextView companyEditText;
    @BindView(R.id.topicEditText)
    JetFixEditText topicEditText;
    @BindView(R.id.limitSizeTextView)
    JetFixTextView limitSizeTextView;
    @BindView(R.id.contentEditText)
    JetFixEditText contentEditText;
    @BindView(R.id.autocompleteLoading)
    ProgressBar autocompleteLoading;

    /**
     * True once the user has focused a text field or picked a company; handleBackPress reads it to
     * decide whether to ask before leaving.
     */
    private boolean formTouched;

    private MaterialDialog saveAndExitDialog;
    private Context appContext;

    /**
     * Backs companyAdapter; each successful search replaces both the list and the adapter.
     */
    private List<CompanyDetail> companies;
    private CompanyAdapter companyAdapter;
    /**
     * Null until a suggestion is picked or a company arrives in the arguments; any new search
     * clears it, so edited text never keeps an older pick.
     */
    private CompanyDetail selectedCompany;

    private void setAutocompleteLoading(boolean showLoading) {
        autocompleteLoading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Nulls selectedCompany first, so a company must be picked again after any edit. A response
     * that is not successful only hides the spinner and leaves the previous suggestions in place.
     */
    private void searchCompanies(String key) {
        selectedCompany = null;
        setAutocompleteLoading(true);
        appStore.searchCompanies(key, "0", "10").enqueue(new Callback<DataResponse<List<CompanyDetail>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<CompanyDetail>>> call, Response<DataResponse<List<CompanyDetail>>> response) {
                setAutocompleteLoading(false);
                if (response.isSuccessful()) {
                    companies = response.body().getData();
                    companyAdapter = new CompanyAdapter(getActivity(), R.layout.search_company_row, companies);
                    companyEditText.setAdapter(companyAdapter);
                    // The field may have lost focus while the request ran; the drop-down opens
                    // only if the user is still typing there.
                    if (companyEditText.hasFocus())
                        companyEditText.showDropDown();
                }
            }

            @Override
            public void onFailure(Call<DataResponse<List<CompanyDetail>>> call, Throwable t) {
                setAutocompleteLoading(false);
                showMessage("Başarısız", AlertType.FAILURE);
            }
        });
    }

    public static NewComplaintFragment newInstance() {
        return new NewComplaintFragment();
    }

    /**
     * Positive submits the form, which still validates and may keep the user on screen; negative
     * discards the input and finishes the activity.
     */
    private MaterialDialog buildSaveAndExitDialog() {
        return new MaterialDialog.Builder(getActivity()).title(R.string.saveAndExitTitleComplaint)
                .content(R.string.saveAndExitDescriptionComplaint)
                .positiveText(R.string.saveAndExitPositiveTextComplaint)
                .negativeText(R.string.saveAndExitNegativeText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        submitComplaint();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        getActivity().finish();
                    }
                }).build();

    }

    private void handleBackPress() {
        if (!formTouched) {
            getActivity().finish();
        } else {
            // The dialog is built on the first back press with a touched form and then reused.
            if (saveAndExitDialog == null)
                saveAndExitDialog = buildSaveAndExitDialog();
            saveAndExitDialog.show();
        }
    }

    /**
     * Ends by hiding the save button, which also resets formTouched, so a new form starts
     * untouched.
     */
    void setupToolbar() {
        headerTextView = toolbar.findViewById(R.id.toolbarHeaderTextView);
        saveTextView = toolbar.findViewById(R.id.saveTextView);
        headerTextView.setText(R.string.create_complaint);
        toolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPress();
            }
        });
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComplaint();
            }
        });
        hideSaveButton();
    }

    /**
     * Starts with an empty list so the field has an adapter before any search returns.
     */
    void setupCompanyInput() {
        companies = new ArrayList<>();
        companyAdapter = new CompanyAdapter(getActivity(), R.layout.search_company_row, companies);
        companyEditText.setAdapter(companyAdapter);
        companyEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSaveButton();
                // Reads from companyAdapter, which is the adapter that produced the clicked row,
                // because each search replaces both fields together.
                selectedCompany = companyAdapter.getItem(position);
                companyEditText.clearFocus();
            }
        });
    }

    void showSaveButton() {
        formTouched = true;
        saveTextView.setVisibility(View.VISIBLE);
    }

    void hideSaveButton() {
        formTouched = false;
        saveTextView.setVisibility(View.GONE);
    }

    /**
     * Whitespace-only text counts as empty, and each field gets its own warning style. For
     * example, topic "  " with content "x" marks only the topic and shows fillNecessaryFields.
     * With both filled, a missing company shows chooseCompany and returns before any request. The
     * title and description are sent untrimmed, and success finishes the activity.
     */
    void submitComplaint() {
        KeyboardUtils.hideKeyboard(getActivity());
        String topic = topicEditText.getText().toString();
        String content = contentEditText.getText().toString();
        CompanyDetailsRequest companyDetailsRequest = new CompanyDetailsRequest();
        if (topic.trim().isEmpty()) {
            topicEditText.setWarningStyle(true);
        } else {
            topicEditText.setWarningStyle(false);
        }
        if (content.trim().isEmpty()) {
            contentEditText.setWarningStyle(true);
        } else {
            contentEditText.setWarningStyle(false);
        }
        if (!topic.trim().isEmpty() && !content.trim().isEmpty()) {
            companyDetailsRequest.setTitle(topic);
            companyDetailsRequest.setDescription(content);
            if (selectedCompany != null) {
                companyDetailsRequest.setCompanyId(selectedCompany.getId());
            } else {
                showMessageResource(R.string.chooseCompany, AlertType.FAILURE);
                return;
            }
            showProgress();
            appStore.submitComplaint(companyDetailsRequest).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    hideProgress();
                    if (response.isSuccessful()) {
                        showMessageResource(R.string.successComplaint, AlertType.SUCCESS);
                        // Uses the application context saved in onCreateView rather than the
                        // activity's.
                        AnalyticsEvents.logNewComplaintSuccess(FirebaseAnalytics.getInstance(appContext));
                        getActivity().finish();
                    } else {
                        showRequestError(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    hideProgress();
                    showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                }
            });

        } else {
            showMessageResource(R.string.fillNecessaryFields, AlertType.FAILURE);
        }
    }

    public void requestBack() {
        handleBackPress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_complaint, container, false);
        ButterKnife.bind(this, rootView);
        // Saved so the submit callback can log analytics through a context that does not depend on
        // the activity.
        appContext = getActivity().getApplicationContext();
        formTouched = false;
        setupToolbar();
        setupCompanyInput();
        // A company passed as JSON in the arguments is preselected and its field disabled, so it
        // cannot be changed.
        selectedCompany = new Gson().fromJson(getArguments().getString("COMPANY_JSON"), CompanyDetail.class);
        if (selectedCompany != null) {
            companyEditText.setText(selectedCompany.getName());
            companyEditText.setEnabled(false);
        }
        // Added after the preselected name is set, so filling that name does not start a search.
        companyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Picking a suggestion replaces the text and fires this watcher; without this
                // return, searchCompanies would null the selection just made.
                if (companyEditText.isPerformingCompletion()) {
                    return;
                }

                searchCompanies(editable.toString());
            }
        });
        companyEditText.setFilters(new InputFilter[]{KeyboardUtils.emojiFilter});

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the cap set below; 120 characters reads
                // "120/500".
                limitSizeTextView.setText(contentEditText.length() + "/500");
            }
        });
        // The length filter keeps the counter from going above 500, since longer input is cut off.
        contentEditText.setFilters(new InputFilter[]{KeyboardUtils.emojiFilter, new InputFilter.LengthFilter(500)});
        return rootView;
    }

    /**
     * Focusing either text field marks the form as touched and moves the cursor to the end of the
     * text already there.
     */
    @OnFocusChange({R.id.topicEditText, R.id.contentEditText})
    void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showSaveButton();
            EditText currentEditText = (EditText) v;
            currentEditText.setSelection(currentEditText.getText().toString().length());
        }
    }

    /**
     * Renders each suggestion row with a logo and a name. The row view is inflated only when
     * convertView is null and reused otherwise.
     */
    class CompanyAdapter extends ArrayAdapter<CompanyDetail> {

        public CompanyAdapter(Context context, int resource, List<CompanyDetail> companies) {
            super(context, resource, companies);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_company_row, null);
            }

            // Get the data item for this position
            CompanyDetail companyDetail = getItem(position);
            if (companyDetail != null) {
                ImageView companyImageView = convertView.findViewById(R.id.companyLogoImageView);
                TextView companyNameTextView = convertView.findViewById(R.id.companyNameTextView);
                // An empty logo URL shows the placeholder directly. Otherwise Picasso loads the
                // logo, fitted and center-cropped, with the same placeholder shown while loading
                // and on error.
                if (!companyDetail.getLogoUrl().equals("")) {
                    Picasso.with(convertView.getContext()).load(companyDetail.getLogoUrl()).fit().centerCrop().placeholder(R.drawable.company_placeholder).error(R.drawable.company_placeholder).into(companyImageView);
                } else {
                    companyImageView.setImageResource(R.drawable.company_placeholder);
                }
                companyNameTextView.setText(companyDetail.getName());
            }
            return convertView;
        }
    }
}
