/*
 * Hosts the per-company notification settings screen. It passes the intent's company id to a
 * settings fragment and routes the hardware back key to that fragment.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.os.Bundle;
import android.view.KeyEvent;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;

public class CompanyNotificationSettingsActivity
  extends BaseActivity
{
  private CompanyNotificationSettingsFragment settingsFragment;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_company_notification_settings);
    
    // A missing id closes the screen at once, and settingsFragment stays null.
    String companyId = getIntent().getStringExtra("COMPANY_ID");
    if (companyId == null)
    {
      finish();
      return;
    }
    settingsFragment = CompanyNotificationSettingsFragment.newInstance();
    Bundle arguments = new Bundle();
    // The same extra is read again and stored under the same key, so the fragment sees the id that
    // was just checked.
    arguments.putString("COMPANY_ID", getIntent().getStringExtra("COMPANY_ID"));
    settingsFragment.setArguments(arguments);
    
    // The field keeps this fragment so onKeyDown can reach it without a fragment lookup.
    getSupportFragmentManager().beginTransaction().replace(R.id.companyNotificationSettingsContainer, settingsFragment).commit();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The back key is consumed and handed to the fragment, which either exits or asks to save first.
    // Other keys get the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      settingsFragment.handleBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
