/*
 * Lets the signed-in user edit their profile through text fields, list dialogs, a birth date
 * picker, a place autocomplete and a new photo, all seeded from the user session held by the
 * application. Any selection, or focus on a name or mail field, marks the form dirty and shows the
 * toolbar save action. Leaving with unsaved changes opens a save-or-discard dialog. Saving
 * validates the fields and sends the profile. It then uploads the photo if one was picked and
 * finally reloads the user, which stores the new session, clears the dirty state and posts a
 * ChatRoom event that this fragment receives to refill its fields. Picked photos arrive as
 * CachedFile or ImageFile events on the EventBus; the fragment is registered there from onCreate
 * to onDestroy.
 */
package tr.com.evridex.JetFix.ui.more.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.internal.LinkedTreeMap;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.core.JetFixApplication;
import tr.com.evridex.JetFix.models.api.backend.request.UserProfileRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.Occupation;
import tr.com.evridex.JetFix.model.UserProfile;
import tr.com.evridex.JetFix.models.api.places.PlacePrediction;
import tr.com.evridex.JetFix.models.api.places.PredictionList;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.events.CachedFile;
import tr.com.evridex.JetFix.events.ChatRoom;
import tr.com.evridex.JetFix.events.ImageFile;
import tr.com.evridex.JetFix.extensions.CircleImageTransform;
import tr.com.evridex.JetFix.extensions.ScrollListener;
import tr.com.evridex.JetFix.places.PlacesApi;
import tr.com.evridex.JetFix.places.PlacesApiFactory;
import tr.com.evridex.JetFix.ui.more.changePhoneNumber.ChangePhoneNumberActivity;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.DateUtils;
import tr.com.evridex.JetFix.utils.KeyboardUtils;
import tr.com.evridex.JetFix.view.JetFixEditText;
import tr.com.evridex.JetFix.view.JetFixScrollView;

public class ProfileFragment extends BaseFragment {

    //Butterknife Views
    @BindView(R.id.profileImageView)
    ImageView mProfileImageView;
    @BindView(R.id.changeProfileImageTextView)
    TextView mChangeProfileImageTextView;
    @BindView(R.id.firstNameEditText)
    JetFixEditText mFirstNameEditText;
    @BindView(R.id.lastNameEditText)
    JetFixEditText mLastNameEditText;
    @BindView(R.id.mailEditText)
    JetFixEditText mMailEditText;
    @BindView(R.id.dateTextView)
    TextView mBirthDateTextView;
    @BindView(R.id.genderTextView)
    TextView mGenderTextView;
    @BindView(R.id.occupationTextView)
    TextView mOccupationTextView;
    @BindView(R.id.educationTextView)
    TextView mEducationTextView;
    @BindView(R.id.phoneNumberTextView)
    TextView mPhoneNumberTextView;
    @BindView(R.id.locationTextView)
    AutoCompleteTextView mLocationTextView;
    @BindView(R.id.scrollView)
    JetFixScrollView scrollView;
    @BindView(R.id.profileToolbar)
    Toolbar toolbar;

    /**
     * Toolbar elements
     */
    private TextView headerTextView;
    private TextView saveTextView;

    /**
     * Dialogs
     */
    private MaterialDialog exitDialog;
    private MaterialDialog genderDialog;
    private MaterialDialog educationDialog;
    private MaterialDialog occupationDialog;
    private MaterialDialog pictureDialog;
    private DatePickerDialog birthDatePicker;

    // State Parameters
    private boolean dirty;
    /**
     * Set when the user chooses save in the exit dialog. After that, reloadUser finishes the
     * activity once a reload succeeds, and searchLocations starts no new searches.
     */
    private boolean exiting = false;

    /**
     * The list and the adapter are replaced together on each search response rather than updated
     * in place; setupLocationField gives them their empty starting values.
     */
    private List<PlacePrediction> locations;
    private ArrayAdapter<PlacePrediction> locationAdapter;

    private PlacesApi placesService;
    private Context appContext;

    final Set<Target> pendingCalls = new HashSet<>();

