package tr.com.evridex.JetFix.ui.more.changePhoneNumber;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.utils.KeyboardUtils;

/**
 * Hosts the phone-number change flow. ChangePhoneNumberFragment goes into
 * changePhoneNumberContainer, and ChangePhoneNumberVerification later replaces it in the same
 * container.
 */
public class ChangePhoneNumberActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    void showPhoneNumberFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.changePhoneNumberContainer, ChangePhoneNumberFragment.newInstance())
                .commit();
    }

    void setupToolbar() {
        TextView headerTextView = (TextView) toolbar.findViewById(R.id.toolbarHeaderTextView);
        headerTextView.setText(R.string.changePhoneNumber);
        toolbar.findViewById(R.id.toolBarBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    /**
     * Hides the keyboard first. While the back stack holds an entry, back pops it and the activity
     * stays open; otherwise the activity finishes.
     */
    void goBack() {
        KeyboardUtils.hideKeyboard(this);
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        // Must precede setupToolbar, which reads the bound toolbar.
        ButterKnife.bind(this);
        setupToolbar();
        // A recreated activity keeps its restored fragments and back stack, e.g. the code step.
        if (savedInstanceState == null) {
            showPhoneNumberFragment();
        }
    }
}
