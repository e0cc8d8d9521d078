/*
 * Hosts the company detail screen. It reads a company id and a start-conversation flag from the
 * launching intent, then places a container fragment, carrying both values as arguments under the
 * same keys, into the activity's container view. Without a company id, it shows a general failure
 * message and closes before any fragment is added. The toolbar home item acts as the back button.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.enums.AlertType;

public class CompanyDetailsActivity
  extends BaseActivity
{
  private Context appContext;
  
  void showCompanyDetail(String companyId, boolean startConversation)
  {
    CompanyDetailContainerFragment fragment = CompanyDetailContainerFragment.newInstance();
    Bundle bundle = new Bundle();
    bundle.putString("COMPANY_ID", companyId);
    bundle.putBoolean("COMPANY_START_CONVERSATION_BUNDLE_KEY", startConversation);
    fragment.setArguments(bundle);
    
    // replace drops any fragment already in the container, and the transaction is not added to the
    // back stack, so back leaves the activity.
    getSupportFragmentManager().beginTransaction().replace(R.id.companyDetailActivityContainer, fragment).commit();
  }
  
  void showGeneralFailure()
  {
    showMessageResource(R.string.generalFailure, AlertType.FAILURE);
    // finish follows the message, so the screen closes right after the alert is requested.
    finish();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_company_details);
    ButterKnife.bind(this);
    // The check comes before any fragment work, and the return keeps showCompanyDetail from
    // running on a closed activity.
    if (getIntent().getStringExtra("COMPANY_ID") == null)
    {
      showGeneralFailure();
      return;
    }
    appContext = getApplicationContext();
    // When the start-conversation extra is missing it defaults to false.
    showCompanyDetail(getIntent().getStringExtra("COMPANY_ID"), getIntent().getBooleanExtra("COMPANY_START_CONVERSATION_BUNDLE_KEY", false));
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
