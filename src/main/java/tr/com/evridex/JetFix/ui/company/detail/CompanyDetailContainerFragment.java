/*
 * Hosts one child screen for a single company inside its own container view, either a category
 * screen or a company detail screen. onCreate reads the company id and a start-conversation flag
 * from the fragment arguments. onCreateView inflates the container layout and then calls
 * showCompanyDetail, which builds the chosen child, passes it the same id under "COMPANY_ID" and
 * replaces whatever sits in companyDetailContainer. A true flag opens CategoryFragment; false,
 * which is also the default when the key is absent, opens CompanyDetailFragment.
 */
package tr.com.evridex.JetFix.ui.company.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.core.BaseFragment;

public class CompanyDetailContainerFragment extends BaseFragment {

    private Context appContext;
    private String companyId;
    private boolean startConversation;

    public CompanyDetailContainerFragment() { }

    public static CompanyDetailContainerFragment newInstance() {
        return new CompanyDetailContainerFragment();
    }

    /**
     * Uses the activity's fragment manager rather than a child manager, so
     * R.id.companyDetailContainer is resolved in the activity's view hierarchy. The transaction is
     * not added to the back stack, so a later call swaps the child in place.
     */
    void showCompanyDetail(String companyId, boolean startConversation) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        BaseFragment fragment = null;
        Bundle args = new Bundle();
        if (startConversation) {
            CategoryFragment categoryFragment = CategoryFragment.newInstance();
            args.putString("COMPANY_ID", companyId);
            categoryFragment.setArguments(args);
            fragment = categoryFragment;
        } else {
            CompanyDetailFragment companyDetailFragment = CompanyDetailFragment.newInstance();
            args.putString("COMPANY_ID", companyId);
            companyDetailFragment.setArguments(args);
            fragment = companyDetailFragment;
        }
        fragmentManager.beginTransaction().replace(R.id.companyDetailContainer,fragment).commit();
    }

    /**
     * Shows the general failure alert, then pops the top entry of the activity's back stack.
     */
    void showFailureAndExit() {
        showMessageResource(R.string.generalFailure, AlertType.FAILURE);
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();

        // Without a company id the failure path runs; popBackStack only schedules the pop, so
        // execution continues to the reads below.
        if (getArguments().getString("COMPANY_ID") == null) {
            showFailureAndExit();
        }

        companyId = getArguments().getString("COMPANY_ID");
        // Defaults to false, so a caller that omits this key gets CompanyDetailFragment.
        startConversation = getArguments().getBoolean("COMPANY_START_CONVERSATION_BUNDLE_KEY", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_detail_container, container, false);
        ButterKnife.bind(this,view);
        // commit only schedules the transaction, so the child is added after this view has been
        // returned and attached.
        showCompanyDetail(companyId, startConversation);
        return view;
    }
}
