/*
 * Hosts the new-complaint fragment, handing it the COMPANY_JSON extra from the launching intent
 * and routing the back key to it.
 */
package tr.com.evridex.JetFix.ui.complaints;

import android.os.Bundle;
import android.view.KeyEvent;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;

public class NewComplaintActivity extends BaseActivity {

    private NewComplaintFragment complaintFragment;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_complaint);

        this.complaintFragment = NewComplaintFragment.newInstance();
        Bundle bundle = new Bundle();
        // getStringExtra yields null when the extra is absent, so the fragment receives null in
        // that case.
        bundle.putString("COMPANY_JSON", getIntent().getStringExtra("COMPANY_JSON"));
        this.complaintFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.complaintContainer, this.complaintFragment).commit();
    }

    /**
     * Back is consumed here and handed to the fragment's requestBack; other keys keep the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            this.complaintFragment.requestBack();
            return true;
        }
    }
}