    //Selected Values
    private int selectedGender = 0;
    private int selectedEducation = 0;
    private Occupation selectedOccupation = null;
    private PlacePrediction selectedLocation;
    private Date birthDate = null;
    private File tempImageFile = null;
    private Call<PredictionList> locationCall = null;
    private List<Occupation> occupations;
    /**
     * The circle-cropped bitmap shown after a photo was picked or taken. When non-null, a
     * successful profile update is followed by an upload of it.
     */
    private Bitmap profileBitmap = null;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Refetches the current user after a save. The save action is hidden and dirty is reset before
     * the request starts. On success the application's session is replaced and userSession is
     * reread from it, so both point at the same data.
     */
    private void reloadUser() {
        hideSaveButton();
        showProgress();
        appStore.getCurrentUser().enqueue(new Callback<ApiResponse<UserProfile>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserProfile>> call, Response<ApiResponse<UserProfile>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    ((JetFixApplication) getActivity().getApplication()).setUserSession(response.body().getData());
                    userSession = ((JetFixApplication) getActivity().getApplication()).getUserSession();

                    AnalyticsEvents.setUserProfile(FirebaseAnalytics.getInstance(appContext), userSession);
                    // This fragment subscribes to ChatRoom in userUpdated, so posting it refills
                    // the fields from the session just stored.
                    EventBus.getDefault().post(new ChatRoom());
                    // Reached only after a successful reload, so a failed save, upload or reload
                    // keeps the screen open even when exiting was chosen.
                    if (exiting) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UserProfile>> call, Throwable t) {
                hideProgress();
                showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            }
        });
    }

    /**
     * Builds the gender list from the gender array: entry 0 becomes the title and entries 1 and 2
     * the two choices.
     */
    private MaterialDialog createGenderDialog() {
        String[] titles = getResources().getStringArray(R.array.gender);
        String[] choices = {titles[1], titles[2]};
        return new MaterialDialog.Builder(getActivity())
                .title(titles[0])
                .items(choices)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        showSaveButton();
                        // The tapped position is shifted by one to undo the dropped title entry.
                        // For example, which = 1 stores 2 and shows gender[2], the same index
                        // fillFields reads from the session.
                        selectedGender = which + 1;
                        mGenderTextView.setText(getResources().getStringArray(R.array.gender)[selectedGender]);
                    }
                }).build();
    }

    private MaterialDialog createEducationDialog() {
        String[] titles = getResources().getStringArray(R.array.educationStatus);
        // Same layout as the gender dialog with seven choices, so the array needs at least eight
        // entries; tapping position 6 stores education 7.
        String[] choices = {titles[1], titles[2], titles[3], titles[4], titles[5], titles[6], titles[7]};
        return new MaterialDialog.Builder(getActivity())
                .title(titles[0])
                .items(choices)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        showSaveButton();
                        selectedEducation = which + 1;
                        mEducationTextView.setText(getResources().getStringArray(R.array.educationStatus)[selectedEducation]);
                    }
                }).build();
    }

    private MaterialDialog createOccupationDialog() {
        // Occupations load asynchronously in onCreate. Until that call succeeds, this shows an
        // error and returns null. Because selectOccupation does not cache the null, a later tap
        // builds the dialog once the list has arrived.
        if (occupations == null) {
            showMessage("Meslekler Bulunamadı", AlertType.FAILURE);
            return null;
        }
        List<String> occupationNames = new ArrayList<>();
        for (Occupation occ : occupations
                ) {
            occupationNames.add(occ.getName());
        }
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.selectOccupation)
                .items(occupationNames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        showSaveButton();
                        // The position indexes occupations directly because the names were added
                        // to the dialog in the same order.
                        selectedOccupation = occupations.get(which);
                        mOccupationTextView.setText(selectedOccupation.getName());
                    }
                }).build();
    }

    /**
     * Builds the birth date picker. The picked date is stored in birthDate and shown at once, but
     * it is sent only when the profile is saved.
     */
    private DatePickerDialog createBirthDatePicker() {
        DatePickerDialog picker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                showSaveButton();
                Calendar cal = Calendar.getInstance();
                // Calendar.getInstance starts at the current moment, so the stored date keeps the
                // current time of day along with the picked year, month and day.
                cal.set(year, monthOfYear, dayOfMonth);
                birthDate = cal.getTime();
                mBirthDateTextView.setText(DateUtils.formatDate(birthDate));
            }
        }, 1990, 1, 1);
        // Latest selectable birth date is 12 years ago
        Calendar cal = Calendar.getInstance();
        // The limit is measured when the picker is built. Because the picker is cached, the limit
        // stays fixed for as long as the fragment lives.
        cal.add(Calendar.YEAR, -12);
        picker.setMaxDate(cal);
        return picker;
    }

    private MaterialDialog createPhotoDialog() {
        String[] items = {getString(R.string.attachmentCamera), getString(R.string.
                attachmentGallery)};
        return new MaterialDialog.Builder(getActivity())
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Position 0 is the camera and 1 the gallery, matching the order of the
                        // items above; each one starts with a permission request.
                        switch (position) {
                            case 0:
                                requestCameraPermission(4);
                                break;
                            case 1:
                                requestStoragePermission(1);

                                break;
                        }
                    }
                }).build();
    }

    /**
     * The positive action saves and marks the fragment as exiting, so the activity closes after
     * the reload completes. The negative action drops the edits by finishing at once.
     */
    private MaterialDialog createExitDialog() {

        return new MaterialDialog.Builder(getActivity())
                .title(R.string.saveAndExitTitle)
                .content(R.string.saveAndExitDescription)
                .positiveText(R.string.saveAndExitPositiveText)
                .negativeText(R.string.saveAndExitNegativeText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        submitProfile();
                        // Setting exiting after submitProfile returns is still in time, because
                        // the Retrofit callbacks that read it are delivered later on the main
                        // thread.
                        exiting = true;
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        getActivity().finish();
                    }
                })
                .build();
    }

    /**
     * Finishes immediately when nothing was marked dirty. Otherwise it shows the exit dialog,
     * which is built on first use and then reused.
     */
    private void confirmExit() {
        if (!dirty)
            getActivity().finish();
        else {
            if (exitDialog == null)
                exitDialog = createExitDialog();
            exitDialog.show();
        }
    }

    /**
     * Searches locations for client fields and sets the location prediction list to drop down
     *
     * @param query Client searched text to find location.
     */
    void searchLocations(String query) {
        // Once the user has chosen to save and exit, no new place searches are started.
        if (exiting) return;
        if (locationCall != null && !(locationCall.isExecuted() || locationCall.isCanceled()))
            locationCall.cancel();

        String placesAPIKey = "YOUR_PLACES_API_KEY";
        // Each change of the location text starts one autocomplete request, with the whole current
        // text as the query.
        locationCall = placesService.autocomplete(query, placesAPIKey);
        locationCall.enqueue(new Callback<PredictionList>() {
            @Override
            public void onResponse(Call<PredictionList> call, Response<PredictionList> response) {
                // Each response replaces the list and the adapter. The drop-down opens only if the
                // field still has focus, so a result that arrives after the user moved on stays
                // hidden. An error answer has no body, and once the user has left there is no
                // activity for the adapter; both are dropped like a failed search.
                if (!response.isSuccessful() || !isAdded()) return;
                locations = response.body().getPredictions();
                locationAdapter = new ArrayAdapter<PlacePrediction>(getActivity(),
                        android.R.layout.select_dialog_item, locations);
                mLocationTextView.setAdapter(locationAdapter);
                if (mLocationTextView.hasFocus())
                    mLocationTextView.showDropDown();
            }

            // A failed search is ignored, and the last predictions stay in the adapter.
            @Override
            public void onFailure(Call<PredictionList> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.phoneNumberTextView)
    void changePhoneNumber() {
        Intent intent = new Intent(getActivity(), ChangePhoneNumberActivity.class);
        startActivity(intent);
    }

    /**
     * Setup Toolbar Textview on header section
     */
    void setupToolbar() {
        // saveTextView must be set here before any call to showSaveButton or hideSaveButton,
        // because both dereference it.
        headerTextView = (TextView) toolbar.findViewById(R.id.toolbarHeaderTextView);
        saveTextView = (TextView) toolbar.findViewById(R.id.saveTextView);
        headerTextView.setText(R.string.profileSettings);
        toolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitProfile();
            }
        });
        // The screen opens with the save action hidden and dirty cleared.
        hideSaveButton();
    }

    /**
     * Subscribe to imagePicked Event
     * Show image to Image
     *
     * @param cachedFile imagePicked event data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imagePicked(CachedFile cachedFile) {
        // The image is decoded at 640 by 640, center-cropped and made round before it is shown,
        // with progress visible until Picasso reports back. Because the form is marked dirty
        // before loading starts, a failed load still leaves the save action visible.
        showSaveButton();
        showProgress();
        Picasso.with(getActivity().getApplicationContext()).
                load(cachedFile.getFile())
                .resize(640, 640)
                .centerCrop()
                .transform(new CircleImageTransform())
                .into(mProfileImageView, new com.squareup.picasso.Callback() {

                    @Override
                    public void onSuccess() {
                        // The bitmap is read back from the image view, so the upload sends the
                        // resized, circular image actually on screen rather than the original
                        // file.
                        profileBitmap = ((BitmapDrawable) mProfileImageView.getDrawable()).getBitmap();
                        hideProgress();
                    }

                    @Override
                    public void onError() {
                        hideProgress();
                        showErrorResource(R.string.generalFailure);
                    }
                });
    }

    /**
     * Setup Location AutoCompleteTextView
     */
    void setupLocationField() {
        // The item click below reads the locationAdapter field, so it always uses the adapter that
        // searchLocations installed last.
        locations = new ArrayList<>();
        locationAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.select_dialog_item, locations);
        mLocationTextView.setAdapter(locationAdapter);
        mLocationTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSaveButton();
                // Only a tapped suggestion sets selectedLocation, so typed text that is never
                // picked from the list is not sent on save. Clearing focus also stops a late
                // search result from reopening the drop-down.
                selectedLocation = locationAdapter.getItem(position);
                mLocationTextView.clearFocus();
            }
        });
    }

    /**
     * Viewları Kullanıcı Verisi ile doldur
     * Bağımsız bir fonksiyon, kullanıcı verisi değiştiğinde çağırmak için.
     */
    void fillFields() {
        // Rereads the session from the application each time, so the fields show whatever
        // reloadUser stored last.
        userSession = ((JetFixApplication) getActivity().getApplication()).getUserSession();
        // A null or empty image URL leaves the image view as it is. Otherwise the remote image
        // loads with the user icon as placeholder.
        if (userSession.getImageUrl() != null && !userSession.getImageUrl().equals("")) {
            Picasso.with(appContext).load(userSession.getImageUrl())
                    .placeholder(AppCompatDrawableManager.get().getDrawable(appContext, R.drawable.ic_user))
                    .fit()
                    .centerInside()
                    .transform(new CircleImageTransform())
                    .into(mProfileImageView);
        }
        mFirstNameEditText.setText(userSession.getFirstname());
        mLastNameEditText.setText(userSession.getLastname());
        mMailEditText.setText(userSession.getEmail());
        if (userSession.getBirthday() != null)
            mBirthDateTextView.setText(DateUtils.formatDate(userSession.getBirthday()));
        else
            mBirthDateTextView.setText(R.string.selectBirthday);
        // The session's stored number indexes the array directly, the same scheme the dialogs use,
        // so a stored 0 shows entry 0, the title text.
        mGenderTextView.setText(getResources().getStringArray(R.array.gender)[userSession.getGender()]);
        if (userSession.getOccupation() != null)
            mOccupationTextView.setText(userSession.getOccupation().getName());
        else
            mOccupationTextView.setText(R.string.selectOccupation);
        mEducationTextView.setText(getResources().getStringArray(R.array.educationStatus)[userSession.getEducation()]);
        // When this runs from onCreateView, the text watcher is not attached yet, so filling in
        // the city starts no search. When it runs again through userUpdated, setting the text does
        // start one.
        if (userSession.getLocation() != null)
            mLocationTextView.setText(userSession.getCity());
        else
            mLocationTextView.setHint(R.string.selectLocation);
        mPhoneNumberTextView.setText(userSession.getPhoneNumber());
    }

    /**
     * Make save button visible on toolbar when some change at fields
     */
    void showSaveButton() {
        // Marks unsaved changes for confirmExit. It is called on every selection and on focus,
        // even when the value ends up the same.
        dirty = true;
        saveTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Hide save button on toolbar because there are no changes at fields
     */
    void hideSaveButton() {
        dirty = false;
        saveTextView.setVisibility(View.GONE);
    }

    /**
     * Submits profile to server after checking if email is valid
     */
    void submitProfile() {
        //Hide keyboard
        KeyboardUtils.hideKeyboard(getActivity());
        String firstname = mFirstNameEditText.getText().toString();
        String lastname = mLastNameEditText.getText().toString();
        String email = mMailEditText.getText().toString();
        UserProfileRequest profile = new UserProfileRequest();
        // Each field's warning style is set or cleared before any early return, so all bad fields
        // are flagged together. For example, an empty first name and a malformed email both get
        // the warning style, but only the fill-fields message appears, because that check runs
        // first.
        if (firstname.trim().isEmpty())
            mFirstNameEditText.setWarningStyle(true);
        else mFirstNameEditText.setWarningStyle(false);
        if (lastname.trim().isEmpty())
            mLastNameEditText.setWarningStyle(true);
        else mLastNameEditText.setWarningStyle(false);
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            mMailEditText.setWarningStyle(true);
        else mMailEditText.setWarningStyle(false);
        if (firstname.trim().isEmpty() || lastname.trim().isEmpty() || email.trim().isEmpty()) {
            showMessageResource(R.string.fillNecessaryFields, AlertType.FAILURE);
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showMessageResource(R.string.fillEmail, AlertType.FAILURE);
            // Focusing the mail field also fires onFocusChange, which marks the form dirty.
            mMailEditText.requestFocus();
            return;
        }

        profile.setFirstName(firstname);
        profile.setLastName(lastname);
        profile.setEmail(email);
        // Values not changed on this screen fall back to the session: a null birthDate, a gender
        // or education of 0, a null occupation or location. If neither source has an occupation or
        // a location code, that setter is not called at all.
        profile.setBirthday(birthDate == null ? userSession.getBirthday() : birthDate);
        profile.setGender(selectedGender == 0 ? userSession.getGender() : selectedGender);
        profile.setEducation(selectedEducation == 0 ? userSession.getEducation() : selectedEducation);

        if (selectedOccupation != null)
            profile.setOccupationId(selectedOccupation.getId());
        else if (userSession.getOccupation() != null)
            profile.setOccupationId(userSession.getOccupation().getId());

        if (selectedLocation != null)
            profile.setLocationCode(selectedLocation.getPlaceId());
        else if (userSession.getLocationCode() != null)
            profile.setLocationCode(userSession.getLocationCode());

        showProgress();
        // The update is keyed by the session user's id. Any failure in the chain of update, upload
        // and reload stops it before reloadUser clears the dirty state, so the save action stays
        // visible.
        appStore.updateUserProfile(userSession.getId(), profile).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    AnalyticsEvents.logProfileUpdateSuccess(FirebaseAnalytics.getInstance(appContext));
                    // A picked photo is uploaded only after the profile update succeeds, and the
                    // reload waits until the upload succeeds too.
                    if (profileBitmap != null) {
                        showProgress();
                        //Convert image to body and send to backend
                        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), DateUtils.bitmapToPng(profileBitmap));
                        appStore.uploadPhoto(imageBody).enqueue(new Callback<LinkedTreeMap>() {
                            @Override
                            public void onResponse(Call<LinkedTreeMap> call, Response<LinkedTreeMap> response) {
                                hideProgress();
                                if (response.isSuccessful()) {
                                    reloadUser();
                                } else {
                                    showRequestError(response);
                                }
                            }

                            @Override
                            public void onFailure(Call<LinkedTreeMap> call, Throwable t) {
                                hideProgress();
                                showMessageResource(R.string.generalFailure, AlertType.FAILURE);
                            }
                        });
                    } else {
                        reloadUser();
                    }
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
    }

    public void handleBackPress() {
        confirmExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the photo and user events reach this
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this);
        placesService = PlacesApiFactory.createPlacesApi(getActivity().getApplicationContext());
        appContext = getActivity().getApplicationContext();
        // Occupations are fetched once per fragment. A failure leaves the list null, and
        // createOccupationDialog reports that when the occupation field is tapped.
        appStore.getOccupations().enqueue(new Callback<ApiResponse<List<Occupation>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Occupation>>> call, Response<ApiResponse<List<Occupation>>> response) {
                if (response.isSuccessful()) {
                    occupations = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Occupation>>> call, Throwable t) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);
        // setupToolbar runs before anything that shows or hides the save action. The text watcher
        // is added only after fillFields, so putting the saved city into the field does not start
        // a search.
        dirty = false;
        setupToolbar();
        fillFields();
        setupLocationField();
        // Scrolling hides the keyboard unless the location field has focus, so typing a place
        // keeps the keyboard up while the suggestions are scrolled.
        scrollView.setScrollViewListener(new ScrollListener() {
            @Override
            public void onScrollChanged(JetFixScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (!mLocationTextView.hasFocus())
                    KeyboardUtils.hideKeyboard(getActivity());

            }
        });
        mLocationTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mLocationTextView.isPerformingCompletion()) {
                    // An item has been selected from the list. Ignore.
                    return;
                }
                // Every typed change starts a search with the full text, including a deletion down
                // to an empty string.
                searchLocations(s.toString());
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Show Save Button when focus is got on any important edittext
     *
     * @param view     View that got focus
     * @param hasFocus does view has focus
     */
    @OnFocusChange({R.id.firstNameEditText, R.id.lastNameEditText, R.id.mailEditText})
    void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus counts as a change even before anything is typed, and the cursor moves to
        // the end of the existing text.
        if (hasFocus) {
            showSaveButton();
            EditText current = (EditText) view;
            current.setSelection(current.getText().toString().length());
        }
    }

    /**
     * Show Photo Picker dialog
     */
    @OnClick({R.id.profileImageView, R.id.changeProfileImageTextView})
    void pickPicture() {
        // The chooser is built on the first tap and reused afterwards.
        if (pictureDialog == null)
            pictureDialog = createPhotoDialog();
        pictureDialog.show();
    }

    /**
     * Subscribe to pictureTaken event
     * show profile at profile imageview
     *
     * @param event pictureTaken event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureTaken(ImageFile event) {
        // Same handling as imagePicked, for an ImageFile event; whichever load succeeds last
        // decides profileBitmap.
        showSaveButton();
        showProgress();
        Picasso.with(getActivity().getApplicationContext()).
                load(event.getFile())
                .resize(640, 640)
                .centerCrop()
                .transform(new CircleImageTransform())
                .into(mProfileImageView, new com.squareup.picasso.Callback() {

                    @Override
                    public void onSuccess() {
                        profileBitmap = ((BitmapDrawable) mProfileImageView.getDrawable()).getBitmap();
                        hideProgress();
                    }

                    @Override
                    public void onError() {
                        hideProgress();
                        showErrorResource(R.string.generalFailure);
                    }
                });
    }

    /**
     * Show Birth Date Picker dialog on click
     */
    @OnClick(R.id.dateTextView)
    void selectDate() {
        // Reusing the picker keeps the last picked date and the maximum date fixed when it was
        // built.
        if (birthDatePicker == null)
            birthDatePicker = createBirthDatePicker();
        birthDatePicker.show(getActivity().getFragmentManager(), "ProfileFragment");
    }

    /**
     * Show Education Status Picker dialog on click
     */
    @OnClick(R.id.educationTextView)
    void selectEducationStatus() {
        if (educationDialog == null)
            educationDialog = createEducationDialog();
        educationDialog.show();
    }

    /**
     * Show Gender Picker dialog on click
     */
    @OnClick(R.id.genderTextView)
    void selectGender() {
        if (genderDialog == null)
            genderDialog = createGenderDialog();
        genderDialog.show();
    }

    /**
     * Show Occupation Picker dialog on click
     */
    @OnClick(R.id.occupationTextView)
    void selectOccupation() {
        if (occupationDialog == null)
            occupationDialog = createOccupationDialog();
        if (occupationDialog != null)
            occupationDialog.show();
    }

    /**
     * Subscribe to userUpdated event
     * Show user info to fields
     *
     * @param event userUpdated event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpdated(ChatRoom event) {
        // Called after reloadUser posts ChatRoom, so the fields show the copy of the profile just
        // fetched from the server.
        fillFields();
    }
}
