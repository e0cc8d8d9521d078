/*
 * Connects the profile layout's views to fields on a ProfileFragment and routes their clicks and
 * focus changes to its methods. The constructor finds each view by id, casts it, and stores it in
 * the fragment. It also attaches click or focus listeners that call pickPicture, onFocusChange,
 * selectDate, selectGender, selectOccupation, selectEducationStatus or changePhoneNumber. Every
 * view that gets a listener is also kept in a private field, so unbind can later detach that
 * listener. unbind must follow the constructor, and it can run only once.
 */
package tr.com.evridex.JetFix.ui.more.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.view.JetFixEditText;
import tr.com.evridex.JetFix.view.JetFixScrollView;

/**
 * Holds the target until unbind runs; after that the instance cannot be used again.
 */
public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
    protected T target;
    /**
     * These private fields cover only views that received a listener. Toolbar, scrollView and the
     * location view have no entry here because unbind has nothing to detach from them.
     */
    private View profileImageView;
    private View changeProfileImageTextView;
    private View firstNameEditText;
    private View lastNameEditText;
    private View mailEditText;
    private View dateTextView;
    private View genderTextView;
    private View occupationTextView;
    private View educationTextView;
    private View phoneNumberTextView;

    /**
     * Each findRequired call throws if the id is absent from source or the view has the wrong
     * type. The quoted description is the text used in that error, so binding fails at once
     * instead of leaving a null field.
     */
    public ProfileFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.profileToolbar, "field 'toolbar'", Toolbar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JetFixScrollView.class);
        // The view is looked up once and then used twice: it is cast into the fragment field and
        // it carries the listener. The field and the method share that single view.
        View view2 = Utils.findRequiredView(source, R.id.profileImageView, "field 'mProfileImageView' and method 'pickPicture'");
        target.mProfileImageView = Utils.castView(view2, R.id.profileImageView, "field 'mProfileImageView'", ImageView.class);
        this.profileImageView = view2;
        // ButterKnife's debouncing listener drops repeat clicks until it re-enables itself on the
        // main thread, so a quick double tap calls pickPicture only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickPicture();
            }
        });
        // The picture and this text view both call the same pickPicture method, so tapping either
        // one starts the same action.
        View view3 = Utils.findRequiredView(source, R.id.changeProfileImageTextView, "field 'mChangeProfileImageTextView' and method 'pickPicture'");
        target.mChangeProfileImageTextView = Utils.castView(view3, R.id.changeProfileImageTextView, "field 'mChangeProfileImageTextView'", TextView.class);
        this.changeProfileImageTextView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickPicture();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.firstNameEditText, "field 'mFirstNameEditText' and method 'onFocusChange'");
        target.mFirstNameEditText = Utils.castView(view4, R.id.firstNameEditText, "field 'mFirstNameEditText'", JetFixEditText.class);
        this.firstNameEditText = view4;
        // The listener is set through the fragment field, which is the same object as view4. Focus
        // changes use a plain listener with no debouncing.
        target.mFirstNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The view is passed along, so one onFocusChange method on the fragment can tell
                // which of the three edit texts gained or lost focus.
                target.onFocusChange(v, hasFocus);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.lastNameEditText, "field 'mLastNameEditText' and method 'onFocusChange'");
        target.mLastNameEditText = Utils.castView(view5, R.id.lastNameEditText, "field 'mLastNameEditText'", JetFixEditText.class);
        this.lastNameEditText = view5;
        target.mLastNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.mailEditText, "field 'mMailEditText' and method 'onFocusChange'");
        target.mMailEditText = Utils.castView(view6, R.id.mailEditText, "field 'mMailEditText'", JetFixEditText.class);
        this.mailEditText = view6;
        target.mMailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.dateTextView, "field 'mBirthDateTextView' and method 'selectDate'");
        target.mBirthDateTextView = Utils.castView(view7, R.id.dateTextView, "field 'mBirthDateTextView'", TextView.class);
        this.dateTextView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectDate();
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.genderTextView, "field 'mGenderTextView' and method 'selectGender'");
        target.mGenderTextView = Utils.castView(view8, R.id.genderTextView, "field 'mGenderTextView'", TextView.class);
        this.genderTextView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectGender();
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.occupationTextView, "field 'mOccupationTextView' and method 'selectOccupation'");
        target.mOccupationTextView = Utils.castView(view9, R.id.occupationTextView, "field 'mOccupationTextView'", TextView.class);
        this.occupationTextView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectOccupation();
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.educationTextView, "field 'mEducationTextView' and method 'selectEducationStatus'");
        target.mEducationTextView = Utils.castView(view10, R.id.educationTextView, "field 'mEducationTextView'", TextView.class);
        this.educationTextView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectEducationStatus();
            }
        });
        // The location field is bound without a listener, so unbind only nulls the fragment field
        // for it.
        target.mLocationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'mLocationTextView'", AutoCompleteTextView.class);
        View view11 = Utils.findRequiredView(source, R.id.phoneNumberTextView, "field 'mPhoneNumberTextView' and method 'changePhoneNumber'");
        target.mPhoneNumberTextView = Utils.castView(view11, R.id.phoneNumberTextView, "field 'mPhoneNumberTextView'", TextView.class);
        this.phoneNumberTextView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changePhoneNumber();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or an unbind after a previous clear, fails here before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's view fields stops it holding views after its layout is gone.
        target.toolbar = null;
        target.scrollView = null;
        target.mProfileImageView = null;
        target.mChangeProfileImageTextView = null;
        target.mFirstNameEditText = null;
        target.mLastNameEditText = null;
        target.mMailEditText = null;
        target.mBirthDateTextView = null;
        target.mGenderTextView = null;
        target.mOccupationTextView = null;
        target.mEducationTextView = null;
        target.mLocationTextView = null;
        target.mPhoneNumberTextView = null;

        // The anonymous listeners capture the final target. Removing them keeps the views from
        // holding the fragment, and then the private reference is dropped.
        profileImageView.setOnClickListener(null);
        profileImageView = null;
        changeProfileImageTextView.setOnClickListener(null);
        changeProfileImageTextView = null;
        firstNameEditText.setOnFocusChangeListener(null);
        firstNameEditText = null;
        lastNameEditText.setOnFocusChangeListener(null);
        lastNameEditText = null;
        mailEditText.setOnFocusChangeListener(null);
        mailEditText = null;
        dateTextView.setOnClickListener(null);
        dateTextView = null;
        genderTextView.setOnClickListener(null);
        genderTextView = null;
        occupationTextView.setOnClickListener(null);
        occupationTextView = null;
        educationTextView.setOnClickListener(null);
        educationTextView = null;
        phoneNumberTextView.setOnClickListener(null);
        phoneNumberTextView = null;

        // Clearing target is what makes any later unbind throw.
        this.target = null;
    }
}
