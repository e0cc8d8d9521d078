/*
 * Builds a call-me-back request form for one company that arrives as JSON. The user picks a
 * category, a call way and, for the scheduled way only, a date plus a start and end hour, then the
 * form is sent to the backend through appStore. Each picker and spinner listener writes a Calendar
 * or flag field and then calls updateViews, which rewrites the labels and enables the submit
 * button only when everything the chosen way needs is set. Categories load asynchronously from
 * onCreateView, so nothing can be submitted until they arrive. The date has to be picked before
 * the start hour, and the start hour before the end hour.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.models.api.backend.request.AppointmentRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.Category;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.DateUtils;
import tr.com.evridex.JetFix.utils.KeyboardUtils;

public class CallRequestFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    @BindView(R.id.startHourTextView)
    TextView startHourTextView;

    @BindView(R.id.endHourTextView)
    TextView endHourTextView;

    @BindView(R.id.categorySpinner)
    Spinner categorySpinner;

    @BindView(R.id.noteEditText)
    EditText noteEditText;

    @BindView(R.id.submitButton)
    Button submitButton;

    @BindView(R.id.dateAndHourLinearLayout)
    LinearLayout dateAndHourLinearLayout;

    @BindView(R.id.callRequestWaySpinner)
    Spinner callRequestWaySpinner;

    /**
     * Application context, kept for the analytics call made when a submit succeeds.
     */
    private Context context;
    private CompanyDetail company;
    private List<Category> categories;
    /**
     * Captured once in onCreateView and used only to tell whether the picked date is today; it is
     * not refreshed while the screen stays open.
     */
    private Calendar now;
    /**
     * These three start as null in the constructor and are replaced by fresh Calendars in
     * onCreateView; the picker listeners then change their fields in place, so a submit for a way
     * other than scheduled still sends whatever they hold, the creation time or earlier picks.
     */
    private Calendar selectedDate;
    private Calendar startTime;
    private Calendar endTime;
    private Category selectedCategory;
    /**
     * Created on first use and then reused, so its minimum and maximum dates come from the first
     * time it opens; the two hour dialogs are rebuilt on every open.
     */
    private DatePickerDialog dateDialog;
    private TimePickerDialog startHourDialog;
    private TimePickerDialog endHourDialog;
    /**
     * These four flags, with selectedWay, are the only inputs updateViews reads to pick the labels
     * and decide whether submit is enabled.
     */
    private boolean dateSelected = false;
    private boolean startHourSelected = false;
    private boolean endHourSelected = false;
    private boolean categorySelected = false;
    /**
     * These values are compared with spinner positions directly, so the order of the
     * call_request_ways array must match them: position 0 is the unselected entry and position 3
     * shows the date and hour fields.
     */
    private final int wayUnselected = 0;
    private final int wayCallNow = 1;
    private final int wayInWorkingHours = 2;
    private final int wayScheduled = 3;
    private int selectedWay = wayUnselected;

    public CallRequestFragment() {
        // Required empty public constructor
        selectedCategory = null;
        selectedDate = null;
        startTime = null;
        endTime = null;
    }

    public static CallRequestFragment newInstance() {
        return new CallRequestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments show a failure message and pop this fragment; the return skips
        // parsing, so company stays null.
        if (getArguments() == null) {
            showMessageResource(R.string.generalFailure, AlertType.FAILURE);
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }

        // The company comes as Gson JSON under COMPANY_JSON and is read later by the toolbar, the
        // category request, the date picker and submit.
        String jsonCompany = getArguments().getString("COMPANY_JSON");
        company = new Gson().fromJson(jsonCompany, CompanyDetail.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_call_request, container, false);
        ButterKnife.bind(this, view);

        context = getActivity().getApplicationContext();

        setupToolbar();

        // Fresh Calendars replace the nulls set in the constructor; each picker mutates these
        // instances rather than replacing them.
        selectedDate = Calendar.getInstance();
        startTime = Calendar.getInstance();
        endTime = Calendar.getInstance();
        now = Calendar.getInstance();
        // Note text passes through KeyboardUtils.emojiFilter before it reaches the field.
        noteEditText.setFilters(new InputFilter[] {KeyboardUtils.emojiFilter});
        callRequestWaySpinner.setAdapter(new CallRequestWayAdapter(Arrays.asList(getResources().getStringArray(R.array.call_request_ways))));
        callRequestWaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored as the way; scheduled (3) reveals the date and hour row
                // and every other position hides it. For example, switching from scheduled to
                // position 1 with no date picked enables submit at once if a category is chosen.
                selectedWay = position;
                if (position == wayScheduled) {
                    dateAndHourLinearLayout.setVisibility(View.VISIBLE);
                }
                else {
                    dateAndHourLinearLayout.setVisibility(View.GONE);
                }
                updateViews();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Called last, so the category spinner has no adapter until the response arrives.
        loadCategories();

        return view;
    }

    @OnClick(R.id.dateLinearLayout)
    void pickDate() {
        showDatePicker();
    }

    @OnClick(R.id.endHourLinearLayout)
    void pickEndHour() {
        showEndHourPicker();
    }

    @OnClick(R.id.startHourLinearLayout)
    void pickStartHour() {
        showStartHourPicker();
    }

    @OnClick(R.id.submitButton)
    void submit() {
        showProgress();
        // The way sent below is the raw spinner position, matching the way constants above.
        String startTimeString = DateUtils.formatTime(startTime);
        String endTimeString = DateUtils.formatTime(endTime);
        // selectedCategory is non-null only after a real category is chosen, and updateViews
        // requires that before it enables this button.
        AppointmentRequest appointmentRequest = new AppointmentRequest(company.getId(), startTimeString, endTimeString, selectedDate.getTime(), selectedCategory.getId(), callRequestWaySpinner.getSelectedItemPosition());
        // The note is set only when the field has text, so an empty field leaves it unset on the
        // request.
        if(!noteEditText.getText().toString().isEmpty()){
            appointmentRequest.setNote(noteEditText.getText().toString());
        }

        appStore.requestCall(appointmentRequest)
                .enqueue(new Callback<ApiResponse<Object>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                        hideProgress();
                        if (!response.isSuccessful()) {
                            showRequestError(response);
                            return;
                        }

                        AnalyticsEvents.logCallMeBackSuccess(FirebaseAnalytics.getInstance(context), company.getId());
                        showMessageResource(R.string.callRequestDone, AlertType.SUCCESS);
                        // On success the form is reset: the date and hour flags are cleared and
                        // both spinners go back to position 0, whose listeners clear the category
                        // and the way when they fire, leaving submit disabled.
                        dateSelected = false;
                        startHourSelected = false;
                        endHourSelected = false;
                        categorySpinner.setSelection(0);
                        callRequestWaySpinner.setSelection(0);
                        noteEditText.setText("");
                        updateViews();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                        hideProgress();
                        // A failed call keeps every field, so the user can submit again.
                        showErrorResource(R.string.generalFailure);
                    }
                });
    }

    void setupToolbar() {
        TextView toolbarHeader = (TextView) toolbar.findViewById(R.id.toolbarHeaderTextView);
        toolbarHeader.setText(company.getName());

        final View backButton = toolbar.findViewById(R.id.toolBarBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops this fragment when the back stack has entries; otherwise it closes the
                // activity.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Categories are fetched per company. A failed call only hides progress, and an error response
     * also shows the server's message; either way the spinner gets no adapter, no category can be
     * chosen and submit stays disabled.
     */
    void loadCategories() {
        showProgress();
        appStore.getCompanyCategories(company.getId())
                .enqueue(new Callback<ApiResponse<List<Category>>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<List<Category>>> call, Response<ApiResponse<List<Category>>> response) {
                        hideProgress();
                        if (!response.isSuccessful()) {
                            showRequestError(response);
                            return;
                        }
                        categories = response.body().getData();
                        // The placeholder at index 0 keeps list indexes equal to spinner
                        // positions, so position 0 means no category and position 2 maps to the
                        // second category from the server.
                        categories.add(0, new Category("Kategori Se\u00e7"));
                        // The adapter holds this same list, so categories.get(position) in the
                        // listener reads the row the user saw.
                        categorySpinner.setAdapter(new CategorySpinnerAdapter(categories));
                        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (position == 0) {
                                    categorySelected = false;
                                    selectedCategory = null;
                                }
                                else {
                                    categorySelected = true;
                                    selectedCategory = categories.get(position);
                                }
                                updateViews();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<List<Category>>> call, Throwable t) {
                        hideProgress();
                    }
                });
    }

    void showDatePicker() {
        if (dateDialog == null) {
            dateDialog = createDatePicker();
        }
        dateDialog.show(getActivity().getFragmentManager(), "CallRequestFragment");
    }

    void showStartHourPicker() {
        // The date must come first because the start hour's lower limit depends on whether that
        // date is today.
        if (!dateSelected) {
            showMessageResource(R.string.selectDateFirstWarning, AlertType.INFO);
            return;
        }

        // Passes true only when the picked date has the same day of year as now, which limits
        // today's start hour to one hour ahead.
        startHourDialog = createStartHourPicker(selectedDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR));
        startHourDialog.show(getActivity().getFragmentManager(), "CallRequestFragment");
    }

    void showEndHourPicker() {
        if (!dateSelected) {
            showMessageResource(R.string.selectDateFirstWarning, AlertType.INFO);
            return;
        }

        // The end picker's minimum is derived from startTime, so a start hour is required first.
        if (!startHourSelected) {
            showMessageResource(R.string.selectStartTimeFirstWarning, AlertType.INFO);
            return;
        }

        endHourDialog = createEndHourPicker(startTime);
        endHourDialog.show(getActivity().getFragmentManager(), "CallRequestFragment");
    }

    void updateViews() {
        if (dateSelected) {
            dateTextView.setText(DateUtils.formatDateSlashed(selectedDate));
        }
        else {
            dateTextView.setText(R.string.callMeDayHint);
        }

        if (startHourSelected) {
            startHourTextView.setText(DateUtils.formatTime(startTime));
        }
        else {
            startHourTextView.setText(R.string.callMeHourStart);
        }

        if (endHourSelected) {
            endHourTextView.setText(DateUtils.formatTime(endTime));
        }
        else {
            endHourTextView.setText(R.string.callMeHourEnd);
        }

        // Category and way are always required; date, start and end are required only for the
        // scheduled way. For example, category chosen, way 3, date and start picked but no end
        // gives false, so submit stays disabled.
        if (categorySelected
            && selectedWay != wayUnselected
            && (selectedWay != wayScheduled
            || (dateSelected && startHourSelected && endHourSelected))) {
            submitButton.setEnabled(true);
        }
        else {
            submitButton.setEnabled(false);
        }
    }

    private DatePickerDialog createDatePicker() {
        Calendar now = Calendar.getInstance();
        Calendar oneMonthLater = Calendar.getInstance();
        // The range runs from today to one month ahead: opened on the 10th of a month, the last
        // selectable day is the 10th of the next month.
        oneMonthLater.add(Calendar.MONTH, 1);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // A new date invalidates both hours, so they must be picked again before a
                // scheduled submit.
                dateSelected = true;
                startHourSelected = false;
                endHourSelected = false;
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, monthOfYear);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateViews();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Only the days produced by DateUtils.buildCalendarDays from the company's working hours
        // can be chosen.
        datePickerDialog.setSelectableDays(DateUtils.buildCalendarDays(company.getWorkingHours()));
        datePickerDialog.setMinDate(now);
        datePickerDialog.setMaxDate(oneMonthLater);
        return datePickerDialog;
    }

    private TimePickerDialog createEndHourPicker(final Calendar minTime) {
        Calendar now = Calendar.getInstance();
        // Copies the start's hour and minute into a separate Calendar, so adding an hour below
        // leaves startTime untouched.
        Calendar selectedTime = Calendar.getInstance();
        selectedTime.set(Calendar.HOUR_OF_DAY, minTime.get(Calendar.HOUR_OF_DAY));
        selectedTime.set(Calendar.MINUTE, minTime.get(Calendar.MINUTE));


        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                endHourSelected = true;
                endTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                endTime.set(Calendar.MINUTE, minute);
                updateViews();
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE) ,true);

        // The earliest end is one hour after the start: a start of 09:15 gives a minimum of 10:15.
        selectedTime.add(Calendar.HOUR_OF_DAY, 1);
        Timepoint minTimePoint = new Timepoint(selectedTime.get(Calendar.HOUR_OF_DAY), selectedTime.get(Calendar.MINUTE));
        timePickerDialog.setMinTime(minTimePoint);

        return timePickerDialog;
    }

    private TimePickerDialog createStartHourPicker(final boolean minTimeLimitEnabled) {
        Calendar now = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                startHourSelected = true;
                // A new start clears the end, since the old end may fall before the new one-hour
                // minimum.
                endHourSelected = false;
                startTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                startTime.set(Calendar.MINUTE, minute);
                updateViews();
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);

        // Only for today: at 13:40 the earliest start becomes 14:40; on other days there is no
        // lower bound.
        if (minTimeLimitEnabled) {
            Calendar minTime = Calendar.getInstance();
            minTime.add(Calendar.HOUR_OF_DAY, 1);
            Timepoint minTimePoint = new Timepoint(minTime.get(Calendar.HOUR_OF_DAY), minTime.get(Calendar.MINUTE));
            timePickerDialog.setMinTime(minTimePoint);
        }

        return timePickerDialog;
    }

    /**
     * Feeds the category list to the spinner; item ids are always 0, and each call inflates a new
     * row without reusing convertView, so the closed and drop-down views look the same.
     */
    class CategorySpinnerAdapter extends BaseAdapter {
        private List<Category> categories;

        public CategorySpinnerAdapter(List<Category> categories) {

            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_spinner_row, parent, false);

            TextView categoryTextView = (TextView) view.findViewById(R.id.categoryTextView);

            categoryTextView.setText(categories.get(position).getName());
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_spinner_row, parent, false);

            TextView categoryTextView = (TextView) view.findViewById(R.id.categoryTextView);

            categoryTextView.setText(categories.get(position).getName());
            return view;
        }
    }

    /**
     * Shows the call_request_ways labels in the same row layout as categories; each position
     * equals a way constant.
     */
    class CallRequestWayAdapter extends BaseAdapter {
        private List<String> wayLabels;

        public CallRequestWayAdapter(List<String> wayLabels) {

            this.wayLabels = wayLabels;
        }

        @Override
        public int getCount() {
            return wayLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return wayLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_spinner_row, parent, false);

            TextView categoryTextView = (TextView) view.findViewById(R.id.categoryTextView);

            categoryTextView.setText(wayLabels.get(position));
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_spinner_row, parent, false);

            TextView categoryTextView = (TextView) view.findViewById(R.id.categoryTextView);

            categoryTextView.setText(wayLabels.get(position));
            return view;
        }
    }
}
